/*
 * Base for TV activities. It sets the theme, locale, density and full-screen window before the
 * view hierarchy exists, and gives KeyEventDispatcher handlers the first look at every key event.
 * A single ActivityResultListener receives activity results before the default handling. The
 * dispatcher exists only between onCreate and onDestroy, so handlers must be registered in that
 * window.
 */
package app.tv.base;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

import app.util.KeyEventDispatcher;
import app.util.KeyEventDispatcher.KeyEventHandler;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import androidx.leanback.app.BackgroundManager;

import androidx.core.app.ActivityOptionsCompat;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class TvBaseActivity extends ActivityTouchBase {

    public interface ActivityResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old.
     */
    public ActivityResultListener resultListener;
    public KeyEventDispatcher keyEventDispatcher;

    public void applyTvTheme() {
        // BackgroundManager is attached to the window only once, guarded by isAttached, and then
        // given the drawable from the backgroundTv theme attribute, with a fixed drawable id
        // passed as the default.
        BackgroundManager utils = BackgroundManager.getInstance(this);
        if (!utils.isAttached()) {
            utils.attach(getWindow());
        }
        utils.setDrawable(ContextCompat.getDrawable(this, ThemeUtils.getStyledResourceId(this, R.attr.backgroundTv, R.drawable.tv_background_green3)));
    }

    public static Bundle buildLaunchBundle(Activity activity) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle();
    }

    public void hideSystemUi() {
        // Releases the shared BackgroundManager for this activity.
        BackgroundManager.getInstance(this).release();
    }

    public void registerTvAction(KeyEventHandler handler) {
        // The dispatcher is null before onCreate, so calls made earlier throw.
        keyEventDispatcher.addHandler(handler);
    }

    public void setResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }

    public void unregisterTvAction(KeyEventHandler handler) {
        keyEventDispatcher.removeHandler(handler);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Every resource lookup goes through the context returned by ContextHelper.wrap.
        super.attachBaseContext(ContextHelper.wrap(context));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A handler that consumes the event stops it from reaching the default dispatch.
        if (keyEventDispatcher.dispatch(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            // The listener runs before the superclass, which then delivers the result to fragments
            // as usual.
            resultListener.onResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Density, locale and theme are applied before super.onCreate so the first inflated views
        // use them. The title and full-screen window requests must also come before any content is
        // set.
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.applyLocale(this);
        setTheme(ThemeUtils.getTvThemeStyle());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate, so key events or registrations that arrive earlier
        // find no dispatcher.
        keyEventDispatcher = new KeyEventDispatcher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handlers drops the references they hold once the activity is gone.
        keyEventDispatcher.clearHandlers();
    }

    @Override
    public boolean onSearchRequested() {
        // Reports the search request as handled without calling super, so the framework's default
        // search handling never starts.
        return true;
    }

}
