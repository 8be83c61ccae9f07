/*
 * Builds a TV guided-step menu of bulk operations on the selected channels of a grid and hands the
 * chosen action id back as the activity result. onCreateActions fills the menu, and
 * onGuidedActionClicked stores the clicked id, plus a folder id for the global bookmark entry,
 * through setResultWithData before closing the step. A caller that later gets that result as a
 * ContractResult passes it to the static performSelectionAction, which applies it to a
 * FragmentTvVerticalGrid. Field edits run through updateSelectedItems or
 * updateSelectedItemsWithAction, which change each selected PlaylistChannel, save it through the
 * channel DAO, and then show a toast and refresh the grid.
 */
package app.options;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.FragmentTvVerticalGrid;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.List;

import app.device.TvActivityContracts;

import app.util.UrlChecker;

import app.settings.CheckStatus;

import app.guidance.GuidedOptionsBaseFragment;

import app.player.FolderBrowseStep;

import app.tv.actions.GuidedStepHelper;

import app.task.ActionTask;

import app.database.DatabaseManager;

import app.channel.PlaylistChannel;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.parentcontrol.ParentControlManager;

import app.garverio.HomeChannelPublisher;

import app.callback.Callback;
import app.callback.DoneCallback;
import callbacks.ItemUpdateCallback;
import app.callback.EpgCallback;

import androidx.leanback.widget.GuidedAction;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;

/**
 * The numeric ids given to the menu entries here are the same numbers performSelectionAction
 * switches on, so changing an id on one side without the other breaks that action.
 */
public class GroupOperationsFragment extends GuidedOptionsBaseFragment {

    public static GroupOperationsFragment newInstance() {
        return new GroupOperationsFragment();
    }

    /**
     * Builds the menu in display order. The ids are not sequential: the TV home entries use 31 and
     * 30, and the EPG entry uses 32. Entries with id -1 or -2 have no case in
     * performSelectionAction, so if one is chosen it falls to the default branch and nothing is
     * changed.
     */
    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        actions.add(new GuidedAction.Builder(activity)
                .id(-1)
                .title(getString(R.string.option_groupoperationmode).toUpperCase())
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(1)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_selectall))
                .title(R.string.option_select_all)
                .description(R.string.option_select_all_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(2)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_unselectall))
                .title(getString(R.string.option_unselect_all))
                .description(R.string.option_unselect_all_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(3)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_inverse))
                .title(R.string.option_inverse)
                .description(R.string.option_inverse_description)
                .build());

        // The two entries that select channels by URL check result appear only while UrlChecker
        // reports its service running. Ids 20 and 21 are still handled by performSelectionAction
        // whether or not they were shown.
        if (UrlChecker.isServiceRunning()) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(20)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_groupoperations))
                    .title(R.string.option_select_checker_active)
                    .description(R.string.option_select_checker_active_description)
                    .build());

            actions.add(new GuidedAction.Builder(activity)
                    .id(21)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_groupoperations))
                    .title(R.string.option_select_checker_notactive)
                    .description(R.string.option_select_checker_notactive_description)
                    .build());

        }

        // Untitled id -2 entries go between the groups of related operations; the same pattern
        // repeats below.
        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(4)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_channel_show))
                .title(R.string.options_showchannels)
                .description(R.string.options_showchannels_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(5)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_channel_hide))
                .title(R.string.options_hidechannels)
                .description(R.string.options_hidechannels_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());


        actions.add(new GuidedAction.Builder(activity)
                .id(6)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_localbookmark_add))
                .title(R.string.option_addlocalbookbark)
                .description(R.string.option_addlocalbookbark_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(7)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_localbookmark_remove))
                .title(R.string.option_removelocalbookbark)
                .description(R.string.option_removelocalbookbark_description)
                .build());


        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(8)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_globalbookmark_add))
                .title(R.string.option_addglobalbookbark)
                .description(R.string.option_addglobalbookbark_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(9)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_globalbookmark_remove))
                .title(R.string.option_removeglobalbookbark)
                .description(R.string.option_removeglobalbookbark_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        // Adding to TV home (31) comes before removing (30), so the order on screen does not
        // follow the ids.
        actions.add(new GuidedAction.Builder(activity)
                .id(31)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_home))
                .title(R.string.option_addtvhome)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(30)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_home))
                .title(R.string.option_removetvhome)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(10)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_dashboard_add))
                .title(R.string.option_adddashboard)
                .description(R.string.option_adddashboard_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(11)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_dashboard_remove))
                .title(R.string.option_removedashboard)
                .description(R.string.option_removedashboard_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(12)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_parentcontrol_on))
                .title(R.string.option_parentcontrol_on)
                .description(R.string.option_parentcontrol_on_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(13)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_parentcontrol_off))
                .title(R.string.option_parentcontrol_off)
                .description(R.string.option_parentcontrol_off_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(14)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_channelname))
                .title(R.string.option_useoriginalname)
                .description(R.string.option_useoriginalname_description)
                .build());


        actions.add(new GuidedAction.Builder(activity)
                .id(15)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_icon))
                .title(R.string.option_icon_clear)
                .description(R.string.option_icon_clear_description)
                .build());

        // Clears the EPG link of the selected channels. Unlike most other entries, this one has no
        // description.
        actions.add(new GuidedAction.Builder(activity)
                .id(32)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_linkepg))
                .title(R.string.option_linkepg_remove)
                .build());


    }

    /**
     * Every click except id 8 sets the result at once with a long payload of 0 and closes the
     * step. In performSelectionAction, only case 8 reads the long value.
     */
    @Override
    public void onGuidedActionClicked(GuidedAction action) {

        // the global bookmark action first asks for a target before returning its result
        if ((int) action.getId() == 8) {
            // Opens a folder browser on top of this step. The result is set and the step closed
            // only when a folder is picked. onCancel does nothing, so cancelling leaves this menu
            // open with no result set.
            GuidedStepHelper.showGuidedStep(
                    getParentFragmentManager(),
                    FolderBrowseStep.newInstance(new FolderBrowseStep.Listener() {
                        @Override
                        public void onFolderSelected(Long folderId) {
                            // Sends the picked folder id as the long payload. Case 8 later writes
                            // it into globalBookmarkId, and skips the work if it arrives as null.
                            GroupOperationsFragment.applyAction(GroupOperationsFragment.this, (int) action.getId(), folderId);
                            finishAction();
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
            );
        } else {
            setResultWithData((int) action.getId(), 0l);
            finishAction();
        }
    }

    /**
     * Puts the id under "action_id" and the long value under "result_data_long", and marks the
     * activity result as OK. The fragment must still be attached, since getActivity() is used
     * directly.
     */
    public final void setResultWithData(long actionId, Long bookmarkId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("action_id", (int) actionId);
        resultIntent.putExtra("result_data_long", bookmarkId);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
    }

    /**
     * Static wrapper so the anonymous folder listener can set the result on the enclosing fragment
     * instance.
     */
    public static void applyAction(GroupOperationsFragment fragment,
                                   long actionId, Long bookmarkId) {
        fragment.setResultWithData(actionId, bookmarkId);
    }

    /**
     * Applies a returned menu choice to the grid. A null result is ignored. Ids 1, 2, 3, 20 and 21
     * only change the selection and write nothing to the database. The other handled ids edit the
     * selected channels and persist them. Unknown ids fall to default and do nothing.
     */
    public static void performSelectionAction(FragmentTvVerticalGrid grid, TvActivityContracts.ContractResult result) {
        if (result == null) {
            return;
        }

        switch (result.actionId) {
            case 1:
                grid.selectAll(PlaylistChannel.class);
                break;
            case 2:
                grid.unselectAll();
                break;
            case 3:
                grid.inverseSelected(PlaylistChannel.class);
                break;
            case 4:
                updateSelectedItems(grid, item -> ((PlaylistChannel) item).hidden = false);
                break;
            case 5:
                updateSelectedItems(grid, item -> ((PlaylistChannel) item).hidden = true);
                break;
            case 6:
                updateSelectedItems(grid, item -> ((PlaylistChannel) item).localBookmark = true);
                break;
            case 7:
                updateSelectedItems(grid, item -> ((PlaylistChannel) item).localBookmark = false);
                break;
            case 8:
                // With no folder id, nothing runs at all: no save, no toast and no bookmark
                // refresh.
                if (result.longValue != null) {
                    updateSelectedItemsWithAction(grid, new ItemUpdateCallback() {
                        @Override
                        public void run() {
                            HomeChannelPublisher.scheduleBookmarksUpdate(grid.getActivity());
                        }

                        @Override
                        public void update(Object item) {
                            ((PlaylistChannel) item).globalBookmarkId = result.longValue;
                        }
                    });
                }
                break;
            case 9:
                // Sets globalBookmarkId to -1, the value used here for a channel with no global
                // bookmark, and then schedules a bookmark update for the home screen.
                updateSelectedItemsWithAction(grid, new ItemUpdateCallback() {
                    @Override
                    public void run() {
                        HomeChannelPublisher.scheduleBookmarksUpdate(grid.getActivity());
                    }

                    @Override
                    public void update(Object item) {
                        ((PlaylistChannel) item).globalBookmarkId = -1l;
                    }
                });
                break;
            case 10:
                updateSelectedItems(grid, item -> ((PlaylistChannel) item).dashboard = true);
                // The dashboard refresh is registered right after the update task is handed to
                // ActionTask, not from its onDone, so it does not wait for the save to finish.
                RefreshManager.register(RefreshEvent.refreshDashboard);
                break;
            case 11:
                updateSelectedItems(grid, item -> ((PlaylistChannel) item).dashboard = false);
                RefreshManager.register(RefreshEvent.refreshDashboard);
                break;
            case 12:
                // The channels are blocked only after requirePinIfEnabled calls onComplete, and
                // the current active state of parent control is passed in. The grid's activity
                // must be an ActivityTouchBase, or the cast throws.
                ParentControlManager.requirePinIfEnabled((ActivityTouchBase) grid.getActivity(), ParentControlManager.isActive(), new Callback() {
                    @Override
                    public void onComplete() {

                        ActionTask.execute(new ActionTask.ActionTaskCallback() {
                            // Holds the channel names gathered in run(), which onDone() then
                            // reads. This relies on ActionTask calling run() before onDone().
                            public ArrayList<String> selectedNames = new ArrayList<>();

                            @Override
                            public void run() {
                                for (Object item : grid.getSelectedItems()) {
                                    // Parent control is keyed by channelConfig.name, not by the
                                    // channel record. Channels that share a name are therefore
                                    // blocked or unblocked together. Items that are not a
                                    // PlaylistChannel throw here, because there is no instanceof
                                    // check as in the shared helpers.
                                    selectedNames.add(((PlaylistChannel) item).channelConfig.name);
                                }

                            }

                            @Override
                            public void onDone() {
                                // No save happens through updateList. ParentControlManager stores
                                // the block list itself, and the toast and grid refresh wait for
                                // its DoneCallback.
                                ParentControlManager.addBlockedItems(new DoneCallback() {
                                    @Override
                                    public void onDone() {
                                        ToastExtended.showDone(grid.getActivity());
                                        grid.refreshAdapter();
                                    }
                                }, selectedNames.toArray(new String[selectedNames.size()]));

                            }
                        });

                    }
                });

                break;
            case 13:
                // Mirror of case 12: gathers the same names after the PIN check and passes them to
                // unblockItems.
                ParentControlManager.requirePinIfEnabled((ActivityTouchBase) grid.getActivity(), ParentControlManager.isActive(), new Callback() {
                    @Override
                    public void onComplete() {
                        ActionTask.execute(new ActionTask.ActionTaskCallback() {
                            public ArrayList<String> selectedNames = new ArrayList<>();

                            @Override
                            public void run() {
                                for (Object item : grid.getSelectedItems()) {
                                    selectedNames.add(((PlaylistChannel) item).channelConfig.name);
                                }

                            }

                            @Override
                            public void onDone() {
                                ParentControlManager.unblockItems(new DoneCallback() {
                                    @Override
                                    public void onDone() {
                                        ToastExtended.showDone(grid.getActivity());
                                        grid.refreshAdapter();
                                    }
                                }, selectedNames.toArray(new String[selectedNames.size()]));

                            }
                        });


                    }
                });

                break;
            case 14:
                // Clearing userName makes the channel fall back to the name from the playlist,
                // which is what the "use original name" entry offers.
                updateSelectedItems(grid, item -> ((PlaylistChannel) item).userName = null);
                break;
            case 15:
                // Sets the custom icon URL to an empty string rather than null.
                updateSelectedItems(grid, item -> ((PlaylistChannel) item).userIconUrl = "");
                break;
            case 20:
                // Selects the channels whose last URL check succeeded. Case 21 selects the ones
                // that failed.
                grid.selectUrlChecked(CheckStatus.success);
                break;
            case 21:
                grid.selectUrlChecked(CheckStatus.failure);
                break;
            case 30:
                // A tvHomeOrder of 0 takes a channel off TV home. After the save, a channel update
                // is scheduled for the home screen.
                updateSelectedItemsWithAction(grid, new ItemUpdateCallback() {
                    @Override
                    public void run() {
                        HomeChannelPublisher.scheduleChannelsUpdate(grid.getActivity());
                    }

                    @Override
                    public void update(Object item) {
                        ((PlaylistChannel) item).tvHomeOrder = 0;
                    }
                });
                break;
            case 31:
                // Two steps are needed. The first task reads the channel count so that new TV home
                // positions start past it. Its onDone then starts a second task that numbers and
                // saves the selected channels.
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    public int position = 1;

                    @Override
                    public void run() {
                        // The count covers every row in the channel table, not only the channels
                        // on TV home. For example, with 10 rows and three channels selected, the
                        // channels get orders 11, 12 and 13 in the order getSelectedItems returns
                        // them.
                        position = DatabaseManager.getDatabase().channelDao().getCount()+1;
                    }

                    @Override
                    public void onDone() {
                        updateSelectedItemsWithAction(grid, new ItemUpdateCallback() {
                            @Override
                            public void run() {
                                HomeChannelPublisher.scheduleChannelsUpdate(grid.getActivity());
                            }

                            @Override
                            public void update(Object item) {
                                ((PlaylistChannel) item).tvHomeOrder = position++;
                            }
                        });
                    }
                });
                break;
            case 32:
                // Removes the EPG link by setting epgChannelId to an empty string and epgSid to
                // -1.
                updateSelectedItems(grid, new EpgCallback() {
                    @Override
                    public void onResult(Object item) {
                        PlaylistChannel channelItem= (PlaylistChannel) item;
                        channelItem.epgChannelId="";
                        channelItem.epgSid=-1l;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Calls the callback only on selected items that are a PlaylistChannel. It then saves
     * grid.getListSelectedItems() in one updateList call, so an edit reaches the database only for
     * objects that list also holds. If nothing is selected, the loop does nothing, but the toast
     * and refresh still happen.
     */
    public static void updateSelectedItems(FragmentTvVerticalGrid grid, EpgCallback command) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                for (Object item : grid.getSelectedItems()) {
                    if (item instanceof PlaylistChannel) {
                        command.onResult(item);
                    }
                }
                DatabaseManager.getDatabase().channelDao().updateList(grid.getListSelectedItems());
            }

            @Override
            public void onDone() {
                ToastExtended.showDone(grid.getActivity());
                grid.refreshAdapter();
            }
        });

    }

    /**
     * Same as updateSelectedItems, but uses ItemUpdateCallback.update for each channel. After the
     * toast and refresh, it calls command.run(), so home screen publishing happens only after the
     * DAO save.
     */
    public static void updateSelectedItemsWithAction(FragmentTvVerticalGrid grid, ItemUpdateCallback command) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                for (Object item : grid.getSelectedItems()) {
                    if (item instanceof PlaylistChannel) {
                        command.update(item);
                    }
                }
                DatabaseManager.getDatabase().channelDao().updateList(grid.getListSelectedItems());
            }

            @Override
            public void onDone() {
                ToastExtended.showDone(grid.getActivity());
                grid.refreshAdapter();
                command.run();
            }
        });

    }
}
