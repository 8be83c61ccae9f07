/*
 * Shows a guided action screen for a single item, chosen by the integer "type" extra. It uses the
 * same wrapped context, density, locale and theme setup as the options activity. Each case creates
 * the fragment with its constructor. For types 1000 to 1005 it copies the "object" extra unchanged
 * into the fragment's arguments under the same key. Channel options (1000) also forward the
 * "dashboard" flag, and wizard add (3001) gets an empty arguments bundle.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import android.content.Context;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

import app.guidance.GuidedOptionsBaseFragment;

import app.options.AppDetailsFragment;
import app.options.EpgActionsFragment;
import app.options.FolderActionsFragment;
import app.options.ChannelOptionsFragment;
import app.options.PlaylistActionsFragment;
import app.options.PlaylistActionsFragment2;
import app.options.WizardAddFragment;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import app.tv.actions.GuidedStepHelper;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class ActivityTvOptionsCard extends ActivityTouchBase {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.applyLocale(this);

        // The theme is set before super.onCreate so that it applies to the window.
        setTheme(ThemeUtils.getStyledResourceId(this, R.attr.styleActivityOptions, R.style.Theme_TV_Options));

        super.onCreate(savedInstanceState);

        GuidedOptionsBaseFragment fragment = null;
        // One arguments bundle is made ahead of the switch and used by whichever case runs.
        Bundle args = new Bundle();
        // The default of 0 matches no case, which leaves the fragment null when it reaches
        // restoreStep.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1000 : {
                fragment = new ChannelOptionsFragment();
                args.putSerializable("object", getIntent().getSerializableExtra("object"));
                // When the caller leaves out "dashboard", the fragment receives false.
                args.putBoolean("dashboard", getIntent().getBooleanExtra("dashboard", false));
                fragment.setArguments(args);
                break;
            }
            case 1001 : {
                fragment = new FolderActionsFragment();
                args.putSerializable("object", getIntent().getSerializableExtra("object"));
                fragment.setArguments(args);
                break;
            }
            case 1002 : {
                fragment = new PlaylistActionsFragment();
                args.putSerializable("object", getIntent().getSerializableExtra("object"));
                fragment.setArguments(args);
                break;
            }
            case 1003 : {
                fragment = new EpgActionsFragment();
                args.putSerializable("object", getIntent().getSerializableExtra("object"));
                fragment.setArguments(args);
                break;
            }
            case 1004 : {
                fragment = new PlaylistActionsFragment2();
                args.putSerializable("object", getIntent().getSerializableExtra("object"));
                fragment.setArguments(args);
                break;
            }
            case 1005 : {
                fragment = new AppDetailsFragment();
                args.putSerializable("object", getIntent().getSerializableExtra("object"));
                fragment.setArguments(args);
                break;
            }
            case 3001 : {
                fragment = new WizardAddFragment();
                // No extras are forwarded, so WizardAddFragment sees an empty bundle.
                fragment.setArguments(args);
                break;
            }
        }

        // Shows the selected fragment, or null, in the window's content view.
        GuidedStepHelper.restoreStep(this, fragment, android.R.id.content);

    }
}
