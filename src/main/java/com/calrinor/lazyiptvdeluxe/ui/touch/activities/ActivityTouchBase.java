/*
 * Base activity for touch screens that picks the theme and locale before the activity is created
 * and sets up the Cast framework unless the device is a leanback device or Cast setup throws. The
 * Cast session listener is attached only between onResume and onPause, so session changes refresh
 * the options menu and a newly started session receives the pending MediaInfo. Media is queued
 * with setMediaInfo, which loads it at once on a connected session or opens a route chooser. Load
 * state is kept in one field and passed to the activity itself when it implements
 * LoadState.LoadStateListener, whether set by the mark methods or by an observed LiveData.
 * Background tasks run on a lazily created cached thread pool that onDestroy shuts down.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.device.ThemeUtils;

import app.epg2.Playlist;
import app.epg2.LoadState;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

public class ActivityTouchBase extends AppCompatActivity {

  static {
    // Runs once when the class loads and lets AppCompat inflate vector drawables that are
    // referenced from resources.
    androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  private MediaInfo mediaInfo;
  private CastContext castContext;
  private SessionManager sessionManager;
  private MenuItem castMenuItem;
  /**
   * Starts as unknow and is reset to it in every onCreate, before any observer or mark call can
   * change it.
   */
  private LoadState loadState = LoadState.unknow;
  /**
   * Becomes true when creating the CastContext throws, which makes isCastEnabled false until the
   * next onCreate.
   */
  private boolean castDisabled;
  /**
   * Set true once onSaveInstanceState has run with a non-null bundle; nothing in this class sets
   * it back to false.
   */
  private boolean stateRestored;
  private ExecutorService executor;
  /**
   * Only the most recently submitted task is kept; each submitTask overwrites it.
   */
  private Future future;
  /**
   * Counts setTheme calls so onCreate can tell the system's manifest theme from one set by a
   * subclass.
   */
  private int themeCalls;

  @Override
  public void setTheme(int resid) {
    super.setTheme(resid);
    themeCalls++;
  }

  /**
   * Yields the theme declared for this activity in the manifest, or 0 when none is declared or the
   * lookup throws.
   */
  private int getManifestTheme() {
    try {
      return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
    } catch (Exception e) {
      return 0;
    }
  }

  private boolean hasExecutor() {
    return executor != null;
  }

  /**
   * Creates the pool only on the first call; later calls leave the existing executor in place.
   */
  private void createExecutor() {
    if (needsExecutor()) {
      executor = Executors.newCachedThreadPool();
    }
  }

  /**
   * True only on API 21 or higher with the leanback feature; Cast is turned off on such devices.
   */
  public static boolean isLeanbackDevice(Context context) {
    return Build.VERSION.SDK_INT >= 21
       && context.getApplicationContext().getPackageManager().hasSystemFeature("android.software.leanback");
  }

  private boolean needsExecutor() {
    return !hasExecutor();
  }

  private boolean isCastReady() {
    return castContext != null && castMenuItem != null;
  }

  /**
   * Single point where the state changes; both the mark methods and the LiveData observer go
   * through it, so a listening subclass hears every change.
   */
  private void setLoadState(LoadState state) {
    loadState = state;
    if (this instanceof LoadState.LoadStateListener) {
      ((LoadState.LoadStateListener) this).onStateChanged(state);
    }
  }

  /**
   * shutdownNow interrupts running tasks and drops queued ones.
   */
  private void shutdownExecutor() {
    if (hasExecutor()) {
      executor.shutdownNow();
    }
  }

  /**
   * Every callback refreshes the options menu so the cast item's visibility follows the session;
   * onSessionStarted also sends the pending media.
   */
  private final SessionManagerListener sessionListener = new SessionManagerListener() {
    @Override
    public void onSessionEnded(Session session, int reason) {
      refreshOptionsMenu();
    }

    @Override
    public void onSessionEnding(Session session) {
      // Calls invalidateOptionsMenu directly, so a subclass override of refreshOptionsMenu is not
      // run for this callback.
      invalidateOptionsMenu();
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
      refreshOptionsMenu();
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
      refreshOptionsMenu();
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
      refreshOptionsMenu();
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
      refreshOptionsMenu();
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
      // Media is loaded before the menu refresh so a route chosen from startCasting's dialog
      // begins playback.
      loadCastMedia();
      refreshOptionsMenu();
    }

    @Override
    public void onSessionStarting(Session session) {
      refreshOptionsMenu();
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
      refreshOptionsMenu();
    }
  };

  protected MediaInfo getMediaInfo() {
    return mediaInfo;
  }

  /**
   * Hook that subclasses may override; the session listener uses it for most callbacks.
   */
  protected void refreshOptionsMenu() {
    invalidateOptionsMenu();
  }

  /**
   * Returns true only when media is set, the current cast session is connected and it has a remote
   * client; the load autoplays. Relies on sessionManager, which onCreate sets only when Cast is
   * enabled.
   */
  public boolean loadCastMedia() {
    MediaInfo info = getMediaInfo();
    if (info != null) {
      CastSession cast = sessionManager.getCurrentCastSession();
      if (cast != null && cast.isConnected()) {
        RemoteMediaClient client = cast.getRemoteMediaClient();
        if (client != null) {
          client.load(info, true);
          return true;
        }
      }
    }
    return false;
  }

  public void hideSystemUi() {
    View view = getWindow().getDecorView();
    // Immersive (not sticky) mode: bars hide and content is laid out beneath them; a user swipe
    // brings them back.
    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
       | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
       | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
       | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
       | View.SYSTEM_UI_FLAG_FULLSCREEN
       | View.SYSTEM_UI_FLAG_IMMERSIVE);
  }

  protected int getCastButtonId() {
    return R.id.cast;
  }

  public void hideWarning() {
    View view = findViewById(R.id.warning);
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  public boolean isStateRestored() {
    return stateRestored;
  }

  public void applyStatusBarStyle() {
    // A mostly transparent dark colour, alpha 0x20 out of 0xFF, used for both bars on API 21 and
    // up.
    int transparencyColor = Color.parseColor("#20111111");
    Window window = getWindow();
    int sdk = Build.VERSION.SDK_INT;
    // API 19 and 20 have no bar colour setters, so translucent bar flags are used instead.
    if (sdk == 19 || sdk == 20) {
      window.getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
         | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
    }

    if (sdk >= 19) {
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
         | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
         | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    if (sdk >= 21) {
      // The translucent flags are cleared first because they would otherwise override the bar
      // colours set next.
      window.getAttributes().flags &= ~(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
         | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.setStatusBarColor(transparencyColor);
      window.setNavigationBarColor(transparencyColor);
    }
  }

  public void dispatchTo(PlaylistChannel channel, Playlist content, String playbackType) {
    channel.play(this, content, playbackType);
  }

  public void playChannel(PlaylistChannel channel, Playlist playlist, String playerMode, ChannelConfig config) {
    // Callers check the parental PIN before this, so the player is started directly.
    channel.playWithPlayer(this, playlist, playerMode, null, config);
  }

  /**
   * False on leanback devices and after Cast setup failed in onCreate.
   */
  protected boolean isCastEnabled() {
    return !isLeanbackDevice(this) && !castDisabled;
  }

  public void setMediaInfo(MediaInfo info) {
    // A null argument is ignored, so the previously set media stays queued.
    if (info != null) {
      mediaInfo = info;
      startCasting();
    }
  }

  public void startCasting() {
    // Does nothing when Cast was never set up; with no connected session the chooser is shown and
    // loading happens later in onSessionStarted.
    if (castContext != null) {
      Session session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
      if (session != null && session.isConnected()) {
        loadCastMedia();
      } else {
        androidx.mediarouter.app.MediaRouteChooserDialog dialog = new androidx.mediarouter.app.MediaRouteChooserDialog(this);
        dialog.setRouteSelector(castContext.getMergedSelector());
        dialog.show();
      }
    }
  }

  /**
   * The one LiveData currently observed, kept so it can be detached later.
   */
  private LiveData<LoadState> observedLoadState;
  private final Observer<LoadState> loadStateObserver = new Observer<LoadState>() {
    @Override
    public void onChanged(LoadState state) {
      setLoadState(state);
    }
  };

  /**
   * Follows the states of a load; each change reaches the activity as with markLoading/markReady.
   */
  public void observeLoadState(LiveData<LoadState> states) {
    // Only one source is followed at a time; passing null just stops observing. Observing with
    // this activity as lifecycle owner pauses delivery while stopped.
    removeLoadStateObservers();
    observedLoadState = states;
    if (states != null) {
      states.observe(this, loadStateObserver);
    }
  }

  public void removeLoadStateObservers() {
    if (observedLoadState != null) {
      observedLoadState.removeObserver(loadStateObserver);
      observedLoadState = null;
    }
  }

  public void showToast(int messageId) {
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
  }

  public void markError() {
    setLoadState(LoadState.error);
  }

  public void markLoading() {
    setLoadState(LoadState.loading);
  }

  public void markReady() {
    setLoadState(LoadState.ready);
  }

  public Future submitTask(Runnable task) {
    // The pool is created on the first submission.
    createExecutor();
    future = executor.submit(task);
    return future;
  }

  public void showWarningMessage(int messageId) {
    View view = findViewById(R.id.warning);
    if (view != null) {
      // Assumes the warning layout contains a warning_text view; nothing happens when the activity
      // has no warning view.
      TextView text = view.findViewById(R.id.warning_text);
      text.setText(messageId);
      view.setVisibility(View.VISIBLE);
    }
  }

  public void showWarning() {
    View view = findViewById(R.id.warning);
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Every context the activity uses is wrapped by ContextHelper.
    super.attachBaseContext(ContextHelper.wrap(base));
  }

  public void onCreate(Bundle savedInstanceState) {
    DeviceUtils.applyDensityOverride(this);
    // A theme that a subclass set before this call (the TV hosts do) is kept; otherwise the
    // touch theme replaces the one from the manifest. The system sets the manifest theme once
    // before onCreate, so a further call, or any call without a manifest theme, is the subclass.
    boolean subclassTheme = themeCalls > 1 || (themeCalls == 1 && getManifestTheme() == 0);
    if (!subclassTheme) {
      // Must precede super.onCreate so that views inflated afterwards use this theme.
      setTheme(ThemeUtils.getTouchThemeStyle());
    }
    ContextHelper.applyLocale(this);
    super.onCreate(savedInstanceState);
    castDisabled = false;
    loadState = LoadState.unknow;
    try {
      if (isCastEnabled()) {
        // Cleared so that onPrepareOptionsMenu skips the cast item until onCreateOptionsMenu
        // builds it.
        castMenuItem = null;
        castContext = CastContext.getSharedInstance(this);
        sessionManager = castContext.getSessionManager();
      }
    } catch (Exception ignored) {
      // Any failure here, for example missing Play services, only disables Cast instead of ending
      // the activity.
      ignored.printStackTrace();
      castDisabled = true;
    }
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    if (isCastEnabled()) {
      int buttonId = getCastButtonId();
      // Subclasses must inflate a menu holding the cast item before calling this, or no cast
      // button is set up.
      if (menu.findItem(buttonId) != null) {
        castMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, buttonId);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  protected void onDestroy() {
    super.onDestroy();
    shutdownExecutor();
  }

  protected void onPause() {
    // Matches the listener added in onResume, so session callbacks reach only a resumed activity.
    if (isCastEnabled()) {
      sessionManager.removeSessionManagerListener(sessionListener);
    }
    super.onPause();
  }

  public boolean onPrepareOptionsMenu(Menu menu) {
    try {
      if (isCastEnabled() && isCastReady()) {
        Session session = castContext.getSessionManager().getCurrentCastSession();
        // The cast item shows only while a session is connected or connecting.
        boolean visible = session != null && (session.isConnected() || session.isConnecting());
        castMenuItem.setVisible(visible);
      }
    } catch (Exception ignored) {
      // Errors are only printed so the menu is still prepared.
      ignored.printStackTrace();
    }

    return super.onPrepareOptionsMenu(menu);
  }

  protected void onResume() {
    if (isCastEnabled()) {
      sessionManager.addSessionManagerListener(sessionListener);
    }
    super.onResume();
  }

  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    stateRestored = outState != null;
  }

  public boolean onSupportNavigateUp() {
    // The toolbar's Up button acts exactly like Back.
    onBackPressed();
    return true;
  }
}
