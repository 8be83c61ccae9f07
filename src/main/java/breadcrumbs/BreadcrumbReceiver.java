/*
 * Callback that takes a single breadcrumb string per call.
 */
package breadcrumbs;

public interface BreadcrumbReceiver {
    void onBreadcrumb(String breadcrumb);
}
