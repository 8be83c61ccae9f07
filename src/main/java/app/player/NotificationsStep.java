/*
 * Lists notification events held by a PlaylistViewModel as guided rows and shows the focused one's
 * details in a program-style guidance pane. The LiveData observer rebuilds the rows on each new
 * list. Each row gets its list position as its id, which getNotification uses to map focus and
 * clicks back to an event. Clicking opens NotificationActionsStep for that event; its search or
 * remove choices end by closing it and refreshing the list. A notifications refresh event from
 * RefreshManager also refreshes it.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.ArrayList;
import java.util.List;

import app.callback.ActionCallback;
import app.callback.Callback;
import androidx.core.content.ContextCompat;
import app.channel.NotificationEvent;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.refresh.RefreshMap;
import app.tv.actions.GuidedStepHelper;
import app.guidance.GuidedOptionsBaseFragment;
import app.guidance.EpgProgramGuidance;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;
import app.bookmarks.PlaylistViewModel;

public class NotificationsStep extends GuidedOptionsBaseFragment {
    /**
     * Source of the list; created in onCreate and shared by the observers and getNotification.
     */
    public PlaylistViewModel viewModel;

    public static NotificationsStep newInstance() {
        return new NotificationsStep();
    }

    @Override
    public void onGuidedActionFocused(GuidedAction action) {
        super.onGuidedActionFocused(action);
        // The action id is the list position, so focus moves the detail pane to that event, or
        // blanks it when no event matches.
        showDetails((int) action.getId());
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // Placeholder row with no id set, shown until the first list arrives and replaces it.
        actions.add(new GuidedAction.Builder(getContext()).title(R.string.loading).build());
    }

    @Override
    public GuidanceStylist onCreateGuidanceStylist() {
        // Both steps use the same pane class, so details look alike in each.
        return new NotificationGuidanceStylist();
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Same id-to-position mapping as focus; a row with no matching event does nothing.
        NotificationEvent notification = getNotification((int) action.getId());
        if (notification != null) {
            NotificationActionsStep step = NotificationActionsStep.newInstance(notification);
            step.setChangeListener(new Callback() {
                @Override
                public void onComplete() {
                    // Runs after the child step finishes an action, so a removed event drops out
                    // of this list.
                    viewModel.refreshPlaylist();
                }
            });
            GuidedStepHelper.showGuidedStep(getParentFragmentManager(), step);
        }
    }

    /**
     * Returns the event at index, or null when the list is absent or the index is out of range.
     * Example: with three events, 0 to 2 hit and 3 or -1 give null.
     */
    public NotificationEvent getNotification(int index) {
        List<NotificationEvent> list = viewModel.getPlaylistLiveData().getValue();
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public final void showDetails(int index) {
        // The cast holds because onCreateGuidanceStylist here always returns a
        // NotificationGuidanceStylist.
        NotificationGuidanceStylist stylist = (NotificationGuidanceStylist) getGuidanceStylist();
        NotificationEvent notification = getNotification(index);
        if (notification != null) {
            stylist.bind(notification);
        } else {
            // Blank program text stands for an empty selection.
            stylist.showProgram("", "");
        }
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_TV_GuidedStep;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the observer is registered, so a value delivered at once finds it ready.
        viewModel = new ViewModelProvider(this).get(PlaylistViewModel.class);
        // Observing on this step removes the observer when the step is destroyed; the pending flag
        // is consumed so one event refreshes only once.
        RefreshManager.getInstance().observe(this, new Observer<RefreshMap>() {
            @Override
            public void onChanged(RefreshMap event) {
                RefreshEvent refreshNotifications = RefreshEvent.refreshNotifications;
                // Only a pending notifications refresh matters; other events in the map are
                // ignored.
                if (RefreshManager.isRegistered(refreshNotifications)) {
                    viewModel.refreshPlaylist();
                    RefreshManager.unregister(refreshNotifications);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bound to the view's lifecycle, so updates stop once the view is gone; each delivered
        // list replaces all rows.
        viewModel.getPlaylistLiveData().observe(getViewLifecycleOwner(), new Observer<List<NotificationEvent>>() {
            @Override
            public void onChanged(List<NotificationEvent> list) {
                List<GuidedAction> actions = new ArrayList<>();
                // Row ids count from 0 in list order to match getNotification.
                if (list != null && list.size() > 0) {
                    Context context = NotificationsStep.this.getContext();
                    int i = 0;
                    for (NotificationEvent notification : list) {
                        // The title joins the start time and the time range with a bullet; the
                        // event title goes in the multi-line description.
                        actions.add(new GuidedAction.Builder(context).id(i)
                                .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_notification))
                                .title(notification.getStartTimeText().concat(" \u2022 ").concat(notification.getTimeRange()))
                                .description(notification.title).multilineDescription(true).build());
                        i++;
                    }
                } else {
                    ((EpgProgramGuidance) NotificationsStep.this.getGuidanceStylist())
                            .showProgram("", "");
                }
                // With an empty or null list the rows become empty and the pane has been blanked
                // above.
                NotificationsStep.this.setActions(actions);
                // Fills the pane for position 0 after each rebuild; with no events getNotification
                // gives null and the pane is blanked.
                NotificationsStep.this.showDetails(0);
            }
        });
    }

    /**
     * Detail pane based on EpgProgramGuidance, whose views it fills from a NotificationEvent.
     */
    public static class NotificationGuidanceStylist extends EpgProgramGuidance {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, GuidanceStylist.Guidance guidance) {
            View view = super.onCreateView(inflater, container, guidance);
            // The header shows the notifications label instead of a guide name.
            epgName.setText(container.getContext().getString(R.string.notifications));
            return view;
        }

        public void bind(NotificationEvent notification) {
            if (notification != null) {
                // Channel views are made visible before they are filled; each text field goes
                // through setTextOrHide.
                ViewUtils.setVisibleOrGone(channelName, true);
                ViewUtils.setVisibleOrGone(channelIcon, true);
                channelName.setText(notification.channelName);
                channelIcon.loadIcon(notification.channelName, notification.channelIcon);
                ViewUtils.setTextOrHide(day, notification.getStartTimeText());
                ViewUtils.setTextOrHide(time, TimeFormatter.formatRange(notification.startTime, notification.endTime));
                ViewUtils.setTextOrHide(title, notification.title);
                ViewUtils.setTextOrHide(description, notification.description);
            } else {
                // For null, the text fields and the category are hidden while the channel views
                // keep their previous state.
                ViewUtils.setVisibleOrGone(day, false);
                ViewUtils.setVisibleOrGone(time, false);
                ViewUtils.setVisibleOrGone(title, false);
                ViewUtils.setVisibleOrGone(description, false);
                ViewUtils.setVisibleOrGone(category, false);
            }
        }
    }

    public static class NotificationActionsStep extends GuidedOptionsBaseFragment {
        /**
         * Called after a removal finishes. It is not part of the arguments, so it is only set
         * through setChangeListener and is checked for null before use.
         */
        public Callback changeListener;

        public static NotificationActionsStep newInstance(NotificationEvent notification) {
            NotificationActionsStep step = new NotificationActionsStep();
            Bundle bundle = new Bundle();
            // The event travels as a Serializable argument, so each callback can read it again
            // from getArguments.
            bundle.putSerializable("notification", notification);
            step.setArguments(bundle);
            return step;
        }

        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            Context context = getContext();
            NotificationEvent notification = (NotificationEvent) getArguments().getSerializable("notification");
            // Ids 1 to 3 are dispatched in onGuidedActionClicked; the descriptions of the first
            // two rows serve as the search text.
            actions.add(new GuidedAction.Builder(context).id(1L)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_search))
                    .title(R.string.search_playlistchannel).description(notification.channelName).build());
            actions.add(new GuidedAction.Builder(context).id(2L)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_search))
                    .title(R.string.search_epgprogram).description(notification.title).build());
            actions.add(new GuidedAction.Builder(context).id(3L)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_delete))
                    .title(R.string.remove_notification).build());
        }

        @Override
        public GuidanceStylist onCreateGuidanceStylist() {
            return new NotificationGuidanceStylist();
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            // onFinished closes this step and then notifies the list; onSuccess adds nothing.
            ActionCallback callback = new ActionCallback() {
                @Override
                public void onSuccess() {}

                @Override
                public void onFinished() {
                    NotificationActionsStep.this.getParentFragmentManager().popBackStack();
                    if (changeListener != null) {
                        changeListener.onComplete();
                    }
                }
            };
            NotificationEvent notification = (NotificationEvent) getArguments().getSerializable("notification");
            // 1 searches by channel name and 2 by program title, each using the row's description
            // as the query; 3 asks to confirm removal and passes the callback.
            int id = (int) action.getId();
            if (id != 1) {
                if (id != 2) {
                    if (id == 3) {
                        // The entry is identified by the event's sync id; the title is passed to
                        // the confirmation.
                        NotificationEvent.confirmRemoveEntry(getContext(), notification.title, notification.getSyncId(), callback);
                    }
                } else {
                    ActivityTvSearch.startSearch(this, action.getDescription().toString(), 3);
                }
            } else {
                ActivityTvSearch.startSearch(this, action.getDescription().toString(), 2);
            }
        }

        public void setChangeListener(Callback changeListener) {
            this.changeListener = changeListener;
        }

        /**
         * Binds the pane to the argument event on each start, since this step shows a single
         * event.
         */
        @Override
        public void onStart() {
            super.onStart();
            ((NotificationGuidanceStylist) getGuidanceStylist())
                    .bind((NotificationEvent) getArguments().getSerializable("notification"));
        }
    }
}
