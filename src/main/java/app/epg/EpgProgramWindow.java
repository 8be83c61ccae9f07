/*
 * Holds the programs before, during and after a moment in time. computeWindow builds a window from
 * a time offset and the configured delay, adding markers on either side only when they fall inside
 * the given bounds. loadWindow looks up a stream, fetches a few programs around a truncated time
 * and sorts them into the three slots, then passes the result to the callback.
 */
package app.epg;

import java.util.List;

import app.device.AppPreferences;

import app.database.DatabaseManager;

import app.channel.EpgProgram;
import app.channel.StreamInfo;

import app.task.ActionTask;

import app.util3.TimeFormatter;

import app.callback.EpgCallback;

public class EpgProgramWindow {
    public EpgProgram previous;
    public EpgProgram current;
    public EpgProgram next;

    public EpgProgramWindow() {
        this(null, null, null);
    }

    public EpgProgramWindow(EpgProgram o, EpgProgram o2, EpgProgram o3) {
        this.previous = o;
        this.current = o2;
        this.next = o3;
    }

    /**
     * True only when all three slots are null, as for a window made with the no-argument
     * constructor.
     */
    public boolean isEmpty() {
        return this.previous == null && this.current == null && this.next == null;
    }

    public static EpgProgramWindow computeWindow(long timeOffset, long startTime, long totalTime) {
        EpgProgramWindow epgProgramWindow = new EpgProgramWindow();
        long delayTime = AppPreferences.getDelayMillis();
        epgProgramWindow.current = EpgProgram.fromPair(timeOffset, delayTime);

        // The previous marker spans one delay period ending at current.start, e.g. a delay of
        // 3600000 and a start of 10000000 give a marker from 6400000 to 10000000. It is added only
        // when current.start is not before startTime.
        if (epgProgramWindow.current.start >= startTime) {
            epgProgramWindow.previous = EpgProgram.createCatchupMarker(
                    epgProgramWindow.current.start - delayTime, epgProgramWindow.current.start);
        }
        // The next marker spans one delay period starting at current.end, and is added only when
        // current.end does not exceed totalTime.
        if (epgProgramWindow.current.end <= totalTime) {
            epgProgramWindow.next = EpgProgram.createCatchupMarker(
                    epgProgramWindow.current.end, epgProgramWindow.current.end + delayTime);
        }
        return epgProgramWindow;
    }

    public static void loadWindow(final Long channelId, final long time, final EpgCallback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            public EpgProgramWindow result;

            @Override
            public void run() {
                StreamInfo info = DatabaseManager.getDatabase().streamDao().getById(channelId);
                if (info != null) {
                    // Truncating the time to the second keeps the slot comparisons below
                    // consistent with the query bound.
                    long now = TimeFormatter.truncateToSecond(time);
                    List<EpgProgram> list = DatabaseManager.getDatabase().programDao()
                            .getPrograms(info.id, info.title, now - 1, 3);
                    if (list != null) {
                        result = new EpgProgramWindow();
                        for (EpgProgram p : list) {
                            // A program ending exactly at now counts as previous. If several rows
                            // match one slot, the last one in list order is kept (for next, the first).
                            if (now >= p.end) {
                                result.previous = p;
                            } else if (p.isAiring(now)) {
                                result.current = p;
                            } else if (now < p.end && result.next == null) {
                                result.next = p;
                            }
                        }
                    }
                }
            }

            @Override
            public void onDone() {
                // result stays null when no stream matches channelId or the query returns null, so
                // the callback must accept null.
                callback.onResult(result);
            }
        });
    }
}
