/*
 * Cross-fades a TextView to new text by fading it out over 300 ms, swapping the text once the
 * fade-out ends, then fading back in over 300 ms. A null view is ignored.
 */
package app.util3;

import android.animation.Animator;
import android.widget.TextView;

public class TextFader {

  public static void crossfadeText(final TextView textView, final String text) {
    if (textView == null) {
      return;
    }

    // The listener is attached only to the fade-out, so the text swap happens when alpha reaches
    // 0.
    textView.animate().alpha(0f).setDuration(300).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the text is still set if the
        // fade-out is interrupted.
        if (textView != null) {
          textView.setText(text);
          // The listener is cleared first; otherwise the end of the fade-in would run this handler
          // again and loop.
          textView.animate().setListener(null).alpha(1f).setDuration(300).start();
        }
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }

      @Override
      public void onAnimationStart(Animator animation) {
      }
    }).start();
  }
}
