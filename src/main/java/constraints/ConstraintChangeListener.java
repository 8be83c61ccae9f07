/*
 * Receives lists of work specs whose constraints are all met, or not.
 */
package constraints;

import java.util.List;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintChangeListener {

    void onAllConstraintsMet(List<WorkSpec> workSpecs);

    void onConstraintsNotMet(List<WorkSpec> workSpecs);
}
