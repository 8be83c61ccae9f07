package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import app.activity.BaseActivity;
import app.channel.FolderItem;
import app.graphics.DrawableLoader;
import app.guidance.GuidedOptionsBaseFragment;
import app.widget.GuidedAction;

/**
 * Options menu for one folder: a header row carrying the folder name, then edit and delete, with
 * the chosen id returned to the calling activity as the result.
 */
public class FolderActionsFragment extends GuidedOptionsBaseFragment {
	@Override
	public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
		BaseActivity activity = getActivity();

		FolderItem folder = (FolderItem) getArguments().getSerializable("object");

		// Id -1 marks the header row; it shows only the name and is not one of the result ids 1
		// and 2.
		actions.add(new GuidedAction.Builder(activity).id(-1).title(folder.name).build());
		actions.add(new GuidedAction.Builder(activity).id(1)
				.icon(DrawableLoader.load(activity, R.drawable.tv_guideaction_edit))
				.titleRes(R.string.folder_edit).descriptionRes(R.string.folder_edit_description).build());

		actions.add(new GuidedAction.Builder(activity).id(2)
				.icon(DrawableLoader.load(activity, R.drawable.tv_guideaction_delete))
				.titleRes(R.string.folder_delete).descriptionRes(R.string.folder_delete_description).build());

	}

	@Override
	public void onGuidedActionClicked(GuidedAction action) {

		// Every click, the header included, is reported as RESULT_OK with its id, so the caller
		// decides which ids to act on.
		setActionResult((int) action.getId());
		closeStep();
	}

	/**
	 * The id travels under "action_id"; the caller reads it back with that exact key.
	 */
	public final void setActionResult(int actionId) {
		Intent intent = new Intent();
		intent.putExtra("action_id", actionId);

		BaseActivity activity = getActivity();

		activity.setResult(Activity.RESULT_OK, intent);
	}
}
