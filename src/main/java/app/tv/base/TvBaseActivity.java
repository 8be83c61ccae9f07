package app.tv.base;

import app.resources.DrawableLoader;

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

import app.background.TvBackgroundManager;

import app.core.TransitionOptions;

import app.base.BaseActivity;

public class TvBaseActivity extends BaseActivity {

    public interface ActivityResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public ActivityResultListener resultListener;
    public KeyEventDispatcher keyEventDispatcher;

    public void applyTvTheme() {
        TvBackgroundManager utils = TvBackgroundManager.getInstance(this);
        if (!utils.isAttached()) {
            utils.attach(getWindow());
        }
        // Falls back to tv_background_green3 when the theme does not define backgroundTv.
        utils.setDrawable(DrawableLoader.getDrawable(this, ThemeUtils.getStyledResourceId(this, R.attr.backgroundTv, R.drawable.tv_background_green3)));
    }

    public static Bundle buildLaunchBundle(Activity activity) {
        return TransitionOptions.create(activity).toBundle();
    }

    public void hideSystemUi() {
        TvBackgroundManager.getInstance(this).release();
    }

    /**
     * keyEventDispatcher is created in onCreate, so this must not be called before then.
     */
    public void registerTvAction(KeyEventHandler handler) {
        keyEventDispatcher.addHandler(handler);
    }

    public void setResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }

    /**
     * Despite its name, this removes the handler from the dispatcher.
     */
    public void addMenuAction(KeyEventHandler handler) {
        keyEventDispatcher.removeHandler(handler);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ContextHelper.wrap(context));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Registered handlers see each key event first, and the default handling runs only when
        // none of them consume it.
        if (keyEventDispatcher.dispatch(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener runs before the superclass, so fragments still get the result afterwards.
        if (resultListener != null) {
            resultListener.onResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme, the no-title feature and the fullscreen flags are all set before
        // super.onCreate, ahead of any content view being attached.
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.apply(this);
        setTheme(ThemeUtils.getTvThemeStyle());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        keyEventDispatcher = new KeyEventDispatcher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handlers are dropped after destruction so they no longer hold references.
        keyEventDispatcher.clearHandlers();
    }

    @Override
    public boolean onSearchRequested() {
        // Returns true without starting search, so the system search key does nothing here.
        return true;
    }

}
