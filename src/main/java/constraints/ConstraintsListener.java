package constraints;

import androidx.work.impl.model.WorkSpec;

/**
 * A general listener used to track changes to constraints.
 */
public interface ConstraintsListener {
    /**
     * Notifies of constraints changing for the given work specs.
     *
     * @param changedWorkSpecs The WorkSpecs that had their constraints changed.
     */
    void onConstraintsChanged(Iterable<WorkSpec> changedWorkSpecs);

    /**
     * Resets the listener's constraint tracking.
     */
    void reset();
}
