/*
 * Builds a leanback guided-step menu for one playlist taken from the "object" argument and reports
 * the chosen action id through the hosting activity's result. onGuidedActionClicked handles open,
 * edit and URL copy itself, then stores the id and closes. The static handleAction later acts on
 * the returned id for delete, dashboard and TV home changes. The ids differ from the EPG menu's;
 * for example, edit is 2 and delete is 3.
 */
package app.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import app.callback.ActionCallback;
import app.callback.DoneCallback;
import app.callback.AuthCallback;
import app.channel.ChannelConfig;
import app.database.DatabaseManager;
import app.device.TvActivityContracts;
import androidx.core.content.ContextCompat;
import app.guidance.GuidedOptionsBaseFragment;
import app.garverio.HomeChannelPublisher;
import app.player.PlaylistEditFragment;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.task.ActionTask;
import app.tv.actions.GuidedStepHelper;
import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.StringUtils;
import androidx.leanback.widget.GuidedAction;

public class PlaylistActionsFragment extends GuidedOptionsBaseFragment {
	public ChannelConfig playlist;

	public static void sendActionResult(PlaylistActionsFragment fragment, int actionId, Long playlistId) {
		fragment.setActionResult(actionId, playlistId);
	}

	/**
	 * A null result returns at once, and ids 1 and 8 have no case here. Dashboard changes register
	 * a refresh only when refreshInDashboard is set, then save through saveWithCallback with
	 * onRefresh.
	 */
	public static void handleAction(Context context, TvActivityContracts.ContractResult result, ChannelConfig playlist, boolean refreshInDashboard, DoneCallback onRefresh, DoneCallback onSendActionResult) {
		if (result == null) return;

		switch (result.actionId) {
			case 2: // edit
				onRefresh.onDone();

				break;
			case 3: // delete

				DialogHelper.showConfirm(context, context.getString(R.string.delete), String.format(context.getString(R.string.delete_param), playlist.name), context.getString(R.string.delete), context.getString(R.string.cancel), new DialogHelper.AcceptCallback() {
					@Override
					public void onAccept() {
						// After the user accepts, playlist.save runs and only its success reaches
						// onSendActionResult; failure and cancel do nothing.
						playlist.save(new ActionCallback() {
							@Override
							public void onSuccess() {
								onSendActionResult.onDone();
							}

							@Override
							public void onFailure() {
							}
						});

					}

					@Override
					public void onCancel() {
					}
				});


				break;
			case 6: // remove from TV home
				// Zero is written as the order here, and the TV home update is scheduled right
				// after the save is started.
				playlist.tvhomeOrder = 0;
				playlist.saveWithCallback(onRefresh);
				HomeChannelPublisher.schedulePlaylistsUpdate(context);
				break;
			case 7: // add to TV home, placed after the existing channels
				ActionTask.execute(new ActionTask.ActionTaskCallback() {
					@Override
					public void run() {
						// The order is one past the channel count read from the database, so with
						// 5 channels it becomes 6.
						playlist.tvhomeOrder = DatabaseManager.getDatabase().getChannelDao().getCount() + 1;
					}

					@Override
					public void onDone() {
						// Saving and scheduling the home update are placed in onDone, apart from
						// the database read in run.
						playlist.saveWithCallback(onRefresh);
						HomeChannelPublisher.schedulePlaylistsUpdate(context);
					}
				});

				break;
			case 5: // add to dashboard
				if (refreshInDashboard) {
					RefreshManager.register(RefreshEvent.refreshDashboard);
				}
				playlist.dashboard = true;
				playlist.saveWithCallback(onRefresh);
				break;
			case 4: // remove from dashboard
				if (refreshInDashboard) {
					RefreshManager.register(RefreshEvent.refreshDashboard);
				}
				playlist.dashboard = false;
				playlist.saveWithCallback(onRefresh);
				break;

		}
	}

	@Override
	public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		playlist = (ChannelConfig) getArguments().getSerializable("object");

		// Id -1 is the title row; the untitled id -2 rows sit between groups.
		actions.add(new GuidedAction.Builder(activity).id(-1).title(playlist.name.toUpperCase()).build());

		actions.add(new GuidedAction.Builder(activity).id(1)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_open))
				.title(R.string.open).build());

		actions.add(new GuidedAction.Builder(activity).id(2)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_edit))
				.title(R.string.edit).build());

		actions.add(new GuidedAction.Builder(activity).id(3)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_delete))
				.title(R.string.delete).build());

		actions.add(new GuidedAction.Builder(activity).id(-2).build());

		// Only one of the pair is added: 5 when not on the dashboard, else 4.
		if (!playlist.dashboard) {
			actions.add(new GuidedAction.Builder(activity).id(5)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_dashboard_add))
					.title(R.string.option_adddashboard).build());
		} else {
			actions.add(new GuidedAction.Builder(activity).id(4)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_dashboard_remove))
					.title(R.string.option_removedashboard).build());
		}

		// TV home options appear only on Android TV devices, as 6 when the playlist already has an
		// order, else 7.
		if (DeviceUtils.isAndroidTv(activity)) {
			if (playlist.hasTvhomeOrder()) {
				actions.add(new GuidedAction.Builder(activity).id(6)
						.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_home))
						.title(R.string.option_removetvhome).build());
			} else {
				actions.add(new GuidedAction.Builder(activity).id(7)
						.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_home))
						.title(R.string.option_addtvhome).build());
			}
		}

		actions.add(new GuidedAction.Builder(activity).id(-2).build());

		actions.add(new GuidedAction.Builder(activity).id(8)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_info))
				.title(R.string.playlist_url).description(playlist.urlQuery.url).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action) {

		FragmentActivity activity = getActivity();

		int actionId = (int) action.getId();

		switch (actionId) {
			case 1: // open
				// Open falls through to the shared tail, so id 1 is stored and the menu closes.
				ActivityTvFragments.startAfterLoad(this, playlist.getId());
				break;
			case 8: // copy playlist url
				String copyValue = action.getDescription().toString();
				StringUtils.copyToClipboard(activity, action.getTitle().toString(), copyValue);
				ToastExtended.showWarning(activity, R.string.savedclipboard);
				// Returns without storing a result, so the menu stays open after the toast.
				return;


			case 2: // edit

				PlaylistEditFragment editor = PlaylistEditFragment.newInstanceForPlaylist(playlist);
				// Cancel only closes this step, unlike the EPG editor, which finishes the
				// activity; success stores id 2 with no playlist id and closes.
				editor.setCallback(new AuthCallback() {
					@Override
					public void onCancel() {
						closeStep();
					}

					@Override
					public void onSuccess(Object playlist) {
						sendActionResult(PlaylistActionsFragment.this, actionId, null);
						closeStep();
					}
				});

				GuidedStepHelper.showGuidedStep(getParentFragmentManager(), editor);

				// Skips the shared tail so nothing is stored until the editor's callback runs.
				return;
		}

		// Ids without a case above, such as delete and the dashboard or home toggles, are only
		// stored here; handleAction carries them out once the caller gets the result.
		setActionResult(actionId, null);
		closeStep();
	}

	public final void setActionResult(int actionId, Long playlistId) {
		Intent intent = new Intent();
		intent.putExtra("action_id", actionId);
		// playlistId is a Long, so the Serializable overload of putExtra is used and a null id is
		// stored as a null extra rather than unboxed.
		intent.putExtra("result_data_long", playlistId);

		FragmentActivity activity = getActivity();

		activity.setResult(Activity.RESULT_OK, intent);
	}

}
