/*
 * Runs AppConfigWork, which also resolves the country through GeoWork, and then downloads the
 * update with UpdateDownloader. The work runs against a MakerServerStandIn serving files from a
 * temporary folder and a GeoIpStandIn that maps address prefixes to countries. Both addresses
 * reach the program through the lazyiptv.config.url and lazyiptv.geo.url system properties. setUp
 * and the tests overwrite these properties, and tearDown puts them back. The first test checks
 * that a good config fills the wizard, ads, update and country, and that the download gets past a
 * failing APK address. The second checks that a missing or broken config leaves the saved one in
 * place and that a disabled update offers nothing.
 */
package com.calrinor.lazyiptvdeluxe.appconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.calrinor.lazyiptvdeluxe.appconfig.geo.GeoWork;
import com.calrinor.lazyiptvdeluxe.appconfig.model.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Executors;

import app.cloud.AppConfigManager;
import app.cloud.UpdateDownloader;
import app.norribex.CatchupStore;
import standin.GeoIpStandIn;
import standin.MakerServerStandIn;

/** J26: AppConfigWork (with GeoWork) against stand-ins of the maker's config server and geo-IP service, then the update download. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigWorkTest {

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private MakerServerStandIn maker;
    /**
     * The run's own values are read when the test instance is built, before setUp overwrites them,
     * so tearDown can restore them; either may be null when the run sets none.
     */
    private final String configUrl = System.getProperty("lazyiptv.config.url"), geoUrl = System.getProperty("lazyiptv.geo.url");
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Files written with serve are what this server answers; a name never written answers 404.
        maker = MakerServerStandIn.start(dir.getRoot());
        System.setProperty("lazyiptv.config.url", maker.url("config.json"));
        // The stored country and the saved config are cleared so each test starts without a value
        // left by an earlier one.
        CatchupStore.getInstance().setValue(null);
        AppConfigManager.save(null);
    }

    @After
    public void tearDown() {
        maker.close();
        restore("lazyiptv.config.url", configUrl); // the run's own settings (pom argLine) come back
        restore("lazyiptv.geo.url", geoUrl);
    }

    private static void restore(String key, String value) {
        // A property that was absent before the test is removed instead of being set, since
        // System.setProperty rejects a null value.
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    private void serve(String name, String text) throws Exception {
        Files.write(new File(dir.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private ListenableWorker.Result runWork() {
        // doWork runs the worker on this thread and returns its Result directly, so the asserts
        // follow the finished work.
        return TestWorkerBuilder.from(context, AppConfigWork.class, Executors.newSingleThreadExecutor()).build().doWork();
    }

    @Test
    public void downloadsConfigCountryAndUpdate() throws Exception {
        serve("config.json", "{\"wizard\":[{\"name\":\"Starter\",\"url\":\"http://127.0.0.1/w.xml\"}],"
                + "\"ads\":{\"enable\":true,\"period_mins\":30},"
                + "\"update\":{\"enable\":true,\"release\":{\"version_name\":\"2.0\",\"date\":\"2026-12-01\","
                + "\"apk_urls\":[\"" + maker.url("missing.apk") + "\",\"" + maker.url("app.apk") + "\"]}}}");
        serve("app.apk", "PK-apk-bytes");
        // Every address starting with 127. maps to NL, so the loopback caller resolves to that
        // country, stored as nl.
        try (GeoIpStandIn geo = GeoIpStandIn.start(Collections.singletonMap("127.", "NL"))) {
            System.setProperty("lazyiptv.geo.url", geo.url());
            assertEquals(ListenableWorker.Result.success(), runWork());
        }
        // Idling the main looper lets anything the work queued there run before the stored values
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nl", CatchupStore.getCurrentName());
        AppConfigManager manager = AppConfigManager.getInstance();
        assertEquals("http://127.0.0.1/w.xml", manager.getWizard()[0].mUrl);
        assertEquals(30, AppConfigManager.getAds().getPeriodMin());
        assertEquals("2.0", AppConfigManager.getUpdate().mVersion);
        // the first APK address fails (404), the second one is downloaded
        File apk = new UpdateDownloader(context).doInBackground();
        // Comparing bytes proves the returned local file holds the content of app.apk and not an
        // error body.
        assertArrayEquals("PK-apk-bytes".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void keepsLastConfigWhenServerFailsAndSkipsDisabledUpdate() throws Exception {
        // A config whose update section is disabled, saved as the last known config before the
        // work runs.
        AppConfig last = AppConfig.getInstance("{\"update\":{\"enable\":false,\"release\":{\"version_name\":\"9\"}}}");
        AppConfigManager.save(last);
        // no config.json served (404) and no geo entry for this address: nothing replaces the saved config
        try (GeoIpStandIn geo = GeoIpStandIn.start(Collections.singletonMap("10.", "DE"))) {
            System.setProperty("lazyiptv.geo.url", geo.url());
            // Only 10. is mapped, so the loopback address finds no entry and no country is
            // resolved.
            assertNull(GeoWork.resolveCountry());
            assertEquals(ListenableWorker.Result.success(), runWork());
        }
        // The same instance, not just an equal one: the failed download neither replaced nor
        // reloaded the saved config.
        assertSame(last, AppConfigManager.getInstance().getConfig());
        serve("config.json", "{not json");
        // Malformed JSON is fetched but parses to nothing, so downloadExternal gives null instead
        // of throwing.
        assertNull(AppConfig.downloadExternal());
        // a disabled update section offers nothing and downloads nothing
        assertNull(AppConfigManager.getUpdate());
        assertNull(new UpdateDownloader(context).doInBackground());
    }
}
