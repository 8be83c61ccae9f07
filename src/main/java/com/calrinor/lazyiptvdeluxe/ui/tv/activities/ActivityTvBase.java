/*
 * Base activity for TV screens that, before super.onCreate, initializes the app, applies the
 * locale and TV theme and requests a full-screen window, then creates the key handler. Every key
 * event goes to that handler first and reaches default dispatch only when the handler does not
 * consume it; listeners join and leave it through register and unregister, and it is released in
 * onDestroy. Activity results are forwarded to at most one listener before the framework sees
 * them.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import graphics.DrawableLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.calrinor.lazyiptvdeluxe.R;

import background.WindowController;

import theme.ThemeResolver;

import input.KeyEventHandler;

import app.LocaleWrapper;
import app.AppInitializer;

public class ActivityTvBase extends FragmentActivity {
  private KeyEventHandler keyHandler;
  private ActivityTvBase.ActivityResultListener resultListener;

  public static Bundle buildArguments(Activity activity) {
    // Bundle of transition options for this activity, meant to accompany startActivity calls.
    return transition.TransitionOptions.create(activity).toBundle();
  }

  public void applyTvBackground() {
    WindowController controller = WindowController.getInstance(this);
    // The window is configured only once per controller; later calls just swap the background.
    if (!controller.isConfigured()) {
      controller.apply(getWindow());
    }

    // Uses the theme's backgroundTv attribute, falling back to the green background drawable when
    // the theme does not set it.
    int drawableId = ThemeResolver.resolveAttr(this, R.attr.backgroundTv,
       R.drawable.tv_background_green3);
    controller.setBackground(DrawableLoader.load(this, drawableId));
  }

  public void resetSystemBars() {
    WindowController.getInstance(this).reset();
  }

  public void setResultListener(ActivityTvBase.ActivityResultListener listener) {
    // Only one listener is held; a new one replaces the previous one.
    resultListener = listener;
  }

  protected void attachBaseContext(Context base) {
    super.attachBaseContext(LocaleWrapper.wrap(base));
  }

  @SuppressLint("RestrictedApi")
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // A true result from the handler consumes the event; otherwise normal dispatch runs.
    return keyHandler.handle(event) || super.dispatchKeyEvent(event);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultListener != null) {
      resultListener.onActivityResult(requestCode, resultCode, data);
    }
    // The listener runs first, then fragments get the result through the base class.
    super.onActivityResult(requestCode, resultCode, data);
  }

  protected void onCreate(Bundle savedInstanceState) {
    AppInitializer.init(this);
    LocaleWrapper.applyLocale(this);
    setTheme(ThemeResolver.resolveTvTheme());
    // Window features must be requested before super.onCreate adds any content.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    super.onCreate(savedInstanceState);
    // Created after super.onCreate; key dispatch and the listener methods depend on it.
    keyHandler = new KeyEventHandler();
  }

  protected void onDestroy() {
    super.onDestroy();
    keyHandler.release();
  }

  public boolean onSearchRequested() {
    // Reports the search key as handled without opening the system search UI.
    return true;
  }

  public void registerKeyListener(KeyEventHandler.KeyHandlerListener listener) {
    keyHandler.addListener(listener);
  }

  public void unregisterKeyListener(KeyEventHandler.KeyHandlerListener listener) {
    keyHandler.removeListener(listener);
  }

  public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
