package app.refresh;

/**
 * The parts of the screens that can be asked to reload through {@link RefreshManager}.
 */
public enum RefreshEvent {
    /**
     * Each constant is one key in RefreshMap.
     */
    refreshDashboard,
    refreshEpgs,
    refreshDashboardParentControl,
    refreshDrawerParentControl,
    refreshNotifications
}
