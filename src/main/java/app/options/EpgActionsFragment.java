/*
 * Builds a leanback guided-step menu for one EPG source taken from the "object" argument and
 * reports the chosen action id through the hosting activity's result. onCreateActions picks which
 * ids appear from the enabled and dashboard flags and from whether parse work is queued or
 * running. onGuidedActionClicked runs open, edit, parsing and URL copy itself, then stores the id
 * and closes the step. The static handleAction later acts on the returned id for delete, clearing,
 * activation and dashboard changes.
 */
package app.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import app.callback.ActionCallback;
import app.callback.DoneCallback;
import app.callback.AuthCallback;
import app.channel.PlaylistConfig;
import app.device.TvActivityContracts;
import app.epg.EpgMaintenance;
import app.epg.EpgWorkScheduler;
import androidx.core.content.ContextCompat;
import app.guidance.GuidedOptionsBaseFragment;
import app.player.EpgEditFragment;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.tv.actions.GuidedStepHelper;
import app.util3.DialogHelper;
import app.util3.StringUtils;
import app.util3.WorkStateUtils;
import androidx.leanback.widget.GuidedAction;
import androidx.work.WorkInfo;

public class EpgActionsFragment extends GuidedOptionsBaseFragment {
	public PlaylistConfig epg;

	public static void sendActionResult(EpgActionsFragment fragment, int actionId, Long epgId) {
		fragment.setActionResult(actionId, epgId);
	}

	/**
	 * A null result returns at once, and ids with no case here, such as 0, 5, 6, 7 and 12, do
	 * nothing. The flag cases 3, 4, 10 and 11 register a dashboard refresh only when
	 * refreshInDashboard is true, change the flag on epg and save it with updateInBackground,
	 * which is handed onRefresh.
	 */
	public static void handleAction(Context context, TvActivityContracts.ContractResult result, PlaylistConfig epg, boolean refreshInDashboard, DoneCallback onRefresh, DoneCallback onSendActionResult) {
		if (result == null) return;

		switch (result.actionId) {

			case 1: // edit
				// Nothing is saved here; id 1 arrives only from the editor's success callback, so
				// this just triggers the refresh.
				onRefresh.onDone();

				break;
			case 2: // delete

				// Nothing is removed unless the user accepts; the message fills delete_param with
				// the source name.
				DialogHelper.showConfirm(context, context.getString(R.string.delete), String.format(context.getString(R.string.delete_param), epg.name), context.getString(R.string.delete), context.getString(R.string.cancel), new DialogHelper.AcceptCallback() {
					@Override
					public void onAccept() {
						EpgMaintenance.clearRecordingEntry(context, epg, new ActionCallback() {
							@Override
							public void onSuccess() {
								onSendActionResult.onDone();
								RefreshManager.register(RefreshEvent.refreshDashboard);
							}

							@Override
							public void onFailure() {
								// A failed removal only schedules pending work, and neither caller
								// callback runs.
								EpgWorkScheduler.schedulePending();
							}
						});
					}

					@Override
					public void onCancel() {
					}
				});
				break;
			case 8: // clear program EPG
				// Clearing program data refreshes through onRefresh, while clearing everything (id
				// 9) reports through onSendActionResult; failures of both are silent.
				EpgMaintenance.clearProgramEpg(context, epg.getId(), new ActionCallback() {
					@Override
					public void onSuccess() {
						onRefresh.onDone();
					}

					@Override
					public void onFailure() {

					}
				});
				break;
			case 9: // clear all EPG
				EpgMaintenance.clearChannelEpg(context, epg.getId(), new ActionCallback() {
					@Override
					public void onSuccess() {
						onSendActionResult.onDone();
					}

					@Override
					public void onFailure() {

					}
				});
				break;
			case 11: // deactivate
				if (refreshInDashboard) {
					RefreshManager.register(RefreshEvent.refreshDashboard);
				}
				epg.enabled = false;
				epg.updateInBackground(onRefresh);
				break;
			case 10: // activate
				if (refreshInDashboard) {
					RefreshManager.register(RefreshEvent.refreshDashboard);
				}
				epg.enabled = true;
				epg.updateInBackground(onRefresh);
				break;
			case 4: // add to dashboard
				if (refreshInDashboard) {
					RefreshManager.register(RefreshEvent.refreshDashboard);
				}
				epg.dashboard = true;
				epg.updateInBackground(onRefresh);
				break;
			case 3: // remove from dashboard
				if (refreshInDashboard) {
					RefreshManager.register(RefreshEvent.refreshDashboard);
				}
				epg.dashboard = false;
				epg.updateInBackground(onRefresh);
				break;
		}
	}

	@Override
	public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		epg = (PlaylistConfig) getArguments().getSerializable("object");

		// The parse work's tag is "EpgParseWork" followed by the id, for example "EpgParseWork42"
		// for id 42; it has to match the tag under which parsing is enqueued.
		String epgWorkId = "EpgParseWork" + epg.getId();
		// Only ENQUEUED or RUNNING work counts; a null answer means neither, so soft and hard
		// parse are offered instead of stop.
		WorkInfo.State worker = WorkStateUtils.findStateByTag(epgWorkId, WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING);
		boolean showUpdateAction = worker == null;

		// Id -1 is the title row; a null or empty name gives an empty title rather than an
		// upper-cased one.
		actions.add(new GuidedAction.Builder(activity).id(-1).title(TextUtils.isEmpty(epg.name) ? "" : epg.name.toUpperCase()).build());

		actions.add(new GuidedAction.Builder(activity).id(0)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_open))
				.title(R.string.open).build());

		actions.add(new GuidedAction.Builder(activity).id(1)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_edit))
				.title(R.string.edit).build());

		actions.add(new GuidedAction.Builder(activity).id(2)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_delete))
				.title(R.string.delete).build());


		actions.add(new GuidedAction.Builder(activity).id(-2).build());

		// Only one of each toggle pair is added: 11 when enabled, else 10; likewise 3 when on the
		// dashboard, else 4.
		if (epg.enabled) {
			actions.add(new GuidedAction.Builder(activity).id(11)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_off))
					.title(R.string.deactivate).build());
		} else {
			actions.add(new GuidedAction.Builder(activity).id(10)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_on))
					.title(R.string.activate).build());
		}

		if (!epg.dashboard) {
			actions.add(new GuidedAction.Builder(activity).id(4)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_dashboard_add))
					.title(R.string.option_adddashboard).build());
		} else {
			actions.add(new GuidedAction.Builder(activity).id(3)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_dashboard_remove))
					.title(R.string.option_removedashboard).build());
		}

		actions.add(new GuidedAction.Builder(activity).id(-2).build());

		// parsing is offered only while no parse work is queued or running
		if (showUpdateAction) {
			actions.add(new GuidedAction.Builder(activity).id(5)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_update))
					.title(R.string.parse_soft).build());
			actions.add(new GuidedAction.Builder(activity).id(6)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_update))
					.title(R.string.parse_hard).build());
		} else {
			actions.add(new GuidedAction.Builder(activity).id(7)
					.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_stop))
					.title(R.string.stop_parse).build());
		}


		actions.add(new GuidedAction.Builder(activity).id(8)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_delete))
				.title(R.string.clear_program_epg).build());

		actions.add(new GuidedAction.Builder(activity).id(9)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_delete))
				.title(R.string.clear_all_epg).build());

		actions.add(new GuidedAction.Builder(activity).id(-2).build());


		// The URL is kept as the description so the copy action reads it back from the clicked
		// row.
		actions.add(new GuidedAction.Builder(activity).id(12)
				.icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_info))
				.title(R.string.epg_url).description(epg.urlQuery.url).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action) {
		int actionId = (int) action.getId();

		FragmentActivity activity = getActivity();

		switch (actionId) {

			case 0: // open
				// Open falls through to the shared tail, so id 0 is stored and the menu closes.
				ActivityTvFragments.startItemById(this, epg.getId());
				break;
			case 1: // edit
				EpgEditFragment fragment = EpgEditFragment.newInstanceFromEpg(epg);

				// Cancel finishes the whole hosting activity with whatever result is already set;
				// success stores id 1 with no EPG id and closes this step.
				fragment.setListener(new AuthCallback() {
					@Override
					public void onCancel() {
						EpgActionsFragment.this.getActivity().finish();
					}

					@Override
					public void onSuccess(Object epg) {
						sendActionResult(EpgActionsFragment.this, actionId, null);
						closeStep();
					}
				});

				GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);

				// Skips the shared tail so nothing is stored until the editor's callback runs.
				return;
			case 7: // stop parsing
				// Id 7 is listed only while parse work is queued or running; 5 and 6 differ only
				// in the flag given to parseEpgWith.
				EpgMaintenance.parseEpgForce(epg.getId());
				break;
			case 5: // soft parse
				EpgMaintenance.parseEpgWith(epg.getId(), true);
				break;
			case 6: // hard parse
				EpgMaintenance.parseEpgWith(epg.getId(), false);
				break;
			case 12: // copy EPG url
				String copyValue = action.getDescription().toString();
				StringUtils.copyToClipboard(activity, action.getTitle().toString(), copyValue);
				ToastExtended.showWarning(activity, R.string.savedclipboard);
				// Returns without storing a result, so the menu stays open after the toast.
				return;
		}

		// Ids without a case above, such as delete, clearing and the toggles, are only stored
		// here; handleAction carries them out once the caller receives the result.
		setActionResult(actionId, null);
		closeStep();
	}

	public final void setActionResult(int actionId, Long epgId) {
		Intent intent = new Intent();
		intent.putExtra("action_id", actionId);
		// epgId is a Long, so Java binds the Serializable overload of putExtra and a null id is
		// stored as a null extra instead of being unboxed.
		intent.putExtra("result_data_long", epgId);

		FragmentActivity activity = getActivity();

		activity.setResult(Activity.RESULT_OK, intent);
	}
}
