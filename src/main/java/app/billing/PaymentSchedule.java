/*
 * Holds a BillingResult and a list of payments in final fields, returned unchanged by the two
 * getters.
 */
package app.billing;

import java.util.List;

public final class PaymentSchedule {
    public final List payments;
    public final BillingResult plan;

    /**
     * Arguments come plan first, list second; the list is kept by reference, not copied.
     */
    public PaymentSchedule(BillingResult plan, List payments) {
        this.payments = payments;
        this.plan = plan;
    }

    public final BillingResult getPlan() {
        return this.plan;
    }

    public final List getPayments() {
        return this.payments;
    }
}
