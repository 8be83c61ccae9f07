package app.grid;

import java.util.List;

import app.widget.ActionItem;
import app.widget.BaseItem;
import app.widget.RowAdapter;

/**
 * Builds rows backed by a fresh RowAdapter per call, so rows never share an adapter.
 */
public class GridRowFactory {
    public static SimpleGridRow createRow(ActionItem defaultAction, String rowHeader, List itemList) {
        // Uses id 0 for the header item.
        return createRowWithId(defaultAction, rowHeader, itemList, 0L);
    }

    public static SimpleGridRow createRowWithId(ActionItem defaultAction, String rowHeader, List itemList, long uid) {
        RowAdapter rowItemAdapter = new RowAdapter(defaultAction);
        // A null list gives an empty row rather than failing.
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new SimpleGridRow(new BaseItem(uid, rowHeader), rowItemAdapter);
    }

    public static SimpleGridRow createRowWithData(ActionItem defaultAction, List itemList, BaseItem data) {
        RowAdapter rowItemAdapter = new RowAdapter(defaultAction);
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new SimpleGridRow(data, rowItemAdapter);
    }

    public static IndexedGridRow createIndexedRow(ActionItem defaultAction, String rowHeader, List itemList) {
        // Defaults to id 0, start index 2 and end index 5.
        return createIndexedRowWithId(defaultAction, rowHeader, itemList, 0L, 2, 5);
    }

    public static IndexedGridRow createIndexedRowWithData(ActionItem defaultAction, List itemList, BaseItem data, int startIndex, int endIndex) {
        RowAdapter rowItemAdapter = new RowAdapter(defaultAction);
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new IndexedGridRow(data, rowItemAdapter, startIndex, endIndex);
    }

    public static IndexedGridRow createIndexedRowWithId(ActionItem defaultAction, String rowHeader, List itemList, long uid, int startIndex, int endIndex) {
        RowAdapter rowItemAdapter = new RowAdapter(defaultAction);
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new IndexedGridRow(new BaseItem(uid, rowHeader), rowItemAdapter, startIndex, endIndex);
    }

    /**
     * Same as the other factories but returns the plain base row type.
     */
    public static BaseGridRow createPlainRowWithData(ActionItem defaultAction, List itemList, BaseItem data) {
        RowAdapter rowItemAdapter = new RowAdapter(defaultAction);
        if (itemList != null) {
            rowItemAdapter.addAll(0, itemList);
        }
        return new BaseGridRow(data, rowItemAdapter);
    }
}
