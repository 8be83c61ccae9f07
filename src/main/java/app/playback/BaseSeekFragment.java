package app.playback;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class BaseSeekFragment extends Fragment {

	public float speedMultiplier = 1f;

	public boolean handleKeyEvent(KeyEvent event) {
		return false;
	}

	public void refreshControls() {
	}

	/**
	 * Returns the seek step, growing while the key keeps repeating.
	 *
	 * @param repeatCount The repeat count {@link KeyEvent#getRepeatCount()}
	 * @param duration    The total duration to seek through
	 */
	public int computeSeekStep(int repeatCount, int duration) {
		// The base step is one five-hundredth of the duration, so a 600000 ms file seeks 1200 ms
		// per press; integer division makes it 0 below 500.
		int step = duration / 500;

		// The multiplier grows 0.2 per repeated event up to about 7, and any first or second press
		// resets it to 1.
		if (repeatCount > 1) {
			if (speedMultiplier < 7f) {
				speedMultiplier += .2f;
			}

			return (int) (step * speedMultiplier);
		} else {
			speedMultiplier = 1;
			return step;
		}
	}

}
