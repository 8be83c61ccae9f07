/*
 * Defines the data-access contract for ChannelConfig list entries: a concrete subclass supplies
 * every query and raw write, while this class adds the shared steps around them. The check for an
 * existing entry is answered by countMatching, and insertItem and updateItem wrap the abstract
 * insert and update with a follow-up SyncModeSettings.syncIfChangedData call.
 */
package app.epg.dao;

import java.util.List;

import app.channel.ChannelConfig;
import app.channel.ChannelConfigExtended;

import app.sync.SyncModeSettings;

public abstract class ListDao {
    /**
     * An entry exists when countMatching reports a positive count, so zero or any negative result
     * means false.
     */
    public boolean exists(String listValues) {
        return countMatching(listValues) > 0;
    }

    public abstract List<String> getNames();

    public abstract List<ChannelConfig> getByType(String type);

    public abstract List<ChannelConfig> getAll();

    public abstract List<ChannelConfig> getAllOrdered();

    public abstract ChannelConfig getById(long id);

    public abstract int getMaxTvhomeOrder();

    public abstract List<ChannelConfigExtended> getSummaries();

    public abstract List<ChannelConfig> getEntries();

    public abstract void insert(ChannelConfig channelConfig);

    /**
     * The sync request is issued only after the insert call has returned.
     */
    public void insertItem(ChannelConfig channelConfig) {
        insert(channelConfig);
        SyncModeSettings.syncIfChangedData();
    }

    public abstract void deleteById(long id);

    public abstract void setFlag(long id, boolean enable);

    public abstract void update(ChannelConfig channelConfig);

    public abstract void updateOrder(long fromPosition, long toPosition);

    public void updateItem(ChannelConfig channelConfig) {
        // When internal EPG is not allowed, the stored internalEpgId is forced to -1 before
        // saving, whatever value the caller left there.
        if (!channelConfig.allowInternalEpg) {
            channelConfig.internalEpgId = -1L;
        }
        // reset() clears the sync time after the EPG id reset, so the next sync uploads the
        // entry.
        channelConfig.reset();
        update(channelConfig);
        SyncModeSettings.syncIfChangedData();
    }

    public abstract int countMatching(String listValues);

    public abstract List<ChannelConfig> getAllCached();
}
