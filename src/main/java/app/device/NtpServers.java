package app.device;

public final class NtpServers {

    /**
     * Fallback order for time sync. Earlier entries are meant to be tried first.
     */
    public static final String[] ntpServers = {
            "pool.ntp.org", "time.windows.com", "time.cloudflare.com", "ntp.ru"
    };

}
