/*
 * Shows an options menu for a wizard Playlist passed in the arguments and returns the chosen
 * action id with an optional string in an Intent result. Id 2 runs an ActionTask that loads the
 * wizard's tag names. Its onDone then opens a choice list of tags, and the chosen tag text becomes
 * the result. If no tags come back, a warning toast is shown and the menu stays open. Every other
 * id finishes at once with a null string.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.util.UrlChecker;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.channel.Playlist;
import app.channel.SyncEntity;
import app.database.DatabaseManager;
import app.util3.StringUtils;
import app.dialog.TagSelectDialog;
import app.task.ActionTask;
import app.tv.actions.GuidedStepHelper;

import androidx.leanback.widget.GuidedAction;
import androidx.fragment.app.FragmentActivity;

public class WizardOptionsFragment extends GuidedOptionsBaseFragment {

    public WizardOptionsFragment() {
    }

    /**
     * The wizard must be serializable under "wizard". TagLoadCallback reads it back from the
     * arguments.
     */
    public static WizardOptionsFragment newInstance(Playlist wizard) {
        WizardOptionsFragment fragment = new WizardOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("wizard", wizard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions,
                                Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        actions.add(new GuidedAction.Builder(activity)
                .id(-1L).title(R.string.options_wizard).build()
        );
        actions.add(new GuidedAction.Builder(activity).id(1L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_tag))
                .title(R.string.option_view_all)
                .description(R.string.option_view_all_description)
                .build()
        );
        actions.add(new GuidedAction.Builder(activity).id(2L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_tag))
                .title(R.string.option_view_tag)
                .description(R.string.option_view_tag_description)
                .checked(true)
                .build()
        );
        actions.add(new GuidedAction.Builder(activity).id(-2L).build());
        // The URL-checker entries here use ids 4 and 5, which differ from the playlist menus. Ids
        // are only meaningful within this menu's result.
        if (UrlChecker.isServiceRunning()) {
            actions.add(new GuidedAction.Builder(activity).id(5L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_stop))
                    .title(R.string.option_urlchecker_stop)
                    .description(R.string.option_urlchecker_stop_description)
                    .build()
            );

        } else {
            actions.add(new GuidedAction.Builder(activity).id(4L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_start))
                    .title(R.string.option_urlchecker_start)
                    .description(R.string.option_urlchecker_start_description)
                    .build()
            );

        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        int actionId = (int) action.getId();
        switch (actionId) {
            case 2: {
                // Tags are loaded in the background before the choice list is shown
                ActionTask.execute(new TagLoadCallback(this, action, actionId));
                break;
            }
            default: {
                // A null string is sent for every action other than tag selection.
                setResultAction(actionId, null);
                finish();
            }
        }
    }


    public static void finishWithResult(WizardOptionsFragment fragment, int actionId, String resultData) {
        fragment.setResultAction(actionId, resultData);
    }

    /**
     * The result is always RESULT_OK with "action_id" and "result_data_string". The fragment must
     * still be attached when this is called.
     */
    public final void setResultAction(int actionId, String resultData) {
        Intent activityResult = new Intent();
        activityResult.putExtra("action_id", actionId);
        activityResult.putExtra("result_data_string", resultData);
        getActivity().setResult(Activity.RESULT_OK, activityResult);
    }

    /**
     * run loads the tags into the tags field, and onDone reads that field. A null value left by
     * run is treated the same as an empty list.
     */
    private class TagLoadCallback implements ActionTask.ActionTaskCallback {
        private final WizardOptionsFragment fragment;
        private final GuidedAction item;
        private final int actionId;
        private List<String> tags;

        public TagLoadCallback(WizardOptionsFragment fragment, GuidedAction item, int actionId) {
            this.fragment = fragment;
            this.item = item;
            this.actionId = actionId;
        }

        @Override
        public void run() {
            // Only the sync id is needed, so the Playlist is held through its SyncEntity type.
            SyncEntity wizard = (Playlist) fragment.getArguments().getSerializable("wizard");
            // The DAO rows for this wizard's sync id are reduced to a plain list of name strings.
            tags = StringUtils.namesOf(DatabaseManager.getDatabase().wizardDao()
                    .getNames(wizard.getSyncId()));
        }

        @Override
        public void onDone() {
            // With no tags, no dialog opens and the options menu is not finished.
            if (tags != null && tags.size() > 0) {
                ChoiceOptionsFragment dialog = ChoiceOptionsFragment.newSimpleListInstance(
                        item.getTitle().toString().toUpperCase(),
                        TagSelectDialog.collectTags(tags, ","), 0);
                dialog.setSelectionListener(new TagSelectionListener(this));
                GuidedStepHelper.showGuidedStep(fragment.getParentFragmentManager(), dialog);
            } else {
                ToastExtended.showWarning(fragment.getActivity(), R.string.toast_empty_tags);
            }
        }

        private class TagSelectionListener implements ChoiceOptionsFragment.SelectionListener {

            private final TagLoadCallback callback;

            private TagSelectionListener(TagLoadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onItemSelected(String selectedItem, int where) {
                // The selected tag's text, not its position, is returned as the string result. The
                // fragment is finished after that.
                finishWithResult(callback.fragment, callback.actionId, selectedItem);
                callback.fragment.finish();
            }
        }
    }
}
