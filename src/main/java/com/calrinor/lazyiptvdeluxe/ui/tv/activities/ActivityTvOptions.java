/*
 * Shows one guided options screen, chosen by the integer "type" extra and handed to
 * GuidedStepHelper.restoreStep inside the window's content view. Locale, density and theme are
 * applied before super.onCreate, and the base context is wrapped before that. Most cases pass the
 * "object", "object2" and "object3" extras to a fragment factory. The group-choice (203) and
 * open-with (3000) cases add listeners that send the picked value back through setResult and then
 * close the activity. A type with no matching case leaves the fragment null.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;

import app.device.ThemeUtils;

import app.channel.ChannelConfig;
import app.channel.Playlist;
import app.channel.PlaylistConfig;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.player.OpenWithFragment;

import app.options.BasicPlaylistOptionsFragment;
import app.options.BookmarkOptionsFragment;
import app.options.DashboardOptionsFragment;
import app.options.EpgActionsFragment2;
import app.options.EpgManageFragment;
import app.options.GroupOperationsFragment;
import app.options.OptionsFragment;
import app.options.PlaylistManageFragment;
import app.options.PlaylistOptionsFragment;
import app.options.PlaylistOptionsFragment2;
import app.options.WizardFragment;
import app.options.WizardOptionsFragment;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import app.tv.actions.GuidedStepHelper;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class ActivityTvOptions extends ActivityTouchBase {

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is replaced by the ContextHelper-wrapped one, so resource lookups made
        // through this activity's base context use the wrapped context.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.applyLocale(this);

        // Takes the style from the current theme's styleActivityOptions attribute, or
        // Theme_TV_Options if that is not found. It has to come before super.onCreate for the
        // theme to apply to the window.
        setTheme(ThemeUtils.getStyledResourceId(this, R.attr.styleActivityOptions, R.style.Theme_TV_Options));


        super.onCreate(savedInstanceState);

        Intent startIntent = getIntent();

        // The default of 0 matches no case, so a missing or unknown type reaches restoreStep with
        // a null fragment.
        int type = startIntent.getIntExtra("type", 0);
        GuidedOptionsBaseFragment fragment = null;
        switch (type) {
            case 100 :{
                fragment = OptionsFragment.newInstance();
                break;
            }
            case 101 :{
                fragment = BookmarkOptionsFragment.newInstance();
                break;
            }
            case 102 :{
                fragment = PlaylistManageFragment.newInstance();
                break;
            }
            case 103 :{
                fragment = EpgManageFragment.newInstance();
                break;
            }
            case 104 :{
                // The "object" extra is cast straight to PlaylistConfig, so a caller that puts any
                // other Serializable there gets a ClassCastException.
                fragment = EpgActionsFragment2.newInstance((PlaylistConfig) getIntent().getSerializableExtra("object"));
                break;
            }
            case 105 :{
                fragment = WizardOptionsFragment.newInstance((Playlist) getIntent().getSerializableExtra("object"));
                break;
            }
            case 202 :{ //Channel playlist options
                // "object2" defaults to true when it is absent. getStringArrayListExtra returns
                // null when "object3" is absent.
                fragment = PlaylistOptionsFragment.newInstance(
                        (ChannelConfig) getIntent().getSerializableExtra("object"),
                        getIntent().getBooleanExtra("object2", true),
                        getIntent().getStringArrayListExtra("object3")
                );
                break;
            }
            case 203 :{ //Choose group
                // The group list from "object" is changed in place below, so every original group
                // index moves up by one.
                final ArrayList<String> data = (ArrayList<String>) getIntent().getSerializableExtra("object");
                String selectedGroup = getIntent().getStringExtra("object2");

                // Puts the localized "all channels" label, upper-cased, at position 0, where it
                // acts as the no-filter entry.
                data.add(0, getString(R.string.all_channels).toUpperCase());
                // For the starting selection, an empty or null selectedGroup gives 0, the
                // all-channels row. Otherwise indexOf searches the shifted list: groups [News,
                // Sports] with "Sports" selected become [ALL CHANNELS, News, Sports], giving 2. A
                // name that is not in the list gives -1.
                ChoiceOptionsFragment choiceFragment = ChoiceOptionsFragment.newSimpleListInstance(
                        getString(R.string.select_playlist_group),
                        data,
                        TextUtils.isEmpty(selectedGroup) ? 0 : data.indexOf(selectedGroup));
                choiceFragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String item, int index) {
                        Intent data = new Intent();
                        data.putExtra("result_data_string", item);
                        // The index is boxed as a Long, so the caller has to read it as a long
                        // extra. A value of 0 means the all-channels row, not the first real
                        // group.
                        data.putExtra("result_data_long", Long.valueOf(index));
                        // setResult is called before finish so that the result reaches an activity
                        // that started this one for a result.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });

                fragment = choiceFragment;
                break;
            }
            case 204 :{ //Playlist options
                fragment = PlaylistOptionsFragment2.newInstance();
                break;
            }
            case 205 :{
                fragment = BasicPlaylistOptionsFragment.newInstance(
                        (ChannelConfig) getIntent().getSerializableExtra("object"),
                        getIntent().getBooleanExtra("object2", true));
                break;
            }
            case 206 :{ //Wizard list
                fragment = WizardFragment.newInstance();
                break;
            }
            case 209 :{ //DashBoard
                fragment = DashboardOptionsFragment.newInstance();
                break;
            }
            case 2000 :{ //Group operations
                fragment = GroupOperationsFragment.newInstance();
                break;
            }
            case 3000 :{ //Open with
                OpenWithFragment f = OpenWithFragment.newInternalOnly();
                f.setListener(new OpenWithFragment.OnPickListener() {
                    @Override
                    public void onItemPicked(String packageName) {
                        Intent data = new Intent();
                        // The chosen package name is returned under the same "result_data_string"
                        // key as the group choice. No index extra is added here.
                        data.putExtra("result_data_string", packageName);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });

                fragment = f;
                break;
            }
        }

        // Whatever the switch chose, null included, is placed in the window's content view.
        GuidedStepHelper.restoreStep(this, fragment, android.R.id.content);
    }
}
