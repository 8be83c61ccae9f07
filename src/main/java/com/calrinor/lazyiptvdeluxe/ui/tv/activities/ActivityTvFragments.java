/*
 * Hosts exactly one fragment in R.id.container. The fragment comes from a "tvhomechannels"
 * deep-link URI (its path and fragment part), or, for every other intent, from the integer "type"
 * extra. Each static starter writes a type code, and some also write an "object" extra, then
 * launches with options from buildLaunchBundle. Those codes must match the cases in onCreate,
 * where a code with no case falls to the playlist screen. startAfterLoad takes a longer route:
 * ItemLoadCallback loads the config in an ActionTask, then ItemOpenCallback opens the channel
 * through startChannel once the parental check completes.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.BookmarksFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.EpgFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.PlaylistFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.ChannelsFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.SortModeFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.TvEpgFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.TvHistoryFragment;

import app.device.AppPreferences;

import app.epg2.StreamSource;

import app.settings.SettingsSection;

import app.tv.base.TvBaseActivity;

import app.dashboard.ChannelListFragment;
import app.dashboard.UrlQueryFragment;
import app.dashboard.SortableListFragment;
import app.dashboard.WizardsFragment;

import app.garverio.HomeChannelPublisher;



import app.task.ActionTask;

public class ActivityTvFragments extends TvBaseActivity {
    //region Startup Methods
    public static void startDashboard(Fragment sender) {
        // Type 1 is read in onCreate as the bookmarks screen. The sender must be attached to an
        // activity, since its activity supplies both the Intent context and the launch options.
        Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
        intent.putExtra("type", 1);
        sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
    }

    public static void startPlaylistFragment(Fragment sender, SettingsSection section) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
        // Type 10 opens SortModeFragment; onCreate reads the section back with
        // getSerializableExtra and casts it to SettingsSection.
        intent.putExtra("type", 10);
        intent.putExtra("object", section);
        sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
    }

    public static void startEmptyFragment(Fragment sender) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
        // Type 6 has no case in onCreate, so it reaches the default branch and shows
        // PlaylistFragment.
        intent.putExtra("type", 6);
        sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
    }

    public static void startItemById(Fragment sender, long programId) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
        // Type 4 opens TvEpgFragment for this id.
        intent.putExtra("type", 4);
        intent.putExtra("object", programId);
        sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
    }

    public static void startHistory(Fragment sender) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
        // Type 2 opens TvHistoryFragment.
        intent.putExtra("type", 2);
        sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
    }

    public static void startFavorites(Fragment sender) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
        // Type 7 opens EpgFragment.
        intent.putExtra("type", 7);
        sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
    }

    public static void startSearch(Fragment sender) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
        // Type 8 opens the WizardsFragment from the ui.tv.fragments package, not the app.dashboard
        // one.
        intent.putExtra("type", 8);
        sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
    }

    public static void startAfterLoad(Fragment sender, long itemId) {
        // Opens nothing directly: the id is looked up through ItemLoadCallback on an ActionTask.
        // The channel screen starts only if a config is found and ParentControlManager then
        // completes the ItemOpenCallback.
        ActionTask.execute(new ItemLoadCallback(itemId, sender));
    }

    public static void startGuide(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvFragments.class);
        // Type 11 opens ChannelListFragment.
        intent.putExtra("type", 11);
        fragment.startActivity(intent,buildLaunchBundle(fragment.getActivity()));
    }

    public static void startWithObject(Fragment fragment, StreamSource source) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTvFragments.class);
        // Type 12 opens UrlQueryFragment with this source.
        intent.putExtra("type", 12);
        intent.putExtra("object", source);
        fragment.startActivity(intent,buildLaunchBundle(fragment.getActivity()));
    }
    //endregion

    public static void startChannel(Fragment sender, long channelId) {
        try {
            // The id is stored as the last playlist id before the launch, so it stays saved even
            // if starting the activity fails; any exception from either step is printed and
            // swallowed.
            AppPreferences.putLastPlaylistId(channelId);
            Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
            intent.putExtra("type", 3);
            // Type 3 opens ChannelsFragment for this id.
            intent.putExtra("object", channelId);
            sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startEpgById(Fragment sender, long channelId) {
        Intent intent = new Intent(sender.getActivity(), ActivityTvFragments.class);
        // Type 9 opens app.dashboard.WizardsFragment for this id.
        intent.putExtra("type", 9);
        intent.putExtra("object", channelId);
        sender.startActivity(intent,buildLaunchBundle(sender.getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_content);

        Fragment fragment = null;

        // A URI with the tvhomechannels scheme and a non-null path wins, and the "type" extra is
        // then ignored; any other intent, including one with no URI, goes to the type switch.
        Uri uri = getIntent().getData();

        if (uri != null && uri.getScheme() != null && uri.getScheme().equals("tvhomechannels") && uri.getPath() != null) {
            // A path with no case leaves fragment null, so nothing is committed and the container
            // stays empty.
            switch (uri.getPath()) {
                case "/dashboard":
                    // getFragment() may be null; a missing fragment is treated as an empty
                    // string and opens playlists.
                    switch (uri.getFragment() != null ? uri.getFragment() : "") {
                        // For example, path "/dashboard" with fragment "bookmarks" picks
                        // BookmarksFragment, and "history" picks TvHistoryFragment.
                        case "history":
                            fragment = new TvHistoryFragment();
                            break;
                        case "bookmarks":
                            fragment = new BookmarksFragment();
                            break;
                        default:
                            //Open playlists
                            fragment = PlaylistFragment.newInstance();
                            break;
                    }
                    break;
                case "/channels":
                    fragment = SortableListFragment.newInstance();
                    break;
                case "/program": {
                    try {
                        // Integer.parseInt throws on a missing or non-numeric fragment; the error
                        // is printed and the channel list still opens, so a bad index only skips
                        // playback.
                        HomeChannelPublisher.playChannelAtIndex(this, Integer.parseInt(uri.getFragment()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment = SortableListFragment.newInstance();
                    break;
                }
                case "/history": {
                    try {
                        // An empty or missing fragment skips playback without an exception, while
                        // a non-numeric one throws and is printed; the history list opens either
                        // way.
                        if (!TextUtils.isEmpty(uri.getFragment())) {
                            HomeChannelPublisher.playFromHistory(this, Long.parseLong(uri.getFragment()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment = new TvHistoryFragment();
                    break;
                }
                case "/playlist": {
                    try {
                        // For example, fragment "42" opens ChannelsFragment for id 42; a missing
                        // or non-numeric fragment throws, leaves fragment null, and nothing is
                        // shown.
                        fragment = ChannelsFragment.newInstance(Long.parseLong(uri.getFragment()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "/bookmarks": {
                    try {
                        // Same pattern as "/history": playback happens only for a non-empty
                        // numeric id, and the bookmarks list opens either way.
                        if (!TextUtils.isEmpty(uri.getFragment())) {
                            HomeChannelPublisher.playFromBookmarks(this, Long.parseLong(uri.getFragment()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment = new BookmarksFragment();
                    break;
                }
            }
        } else {
            // A missing "type" reads as 0, which, like 5 and 6, has no case and opens
            // PlaylistFragment.
            switch (getIntent().getIntExtra("type", 0)) {
                case 1:
                    fragment = new BookmarksFragment();
                    break;
                case 2:
                    fragment = new TvHistoryFragment();
                    break;
                case 3:
                    // A missing "object" reads as id 0.
                    fragment = ChannelsFragment.newInstance(getIntent().getLongExtra("object", 0));
                    break;
                case 4:
                    fragment = TvEpgFragment.newInstance(getIntent().getLongExtra("object", 0));
                    break;
                case 7:
                    fragment = EpgFragment.newInstance();
                    break;
                case 8:
                    // Written out in full because the imported app.dashboard.WizardsFragment, used
                    // for type 9, has the same simple name.
                    fragment = com.calrinor.lazyiptvdeluxe.ui.tv.fragments.WizardsFragment.newInstance();
                    break;
                case 9:
                    fragment = WizardsFragment.newInstance(getIntent().getLongExtra("object", 0));
                    break;
                case 10:
                    // The cast expects the section put by startPlaylistFragment; an extra of
                    // another serializable type would throw ClassCastException here.
                    fragment = SortModeFragment.newInstance((SettingsSection) getIntent().getSerializableExtra("object"));
                    break;
                case 11:
                    fragment = ChannelListFragment.newInstance();
                    break;
                case 12:
                    fragment = UrlQueryFragment.newInstance((StreamSource) getIntent().getSerializableExtra("object"));
                    break;
                default:
                    fragment = PlaylistFragment.newInstance();
                    break;
            }
        }

        if (fragment != null) {
            // replace removes whatever the container holds, so after recreation onCreate swaps the
            // restored fragment for a fresh one; a null fragment commits nothing.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
