/*
 * Holds one process-wide ChannelNavigator as LiveData. The static helpers fetch that navigator,
 * change it in place and republish the same object, so observers are notified of each change.
 * publish picks setValue on the main thread and postValue elsewhere. Channel changes also persist
 * the channel's sync id in preferences before the navigator is updated.
 */
package app.playback;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.channel.PlaylistChannel;
import app.device.AppPreferences;
import app.util3.FileUtils;

public class NavigatorStore extends MutableLiveData<ChannelNavigator> {
    
    public static NavigatorStore instance;
    
    /**
     * The first call creates the store holding an empty navigator, so getData() always has a
     * value afterwards.
     */
    public static NavigatorStore getInstance() {
        
        if (instance == null) {
            instance = new NavigatorStore(new ChannelNavigator());
        }
        return instance;
    }
    
    public NavigatorStore() {
        super();
    }
    
    private NavigatorStore(ChannelNavigator navigator) {
        super(navigator);
    }
    
    public static boolean isPlaying() {
        
        return NavigatorStore.getInstance().getValue().isPlaying();
    }
    
    /**
     * A null list counts as not having multiple channels, so isSingleChannel is true for it.
     */
    public static boolean hasMultipleChannels() {
        
        List<PlaylistChannel> channels = NavigatorStore.getInstance().getValue().getChannels();
        return (channels != null && channels.size() > 1);
    }
    
    public static boolean playNext() {
        
        // Returns false and changes nothing when the navigator finds no neighbour, for example
        // when no channel is selected yet.
        PlaylistChannel nextChannel = NavigatorStore.getInstance().getValue().nextChannel();
        if (nextChannel != null) {
            
            NavigatorStore.setChannel(nextChannel);
            return true;
        }
        return false;
    }
    
    public static boolean isSingleChannel() {
        
        return !hasMultipleChannels();
    }
    
    public static boolean playPrevious() {
        
        PlaylistChannel prevChannel = NavigatorStore.getInstance().getValue().previousChannel();
        if (prevChannel != null) {
            
            NavigatorStore.setChannel(prevChannel);
            return true;
        }
        return false;
    }
    
    public static void reset() {
        
    }
    
    public static void setSearchQuery(String search) {
        
        ChannelNavigator navigator = NavigatorStore.getInstance().getValue();
        navigator.setSearchQuery(search);
        NavigatorStore.publish(navigator);
    }
    
    /**
     * LiveData dispatches on every setValue even for the same object, which is what lets in-place
     * changes reach observers. postValue hands the value to the main thread, and several posts
     * made before it runs deliver only the last one.
     */
    public static void publish(ChannelNavigator navigator) {
        
        if (FileUtils.isMainThread())
            NavigatorStore.getInstance().setValue(navigator);
        else
            NavigatorStore.getInstance().postValue(navigator);
        
    }
    
    public static void setSource(PlaylistSource source) {
        
        ChannelNavigator navigator = NavigatorStore.getInstance().getValue();
        navigator.setSource(source);
        NavigatorStore.publish(navigator);
    }
    
    public static void setChannel(PlaylistChannel channel) {
        
        if (channel != null) {
            
            // A null channel is ignored entirely: no preference write and no publish.
            AppPreferences.putLastChannelSyncId(channel.getSyncId());
            final ChannelNavigator navigator = NavigatorStore.getInstance().getValue();
            navigator.setCurrentChannel(channel);
            NavigatorStore.publish(navigator);
        }
    }
}
