/*
 * Runs a playback clock in milliseconds and compares it with an EpgProgram's airing window. While
 * active, the position is startTime, plus the time since resumedAt when running; while inactive,
 * it simply follows the current time. resume first calls pause, which folds any running time into
 * startTime, so repeated resumes do not lose elapsed time. The position drives the live check, the
 * elapsed time and a "position / remaining / duration" text whose position part is highlighted.
 */
package app.playback;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import app.channel.EpgProgram;
import app.util3.TimeFormatter;

public class PlaybackTimer {
    
    public long startTime;
    /**
     * 0 means not running; any positive value is the clock time at which running began.
     */
    public long resumedAt;
    public EpgProgram channel;
    
    /**
     * When false, getPosition ignores startTime and returns the current time.
     */
    public boolean active;
    
    public PlaybackTimer(long startTime, EpgProgram channel, boolean active, boolean startNow) {
        this.channel = channel;
        
        this.startTime = startTime;
        this.resumedAt = 0;
        this.active = active;
        if (startNow) {
            this.resume();
        }
    }
    
    /**
     * Returns an empty SpannableString when the context is null or when formatting or resource
     * lookup throws.
     */
    public static SpannableString formatProgressText(Context c, long currentPos, long timeLeft, long duration) {
        
        try {
            
            if (c != null) {
                
                String position = TimeFormatter.formatTimeSeconds(currentPos);
                SpannableString str = new SpannableString(
                        String.format("%1$s / %2$s / %3$s",
                                position,
                                TimeFormatter.formatDuration(timeLeft),
                                TimeFormatter.formatDuration(duration)));
                
                //  Custom color spannable for current position text
                ForegroundColorSpan fcs = new ForegroundColorSpan(c.getResources().getColor(R.color.player_selected_highlight));
                // The highlight covers only the leading position text; EXCLUSIVE_EXCLUSIVE keeps
                // text inserted at either edge outside the span.
                str.setSpan(fcs, 0, position.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                return str;
            }
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        //  Fall-back
        return new SpannableString("");
        
    }
    
    public static PlaybackTimer create() {
        
        // Starts at the current time with no program, inactive, and already running.
        return new PlaybackTimer(BaseApplication.getCurrentTime(), null, false, true);
    }
    
    public void setChannel(EpgProgram channel) {
        this.channel = channel;
    }
    
    public SpannableString getProgressText(Context c) {
        
        if (isLive()) {
            
            // Remaining time is the program end minus the position, for example end 10000 and
            // position 7000 give 3000.
            return formatProgressText(c,
                    getPosition(),
                    this.channel.end - getPosition(),
                    this.channel.getDurationMillis());
        }
        
        //  Fall-back
        return new SpannableString("");
    }
    
    public long getDuration() {
        
        if (this.channel != null)
            return this.channel.end - this.channel.start;
        else
            return 0;
    }
    
    /**
     * Live only when a program is set and its isAiring accepts the current position.
     */
    public boolean isLive() {
        
        getPosition();
        return (channel != null) && channel.isAiring(getPosition());
    }
    
    public long getElapsed() {
        
        if (isLive()) {
            // Elapsed is measured from the program start, for example start 2000 and position 7000
            // give 5000.
            long elapsed = getPosition() - channel.start;
            return elapsed;
        }
        
        return 0;
        
    }
    
    public boolean isActive() {
        
        return active;
    }
    
    public boolean isResumed() {
        
        return this.resumedAt > 0;
    }
    
    public void setActive(boolean active) {
        
        this.active = active;
    }
    
    public void setStartTime(long startTime) {
        
        this.startTime = startTime;
    }
    
    public void resume() {
        
        pause();
        this.resumedAt = BaseApplication.getCurrentTime();
    }
    
    public void pause() {
        
        // Example: startTime 1000, resumed at 5000, now 8000: the position is 4000, which becomes
        // the new startTime before running stops. When inactive, startTime instead takes the
        // current time.
        if (this.resumedAt > 0)
            this.startTime = getPosition();
        
        this.resumedAt = 0;
    }
    
    public long getPosition() {
        
        if (active) {
            if (isResumed()) {
                // Running position: startTime plus the time since resume, for example 1000 + (8000
                // - 5000) = 4000.
                long currentPos = this.startTime + (BaseApplication.getCurrentTime() - this.resumedAt);
                return currentPos;
            }
            else
                return this.startTime;
            
        }
        
        return BaseApplication.getCurrentTime();
    }
    
    public EpgProgram getChannel() {
        return channel;
    }
}
