/*
 * Loading lifecycle states, plus a listener interface for reporting state changes.
 */
package app.epg2;

public enum LoadState {
    unknow, loading, ready, error;

    public interface LoadStateListener {
        void onStateChanged(LoadState state);
    }
}
