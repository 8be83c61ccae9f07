/*
 * Checks that a playlist sent to the app by a VIEW intent reaches the touch edit screen for a new
 * playlist. The share helper drives the start screen with the intent and requires that it finishes
 * and names ActivityTouchEditPlaylist as the next activity. It then opens that screen from the
 * captured intent. A content address must be copied into the program's data directory with its
 * bytes intact. An http address is kept whole, and its file name without extension fills the name
 * field.
 */
package com.calrinor.lazyiptvdeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import prefs.ModePrefs;
import app.tv.TvHost;

/** J2: a playlist shared to the app (VIEW intent) opens, in touch mode, the new-playlist edit screen with its address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewIntentTest {

    private Context context;

    @After public void tearDown() { TvHost.tearDown(); }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseApplication.database = null; // the WorkManager the program keeps from an earlier test
        // A synchronous executor runs enqueued work on the calling thread, so work started by the
        // screens has finished before the asserts read its results.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Set before any screen opens, so the start screen routes the shared address to the touch
        // edit screen this test expects.
        ModePrefs.setTouchMode(context);
    }

    private ActivityTouchEditPlaylist share(Uri uri) {
        ActivityStart start = TvHost.open(ActivityStart.class, new Intent(Intent.ACTION_VIEW, uri));
        // Draining the main looper lets the start screen handle the intent and start the next
        // activity before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ActivityTouchEditPlaylist.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so the captured intent is
        // opened by hand to run the edit screen with the same data.
        ActivityTouchEditPlaylist edit = TvHost.open(ActivityTouchEditPlaylist.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    @Test
    public void contentIsCopiedAndHttpKeepsTheWholeUrl() throws Exception {
        String m3u = "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1/one.ts\n";
        Uri content = Uri.parse("content://some.provider/shared/list.m3u");
        // The shadow content resolver serves these bytes for the content address, so the program's
        // read of the shared file gets the M3U text without a real provider.
        shadowOf(context.getContentResolver()).registerInputStream(content,
                new ByteArrayInputStream(m3u.getBytes(StandardCharsets.UTF_8)));
        ActivityTouchEditPlaylist edit = share(content);
        // For a content address the url field holds the path of the local copy, not the content
        // address itself.
        File copy = new File(((TextView) edit.findViewById(R.id.url)).getText().toString());
        assertEquals(BaseApplication.getDataDirectory(), copy.getParentFile());
        assertEquals(m3u, new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        edit = share(Uri.parse("http://127.0.0.1:8080/lists/sport.m3u?user=a"));
        assertEquals("http://127.0.0.1:8080/lists/sport.m3u?user=a", ((TextView) edit.findViewById(R.id.url)).getText().toString());
        // The name is the last path segment without its extension or query: sport.m3u?user=a gives
        // sport.
        assertEquals("sport", ((TextView) edit.findViewById(R.id.name)).getText().toString());
    }
}
