/*
 * Holds a BillingResult and a list of installments in final fields, returned unchanged by the two
 * getters.
 */
package app.billing;

import java.util.List;

public final class InstallmentSchedule {
    public final List installments;
    public final BillingResult plan;

    /**
     * Arguments come plan first, list second; the list is stored as given, so later changes to it
     * show through getInstallments.
     */
    public InstallmentSchedule(BillingResult plan, List installments) {
        this.installments = installments;
        this.plan = plan;
    }

    public final BillingResult getPlan() {
        return this.plan;
    }

    public final List getInstallments() {
        return this.installments;
    }
}
