/*
 * Hosts one guided edit form chosen by the "type" extra. Types 1, 200 and 207 build a
 * PlaylistEditFragment from a URI string, a "dashboard" flag or a Recording; types 201 and 208
 * build an EpgEditFragment from a "dashboard" flag or a Channel. Every form gets an AuthCallback:
 * cancel just finishes, while success returns RESULT_OK with the saved object's id under
 * "result_data_long" and then finishes. The new form's callback is also handed to forms the
 * fragment manager restored or attaches later, and only then is the form given to
 * GuidedStepHelper.restoreStep.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentOnAttachListener;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

import app.channel.ChannelConfig;
import app.channel.Channel;
import app.channel.PlaylistConfig;
import app.channel.Recording;

import app.guidance.GuidedOptionsBaseFragment;

import app.player.PlaylistEditFragment;
import app.player.EpgEditFragment;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import app.callback.AuthCallback;

import app.tv.actions.GuidedStepHelper;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class ActivityTvModify extends ActivityTouchBase {
    /**
     * Only type 1 is started here; the URI string travels as the "object" extra.
     */
    public static void startFromUri(Activity activity, String uri) {
        Intent intent = new Intent(activity, ActivityTvModify.class);
        intent.putExtra("type", 1);
        intent.putExtra("object", uri);
        activity.startActivity(intent);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ContextHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.applyLocale(this);

        int themeId = ThemeUtils.getStyledResourceId(this, R.attr.styleActivityGuidedstep, R.style.Theme_TV_GuidedStep);
        // As in ActivityTvGuidedStep, density, locale and theme come before super.onCreate so the
        // fragments created during it are built with them.
        setTheme(themeId);

        super.onCreate(savedInstanceState);
        GuidedOptionsBaseFragment fragment = null;

        // An unknown type leaves fragment null, so no callback is passed on and restoreStep
        // receives null.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                PlaylistEditFragment editFragment = PlaylistEditFragment.newInstanceFromUri(getIntent().getStringExtra("object"));
                fragment = editFragment;
                editFragment.setCallback(new AuthCallback() {
                    @Override
                    public void onCancel() {
                        // Finishing without setResult leaves the caller with the default
                        // RESULT_CANCELED.
                        finish();
                    }

                    @Override
                    public void onSuccess(Object value) {
                        Intent intent = new Intent();
                        // The form's value must be a ChannelConfig or this cast throws; its id
                        // goes back as a long under "result_data_long".
                        intent.putExtra("result_data_long", ((ChannelConfig) value).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case 200:
                // A missing "dashboard" extra reads as false, here and for type 201.
                PlaylistEditFragment editFragment2 = PlaylistEditFragment.newInstanceForDashboard(getIntent().getBooleanExtra("dashboard", false));
                fragment = editFragment2;
                editFragment2.setCallback(new AuthCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onSuccess(Object value) {
                        Intent intent = new Intent();
                        intent.putExtra("result_data_long", ((ChannelConfig) value).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case 201:
                EpgEditFragment epgFragment = EpgEditFragment.newInstance(getIntent().getBooleanExtra("dashboard", false));
                fragment = epgFragment;
                epgFragment.setListener(new AuthCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onSuccess(Object value) {
                        Intent intent = new Intent();
                        // In both EPG cases the form's value is cast to PlaylistConfig, not
                        // ChannelConfig.
                        intent.putExtra("result_data_long", ((PlaylistConfig) value).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case 208:
                // The "object" extra must be a serializable Channel here, whereas type 207 below
                // expects a Recording.
                EpgEditFragment epgFragment2 = EpgEditFragment.newInstanceFromSource((Channel) getIntent().getSerializableExtra("object"));
                fragment = epgFragment2;
                epgFragment2.setListener(new AuthCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onSuccess(Object value) {
                        Intent intent = new Intent();
                        intent.putExtra("result_data_long", ((PlaylistConfig) value).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case 207:
                PlaylistEditFragment editFragment3 = PlaylistEditFragment.newInstanceFromSource((Recording) getIntent().getSerializableExtra("object"));
                fragment = editFragment3;
                editFragment3.setCallback(new AuthCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onSuccess(Object value) {
                        Intent intent = new Intent();
                        intent.putExtra("result_data_long", ((ChannelConfig) value).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
        }

        // After recreation the restored form, on top or beneath a picker, takes the new form's
        // callback.
        final GuidedOptionsBaseFragment form = fragment;
        // Matches by class: a restored playlist form only takes the playlist form's callback, and
        // an EPG form only takes the EPG listener; with a null form nothing is passed.
        FragmentOnAttachListener passCallback = (manager, restored) -> {
            if (restored instanceof PlaylistEditFragment && form instanceof PlaylistEditFragment) {
                ((PlaylistEditFragment) restored).setCallback(((PlaylistEditFragment) form).callback);
            } else if (restored instanceof EpgEditFragment && form instanceof EpgEditFragment) {
                ((EpgEditFragment) restored).setListener(((EpgEditFragment) form).listener);
            }
        };
        // Fragments restored during super.onCreate are already attached, so the listener would
        // never see them; this loop hands them the callback directly.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            passCallback.onAttachFragment(getSupportFragmentManager(), restored);
        }
        // Covers fragments attached after this point, before restoreStep runs; for the form itself
        // it only re-sets the callback the form already holds.
        getSupportFragmentManager().addFragmentOnAttachListener(passCallback);

        GuidedStepHelper.restoreStep(this, fragment, android.R.id.content);
    }
}
