/*
 * Builds a playlist-management menu and reports the clicked action to the hosting activity, with
 * an optional string payload. Most actions report at once with a null payload. The tag action (3)
 * reads playlist names through ActionTask, splits them into a tag list and opens a choice step
 * whose selected text becomes the payload. The URL checker entry gets id 5 (stop) while the
 * service runs and 4 (start) otherwise. Results go through setResultAction under "action_id" and
 * "result_data_string" with RESULT_OK, followed by finishStep.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidedAction;

import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.dialog.TagSelectDialog;
import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;
import app.task.ActionTask;
import app.tv.actions.GuidedStepHelper;
import app.util.UrlChecker;
import app.util3.StringUtils;

import androidx.core.content.ContextCompat;

public class PlaylistManageFragment extends GuidedOptionsBaseFragment {

    /**
     * Lets the nested selection listener set the result on the enclosing step by passing
     * PlaylistManageFragment.this.
     */
    public static void setResultActionFor(PlaylistManageFragment step, final int actionId, final String result) {
        step.setResultAction(actionId, result);
    }

    public static PlaylistManageFragment newInstance() {
        return new PlaylistManageFragment();
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        AppPreferences.getLayoutConfig();
        actions.add(new GuidedAction.Builder(activity)
                .id(-1)
                .title(R.string.options_manageplaylists)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(2)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_tag))
                .title(R.string.option_view_all)
                .description(R.string.option_view_all_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(3)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_tag))
                .title(R.string.option_view_tag)
                .description(R.string.option_view_tag_description)
                .checked(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        // The id depends on the service state when the list is built, so the caller can tell start
        // (4) from stop (5) by id alone.
        if (UrlChecker.isServiceRunning()) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(5)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_stop))
                    .title(R.string.option_urlchecker_stop)
                    .description(R.string.option_urlchecker_stop_description)
                    .build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(4)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_start))
                    .title(R.string.option_urlchecker_start)
                    .description(R.string.option_urlchecker_start_description)
                    .build());
        }

        actions.add(new GuidedAction.Builder(activity)
                .id(6)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_search))
                .title(R.string.localplaylist_checker)
                .description(R.string.localplaylist)
                .build());
    }

    @Override
    public void onGuidedActionClicked(final GuidedAction action) {
        // Declared final so the anonymous task and listener can capture it; in the tag branch it
        // is always 3.
        final int actionId = (int) action.getId();
        switch (actionId) {
            case 3:
                // Tags are loaded in the background, then offered as a choice list
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    // Carries the split names from run to onDone; it stays null if run does not
                    // assign it.
                    List<String> tags;

                    @Override
                    public void run() {
                        // The names returned by the playlist DAO are split into a list by
                        // StringUtils.splitList before being turned into tags.
                        tags = StringUtils.splitList(DatabaseManager.getDatabase().playlistDao().getNames());
                    }

                    @Override
                    public void onDone() {
                        // A null or empty list shows a warning toast instead of opening an empty
                        // chooser, and the step stays open.
                        if (tags != null && tags.size() > 0) {
                            // Labels come from TagSelectDialog.collectTags with "," as separator;
                            // position 0 is preselected.
                            ChoiceOptionsFragment stepFragment = ChoiceOptionsFragment.newSimpleListInstance(
                                    action.getTitle().toString().toUpperCase(),
                                    TagSelectDialog.collectTags(tags, ","),
                                    0);
                            stepFragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                                @Override
                                public void onItemSelected(String result, int position) {
                                    // Reports id 3 with the selected label text as the string
                                    // payload, not its position.
                                    PlaylistManageFragment.setResultActionFor(PlaylistManageFragment.this, actionId, result);
                                    finishStep();
                                }
                            });
                            GuidedStepHelper.showGuidedStep(getParentFragmentManager(), stepFragment);
                        } else {
                            ToastExtended.showWarning(getActivity(), R.string.toast_empty_tags);
                        }
                    }
                });
                break;

            default:
                // Ids 2, 4, 5 and 6 are reported with a null string payload.
                setResultAction(actionId, null);
                finishStep();
                break;
        }
    }

    /**
     * Puts the id under "action_id" and the string, which may be null, under "result_data_string",
     * then sets RESULT_OK; closing is left to finishStep.
     */
    public final void setResultAction(int actionId, final String result) {
        Intent intent = new Intent();
        intent.putExtra("action_id", actionId);
        intent.putExtra("result_data_string", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

}
