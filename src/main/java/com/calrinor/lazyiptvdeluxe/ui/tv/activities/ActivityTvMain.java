/*
 * Main TV entry screen: it shows DashboardFragment in the container and ties the billing object to
 * this activity's lifecycle. On each resume it restarts the app once if a preference flag is set.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.appconfig.BillingFactory;

import app.device.AppPreferences;

import app.tv.base.TvBaseActivity;

import app.dashboard.DashboardFragment;

import app.util3.DeviceUtils;

public class ActivityTvMain extends TvBaseActivity {
    static {
        // Runs once when the class loads, before any instance inflates vector resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityTvMain.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_content);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment()).commit();
        getLifecycle().addObserver(BillingFactory.getInstance(BaseApplication.getInstance()));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppPreferences.isEnabled()) {
            // The flag is cleared before the restart so the restarted activity does not restart
            // again on its next resume.
            AppPreferences.disableEnabledFlag();
            DeviceUtils.restartApp(this);
        }
    }
}
