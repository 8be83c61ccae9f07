/*
 * Shows one settings screen chosen by the integer "type" extra, from 1 to 7, with each fragment
 * created by its constructor. The seven static openXxx helpers start this activity from a
 * fragment, using the matching type and TvBaseActivity's launch options. A type number in a helper
 * and its case in onCreate must be changed together, or the helper will open the wrong screen or
 * none at all. The setup matches the options activities, except that the theme comes from
 * styleActivityGuidedstep.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

import app.guidance.GuidedOptionsBaseFragment;

import app.settings4.DataSettingsFragment;
import app.settings4.EpgSettingsFragment;
import app.settings4.InfoSettingsFragment;
import app.settings4.InterfaceSettingsFragment;
import app.settings4.ParentControlFragment;
import app.settings4.PlayerSettingsFragment;
import app.settings4.SyncSettingsFragment;

import app.tv.actions.GuidedStepHelper;
import app.tv.base.TvBaseActivity;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class ActivityTvSettings extends ActivityTouchBase {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.applyLocale(this);

        // Takes the style from styleActivityGuidedstep, or Theme_TV_GuidedStep if that is not
        // found. It is set before super.onCreate so that the window uses it.
        setTheme(ThemeUtils.getStyledResourceId(this, R.attr.styleActivityGuidedstep, R.style.Theme_TV_GuidedStep));

        super.onCreate(savedInstanceState);

        GuidedOptionsBaseFragment fragment = null;
        // The default of 0, like any value outside 1 to 7, leaves the fragment null.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1 : {
                fragment = new InfoSettingsFragment();
                break;
            }
            case 2 : {
                fragment = new InterfaceSettingsFragment();
                break;
            }
            case 3 : {
                fragment = new EpgSettingsFragment();
                break;
            }
            case 4 : {
                fragment = new ParentControlFragment();
                break;
            }
            case 5 : {
                fragment = new SyncSettingsFragment();
                break;
            }
            case 6 : {
                fragment = new DataSettingsFragment();
                break;
            }
            case 7 : {
                fragment = new PlayerSettingsFragment();
                break;
            }
        }

        // Shows the selected settings fragment, or null, in the window's content view.
        GuidedStepHelper.restoreStep(this, fragment, android.R.id.content);
    }

    /**
     * Opens type 1, InfoSettingsFragment. The fragment must be attached, because getActivity()
     * provides the Intent's context and the launch options.
     */
    public static void openInfoSettings(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvSettings.class);
        intent.putExtra("type", 1);
        fragment.startActivity(intent, TvBaseActivity.buildLaunchBundle(fragment.getActivity()));
    }

    /**
     * Opens type 2, InterfaceSettingsFragment, the same way as openInfoSettings.
     */
    public static void openInterfaceSettings(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvSettings.class);
        intent.putExtra("type", 2);
        fragment.startActivity(intent, TvBaseActivity.buildLaunchBundle(fragment.getActivity()));
    }

    /**
     * Opens type 3, EpgSettingsFragment.
     */
    public static void openEpgSettings(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvSettings.class);
        intent.putExtra("type", 3);
        fragment.startActivity(intent, TvBaseActivity.buildLaunchBundle(fragment.getActivity()));
    }

    /**
     * Opens type 4, ParentControlFragment.
     */
    public static void openParentControl(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvSettings.class);
        intent.putExtra("type", 4);
        fragment.startActivity(intent, TvBaseActivity.buildLaunchBundle(fragment.getActivity()));
    }

    /**
     * Opens type 5, SyncSettingsFragment.
     */
    public static void openSyncSettings(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvSettings.class);
        intent.putExtra("type", 5);
        fragment.startActivity(intent, TvBaseActivity.buildLaunchBundle(fragment.getActivity()));
    }

    /**
     * Opens type 6, DataSettingsFragment.
     */
    public static void openDataSettings(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvSettings.class);
        intent.putExtra("type", 6);
        fragment.startActivity(intent, TvBaseActivity.buildLaunchBundle(fragment.getActivity()));
    }

    /**
     * Opens type 7, PlayerSettingsFragment, the highest type that onCreate handles.
     */
    public static void openPlayerSettings(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvSettings.class);
        intent.putExtra("type", 7);
        fragment.startActivity(intent, TvBaseActivity.buildLaunchBundle(fragment.getActivity()));
    }
}
