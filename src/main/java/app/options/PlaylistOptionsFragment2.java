/*
 * Builds a TV guided-step menu of playlist operations and returns the clicked action id as the
 * activity result, with no extra payload. Sorting (id 4) and M3U export (id 1) are always offered.
 * The URL checker entry is either stop (3) or start (2), depending on whether its service is
 * running. Any click sets the result and closes the step.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import app.util.UrlChecker;

import app.guidance.GuidedOptionsBaseFragment;

import androidx.leanback.widget.GuidedAction;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;

public class PlaylistOptionsFragment2 extends GuidedOptionsBaseFragment {

    public static PlaylistOptionsFragment2 newInstance() {
        return new PlaylistOptionsFragment2();
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        actions.add(new GuidedAction.Builder(activity)
                .id(-1)
                .title(getString(R.string.options_playlist).toUpperCase())
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(4)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_sort))
                .title(R.string.option_sortmode)
                .description(R.string.option_sortmode_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(1)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_export))
                .title(R.string.option_export_m3u)
                .description(R.string.option_export_m3u_description)
                .build());

        // Only one of the two checker ids is shown at a time, so the caller gets 3 only while the
        // service is running and 2 only while it is not.
        if (UrlChecker.isServiceRunning()) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(3)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_stop))
                    .title(R.string.option_urlchecker_stop)
                    .description(R.string.option_urlchecker_stop_description)
                    .build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(2)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_start))
                    .title(R.string.option_urlchecker_start)
                    .description(R.string.option_urlchecker_start_description)
                    .build());
        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        setActionResult((int) action.getId());
        finishAction();
    }

    /**
     * Stores just "action_id" with RESULT_OK. Unlike GroupOperationsFragment, it sends no long
     * value. The fragment must still be attached when this runs.
     */
    public final void setActionResult(int actionId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("action_id", actionId);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
    }

}
