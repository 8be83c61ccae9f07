/*
 * Registers nothing: the receiver is dropped and a fixed failure message goes to ChannelNameMap's
 * logger, so this registrar never delivers breadcrumbs to it.
 */
package breadcrumbs;

import logging.ChannelNameMap;

public class FailingBreadcrumbRegistrar implements BreadcrumbRegistrar {
    @Override
    public void registerReceiver(BreadcrumbReceiver receiver) {
        ChannelNameMap.getLogger().log("Could not register handler for breadcrumbs events.");
    }
}
