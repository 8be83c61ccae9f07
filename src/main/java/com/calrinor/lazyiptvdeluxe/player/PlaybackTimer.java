/*
 * Tracks a playback position in milliseconds and relates it to an optional EPG session, which
 * yields progress values and a "position / remaining / duration" label. In timed mode the position
 * is accumulatedMs plus the wall time since runStartMs while running, and start and pause fold
 * each running span into accumulatedMs. In untimed mode the position is simply
 * BaseApplication.getCurrentTime(), so start and pause only change isRunning. getLabel,
 * isSessionActive and getProgressMs each take a fresh sample of getElapsedMs.
 */
package com.calrinor.lazyiptvdeluxe.player;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import app.util3.TimeFormatter;

import app.channel.EpgProgram;

public class PlaybackTimer {

    private EpgProgram session;
    /**
     * Position banked up to the last pause; it is the base of getElapsedMs only when timed.
     */
    private long accumulatedMs;
    /**
     * Zero means not running, and isRunning tests for a value above zero.
     */
    private long runStartMs;
    private boolean timed;

    public PlaybackTimer(long elapsedMsIn, EpgProgram sessionIn, boolean timedIn, boolean start) {
        session = sessionIn;
        accumulatedMs = elapsedMsIn;
        runStartMs = 0;
        timed = timedIn;
        if (start) {
            start();
        }
    }

    public static PlaybackTimer createDefault() {
        // An untimed, running timer whose position follows the application clock, so the seeded
        // accumulatedMs does not affect getElapsedMs.
        return new PlaybackTimer(BaseApplication.getCurrentTime(), null, false, true);
    }

    public void setSession(EpgProgram session) {
        this.session = session;
    }

    public SpannableString getLabel(Context context) {
        if (isSessionActive()) {
            // Remaining time is session.end minus the position; for example, an end at 10:00:00
            // and a position of 9:40:00 give 20 minutes.
            return buildLabel(context, getElapsedMs(), session.end - getElapsedMs(), session.getDurationMillis());
        }
        return new SpannableString("");
    }

    public long getSessionLength() {
        return session != null ? session.end - session.start : 0;
    }

    public boolean isSessionActive() {
        getElapsedMs();
        return session != null && session.isAiring(getElapsedMs());
    }

    public long getProgressMs() {
        if (isSessionActive()) {
            // Progress is the position minus session.start; for example, a start at 9:00 and a
            // position of 9:40 give 40 minutes.
            return getElapsedMs() - session.start;
        }
        return 0;
    }

    public boolean isTimed() {
        return timed;
    }

    public boolean isRunning() {
        return runStartMs > 0;
    }

    public void setTimed(boolean timed) {
        this.timed = timed;
    }

    public void setAccumulatedMs(long accumulatedMs) {
        this.accumulatedMs = accumulatedMs;
    }

    public void start() {
        // Calling pause first banks any span that is already running, so calling start twice does
        // not lose elapsed time.
        pause();
        runStartMs = BaseApplication.getCurrentTime();
    }

    public void pause() {
        if (runStartMs > 0) {
            // This must run before runStartMs is cleared, because getElapsedMs reads runStartMs.
            accumulatedMs = getElapsedMs();
        }
        runStartMs = 0;
    }

    public long getElapsedMs() {
        if (timed) {
            // For example, 5000 accumulated, a start at T and a current time of T+2000 give 7000.
            return isRunning() ? (accumulatedMs + (BaseApplication.getCurrentTime() - runStartMs)) : accumulatedMs;
        }
        // untimed timers follow the application clock
        return BaseApplication.getCurrentTime();
    }

    public EpgProgram getSession() {
        return session;
    }

    public static SpannableString buildLabel(Context context, long position, long remaining, long duration) {
        if (context != null) {
            try {
                String field = TimeFormatter.formatTime(position);
                SpannableString spannable = new SpannableString(String.format("%1$s / %2$s / %3$s", field, TimeFormatter.formatDuration(remaining), TimeFormatter.formatDuration(duration)));
                // Only the position field is coloured; flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.player_selected_highlight)), 0, field.length(), 33);
                return spannable;
            } catch (Exception e) {
                // Any failure while formatting or looking up the colour falls through to an empty
                // label.
                e.printStackTrace();
            }
        }
        return new SpannableString("");
    }
}
