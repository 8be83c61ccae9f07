/*
 * Keeps a channel playlist in LiveData, along with a URL checker and a list position. The two
 * methods work on every channel in the posted playlist, each paired with its urlQueryConfig.
 * markItemsProcessed stops the checker, queues each channel, marks it processed and starts the
 * checker again. resetProcessed queues the channels again and returns processed ones to idle, then
 * only notifies the checker.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;

import app.epg2.Playlist;

import app.channel.PlaylistChannel;

import app.settings.CheckStatus;

import app.util.UrlChecker;

public class PlaylistListModel extends ViewModel {

    public MutableLiveData<Playlist> items;
    public UrlChecker itemList;
    public int position;

    public PlaylistListModel() {
        this.items = new MutableLiveData<>();
        this.itemList = new UrlChecker(false);
    }

    public void markItemsProcessed() {
        itemList.stop();
        for (PlaylistChannel next : getItemsLiveData().getValue()) {
            itemList.enqueue(next, next.urlQueryConfig);
            next.state = CheckStatus.processed;
        }
        itemList.start();
    }

    public MutableLiveData<Playlist> getItemsLiveData() {
        return items;
    }

    public UrlChecker getItemListManager() {
        return itemList;
    }

    public int getPosition() {
        return position;
    }

    public boolean hasPendingItems() {
        return itemList.hasPending();
    }

    public void setPosition(int i) {
        this.position = i;
    }

    /**
     * Unlike markItemsProcessed, this leaves the checker stopped and only calls
     * notifyQueueUpdated. With no playlist posted, nothing is queued and the checker stays
     * stopped.
     */
    public void resetProcessed() {
        itemList.stop();
        if (getItemsLiveData().getValue() != null) {
            for (PlaylistChannel next : getItemsLiveData().getValue()) {
                itemList.enqueue(next, next.urlQueryConfig);
                if (next.state == CheckStatus.processed) next.state = CheckStatus.idle;
            }
            itemList.notifyQueueUpdated();
        }
    }
}
