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

import callbacks.ChangeListener;
import callbacks.DialogCallback;
import androidx.core.content.ContextCompat;
import events.Event;
import events.EventBus;
import events.EventType;
import model.Notification;
import navigation.StepNavigator;
import app.guidance.GuidedOptionsBaseFragment;
import tvbase.DetailsGuidanceStylist;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;
import viewmodels.NotificationsViewModel;

/**
 * Lists scheduled notifications from the view model; an action's id is its index in the current
 * list.
 */
public class NotificationsStep extends GuidedOptionsBaseFragment {
    public NotificationsViewModel viewModel;

    public static NotificationsStep newInstance() {
        return new NotificationsStep();
    }

    @Override
    public void onGuidedActionFocused(GuidedAction action) {
        super.onGuidedActionFocused(action);
        showDetails((int) action.getId());
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // Placeholder with no id until the first list arrives and replaces the actions.
        actions.add(new GuidedAction.Builder(getContext()).title(R.string.loading).build());
    }

    @Override
    public GuidanceStylist onCreateGuidanceStylist() {
        return new NotificationGuidanceStylist();
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        Notification notification = getNotification((int) action.getId());
        if (notification != null) {
            NotificationActionsStep step = NotificationActionsStep.newInstance(notification);
            step.setChangeListener(new ChangeListener() {
                @Override
                public void onChanged() {
                    viewModel.refresh();
                }
            });
            StepNavigator.add(getParentFragmentManager(), step);
        }
    }

    public Notification getNotification(int index) {
        List<Notification> list = viewModel.getNotifications().getValue();
        // Returns null for a missing list or an index out of range, which covers the placeholder
        // and changes to the list.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public final void showDetails(int index) {
        NotificationGuidanceStylist stylist = (NotificationGuidanceStylist) getGuidanceStylist();
        Notification notification = getNotification(index);
        if (notification != null) {
            stylist.bind(notification);
        } else {
            // Clears the header texts when no notification matches the index.
            stylist.showMessage("", "");
        }
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_TV_GuidedStep;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observing on the activity keeps events coming while this step is in the back stack; the
        // pending flag is consumed so one event refreshes only once.
        EventBus.getInstance().observe(getActivity(), new Observer<Event>() {
            @Override
            public void onChanged(Event event) {
                EventType refreshNotifications = EventType.refreshNotifications;
                if (EventBus.isPending(refreshNotifications)) {
                    viewModel.refresh();
                    EventBus.consume(refreshNotifications);
                }
            }
        });
        // Created after the observer is registered but before any event can be delivered, which
        // only happens later on the main thread.
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tied to the view lifecycle so a restarted step does not stack observers on a destroyed
        // view.
        viewModel.getNotifications().observe(getViewLifecycleOwner(), new Observer<List<Notification>>() {
            @Override
            public void onChanged(List<Notification> list) {
                List<GuidedAction> actions = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    Context context = NotificationsStep.this.getContext();
                    int i = 0;
                    for (Notification notification : list) {
                        actions.add(new GuidedAction.Builder(context).id(i)
                                .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_notification))
                                .title(notification.getDateText().concat(" \u2022 ").concat(notification.getTimeText()))
                                .description(notification.programTitle).multilineDescription(true).build());
                        i++;
                    }
                } else {
                    ((DetailsGuidanceStylist) NotificationsStep.this.getGuidanceStylist())
                            .showMessage(NotificationsStep.this.getString(R.string.no_data), "");
                }
                NotificationsStep.this.setActions(actions);
                // Shows the first entry's details right away, since focus may not change after the
                // actions are replaced.
                NotificationsStep.this.showDetails(0);
            }
        });
    }

    public static class NotificationGuidanceStylist extends DetailsGuidanceStylist {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, GuidanceStylist.Guidance guidance) {
            View view = super.onCreateView(inflater, container, guidance);
            headerText.setText(container.getContext().getString(R.string.notifications));
            return view;
        }

        /**
         * With a notification it shows every field and hides empty text fields; with null it hides
         * the detail fields, leaving the name and logo as they were.
         */
        public void bind(Notification notification) {
            if (notification != null) {
                ViewUtils.setVisible(nameText, true);
                ViewUtils.setVisible(logoView, true);
                nameText.setText(notification.channelName);
                logoView.bind(notification.channelName, notification.channelIcon);
                ViewUtils.setTextOrHide(dateText, notification.getDateText());
                ViewUtils.setTextOrHide(timeText, TimeFormatter.formatRange(notification.startTime, notification.endTime));
                ViewUtils.setTextOrHide(programText, notification.programTitle);
                ViewUtils.setTextOrHide(descriptionText, notification.programDescription);
            } else {
                ViewUtils.setVisible(dateText, false);
                ViewUtils.setVisible(timeText, false);
                ViewUtils.setVisible(programText, false);
                ViewUtils.setVisible(descriptionText, false);
                ViewUtils.setVisible(extraView, false);
            }
        }
    }

    /**
     * Actions for one notification, which is passed as a Serializable argument so it is rebuilt
     * with the fragment.
     */
    public static class NotificationActionsStep extends GuidedOptionsBaseFragment {
        public ChangeListener changeListener;

        public static NotificationActionsStep newInstance(Notification notification) {
            NotificationActionsStep step = new NotificationActionsStep();
            Bundle bundle = new Bundle();
            bundle.putSerializable("notification", notification);
            step.setArguments(bundle);
            return step;
        }

        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            Context context = getContext();
            Notification notification = (Notification) getArguments().getSerializable("notification");
            actions.add(new GuidedAction.Builder(context).id(1L)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_search))
                    .title(R.string.search_playlistchannel).description(notification.channelName).build());
            actions.add(new GuidedAction.Builder(context).id(2L)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_search))
                    .title(R.string.search_epgprogram).description(notification.programTitle).build());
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
            // On a confirmed delete it leaves this step first, then asks the list to refresh.
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onConfirmed() {
                    NotificationActionsStep.this.getParentFragmentManager().popBackStack();
                    changeListener.onChanged();
                }

                @Override
                public void onDismissed() {}
            };
            Notification notification = (Notification) getArguments().getSerializable("notification");
            int id = (int) action.getId();
            if (id != 1) {
                if (id != 2) {
                    if (id == 3) {
                        Notification.delete(getContext(), notification.programTitle, notification.getId(), callback);
                    }
                } else {
                    // The search text is read back from the action description, the program title
                    // for 3 and the channel name for 2.
                    ActivityTvSearch.startSearch(this, action.getDescription().toString(), 3);
                }
            } else {
                ActivityTvSearch.startSearch(this, action.getDescription().toString(), 2);
            }
        }

        public void setChangeListener(ChangeListener changeListener) {
            this.changeListener = changeListener;
        }

        @Override
        public void onStart() {
            super.onStart();
            ((NotificationGuidanceStylist) getGuidanceStylist())
                    .bind((Notification) getArguments().getSerializable("notification"));
        }
    }
}
