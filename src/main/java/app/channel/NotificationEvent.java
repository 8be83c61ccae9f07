/*
 * Represents an alarm-backed event for an EPG programme on a channel, stored through the
 * notification DAO and synced as a SyncEntity. Its id is derived from the lower-cased channel name
 * and the start time. The static confirm methods show a yes/no dialog. On accept, they insert or
 * delete an event inside an ActionTask and then call NotificationReceiver.dispatchNotification in
 * onDone. load fills an event from an EpgProgram, and scheduleAlarm turns a future start time into
 * an AlarmManager alarm whose PendingIntent carries the event's fields as extras for
 * NotificationReceiver.
 */
package app.channel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.notifications.NotificationReceiver;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import com.google.gson.annotations.SerializedName;
import app.callback.ActionCallback;
import app.database.DatabaseManager;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import app.sync.SyncModeSettings;
import app.task.ActionTask;
import app.util3.DialogHelper;
import app.util3.StringUtils;
import app.util3.TimeFormatter;
import sync.model.SyncRecord;

public class NotificationEvent extends SyncEntity {

    /**
     * Returns 0 for a null or empty name. Otherwise it hashes the lower-cased name joined with the
     * decimal date, so "News" and "news" with the same start give the same id, while a different
     * start changes the hashed input.
     */
    public static long computeSid(String name, long date) {
        if (!TextUtils.isEmpty(name))
            return SyncRecord.hashOf(StringUtils.joinParts(name.toLowerCase(), String.valueOf(date)));
        return 0L;
    }

    /**
     * Returns null after printing the trace when parsing fails. The no-argument constructor runs
     * first, so eventType is "notification" unless the JSON sets it.
     */
    public static NotificationEvent fromJson(JsonElement json) {
        try {
            return new Gson().fromJson(json, NotificationEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks the channel up by sid on the worker thread and stores the event with that channel sid.
     * onSuccess runs on the worker thread, and onFinished only after alarms
     * are rescheduled.
     */
    public static void confirmAdd(Context context, long sid, EpgProgram epgProgramm, ActionCallback callback) {
        DialogHelper.showConfirm(context, context.getString(R.string.add_notification), epgProgramm.getDetails(), context.getString(R.string.yes), context.getString(R.string.no), new DialogHelper.AcceptCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAccept() {
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    // Set when no channel exists for the given sid.
                    public boolean failed = false;

                    @Override
                    public void run() {
                        // The sid is looked up in the base DAO. When no channel is found nothing
                        // is stored, and onDone shows an error toast instead of calling the
                        // callback.
                        PlaylistChannel channel = DatabaseManager.getDatabase().getBaseDao().getEntryById(sid);
                        if (channel != null) {
                            NotificationEvent event = new NotificationEvent();
                            // The stored name and icon come from the found channel's config, not
                            // from the caller.
                            event.load(sid, channel.channelConfig.name, channel.channelConfig.iconUrl, epgProgramm);
                            DatabaseManager.getDatabase().getNotificationDao().insert(event);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            failed = true;
                        }
                    }

                    @Override
                    public void onDone() {
                        if (!failed) {
                            NotificationReceiver.dispatchNotification();
                            if (callback != null) {
                                callback.onFinished();
                            }
                        } else {
                            ToastExtended.showError(context, R.string.toast_error_processing);
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as confirmAdd but without the channel lookup, storing the caller's
     * name and icon directly. onSuccess and onFinished both run in onDone, after
     * dispatchNotification.
     */
    public static void confirmAddNotification(Context context, long sid, String channelName, String icon, EpgProgram epgProgramm, ActionCallback callback) {
        DialogHelper.showConfirm(context, context.getString(R.string.add_notification), epgProgramm.getDetails(), context.getString(R.string.yes), context.getString(R.string.no), new DialogHelper.AcceptCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAccept() {
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    @Override
                    public void run() {
                        NotificationEvent event = new NotificationEvent();
                        event.load(sid, channelName, icon, epgProgramm);
                        DatabaseManager.getDatabase().getNotificationDao().insert(event);
                    }

                    @Override
                    public void onDone() {
                        NotificationReceiver.dispatchNotification();
                        if (callback != null) {
                            callback.onSuccess();
                            callback.onFinished();
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the id with the same formula as getSyncId, so it matches an event stored under this
     * channel name and the programme's start, even when the name differs only in case.
     */
    public static void confirmRemove(Context context, String channelName, EpgProgram epgProgramm, ActionCallback callback) {
        confirmRemoveEntry(context, epgProgramm.getSummary(), computeSid(channelName, epgProgramm.start), callback);
    }

    /**
     * Cancel does nothing. On accept, the row with idNot is deleted, and dispatchNotification runs
     * before the callback is told of success and finish.
     */
    public static void confirmRemoveEntry(Context context, String summary, long idNot, ActionCallback callback) {
        DialogHelper.showConfirm(context, context.getString(R.string.remove_notification), summary, context.getString(R.string.yes), context.getString(R.string.no), new DialogHelper.AcceptCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAccept() {
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    @Override
                    public void run() {
                        DatabaseManager.getDatabase().getNotificationDao().deleteById(idNot);
                    }

                    @Override
                    public void onDone() {
                        NotificationReceiver.dispatchNotification();
                        if (callback != null) {
                            callback.onSuccess();
                            callback.onFinished();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sid of the playlist channel the event belongs to; it is 0 until load sets it.
     */
    @SerializedName("sid_channel")
    public long channelSid;

    @SerializedName("name_channel")
    public String channelName;

    @SerializedName("icon_channel")
    public String channelIcon;

    /**
     * Boxed, so it stays null until load receives a programme; getSyncId and scheduleAlarm both
     * unbox it.
     */
    @SerializedName("time_start")
    public Long startTime;

    @SerializedName("time_end")
    public Long endTime;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("type_event")
    public String eventType;

    public NotificationEvent() {
        this(EventKind.notification);
    }

    /**
     * Stores the kind by its enum name, so EventKind.notification becomes the string
     * "notification".
     */
    public NotificationEvent(EventKind eventKind) {
        this.eventType = eventKind.name();
        this.channelSid = 0;
    }

    /**
     * startTime must be non-null because it is unboxed to long for computeSid; a null or empty
     * channelName gives id 0.
     */
    @Override
    public long getSyncId() {
        return computeSid(channelName, startTime);
    }

    @Override
    public Object[] getHashParts() {
        return (new Object[]{channelName, channelIcon, startTime, endTime, title, description, eventType});
    }

    /**
     * Unlike ChannelConfig, no device check applies.
     */
    @Override
    public boolean isSyncable() {
        return true;
    }

    /**
     * Inside an ActionTask it deletes the row with this event's sync id and requests a sync if
     * data changed. onSuccess runs inside the task, and onFinished runs in onDone.
     */
    public void save(ActionCallback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().getNotificationDao().deleteById(NotificationEvent.this.getSyncId());
                SyncModeSettings.syncIfChangedData();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onDone() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    public String getStartTimeText() {
        return TimeFormatter.formatWeekdayDate(startTime).toUpperCase();
    }

    /**
     * title must be non-null, because String.concat throws on a null argument.
     */
    public String getDisplayTitle() {
        return getTimeRange().concat(" ").concat(title);
    }

    /**
     * The extras carry the event for NotificationReceiver. PendingIntent matching ignores extras,
     * and the request code is always 0, so every event resolves to the same PendingIntent
     * identity. The cancel in scheduleAlarm therefore clears any earlier alarm made here.
     */
    public PendingIntent createPendingIntent() {
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("sid", getSyncId());
        intent.putExtra("sid_playlistchannel", this.channelSid);
        intent.putExtra("time_start", this.startTime);
        intent.putExtra("time_end", this.endTime);
        intent.putExtra("title", this.title);
        intent.putExtra("description", this.description);
        intent.putExtra("name_channel", this.channelName);
        return PendingIntent.getBroadcast(context, 0, intent, 268435456 | 67108864);
    }

    /**
     * sid is stored as channelSid, and description takes the programme's subtitle. A null
     * programme leaves times, title and description untouched.
     */
    public void load(long sid, String name, String icon, EpgProgram epgProgram) {
        this.channelSid = sid;
        this.channelName = name;
        this.channelIcon = icon;
        if (epgProgram != null) {
            this.startTime = epgProgram.start;
            this.endTime = epgProgram.end;
            this.title = epgProgram.title;
            this.description = epgProgram.subtitle;
        }
    }

    /**
     * Only future events are scheduled: with startTime 1000 and current time 2000, nothing
     * happens. The alarm is cancelled before set, fires at startTime as a wall-clock wake-up, and
     * is followed by a NOTIFICATION_ACTION broadcast. Any exception, including one from a null
     * startTime, is printed and swallowed.
     */
    public void scheduleAlarm() {
        Context context = BaseApplication.getAppContext();
        try {
            if (BaseApplication.getCurrentTime() < this.startTime) {
                AlarmManager alarmNotification = (AlarmManager) context.getSystemService("alarm");
                PendingIntent piNotification = createPendingIntent();
                alarmNotification.cancel(piNotification);
                alarmNotification.set(AlarmManager.RTC_WAKEUP, this.startTime, piNotification);
                context.sendBroadcast(new Intent(NotificationReceiver.NOTIFICATION_ACTION));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTimeRange() {
        return TimeFormatter.formatTimeSpan(this.startTime, this.endTime);
    }

    /**
     * Single kind; its name is what eventType stores.
     */
    public enum EventKind {
        notification
    }

}
