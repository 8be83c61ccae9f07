/*
 * Builds grid rows. Each builder makes a new ArrayObjectAdapter with the given presenter selector
 * and copies the item list into it when the list is non-null. It then wraps the adapter with a
 * header in a SimpleGridRow, an IndexedGridRow or a plain BaseGridRow. Short variants supply
 * defaults and delegate to the fuller ones.
 */
package app.grid;

import java.util.List;

import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;

public class GridRowFactory {
    public static SimpleGridRow createRow(PresenterSelector defaultAction, String rowHeader, List itemList) {
        // Uses header id 0, so every row built here shares the same id.
        return createRowWithId(defaultAction, rowHeader, itemList, 0L);
    }

    public static SimpleGridRow createRowWithId(PresenterSelector defaultAction, String rowHeader, List itemList, long uid) {
        ArrayObjectAdapter rowItemAdapter = new ArrayObjectAdapter(defaultAction);
        // A null list gives a row with an empty adapter rather than failing.
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new SimpleGridRow(new HeaderItem(uid, rowHeader), rowItemAdapter);
    }

    /**
     * Takes a prepared HeaderItem instead of building one from an id and text.
     */
    public static SimpleGridRow createRowWithData(PresenterSelector defaultAction, List itemList, HeaderItem data) {
        ArrayObjectAdapter rowItemAdapter = new ArrayObjectAdapter(defaultAction);
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new SimpleGridRow(data, rowItemAdapter);
    }

    public static IndexedGridRow createIndexedRow(PresenterSelector defaultAction, String rowHeader, List itemList) {
        // Defaults are id 0, startIndex 2 and endIndex 5. For example, createIndexedRow(sel,
        // "Top", list) gives a row whose getStartIndex() returns 2 and whose getEndIndex() returns
        // 5.
        return createIndexedRowWithId(defaultAction, rowHeader, itemList, 0L, 2, 5);
    }

    public static IndexedGridRow createIndexedRowWithData(PresenterSelector defaultAction, List itemList, HeaderItem data, int startIndex, int endIndex) {
        ArrayObjectAdapter rowItemAdapter = new ArrayObjectAdapter(defaultAction);
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new IndexedGridRow(data, rowItemAdapter, startIndex, endIndex);
    }

    public static IndexedGridRow createIndexedRowWithId(PresenterSelector defaultAction, String rowHeader, List itemList, long uid, int startIndex, int endIndex) {
        ArrayObjectAdapter rowItemAdapter = new ArrayObjectAdapter(defaultAction);
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new IndexedGridRow(new HeaderItem(uid, rowHeader), rowItemAdapter, startIndex, endIndex);
    }

    /**
     * Returns a BaseGridRow, not one of its subclasses.
     */
    public static BaseGridRow createPlainRowWithData(PresenterSelector defaultAction, List itemList, HeaderItem data) {
        ArrayObjectAdapter rowItemAdapter = new ArrayObjectAdapter(defaultAction);
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new BaseGridRow(data, rowItemAdapter);
    }
}
