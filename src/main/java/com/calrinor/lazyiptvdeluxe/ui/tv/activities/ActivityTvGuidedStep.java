/*
 * Hosts a single leanback guided-step screen picked by the "type" extra: 1 shows program actions
 * for a program id, 2 shows PremiumStep and 3 shows NotificationsStep. The static starters fill in
 * the type and, for type 1, the "object" id, the "mode" flag and optionally "time". onCreate reads
 * these back with defaults and hands the fragment to GuidedStepHelper.restoreStep on
 * android.R.id.content. Density, locale and theme are applied before super.onCreate.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

import androidx.leanback.app.GuidedStepSupportFragment;

import app.tv.base.TvBaseActivity;

import app.tv.actions.GuidedStepHelper;

import app.player.PremiumStep;
import app.player.NotificationsStep;
import app.player.ProgramActionsFragment;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class ActivityTvGuidedStep extends ActivityTouchBase {
    /**
     * Type 1 without "time", so onCreate starts the program step at the current time.
     */
    public static void launch(Fragment sender, long programId) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvGuidedStep.class);
        intent.putExtra("type", 1);
        intent.putExtra("object", programId);
        intent.putExtra("mode", false);
        sender.startActivity(intent, TvBaseActivity.buildLaunchBundle(sender.getActivity()));
    }

    /**
     * Same extras as launch, but started without the launch options bundle.
     */
    public static void startProgramStepDirect(Fragment sender, long programId) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvGuidedStep.class);
        intent.putExtra("type", 1);
        intent.putExtra("mode", false);
        intent.putExtra("object", programId);
        sender.startActivity(intent);
    }

    public static void startTimedProgramStep(Fragment sender, long programId, long start) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvGuidedStep.class);
        intent.putExtra("type", 1);
        // Only this starter sets "mode" true and sends a "time".
        intent.putExtra("mode", true);
        intent.putExtra("object", programId);
        intent.putExtra("time", start);
        sender.startActivity(intent, TvBaseActivity.buildLaunchBundle(sender.getActivity()));
    }

    public static void startVersionSelect(Fragment sender) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvGuidedStep.class);
        intent.putExtra("type", 2);
        sender.startActivity(intent, TvBaseActivity.buildLaunchBundle(sender.getActivity()));
    }

    public static void startNotificationList(Fragment sender) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvGuidedStep.class);
        intent.putExtra("type", 3);
        sender.startActivity(intent, TvBaseActivity.buildLaunchBundle(sender.getActivity()));
    }

    @Override
    public void attachBaseContext(Context base) {
        // Every resource lookup in this activity then goes through the context returned by
        // ContextHelper.wrap.
        super.attachBaseContext(ContextHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.applyLocale(this);

        // The theme must be set before super.onCreate so that views and fragments created during
        // it pick up the guided-step style.
        int themeId = ThemeUtils.getStyledResourceId(this, R.attr.styleActivityGuidedstep, R.style.Theme_TV_GuidedStep);
        setTheme(themeId);

        super.onCreate(savedInstanceState);
        GuidedStepSupportFragment fragment = null;

        // A type other than 1 to 3 leaves fragment null, and it is passed to restoreStep as null.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                // A missing id reads as -1, and a missing mode reads as false.
                long programId = getIntent().getLongExtra("object", -1);
                long start = getIntent().getLongExtra("time", System.currentTimeMillis());
                boolean timed = getIntent().getBooleanExtra("mode", false);
                fragment = ProgramActionsFragment.newInstance(timed, programId, start);
                break;
            case 2:
                fragment = PremiumStep.newInstance();
                break;
            case 3:
                fragment = NotificationsStep.newInstance();
        }

        GuidedStepHelper.restoreStep(this, fragment, android.R.id.content);
    }
}
