/*
 * Takes a BreadcrumbReceiver that is to be handed breadcrumbs.
 */
package breadcrumbs;

public interface BreadcrumbRegistrar {
    void registerReceiver(BreadcrumbReceiver receiver);
}
