/*
 * Abstract data-access contract for CategoryItem rows covering insert, update, lookup, counts,
 * renaming and ordering; only reorder has a body, and it is built on the abstract updateOrder.
 */
package app.epg.dao;

import java.util.ArrayList;
import java.util.List;

import app.channel.CategoryItem;

import model.ParcelData;

public abstract class CatalogDao {

    public abstract long insertChannel(CategoryItem channel);

    public abstract void updateChannel(CategoryItem channel);

    public abstract List<CategoryItem> findByName(String playlistId);

    public abstract int countByName(String newName);

    public abstract int updateOrder(long id, int position);

    public abstract int updateName(long id, String newName);

    // Stores the list order as 1-based positions
    public void reorder(ArrayList<ParcelData> pairs) {
        // Positions start at 1 and follow list order, so three pairs get 1, 2 and 3; an empty list
        // writes nothing.
        int i = 1;
        for (ParcelData playlist : pairs) {
            updateOrder(playlist.recordId, i++);
        }
    }

    public abstract int countByPlaylist(long playlistId);

    public abstract CategoryItem getChannel(long key);
}
