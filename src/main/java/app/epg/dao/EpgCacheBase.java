/*
 * Abstract store of NotificationEvent entries: subclasses supply the storage operations, and
 * refresh ties them together by first purging entries expired at the application's current time
 * and then returning the current one.
 */
package app.epg.dao;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.HashSet;
import java.util.List;

import app.channel.NotificationEvent;

public abstract class EpgCacheBase {
    public abstract NotificationEvent getCurrent();
    public abstract List<NotificationEvent> getAll();
    public NotificationEvent refresh() {
        long currentTm = BaseApplication.getCurrentTime();
        // A failure while purging is only printed, so refresh still goes on to return getCurrent.
        try {
            deleteExpired(currentTm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getCurrent();
    }
    public abstract void deleteExpired(long currentTm);
    public abstract void insert(NotificationEvent event);
    public abstract void update(NotificationEvent event);
    public abstract void deleteById(long scheduleId);
    public abstract List<Long> getIds();

    /**
     * Duplicate ids from getIds collapse into one set entry.
     */
    public HashSet<Long> getIdSet () {
        List<Long> ids = getIds();
        return new HashSet<>(ids);
    }

    public abstract List<NotificationEvent> getAllEntries();
}
