/*
 * Routes the app's entry point: it either hands an opened playlist link or file to an editing
 * screen, shows a touch/TV mode picker, or plays a short logo animation before opening the main
 * screen for the stored mode. onCreate picks the path from the intent action and from
 * shouldShowModeChoice. With the picker, onClick stores the mode and proceedToMain either applies
 * a mode change and finishes or launches the main screen. Without it, onWindowFocusChanged starts
 * runLoadingTransition, whose end posts launchMainRunnable. The "showChangeMode" extra, set only
 * by startWithChangeMode, is read by both proceedToMain and shouldShowModeChoice.
 */
package com.calrinor.lazyiptvdeluxe;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatDelegate;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvModify;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;

import app.util3.FileUtils;

import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeTransform;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;

import prefs.ModePrefs;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class ActivityStart extends ActivityTouchBase implements View.OnClickListener {

    static {
        // Runs once when the class loads, before any instance is created, so layouts set later can
        // use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Assigned in onCreate; launchMainRunnable starts the next screen with it, so that runnable
     * must not run before onCreate.
     */
    public Context appContext;

    /**
     * The extra forces the mode picker even when a mode is already stored, and makes proceedToMain
     * finish after applying the change instead of opening the main screen.
     */
    public static void startWithChangeMode(Context context)
    {
        Intent i = new Intent(context, ActivityStart.class);
        // NEW_TASK lets a non-activity context, such as the application context, start this
        // screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(("showChangeMode"), true);
        context.startActivity(i);
    }

    public static void startNormally(Context context)
    {
        Intent i = new Intent(context, ActivityStart.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    /**
     * Called only after onClick has stored the chosen mode.
     */
    public void proceedToMain(){
        if (getIntent().getBooleanExtra(("showChangeMode"), false))
        {
            ModePrefs.applyModeChange();
            finish();
        }
        else
            new Handler().post(launchMainRunnable);
    }

    /**
     * Loads the "after" scene into the container and animates only the logo; the 4 ms scene change
     * is close to instant. Its end fades the logo in after 100 ms over 500 ms and launches the
     * main screen 100 ms later, about 704 ms in all.
     */
    public final void runLoadingTransition() {
        ViewGroup mRootScene =  findViewById(R.id.container);
        TransitionSet transition = new TransitionSet();
        // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so bounds, transform and clip changes run
        // at the same time.
        transition.setOrdering(0);
        transition.addTransition(new ChangeBounds());
        transition.addTransition(new ChangeTransform());
        transition.addTransition(new ChangeClipBounds());
        transition.setDuration(4L).setInterpolator(new DecelerateInterpolator(0.8f));
        transition.addTarget(R.id.logo_deluxe);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {

                findViewById(R.id.logo_deluxe).animate().alpha(1f).setStartDelay(100).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(launchMainRunnable,100);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }

            @Override
            public void onTransitionStart( Transition transition) {

            }

            @Override
            public void onTransitionCancel( Transition transition) {

            }

            @Override
            public void onTransitionResume( Transition transition) {

            }

            @Override
            public void onTransitionPause( Transition transition) {

            }
        });

        // getSceneForLayout inflates the layout into the container in place of its current
        // children.
        TransitionManager.go(Scene.getSceneForLayout(mRootScene, R.layout.activity_start_loading_scene_after, ActivityStart.this), transition);

    }

    /**
     * Reads the mode when it runs, not when it is created, so a mode stored by onClick just before
     * is honoured; finishing keeps Back from returning here.
     */
    public Runnable launchMainRunnable = new Runnable() {
        @Override
        public void run() {
            if (ModePrefs.isTvMode())
                ActivityTvMain.start(appContext);
            else
                ActivityTouchMain.start(appContext);

            finish();
        }
    };

    /**
     * True when started through startWithChangeMode or when no mode is stored yet; onCreate and
     * onWindowFocusChanged both use it, so the logo transition never runs over the picker layout.
     */
    public final boolean shouldShowModeChoice(){
        return (getIntent().getBooleanExtra(("showChangeMode"), false) || !ModePrefs.isModeChosen());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mode_touch:
                ModePrefs.setTouchMode(this);
                proceedToMain();
                break;
            case R.id.mode_tv:
                ModePrefs.setTvMode(this);
                proceedToMain();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window settings come before super.onCreate and setContentView, since a window
        // feature cannot be requested once content exists.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        appContext = this;
        BaseApplication.initCore();

        Intent intent = getIntent();
        String action = intent.getAction();

        // Example: an http link keeps the full data string, a content URI is first copied into the
        // data directory, and a file URI uses its path.
        if (Intent.ACTION_VIEW.equals(action)) {
            String scheme = intent.getScheme();

            try {
                // Kept when the scheme is none of the three below, or when the copy returns null.
                // A null scheme throws at the first equals and lands in the catch.
                String urlOrFile = intent.getData().getPath();
                if (scheme.equals("content")) {
                    // Copy the shared content into a local file
                    File output = FileUtils.copyUriToFile(this,  intent.getData().normalizeScheme(), BaseApplication.getDataDirectory(), app.device.PrefKeys.settingKey20);
                    if (output != null) urlOrFile = output.getPath();
                }
                else if (scheme.equals("file")) {
                    urlOrFile = intent.getData().getPath();
                }
                else if (scheme.startsWith("http")) {
                    urlOrFile = intent.getDataString();
                }


                if (!TextUtils.isEmpty(urlOrFile)) {
                    if (ModePrefs.isTvMode())
                        ActivityTvModify.startFromUri(this, urlOrFile);
                    else
                        ActivityTouchEditPlaylist.startNewWithUri(this, urlOrFile);
                }
                else
                    ToastExtended.showError(this, "Scheme '" + scheme + "' not support");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The activity finishes whether the link was handed on, rejected or threw.
            finish();
        }

        hideSystemUi();

        if (shouldShowModeChoice()) {
            setContentView(R.layout.activity_start_choice);

            findViewById(R.id.mode_touch).setOnClickListener(this);
            findViewById(R.id.mode_tv).setOnClickListener(this);
            findViewById(R.id.mode_touch).requestFocus();

            // Focus lands on the button of the current mode, so a remote control starts on it.
            if (ModePrefs.isTvMode())
                findViewById(R.id.mode_tv).requestFocus();
            else
                findViewById(R.id.mode_touch).requestFocus();
        }
        else
            setContentView(R.layout.activity_start_loading);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Waiting for window focus means the layout has been laid out before the scene change
        // starts.
        if (hasFocus && !shouldShowModeChoice()) {
            runLoadingTransition();
        }
    }
}
