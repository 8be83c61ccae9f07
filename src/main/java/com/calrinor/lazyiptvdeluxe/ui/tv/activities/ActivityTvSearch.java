/*
 * Shows a Leanback search screen, with the fragment chosen by the "mode" extra. The static
 * launchers all set mode 1 and start the activity with the options from buildLaunchBundle.
 * launchWithPlaylist first publishes a ChannelNavigator to NavigatorStore and puts no query or
 * type in the intent. In onCreate, mode 1 with a "type" extra shows SearchResultsFragment, mode 1
 * without one shows SearchFragment, and mode 2 shows EpgChannelSearchFragment. The chosen fragment
 * then replaces the contents of R.id.container.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

import app.epg2.Playlist;

import app.playback.ChannelNavigator;
import app.playback.NavigatorStore;

import app.tv.base.TvBaseActivity;

import app.dashboard.EpgChannelSearchFragment;
import app.dashboard.SearchFragment;
import app.dashboard.SearchResultsFragment;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import androidx.leanback.app.SearchSupportFragment;

public class ActivityTvSearch extends TvBaseActivity {

    public static void launchWithPlaylist(Activity activity, Playlist playlist) {
        // The playlist goes through NavigatorStore rather than the intent, because the intent
        // below carries only the mode.
        NavigatorStore.publish(new ChannelNavigator(null, playlist));

        Intent mainIntent = new Intent(activity, ActivityTvSearch.class);
        mainIntent.putExtra("mode", 1);

        activity.startActivity(mainIntent, buildLaunchBundle(activity));
    }

    public static void launchWithQuery(Activity activity, String query, int type) {
        Intent mainIntent = new Intent(activity, ActivityTvSearch.class);
        mainIntent.putExtra("query", query);
        mainIntent.putExtra("type", type);
        mainIntent.putExtra("mode", 1);

        activity.startActivity(mainIntent, buildLaunchBundle(activity));
    }


    public static void start(Fragment fragment) {
        // Because startSearch always adds "type", this opens SearchResultsFragment with an empty
        // query and type 1, not the plain SearchFragment.
        startSearch(fragment, "", 1);
    }

    public static void startSearch(Fragment fragment, String query, int type) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvSearch.class);
        intent.putExtra("query", query);
        intent.putExtra("type", type);
        intent.putExtra("mode", 1);
        fragment.startActivity(intent, buildLaunchBundle(fragment.getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.applyLocale(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_activity_content);

        // The window background is the theme's colorSemiTransparent, or
        // green_brand_semitransparent when that attribute is not found.
        getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getThemeColor(this, R.attr.colorSemiTransparent, R.color.green_brand_semitransparent)));

        // The default of 0 matches no case, so the fragment stays null for the transaction below.
        int mode = getIntent().getIntExtra("mode", 0);
        SearchSupportFragment fragment = null;
        switch (mode) {
            case 1 : {
                // This checks only that the extra is present, not its value. An empty query still
                // goes to the results fragment.
                if (getIntent().hasExtra("type")) {
                    fragment = SearchResultsFragment.newInstance(
                            getIntent().getStringExtra("query"),
                            getIntent().getIntExtra("type", 1)
                    );
                    break;
                }

                fragment = SearchFragment.newInstance();
                break;
            }
            case 2 : {
                fragment = EpgChannelSearchFragment.newInstance();
                break;
            }
        }


        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }
}
