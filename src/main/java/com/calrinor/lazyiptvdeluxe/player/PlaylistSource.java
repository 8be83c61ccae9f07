package com.calrinor.lazyiptvdeluxe.player;

/**
 * Origin of the current playback list.
 */
public enum PlaylistSource {
    /**
     * Constant names are lowercase, and name() and valueOf() use them exactly as written.
     */
    playlist,
    local_bookmarks,
    history
}
