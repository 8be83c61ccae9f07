/*
 * Immutable value holding four network flags set once in the constructor; equals and hashCode
 * compare all four, so two states with matching flags are interchangeable in equality checks and
 * as map keys.
 */
package constraints;

/**
 * State of the network.
 *
 */
public final class NetworkState {
    public final boolean connected;
    public final boolean validated;
    public final boolean metered;
    /**
     * Holds the isNotRoaming argument as given, so true means the network is not roaming.
     */
    public final boolean notRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered,
                        boolean isNotRoaming) {
        this.connected = isConnected;
        this.validated = isValidated;
        this.metered = isMetered;
        this.notRoaming = isNotRoaming;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isValidated() {
        return validated;
    }

    public final boolean isMetered() {
        return metered;
    }

    public final boolean isNotRoaming() {
        return notRoaming;
    }

    @Override
    public String toString() {
        return "NetworkState(" +
            "isConnected=" + connected + ", " +
            "isValidated=" + validated + ", " +
            "isMetered=" + metered + ", " +
            "isNotRoaming=" + notRoaming +
            ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test also rejects null, returning false.
        if (!(other instanceof NetworkState))
            return false;
        NetworkState that = (NetworkState) other;
        if (this.connected != that.connected) return false;
        if (this.validated != that.validated) return false;
        if (this.metered != that.metered) return false;
        if (this.notRoaming != that.notRoaming) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // Each flag counts as 0 or 1 and is folded with multiplier 31; with connected and
        // validated true and the others false, ((1*31+1)*31+0)*31+0 gives 30752, and results range
        // from 0 to 30784.
        result = ((((connected ? 1 : 0) * 31 +
            (validated ? 1 : 0)) * 31 +
            (metered ? 1 : 0)) * 31 +
            (notRoaming ? 1 : 0));
        return result;
    }
}
