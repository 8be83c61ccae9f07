/*
 * Robolectric tests of AdManager.getVastUrl against ad settings saved through AppConfigManager: a
 * click period, a minute period, a per-country URL, and the disabled and period-less cases.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calrinor.lazyiptvdeluxe.appconfig.model.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cloud.AppConfigManager;
import app.norribex.CatchupStore;
import app.norribex.NameTag;

/** J30: the VAST url the player asks for follows the configured click and minute periods. */
@RunWith(RobolectricTestRunner.class)
public class AdPeriodTest {

    /**
     * Clears the shared singletons and the saved config so counters and country do not carry into
     * the next test.
     */
    @After
    public void tearDown() {
        AdManager.instance = null;
        CatchupStore.instance = null;
        AppConfigManager.save(null);
    }

    /**
     * Saves the given JSON as the ads object of a new AppConfig, after dropping the current
     * AdManager.
     */
    private void configure(String ads) {
        AdManager.instance = null;
        AppConfigManager.save(AppConfig.getInstance("{\"ads\":" + ads + "}"));
    }

    @Test
    public void servesAdEveryThirdOpeningWithCountryVast() {
        configure("{\"enable\":true,\"period_clicks\":3,\"default_vast\":\"http://127.0.0.1/v.xml\",\"countries\":{\"de\":\"http://127.0.0.1/de.xml\"}}");
        String[] got = new String[6];
        // With period_clicks 3, calls 3 and 6 return the default URL and the rest return null.
        for (int i = 0; i < 6; i++) got[i] = AdManager.getVastUrl();
        assertNull(got[0]);
        assertNull(got[1]);
        assertEquals("http://127.0.0.1/v.xml", got[2]);
        assertNull(got[3]);
        assertNull(got[4]);
        assertEquals("http://127.0.0.1/v.xml", got[5]);

        // The counter goes on from six: calls 7 and 8 give null and call 9 serves the de entry, so
        // the uppercase DE code must match the lowercase key.
        CatchupStore.getInstance().setValue(new NameTag("DE", "Germany"));
        AdManager.getVastUrl();
        AdManager.getVastUrl();
        assertEquals("http://127.0.0.1/de.xml", AdManager.getVastUrl());
    }

    @Test
    public void servesAdAfterMinutePeriodOnlyAndNeverWhenDisabled() {
        configure("{\"enable\":true,\"period_mins\":5,\"default_vast\":\"http://127.0.0.1/v.xml\"}");
        // Counter set to now with count 0, so five minutes have not yet passed.
        AdManager.getInstance().setValue(new AdCounter(System.currentTimeMillis(), 0));
        assertNull(AdManager.getVastUrl());
        assertNull(AdManager.getVastUrl());
        // six minutes later
        AdManager.getInstance().getValue().timestamp -= 6 * 60_000L;
        assertEquals("http://127.0.0.1/v.xml", AdManager.getVastUrl());
        // An immediate next call gets null again, and the count shows one ad served.
        assertNull(AdManager.getVastUrl());
        assertEquals(1, AdManager.getInstance().getValue().getCount());

        // Disabled serves nothing even with a one-click period; enabled with no period serves
        // nothing either.
        configure("{\"enable\":false,\"period_clicks\":1,\"default_vast\":\"http://127.0.0.1/v.xml\"}");
        assertNull(AdManager.getVastUrl());
        configure("{\"enable\":true,\"default_vast\":\"http://127.0.0.1/v.xml\"}");
        assertNull(AdManager.getVastUrl());
        assertNull(AdManager.getVastUrl());
    }
}
