/*
 * Searches EPGs, playlists and channels on a TV search screen and routes actions on the results
 * through activity-result contracts. A query, either submitted or passed in the arguments, goes
 * with the argument mode to SearchViewModel2. Each returned group becomes a titled row, and the
 * EPG, playlist and channel rows are kept in fields so later results can act on the selected item.
 * FragmentController hands card events to three launchers, whose callbacks pass the result to a
 * handle method that delegates to an options helper and then removes the item or reruns the
 * search. The view model's loader also feeds the channel row, which is redrawn on each snapshot.
 */
package app.dashboard;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

import app.device.TvActivityContracts;
import app.device.AppPreferences;

import app.epg.EpgSnapshot2;

import app.epg2.Playlist;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.channel.PlaylistItem;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.tv.actions.FragmentActionRouter;

import app.ui.adapter.BaseChannelAdapter;

import app.options.ChannelOptionsFragment;
import app.options.EpgActionsFragment;
import app.options.PlaylistActionsFragment;

import app.grid.GridRowFactory;
import app.grid.IndexedGridRow;

import app.util3.StringUtils;

import app.bookmarks.SearchViewModel2;

import app.ui2.FragmentController;
import app.ui2.LinkPresenter;

import androidx.leanback.app.SearchSupportFragment;

import app.callback.DoneCallback;

public class SearchResultsFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider {

    public FragmentActionRouter itemClickHelper;
    public FragmentController searchHelper;
    public ArrayObjectAdapter rowsAdapter;
    public SearchViewModel2 viewModel;
    public IndexedGridRow epgRows;
    public IndexedGridRow channelRows;
    public IndexedGridRow playlistRows;
    public SearchBar searchBar;
    public FrameLayout searchFrame;
    public SearchEditText searchEditText;
    public InputMethodManager inputMethodManager;
    public View loadingView;
    public TextView loadingText;
    public View progressView;
    /**
     * The launchers are registered in field initializers, before the fragment is created, as the
     * activity-result API requires. Results of this pair contract are handled as channel actions.
     */
    public ActivityResultLauncher<TvActivityContracts.FlaggedHolder> channelLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardPairContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            handleProgramAction(result);
        }
    });
    /**
     * Results of the source contract go to the playlist handler.
     */
    public ActivityResultLauncher<TvActivityContracts.SourceHolder> epgLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardSourceContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            handlePlaylistAction(result);
        }
    });
    /**
     * Results of the object contract go to the EPG handler.
     */
    public ActivityResultLauncher<TvActivityContracts.ObjectHolder> programLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardObjectContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            handleEpgAction(result);
        }
    });

    /**
     * Reads the bundle set by newInstance; true only for a non-empty query string.
     */
    public boolean hasQuery() {
        Bundle args = getArguments();
        return args.containsKey("query") && !TextUtils.isEmpty(args.getString("query"));
    }

    public boolean isSpeechAvailable() {
        if (SpeechRecognizer.isRecognitionAvailable(BaseApplication.getAppContext()) &&
                AppPreferences.isVoiceSearchEnabled(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    /**
     * The playlist given to the player is built from every item currently in the channel row, so
     * playback stays within the search results. An empty or null player name falls back to the
     * channel's own preference. The host activity must be an ActivityTouchBase for the cast.
     */
    public final void openSearchResult(PlaylistChannel channel, String player) {
        channel.play((ActivityTouchBase) getActivity(), Playlist.fromObjects(((ArrayObjectAdapter) channelRows.getAdapter()).unmodifiableList()), TextUtils
                .isEmpty(player) ? channel.getPlayerPreference() : player);
    }

    /**
     * Acts only when the EPG row's selected item is a PlaylistConfig. EpgActionsFragment gets two
     * callbacks: the first removes the item for action ids 3 and 4 and otherwise reruns the query
     * in the search box; the second always removes the item.
     */
    public final void handleEpgAction(TvActivityContracts.ContractResult action) {
        Object item = epgRows.getSelectedItem();
        if (item != null && item instanceof PlaylistConfig) {
            EpgActionsFragment.handleAction(getActivity(), action, (PlaylistConfig) item,
                    true, new DoneCallback() {
                @Override
                public void onDone() {
                    switch (action.actionId) {
                        case 3: {
                            epgRows.removeSelectedItem();
                            break;
                        }
                        case 4: {
                            epgRows.removeSelectedItem();
                            break;
                        }
                        default: {
                            searchFromInput();
                        }
                    }
                }
            }, new DoneCallback() {
                @Override
                public void onDone() {
                    epgRows.removeSelectedItem();
                }
            });
        }
    }

    /**
     * Acts only when the playlist row's selected item is a ChannelConfig. The first callback
     * removes the item for action ids 4 and 5 and otherwise reruns the query in the search box;
     * the second always reruns it.
     */
    public final void handlePlaylistAction(TvActivityContracts.ContractResult action) {
        Object item = playlistRows.getSelectedItem();
        if (item != null && item instanceof ChannelConfig) {
            PlaylistActionsFragment.handleAction(getActivity(), action, (ChannelConfig) item,
                    true, new DoneCallback() {
                @Override
                public void onDone() {
                    switch (action.actionId) {
                        case 4: {
                            playlistRows.removeSelectedItem();
                            break;
                        }
                        case 5: {
                            playlistRows.removeSelectedItem();
                            break;
                        }
                        default: {
                            searchFromInput();
                        }
                    }
                }
            }, new DoneCallback() {
                @Override
                public void onDone() {
                    searchFromInput();
                }
            });
        }
    }

    /**
     * A null result returns early. ChannelOptionsFragment handles the action first, with a
     * callback that removes the channel from its row. The switch below then also runs for each id
     * it lists: 1 selects the channel through the click router, 2 plays it with the player named
     * in the result, 10 asks the loader to show the EPG for its channel id, 34 and 35 register a
     * dashboard refresh, and 71 starts ActivityTvFragments for the channel's playlist id.
     */
    public final void handleProgramAction(TvActivityContracts.ContractResult action) {
        if (action == null) {
            return;
        }
        Object item = channelRows.getSelectedItem();
        if (item != null && item instanceof PlaylistChannel) {
            PlaylistChannel channel = (PlaylistChannel) item;
            ChannelOptionsFragment.handleMenuAction(getActivity(), action, channel, new DoneCallback() {
                @Override
                public void onDone() {
                    channelRows.removeSelectedItem();
                }
            });
            switch (action.actionId) {
                case 1:
                    itemClickHelper.selectItem(channel);
                    break;
                case 2:
                    openSearchResult(channel, action.string);
                    break;
                case 10:
                    viewModel.getLoader().showEpgFor(this, channel.channelId);
                    break;
                case 34:
                case 35:
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                    break;
                case 71:
                    ActivityTvFragments.startAfterLoad(this, channel
                            .playlistId);
                    break;
            }
        }
    }

    /**
     * The query is stored with putSerializable but read back with getString, which works because a
     * String is Serializable. The mode is read again by onCreate for the title and by every
     * search.
     */
    public static SearchResultsFragment newInstance(String query, int searchMode) {
        SearchResultsFragment frag = new SearchResultsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("query", query);
        bundle.putInt("mode", searchMode);

        frag.setArguments(bundle);

        return frag;
    }

    /**
     * Reruns whatever text is in the search box; the action callbacks use it to refresh the rows
     * after a change.
     */
    public void searchFromInput() {
        search(searchEditText.getText().toString());
    }

    /**
     * Clearing first keeps only the latest query's rows; the mode from the arguments is passed
     * along with the query to the view model.
     */
    public void search(String query) {
        rowsAdapter.clear();
        showSearching(true);
        viewModel.search(query, getArguments().getInt("mode"));
    }

    /**
     * Keeps the overlay visible but swaps the message and hides the spinner.
     */
    public void showNoData() {
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.no_data);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Passing false hides the overlay; the text and spinner are reset so the next showing starts
     * in the searching state.
     */
    public void showSearching(boolean status) {
        loadingView.setVisibility(status ? View.VISIBLE : View.GONE);
        loadingText.setText(R.string.search);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With speech available and no preset query, leanback starts normally. Otherwise a
        // non-null bundle is passed, which the leanback search fragment treats as a restored
        // state, so it does not start voice recognition on its own and a preset query is not
        // overridden by the microphone.
        if (isSpeechAvailable() && !hasQuery()) {
            super.onCreate(savedInstanceState);
        } else {
            super.onCreate(savedInstanceState == null ? new Bundle() : savedInstanceState);
        }
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        setSearchResultProvider(this);

        viewModel = new SearchViewModel2();

        ClassPresenterSelector headerPresenter = new ClassPresenterSelector();
        headerPresenter.addClassPresenter(IndexedGridRow.class, new LinkPresenter());

        this.rowsAdapter = new ArrayObjectAdapter(headerPresenter);

        searchHelper = new FragmentController(this);

        // The PlaylistItem presenter is taken from the controller, cast to BaseChannelAdapter,
        // given the loader as listener and put back, so channel cards use the same loader whose
        // snapshots refresh the channel row.
        BaseChannelAdapter channelPres = (BaseChannelAdapter) searchHelper.getPresenterForClass(PlaylistItem.class);
        channelPres.setListener(viewModel.getLoader());
        searchHelper.setPresenter(PlaylistItem.class, channelPres);

        // Each kind of card event goes to one launcher, whose result later reaches the matching
        // handle method.
        searchHelper.setRowConsumer(channelLauncher);
        searchHelper.setTapConsumer(epgLauncher);
        searchHelper.setActionConsumer(programLauncher);

        // Each group becomes one row titled with its type label and item count, e.g. a group of 5
        // items gets the label plus "(5)". All rows are collected in group order and inserted at
        // position 0 together. A null or empty list shows the no-data message instead.
        viewModel.getResults().observe(this, new Observer<List<SearchViewModel2.SearchGroup>>() {
            @Override
            public void onChanged(List<SearchViewModel2.SearchGroup> v) {
                List<IndexedGridRow> rows = new ArrayList<>();
                Context ctx = getActivity();
                if (v != null && v.size() > 0) {
                    showSearching(false);
                    for (SearchViewModel2.SearchGroup group : v) {
                        IndexedGridRow row = GridRowFactory.createIndexedRow(searchHelper, StringUtils.orEmpty(group.type
                                .getLabel(ctx)).concat(StringUtils.concat("(", String.valueOf(group.items.size()), ")")), group.items);
                        // A reference is kept per type so the handle methods can reach the
                        // selected item; a type absent from this result leaves its field as it
                        // was.
                        switch (group.type) {
                            case epgs: {
                                epgRows = row;
                            }
                            break;
                            case playlists:
                                playlistRows = row;
                                break;
                            case channels: {
                                channelRows = row;
                                // For the channels group the loader also starts loading data for
                                // those channels, which later arrives as the snapshots observed
                                // below.
                                viewModel.getLoader().loadPlaylistData(Playlist.fromObjects(group
                                        .items), -1L);
                            }
                            break;
                        }
                        rows.add(row);
                    }
                    rowsAdapter.addAll(0, rows);
                } else {
                    showNoData();
                }
            }
        });
        // Any new EPG snapshot redraws the channel row. The row may be null if no search has
        // returned channels yet.
        viewModel.getLoader().getLiveData().observe(this, new Observer<EpgSnapshot2>() {
            @Override
            public void onChanged(EpgSnapshot2 v) {
                if (channelRows != null) {
                    channelRows.refreshItems();
                }
            }
        });
        // Clicks go through the router; when it reports a channel with a player name,
        // openSearchResult plays it.
        itemClickHelper = new FragmentActionRouter(this, new FragmentActionRouter.ActionCallback() {
            @Override
            public void onResult(PlaylistChannel action, String s) {
                openSearchResult(action, s);
            }

            @Override
            public void onAction(Object object) {

            }

            @Override
            public String getQuery() {
                return null;
            }
        });
        setOnItemViewClickedListener(itemClickHelper);

        // The mode picks the title; a mode other than 1, 2 or 3 sets none.
        switch (getArguments().getInt("mode")) {
            case 1: {
                setTitle(getString(R.string.search_all));
            }
            break;
            case 2: {
                //channels
                setTitle(getString(R.string.search_channels));
            }
            break;
            case 3: {
                //programs
                setTitle(getString(R.string.search_program));
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // These ids belong to the leanback search layout; the edit text lookup must succeed, since
        // its input type is set right away, and hiding the orb with INVISIBLE keeps its space.
        searchBar = v.findViewById(R.id.lb_search_bar);
        searchFrame = v.findViewById(R.id.lb_search_frame);
        searchEditText = v.findViewById(R.id.lb_search_text_editor);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (!isSpeechAvailable()) {
            v.findViewById(R.id.lb_search_bar_speech_orb).setVisibility(View.INVISIBLE);
        }
        // The overlay is inflated without a parent and added on top of the root, which is cast to
        // ViewGroup; the centred RelativeLayout params take effect when that root is a
        // RelativeLayout.
        loadingView = getActivity().getLayoutInflater()
                .inflate(R.layout.tv_searching, null);
        loadingText = loadingView.findViewById(R.id.loading_info);
        progressView = loadingView.findViewById(R.id.progress);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(params);
        ((ViewGroup) v).addView(loadingView);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the view model's loading once the fragment is destroyed.
        viewModel.stopLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without voice input the text field gets focus so typing can start at once.
        if (!isSpeechAvailable()) {
            searchEditText.requestFocus();
        }
        // A preset query is put into the search bar and submitted 200 ms later through a Handler
        // on the current thread's looper. This runs on every start, so coming back to the fragment
        // searches again.
        final String query = getArguments().getString("query");
        if (!TextUtils.isEmpty(query)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSearchQuery(query, true);
                }
            }, 200);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the search bar's listener so edits and submits go straight to this fragment's
        // handlers; keyboard dismissal does nothing.
        searchBar.setSearchBarListener(new SearchBar.SearchBarListener() {

            @Override
            public void onKeyboardDismiss(String s) {
            }

            @Override
            public void onSearchQueryChange(String s) {
                SearchResultsFragment.this.onQueryTextChange(s);
            }

            @Override
            public void onSearchQuerySubmit(String s) {
                SearchResultsFragment.this.onQueryTextSubmit(s);
            }
        });
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * Submitting runs the search and reports the query as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        search(s);
        return true;
    }

}
