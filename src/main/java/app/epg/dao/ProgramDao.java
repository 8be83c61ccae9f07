/*
 * Declares program-guide operations: paged listing and search of EpgProgram rows by channel or
 * playlist with a limit and start time, bulk insert, and single StreamInfo lookup.
 */
package app.epg.dao;

import java.util.List;

import app.channel.EpgProgram;
import app.channel.SearchResult;
import app.channel.StreamInfo;

public interface ProgramDao {
  public List<EpgProgram> getPrograms(long channelId, String search, long timeFrom, int limit);

  public List<SearchResult> getProgramsByTitle(String search, String channel, int limit, long timeFrom);

  public List<EpgProgram> findPrograms(long channelId, String search);

  public List<SearchResult> getPlaylistPrograms(long playlistId, String search, int limit, long timeFrom);

  public void insertPrograms(List<EpgProgram> programs);

  public StreamInfo getProgram(long programId);
}
