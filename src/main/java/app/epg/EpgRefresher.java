/*
 * Keeps a LiveData of the programs airing now and refreshes it on a timer. scheduleRefresh
 * replaces any previous single-thread scheduler with one that runs refreshTask at once and again
 * refreshMinutes after each run ends. refreshTask posts the result of queryPrograms, which may be
 * null. setSource stores the filter and reschedules on another thread unless the filter is blank,
 * start(true) reschedules once a filter is set, and stop shuts the scheduler down.
 */
package app.epg;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;

import app.device.AppPreferences;

import app.epg2.TextValue;

import app.database.DatabaseManager;

import app.channel.EpgProgram;

import app.util3.TimeLabel;

public class EpgRefresher {

    public MutableLiveData<EpgSnapshot2> liveResult;
    public ScheduledFuture refreshFuture;
    public ScheduledExecutorService executor = null;
    public TextValue sourceFilter;
    /**
     * Minutes between the end of one run and the start of the next; scheduleWithFixedDelay rejects
     * zero or negative values with IllegalArgumentException.
     */
    public int refreshMinutes;
    /**
     * Query range read from preferences once and passed to queryUpcomingPrograms.
     */
    public int queryTime;

    public EpgRefresher() {
        this(AppPreferences.getEpgRefreshInterval());
    }

    public EpgRefresher(int refreshInterval) {
        refreshMinutes = refreshInterval;
        // While the filter is null, start does not schedule, and refreshIfNeeded must not be
        // called.
        sourceFilter = null;

        liveResult = new MutableLiveData<>();
        log = new TimeLabel("~~SNAPSHOT");

        queryTime = AppPreferences.getEpgQueryRange();
    }

    public static TimeLabel getLog(EpgRefresher refresher) {
        return refresher.log;
    }

    public static MutableLiveData getLiveResult(EpgRefresher refresher) {
        return refresher.liveResult;
    }

    public Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            log.getDuration("Start runnable");

            EpgSnapshot2 snapshot = queryPrograms();
            // postValue is used because this runs on the executor thread rather than the main
            // thread; observers may receive null.
            liveResult.postValue(snapshot);

            log.getDuration("End runnable, size: " + (snapshot != null ? snapshot.size() : "empty"));
        }
    };

    public EpgSnapshot2 queryPrograms() {
        log.getDuration("start query");

        long now = BaseApplication.getCurrentTime();
        Cursor cursor = DatabaseManager.getDatabase().epgDao().queryUpcomingPrograms(sourceFilter, queryTime, now);
        log.getDuration("end query");

        EpgSnapshot2 snapshot = null;
        log.getDuration("start hash");

        if(cursor != null) {
            snapshot = new EpgSnapshot2();
            int uidChannelIndex = cursor.getColumnIndex("uid_channel");
            int idIndex = cursor.getColumnIndex("id");
            int sourceIdIndex = cursor.getColumnIndex("sid_epg");
            int idChannelIndex = cursor.getColumnIndex("id_channel");
            int startTimeIndex = cursor.getColumnIndex("time_start");
            int endTimeIndex = cursor.getColumnIndex("time_end");
            int titleIndex = cursor.getColumnIndex("title");
            int tagsIndex = cursor.getColumnIndex("category_tags");

            // Rows are grouped by the id_channel string here, not by uid. Starting from an empty
            // string makes the first row run the time check unless its id_channel is also empty.
            String lastId = "";
            boolean inTimePeriod = false;
            long startTime, endTime;

            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {
                Long uidChannel = cursor.getLong(uidChannelIndex);
                startTime = cursor.getLong(startTimeIndex);
                endTime = cursor.getLong(endTimeIndex);
                String idChannel = cursor.getString(idChannelIndex);

                // The current-time check is made on the first row of each channel and applies to all its rows
                if (!idChannel.equals(lastId)) {
                    // Same strict test: with now at 1000, a first row from 900 to 1100 keeps every
                    // row of that channel, and a first row starting at 1000 or later drops them
                    // all.
                    inTimePeriod = ((now > startTime) && (now < endTime));
                    lastId = idChannel;
                }

                if(inTimePeriod) {
                        EpgProgram program = new EpgProgram(cursor.getLong(idIndex));
                        program.channelId = cursor.getLong(sourceIdIndex);
                        program.description = idChannel;
                        program.start = startTime;
                        program.end = endTime;
                        program.title = cursor.getString(titleIndex);
                        program.tags.tags = cursor.getString(tagsIndex);

                        // Keyed by uid_channel directly, with no link lookup.
                        snapshot.putValue(uidChannel, program);
                } else {
                    log.getDuration(idChannel + " - skipped (not in time period)");
                }

                cursor.moveToNext();
            }
        }
        log.getDuration("end hash");
        // The cursor is closed only when the query returned one.
        if(cursor != null) {
            cursor.close();
        }

        return snapshot;
    }

    public LiveData<EpgSnapshot2> getLiveData() {
        return liveResult;
    }

    public void refreshIfNeeded() {

        // A blank filter schedules nothing. Scheduling runs on a new pool thread, so the caller
        // returns without waiting on scheduleRefresh's lock.
        if(!sourceFilter.isBlank()) {

            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    scheduleRefresh();
                }
            });

        }
    }

    public synchronized void scheduleRefresh() {

        // cancel(true) and shutdownNow interrupt a refresh in progress; the new scheduler's
        // initial delay of 0 runs the task straight away.
        if(refreshFuture != null && !refreshFuture.isDone()) {
            refreshFuture.cancel(true);
            refreshFuture = null;
        }

        if(executor != null) {
            executor.shutdownNow();
        }

        executor = Executors.newSingleThreadScheduledExecutor();
        refreshFuture = executor.scheduleWithFixedDelay(refreshTask, 0, refreshMinutes, TimeUnit.MINUTES);
    }

    public LiveData<EpgSnapshot2> getLiveDataOrRefresh() {
        return start(true);
    }

    public void setSource(TextValue epgIds) {
        this.sourceFilter = epgIds;

        refreshIfNeeded();
    }

    public LiveData<EpgSnapshot2> start(boolean refresh) {
        log.getDuration("Start SERVICE");

        if(refresh && sourceFilter != null) {
            scheduleRefresh();
        }

        return getLiveData();
    }

    /**
     * executor and refreshFuture are left in place, and a later scheduleRefresh replaces them.
     */
    public synchronized void stop() {
        log.getDuration("Stop SERVICE");

        if(executor != null) {
            executor.shutdownNow();
        }
    }

    public TimeLabel log;

}
