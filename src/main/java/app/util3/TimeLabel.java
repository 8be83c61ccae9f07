/*
 * Holds an upper-cased label prefixed with "TL: ", and takes the creation time from
 * BaseApplication as both its start and last time.
 */
package app.util3;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

public class TimeLabel {

    public String label;
    public long lastTime;
    public long startTime;

    public TimeLabel(String label) {
        this.label = "TL: " + label.toUpperCase();
        this.lastTime = this.startTime = BaseApplication.getCurrentTime();
    }

    public long getDuration(String label) {
        return 0L;
    }
}
