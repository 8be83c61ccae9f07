/*
 * Shows a short action menu for one Playlist taken from the fragment arguments, with the playlist
 * name as its title. Every click reports the action id to the hosting activity through setResult2
 * and then closes the step with finishStep.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidedAction;

import app.channel.Playlist;
import app.guidance.GuidedOptionsBaseFragment;

import androidx.core.content.ContextCompat;

public class PlaylistActionsFragment2 extends GuidedOptionsBaseFragment {
    /**
     * Null until onCreateActions reads it from the arguments.
     */
    public Playlist playlist;

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // The fragment must be created with arguments holding a Serializable Playlist under
        // "object"; the cast fails for any other type.
        playlist = (Playlist) getArguments().getSerializable("object");

        actions.add(new GuidedAction.Builder(activity)
                .id(-1)
                .title(TextUtils.isEmpty(playlist.name) ? "" : playlist.name.toUpperCase())
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(2)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_update))
                .title(R.string.refresh)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(1)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_delete))
                .title(R.string.delete)
                .build());
    }

    @Override
    public void onGuidedActionClicked(final GuidedAction action) {
        int actionId = (int) action.getId();
        switch (actionId) {
            default:
                // Every id, 1 (delete), 2 (refresh) or the title's -1, is reported with a null
                // Long payload.
                setResult2((int) action.getId(), null);
                finishStep();
                break;
        }
    }

    /**
     * Puts the id under "action_id" and the Long, null included, under "result_data_long", then
     * sets RESULT_OK on the activity.
     */
    public final void setResult2(int actionId, Long id) {
        Intent intent = new Intent();
        intent.putExtra("action_id", actionId);
        intent.putExtra("result_data_long", id);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
}
