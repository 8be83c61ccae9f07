/*
 * Shows a menu for one folder with edit (1) and delete (2) under a title row holding the folder
 * name. A click on any row stores that row's id as the activity result and closes the step,
 * leaving the caller to act on it.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import app.channel.FolderItem;
import androidx.core.content.ContextCompat;
import app.guidance.GuidedOptionsBaseFragment;
import androidx.leanback.widget.GuidedAction;

public class FolderActionsFragment extends GuidedOptionsBaseFragment {
	@Override
	public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		FolderItem folder = (FolderItem) getArguments().getSerializable("object");

		actions.add(new GuidedAction.Builder(activity).id(-1).title(folder.name).build());
		actions.add(new GuidedAction.Builder(activity).id(1)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guideaction_edit))
				.title(R.string.folder_edit).description(R.string.folder_edit_description).build());

		actions.add(new GuidedAction.Builder(activity).id(2)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guideaction_delete))
				.title(R.string.folder_delete).description(R.string.folder_delete_description).build());

	}

	@Override
	public void onGuidedActionClicked(GuidedAction action) {

		// Clicks are not filtered, so whatever id the clicked row has is passed on unchanged.
		setActionResult((int) action.getId());
		closeStep();
	}

	public final void setActionResult(int actionId) {
		Intent intent = new Intent();
		intent.putExtra("action_id", actionId);

		FragmentActivity activity = getActivity();

		// Always RESULT_OK with only "action_id"; no folder id travels back.
		activity.setResult(Activity.RESULT_OK, intent);
	}
}
