/*
 * Keeps the set of selected items for a multi-select mode and shows their count in the title of an
 * attached ActionMode. attach or resetAndAttach switches the mode on; every change to the set then
 * calls updateSummary, which does nothing while no ActionMode is attached. detach finishes the
 * mode, empties the set and switches it off. A HashSet holds the items, so duplicates collapse and
 * order is not kept.
 */
package app.selection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.appcompat.view.ActionMode;

public class SelectionTracker<A> {
    public HashSet<A> selected = new HashSet<A>();
    public ActionMode snackbar;
    public boolean active = false;

    public void toggle(A item) {
        if (selected.contains(item)) {
            selected.remove(item);
        } else {
            selected.add(item);
        }
        updateSummary();
    }
    /**
     * Returns a copy, so callers can change the list without touching the selection.
     */
    public List<A> getSelectedItems(){
        return new ArrayList<A>(selected);
    }
    /**
     * Flips each item on its own, so a mixed list is not made all-selected: with {a} selected,
     * toggleAll([a, b]) leaves {b}.
     */
    public void toggleAll(List<A> items) {
        for (A item : items) {
            if (selected.contains(item)){
                selected.remove(item);
            } else {
                selected.add(item);
            }
        }
        updateSummary();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected(A item) {
        return selected.contains(item);
    }
    public void attach(ActionMode sink) {
        this.snackbar = sink;
        active = true;
        updateSummary();
    }

    public interface Listener {
        void onItem(Object obj);
        void onDone();
    }

    /**
     * Calls onItem for each item in the set's iteration order, then onDone once, even when nothing
     * is selected.
     */
    public void forEachSelected(Listener listener) {
        for (A item : selected) {
            listener.onItem(item);
        }
        listener.onDone();
    }

    public void setSelected(List<A> items) {
        selected.clear();
        selected.addAll(items);
        updateSummary();
    }

    public  void updateSummary() {
        if (snackbar != null) {
            if (selected.size() > 0) {
                // With three items the title reads "Selected 3 items".
                snackbar.setTitle(String.format("Selected %1$d items", selected.size()));
            } else {
                snackbar.setTitle("No selected items");
            }
        }
    }

    public void clearSelection() {
        selected.clear();
        updateSummary();
    }

    public void resetAndAttach(ActionMode sink) {
        selected.clear();
        attach(sink);
    }

    /**
     * Finishes the ActionMode before dropping the reference, then resets the selection and the
     * active flag.
     */
    public void detach() {
        if(snackbar != null) {
            snackbar.finish();
        }
        snackbar = null;
        selected.clear();
        active = false;
    }

}
