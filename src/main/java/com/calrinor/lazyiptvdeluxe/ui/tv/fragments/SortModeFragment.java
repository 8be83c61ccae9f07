/*
 * Shows one dashboard section as a grid of cards that the user can reorder, and saves the new
 * order when the sort is confirmed. The section comes from the fragment arguments. onCreate gives
 * the card presenters the shared selection state, and onViewCreated subscribes to the dashboard
 * items and fills the grid for that section. For channels, an EPG service is loaded with the shown
 * channels, and each snapshot it publishes redraws every card; the service runs only between
 * onResume and onPause.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.List;

import androidx.lifecycle.Observer;

import androidx.leanback.widget.DiffCallback;

import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;

import app.epg2.DashboardSection;
import app.epg2.Playlist;

import app.settings.SettingsSection;

import app.model.DashboardItem;

import app.channel.ChannelConfigExtended;
import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;
import app.channel.PlaylistSummary;

import app.ui.adapter.BaseChannelAdapter;
import app.ui.adapter.SelectableCardAdapter;
import app.ui.adapter.SetPresenter;

import app.bookmarks.DashboardViewModel;

public class SortModeFragment extends FragmentTvVerticalGrid implements FragmentTvVerticalGrid.GridCallback {

    /**
     * Set from the arguments in onCreate; the switches in onViewCreated and applySortAndFinish2
     * rely on it already being set.
     */
    public SettingsSection mode;

    public DashboardViewModel sortRepository;
    public EpgCrossService sortModel;
    public BaseChannelAdapter sortCardPresenter;

    public SortModeFragment() {
        super();
    }

    /**
     * onCreate reads the mode back from the "mode" argument, so a fragment built without these
     * arguments fails there.
     */
    public static SortModeFragment newInstance(SettingsSection mode) {
        SortModeFragment fragment = new SortModeFragment();
        Bundle args = new Bundle();
        args.putSerializable("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds the entrance transition until the first item list arrives, where
        // startEntranceTransitionDelayed releases it.
        prepareEntranceTransition();

        Bundle args = getArguments();
        mode = (SettingsSection) args.getSerializable("mode");

        sortModel = new EpgCrossService();

        // Each presenter is looked up by card item class, cast, given the shared selected set and
        // registered again. The casts assume the selector maps these classes to these presenter
        // types; otherwise a ClassCastException is thrown.
        sortCardPresenter = (BaseChannelAdapter) mCardPresenterSelector.getPresenter(PlaylistItem.class);
        sortCardPresenter.setSelectedSet(getSelectedItems());
        mCardPresenterSelector.setPresenter(PlaylistItem.class, sortCardPresenter);

        SelectableCardAdapter playlistCardPresenter = (SelectableCardAdapter) mCardPresenterSelector.getPresenter(ChannelConfigExtended.class);
        playlistCardPresenter.setSelectedSet(getSelectedItems());
        mCardPresenterSelector.setPresenter(ChannelConfigExtended.class, playlistCardPresenter);

        SetPresenter setPresenter = (SetPresenter) mCardPresenterSelector.getPresenter(PlaylistSummary.class);
        setPresenter.setFavorites(getSelectedItems());
        mCardPresenterSelector.setPresenter(PlaylistSummary.class, setPresenter);

        sortRepository = new DashboardViewModel();

        setCallback(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped here and started again in onResume, so EPG work runs only while the fragment is
        // resumed.
        sortModel.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        sortModel.startService();
    }

    @Override
    public boolean isKeyEventsVisible() {
        return true;
    }

    /**
     * Two items count as the same only if both are PlaylistChannel with equal sync ids, so cards
     * of other types are removed and reinserted on each update. Contents never compare equal, so
     * every matched card is rebound.
     */
    public DiffCallback diffCallback = new DiffCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof PlaylistChannel && newItem instanceof PlaylistChannel) {
                return ((PlaylistChannel) oldItem).getSyncId() == ((PlaylistChannel) newItem).getSyncId();
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return false;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sortRepository.getItems().observe(getViewLifecycleOwner(), new Observer<List<DashboardItem>>() {
            @Override
            public void onChanged(List<DashboardItem> selections) {

                // For modes the emitted list is ignored and the default items are shown; each
                // other mode keeps only the entries of its own section.
                switch (mode) {
                    case modes:
                        mAdapter.setItems(sortRepository.getDefaultItems(), diffCallback);
                        break;
                    case playlists:
                        mAdapter.setItems(sortRepository.collectValues(selections, DashboardSection.playlist), diffCallback);
                        break;
                    case epgs:
                        mAdapter.setItems(sortRepository.collectValues(selections, DashboardSection.epg), diffCallback);
                        break;
                    case channels:
                        // Channel cards report to the EPG service, and the same channels are
                        // loaded into it so their program data can be shown.
                        sortCardPresenter.setListener(sortModel);
                        mAdapter.setItems(sortRepository.collectValues(selections, DashboardSection.channel), diffCallback);

                        Playlist playlist = Playlist.fromObjects(sortRepository.collectValues(selections, DashboardSection.channel));
                        sortModel.loadPlaylistData(playlist, -1L);
                        break;
                    default:
                        break;
                }

                // Runs on every emission and pairs with prepareEntranceTransition in onCreate.
                startEntranceTransitionDelayed();
            }
        });

        sortModel.getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
            @Override
            public void onChanged(EpgSnapshot2 snapData) {
                // A snapshot changes no items, only what the cards display, so every position from
                // 0 to size is redrawn.
                mAdapter.notifyItemRangeChanged(0, mAdapter.size());
            }
        });

        String title = getString(R.string.options_dashboard_sort);
        title = title.concat(": ").concat(mode.getTitle(getActivity()));
        setTitle(title);

        // Requested only after both observers are attached.
        sortRepository.publish();

        setSortModeUse();

        // The modes list uses six columns; the other sections keep the grid default.
        if (mode == SettingsSection.modes) {
            setColumns(6);
        }
    }

    @Override
    public void onRightEdge() {
        onOptions();
    }

    @Override
    public void onLeftEdge() {

    }

    @Override
    public void onSearch() {
        ActivityTvSearch.start(this);
    }

    @Override
    public void onSortConfirm() {
        applySortAndFinish2();
    }

    @Override
    public void onBackPressed() {
        getActivity().finish();
    }

    @Override
    public boolean isItemClickable(Object item) {
        return true;
    }

    @Override
    public void onOptions() {
    }

    @Override
    public void onRefresh() {
        sortRepository.publish();
    }

    /**
     * Passes the grid's current order, as the user left it, to the repository for the mode's
     * section. Modes has no case, so it closes the activity without saving anything.
     */
    public final void applySortAndFinish2() {
        switch (mode) {
            case playlists:
                sortRepository.reorder(mAdapter.unmodifiableList(), DashboardSection.playlist);
                break;
            case epgs:
                sortRepository.reorder(mAdapter.unmodifiableList(), DashboardSection.epg);
                break;
            case channels:
                sortRepository.reorder(mAdapter.unmodifiableList(), DashboardSection.channel);
                break;
            default:
                break;
        }

        getActivity().finish();
    }

    @Override
    public boolean onKeyEventsKeyDown(KeyEvent event) {
        // Back on key-down closes the activity and consumes the key; every other event, including
        // back key-up, goes to the grid.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                getActivity().finish();
                return true;
            }
        }
        return super.onKeyEventsKeyDown(event);
    }

}
