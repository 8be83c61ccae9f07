package app.device;

public final class NtpServers {

    /**
     * Fallback order for time sync. Earlier entries are meant to be tried first.
     */
    public static final String[] ntpServers = {
            "pool.ntp.org", "time.windows.com", "time.cloudflare.com", "ntp.ru"
    };

    /** The setting lazyiptv.ntp.server (a system property) points the clock check at one server, e.g. this machine. */
    public static String[] servers() {
        String server = System.getProperty("lazyiptv.ntp.server");
        return server != null ? new String[]{server} : ntpServers;
    }

}
