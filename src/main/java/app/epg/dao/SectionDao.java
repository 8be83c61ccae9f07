/*
 * Abstract DAO for dashboard section records (ContentRecord), with concrete helpers built on its
 * abstract queries. insertDefaultSections stores eight fixed sections with orders 1 to 8. The two
 * reorder methods renumber records from 1 in list order, reset syncTime to 0, and choose update or
 * insert by whether the record is already stored.
 */
package app.epg.dao;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.epg2.DashboardSection;

import app.database.DatabaseManager;

import app.channel.ContentRecord;

import sync.model.SyncRecord;

public abstract class SectionDao {
	public abstract List<ContentRecord> getAllSections();

	public abstract List<ContentRecord> getSortedSections();

	public abstract long insert(ContentRecord section);

	public abstract void delete(ContentRecord section);

	public abstract void update(ContentRecord section);

	public void insertDefaultSections() {
		// Each insert fetches the DAO from DatabaseManager rather than using this instance, so the
		// shared database must already exist.
		DatabaseManager.getDatabase().sectionDao().insert(new ContentRecord("settings", 1));
		DatabaseManager.getDatabase().sectionDao().insert(new ContentRecord("bookmarks", 2));
		DatabaseManager.getDatabase().sectionDao().insert(new ContentRecord("history", 3));

		DatabaseManager.getDatabase().sectionDao().insert(new ContentRecord("listplaylist", 4));
		DatabaseManager.getDatabase().sectionDao().insert(new ContentRecord("listepg", 5));

		DatabaseManager.getDatabase().sectionDao().insert(new ContentRecord("search_channel", 6));
		DatabaseManager.getDatabase().sectionDao().insert(new ContentRecord("search_program", 7));
		DatabaseManager.getDatabase().sectionDao().insert(new ContentRecord("file_manager", 8));
	}

	public abstract void clearSections();

	public abstract List<ContentRecord> getSectionsOrdered();

	public abstract List<ContentRecord> getSectionsByPlaylist(String playlistId);

	/**
	 * clearSections only marks every stored section deleted (sync_time -1), and getSortedSections
	 * still reads marked rows: the listed sections are updated back, and the others stay deleted.
	 */
	public void reorderSections(ArrayList<ContentRecord> sections) {
		clearSections();
		// Holds the sync ids of stored rows, including those just marked by clearSections, and
		// decides update versus insert below.
		HashSet<Long> ids = new HashSet<>();
		for (ContentRecord section : getSortedSections()) {
			ids.add(section.getSyncId());
		}
		// Skipped premium sections take no number, so the list [A, premium, B] gives A order 1 and
		// B order 2.
		long d = 1L;
		for (ContentRecord section : sections) {
			// Premium sections are not stored
			if (section.getRecordType() == DashboardSection.premium) {
				continue;
			}
			long syncId = section.getSyncId();
			// A syncTime of 0 clears the -1 deletion mark that clearSections set.
			section.syncTime = 0L;
			section.userOrder = (int) d++;
			if (ids.contains(syncId)) {
				update(section);
			} else {
				insert(section);
			}
		}
	}


	public void reorderByPlaylist(List list, DashboardSection databaseName) {
		HashMap<Long, ContentRecord> sectionHashMap = new HashMap<Long, ContentRecord>();
		for (ContentRecord sections : getSectionsByPlaylist(databaseName.getKey())) {
			sectionHashMap.put(sections.dataId, sections); // a record points at its item by dataId (its own sid is a hash of type and dataId)
		}

		// Numbering of userOrderTv starts at 1; items that are not SyncRecord are skipped and use
		// no number.
		long d = 1L;
		for (Object item : list) {
			if (item instanceof SyncRecord) {
				long syncId = ((SyncRecord) item).getSyncId();
				if (sectionHashMap.containsKey(syncId)) {
					ContentRecord section = sectionHashMap.get(syncId);
					// Existing records keep their userOrder; only userOrderTv is renumbered.
					section.syncTime = 0L;
					section.userOrderTv = (int) d++;
					update(section);
				} else {
					ContentRecord newSection = new ContentRecord(databaseName.getKey(), 0);
					newSection.syncTime = 0L;
					newSection.dataId = syncId;
					// New records get the largest int as userOrder, while userOrderTv carries
					// their list position.
					newSection.userOrder = Integer.MAX_VALUE;
					newSection.userOrderTv = (int) d++;
					// insert returns the new row id, which is only logged.
					long ll = insert(newSection);
					Log.w("id", "id: " + ll);
				}
			}
		}
	}
}
