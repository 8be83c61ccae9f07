/*
 * Shows one wizard's recordings, channels and announcements in a TV vertical grid and opens
 * editors for the first two kinds. The wizard id travels from newInstance through the fragment
 * arguments into the ViewModelFactory, and the view model's LiveData fills the grid. The action
 * router sends clicked items to onAction, which checks for a known URL in openItem before
 * launching the matching editor contract. Grid edge, back, options and sort events are ignored;
 * search and refresh are handled.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.FragmentTvVerticalGrid;

import java.util.ArrayList;

import app.bookmarks.PlaylistViewModel3;
import app.bookmarks.ViewModelFactory;
import app.channel.Channel;
import app.channel.Playlist;
import app.channel.PlaylistChannel;
import app.channel.Recording;
import app.device.TvActivityContracts;
import app.epg2.StreamSource;
import app.tv.actions.FragmentActionRouter;
import app.util3.DialogHelper;

/**
 * TV screen of one wizard (type 9 of ActivityTvFragments): its playlists, EPG sources and links,
 * as the touch wizard screen shows them. A playlist or EPG source opens its editor so it can be
 * added; the router shows a link's message.
 */
public class WizardsFragment extends FragmentTvVerticalGrid implements FragmentTvVerticalGrid.GridCallback {

    public PlaylistViewModel3 viewModel;

    /**
     * The launchers are registered at field initialisation, before the fragment is created, as
     * registerForActivityResult requires. The editor's result is ignored.
     */
    public ActivityResultLauncher<Recording> playlistLauncher = registerForActivityResult(new TvActivityContracts.ModifyChannelContract(), result -> { });

    public ActivityResultLauncher<Channel> epgLauncher = registerForActivityResult(new TvActivityContracts.ModifyGroupContract(), result -> { });

    public static WizardsFragment newInstance(long wizardId) {
        WizardsFragment fragment = new WizardsFragment();
        Bundle args = new Bundle();
        args.putLong("id", wizardId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An item whose URL is already in the user's lists asks first, as on the touch screen.
     */
    public void openItem(StreamSource urlQuery, Runnable open) {
        // Compares the urlHash() of the item's URL with the view model's set. When it is absent,
        // open runs at once; when present, it runs only after OK and never on cancel.
        if (viewModel.getTagHashes().contains(urlQuery.urlHash())) {
            DialogHelper.showResConfirm(getActivity(), R.string.warning, R.string.wizard_item_exist, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                @Override
                public void onAccept() {
                    open.run();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            open.run();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with startEntranceTransitionDelayed() in the observer, so the entrance animation
        // waits for the first non-null wizard.
        prepareEntranceTransition();
        // The id defaults to 0 when the argument is missing, for example when the fragment is
        // built without newInstance.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(getArguments().getLong("id", 0L))).get(PlaylistViewModel3.class);
        // The saved marks on the cards come from the same set of known URLs.
        mCardPresenterSelector.setSelectedIds(viewModel.getTagHashes());
        setOnItemViewClickedListener(new FragmentActionRouter(this, new FragmentActionRouter.ActionCallback() {
            @Override
            public String getQuery() {
                return null;
            }

            @Override
            public void onResult(PlaylistChannel res, String query) {
            }

            @Override
            public void onAction(Object item) {
                // Recordings go to the playlist editor and channels to the EPG editor; any other
                // item type does nothing here.
                if (item instanceof Recording) {
                    openItem(((Recording) item).urlQuery, () -> playlistLauncher.launch((Recording) item));
                } else if (item instanceof Channel) {
                    openItem(((Channel) item).urlQuery, () -> epgLauncher.launch((Channel) item));
                }
            }
        }));
        // Routes the GridCallback methods below to this fragment.
        setCallback(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getPlaylists().observe(getViewLifecycleOwner(), new Observer<Playlist>() {
            @Override
            public void onChanged(Playlist wizard) {
                // A null value is skipped, leaving the previous title and items in place.
                if (wizard == null) {
                    return;
                }
                setTitle(wizard.name);
                // Items appear in the order recordings, channels, announcements.
                ArrayList<Object> items = new ArrayList<>();
                // Each part may be missing (null) in a wizard.
                if (wizard.getRecordings() != null) items.addAll(wizard.getRecordings());
                if (wizard.getChannels() != null) items.addAll(wizard.getChannels());
                if (wizard.getAnnouncements() != null) items.addAll(wizard.getAnnouncements());
                setItems(items);
                startEntranceTransitionDelayed();
            }
        });
        // Called after the observer is attached; onRefresh makes the same call.
        viewModel.removePlaylist(null);
    }

    @Override
    public void onLeftEdge() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onOptions() {
    }

    @Override
    public boolean isItemClickable(Object item) {
        // Every item is clickable, announcements included.
        return true;
    }

    @Override
    public void onSearch() {
        // Starts the search activity from this fragment.
        ActivityTvSearch.start(this);
    }

    @Override
    public void onRefresh() {
        viewModel.removePlaylist(null);
    }

    @Override
    public void onRightEdge() {
    }

    @Override
    public void onSortConfirm() {
    }
}
