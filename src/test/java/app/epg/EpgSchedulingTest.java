/*
 * Tests EPG work scheduling against the WorkManager test setup, whose synchronous executor runs
 * work on the calling thread. The first test stores a guide, a playlist with three catch-up days
 * and two old programmes, and cancels parses in the two ways a user can. It then runs the start-up
 * schedule and checks that only the programme inside the catch-up window remains and that a fresh
 * parse is still queued and succeeds. The second checks that queuing a source again leaves a
 * source chained after it queued, and that clearing a channel flag reports success once and
 * failure never.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.channel.ChannelConfig;
import app.channel.EpgProgram;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;
import app.database.DatabaseManager;
import app.task.SyncActionTask;
import app.tv.TvHost;

/** J14: the start-up EPG schedule cleans old programmes (catch-up window) and queues due sources, also after a stopped parse. */
@RunWith(RobolectricTestRunner.class)
public class EpgSchedulingTest {

    Context context;
    final long day = 24 * 3600_000L;
    final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The static database reference is cleared before WorkManager is initialised for this
        // test.
        BaseApplication.database = null;
        // With SynchronousExecutor, work states are final by the time getWorkInfosByTag returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    private List<WorkInfo> works(long sid) throws Exception {
        // Parse work is tagged per source; for example, source 5 uses the tag EpgParseWork5.
        return WorkManager.getInstance(context).getWorkInfosByTag("EpgParseWork" + sid).get();
    }

    /**
     * Builds a one-hour programme ending at end. Its description is one.uk, the same string later
     * passed to findPrograms.
     */
    private EpgProgram program(long sid, long end, String title) {
        EpgProgram p = new EpgProgram(sid);
        p.description = "one.uk";
        p.start = end - 3600_000L;
        p.end = end;
        p.title = title;
        return p;
    }

    @Test
    public void startupScheduleCleansAndQueuesAfterStoppedParse() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        File xml = new File(context.getCacheDir(), "guide.xml");
        Files.write(xml.toPath(), ("<tv><channel id=\"one.uk\"><display-name>One</display-name></channel>"
                + "<programme start=\"" + f.format(new Date(now)) + "\" stop=\"" + f.format(new Date(now + 3600_000L))
                + "\" channel=\"one.uk\"><title>Live</title></programme></tv>").getBytes(StandardCharsets.UTF_8));
        PlaylistConfig config = new PlaylistConfig();
        config.name = "Guide";
        // Full download mode is set because the default keeps only programmes of channels some
        // playlist uses, and this playlist has no loaded channels.
        config.downloadMode = "full";
        config.urlQuery.url = xml.getAbsolutePath();
        long sid = DatabaseManager.getDatabase().getFolderDao().insertAndSync(config);
        // a playlist with 3 catch-up days keeps programmes of the last 3 days
        ChannelConfig playlist = new ChannelConfig();
        playlist.catchupConfig.catchupMode = "shift";
        playlist.catchupConfig.catchupDays = 3;
        DatabaseManager.getDatabase().getListDao().insertItem(playlist);
        StreamInfo channel = new StreamInfo(sid);
        channel.title = "one.uk";
        channel.url = "One";
        DatabaseManager.getDatabase().getEpgChannelDao().insertAll(new ArrayList<>(Arrays.asList(channel)));
        DatabaseManager.getDatabase().getProgramDao().insertPrograms(new ArrayList<>(Arrays.asList(
                program(sid, now - 10 * day, "Old"), program(sid, now - 2 * day, "Recent"))));

        // "Stop parsing" on the source cancels its queued parse
        EpgMaintenance.parseEpg(sid);
        // Called right after parseEpg, so the queued parse is the one it cancels.
        EpgMaintenance.parseEpgForce(sid);
        assertEquals(WorkInfo.State.CANCELLED, works(sid).get(0).getState());
        // the user starts a parse and stops all
        EpgMaintenance.parseEpg(sid);
        // Every parse work for the source must be cancelled afterwards, including the one just
        // queued.
        EpgWorkScheduler.prepareQueues();
        for (WorkInfo info : works(sid)) assertEquals(WorkInfo.State.CANCELLED, info.getState());

        EpgWorkScheduler.scheduleDataList();
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down once SyncActionTask runs the callback, and the programmes are read
        // only after that.
        SyncActionTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        List<EpgProgram> left = DatabaseManager.getDatabase().getProgramDao().findPrograms(sid, "one.uk");
        // Exactly one programme remains: the ten-day-old one is gone and the two-day-old one is
        // kept.
        assertEquals(1, left.size());
        assertEquals("Recent", left.get(0).title);

        WorkInfo queued = null;
        for (WorkInfo info : works(sid)) if (info.getState() == WorkInfo.State.ENQUEUED) queued = info;
        assertTrue("the start-up refresh must be queued, not cancelled with the stopped chain", queued != null);
        // Marking the initial delay as met runs the queued work at once on the synchronous
        // executor.
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(queued.getId());
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(queued.getId()).get().getState());
        left = DatabaseManager.getDatabase().getProgramDao().findPrograms(sid, "one.uk");
        // The parse appends the live programme, which sorts last after Recent.
        assertEquals("Live", left.get(left.size() - 1).title);
    }

    @Test
    public void reschedulingKeepsOtherSourcesQueuedAndClearReportsSuccessOnly() throws Exception {
        EpgMaintenance.parseEpg(1L);
        EpgMaintenance.parseEpg(2L);
        EpgMaintenance.parseEpg(1L); // queued again: source 2, chained after it, stays queued
        assertTrue(works(2L).get(0).getState() != WorkInfo.State.CANCELLED);

        // calls[0] counts successes and calls[1] counts failures.
        int[] calls = new int[2];
        EpgMaintenance.setChannelFlag(1L, false, new app.callback.ActionCallback() {
            @Override public void onSuccess() { calls[0]++; }
            @Override public void onFailure() { calls[1]++; }
        });
        // Settling lets the callback posted by setChannelFlag run before the counts are checked.
        TvHost.settle();
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }
}
