/*
 * Declares the channel storage operations: bulk insert, lookup by id, listing by source id with or
 * without programs, and alias search returning labelled holders.
 */
package app.epg.dao;

import java.util.List;

import app.channel.ChannelHolder;
import app.channel.StreamInfo;

public interface EpgChannelDao {
    void insertAll(List<StreamInfo> channel);

    StreamInfo getById(long id);

    List<StreamInfo> getChannelsBySid(long sid_epg);

    List<StreamInfo> getChannelsWithPrograms(long sid_epg);

    List<ChannelHolder> getChannelsWithEpgBySid(long sid_epg);

    List<ChannelHolder> getAllWithEpg();

    List<ChannelHolder> searchByAlias(String alias_tag);
}
