/*
 * Lets the user search channels on a TV search screen and hands the chosen channel back to the
 * activity that started it. A submitted query clears the results, shows a loading overlay and asks
 * FoldersViewModel to search. When the view model's list LiveData changes, the observer either
 * inserts one row of matches or switches the overlay to a no-data message. Clicking an item
 * finishes the host activity with RESULT_OK and an intent holding the item's stream id and title.
 * The overlay views are created in onCreateView, so search and the show methods rely on that
 * having run first.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.ObjectAdapter;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

import app.device.AppPreferences;

import app.channel.ChannelHolder;
import app.channel.PlaylistChannel;

import app.tv.actions.FragmentActionRouter;

import app.bookmarks.FoldersViewModel;

import app.grid.GridRowFactory;
import app.grid.IndexedGridRow;

import app.util3.StringUtils;

import app.ui2.FragmentController;
import app.ui2.LinkPresenter;

import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ArrayObjectAdapter;

import androidx.leanback.app.SearchSupportFragment;

public class EpgChannelSearchFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider {

    public FragmentController channelRows;
    public ArrayObjectAdapter rowsAdapter;
    public FoldersViewModel viewModel;
    public SearchBar searchBar;
    public FrameLayout searchFrame;
    public SearchEditText searchEditText;
    public View loadingView;
    public TextView loadingText;
    public View progressView;

    public FragmentActionRouter itemClickHelper;

    /**
     * True only when the device offers speech recognition and the voice-search preference is on;
     * onCreate, onCreateView and onStart each call it again instead of keeping the value.
     */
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

    public static EpgChannelSearchFragment newInstance() {

        return new EpgChannelSearchFragment();
    }

    /**
     * Clearing first means each query's row replaces the previous one instead of stacking above
     * it; the overlay stays up until the view model's list arrives.
     */
    public void search(String query) {
        rowsAdapter.clear();
        showSearching(true);
        viewModel.search(query);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * Keeps the overlay visible but swaps the message and hides the spinner, so the screen reads
     * as finished rather than still loading.
     */
    public void showNoData() {
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.no_data);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Passing false hides the whole overlay; the text and spinner are still reset, so the next
     * time it is shown it starts in the searching state.
     */
    public void showSearching(boolean status) {
        loadingView.setVisibility(status ? View.VISIBLE : View.GONE);
        loadingText.setText(R.string.search);
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true tells the leanback search fragment that the submit was handled here.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        search(s);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With speech available the leanback fragment starts normally; otherwise a non-null bundle
        // is passed, which the leanback search fragment treats as a restored state, so it does not
        // start voice recognition on its own.
        if (isSpeechAvailable()) {
            super.onCreate(savedInstanceState);
        } else {
            super.onCreate(savedInstanceState == null ? new Bundle() : savedInstanceState);
        }
        setSearchResultProvider(this);

        viewModel = new FoldersViewModel();

        ClassPresenterSelector headerPresenter = new ClassPresenterSelector();
        headerPresenter.addClassPresenter(IndexedGridRow.class, new LinkPresenter());

        this.rowsAdapter = new ArrayObjectAdapter(headerPresenter);

        this.channelRows = new FragmentController(this);

        // Each new list builds a single row titled with the channels label followed by the count,
        // e.g. 12 matches give the label plus "(12)", and inserts it at position 0. A null or
        // empty list shows the no-data message instead.
        viewModel.getLists().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List v) {
                List<IndexedGridRow> rows = new ArrayList<>();
                Context ctx = getActivity();
                if (v != null && v.size() > 0) {
                    showSearching(false);
                    rows.add(GridRowFactory.createIndexedRowWithId(channelRows, StringUtils.orEmpty(ctx.getString(R.string.channels)
                            .concat(StringUtils.concat("(", String.valueOf(v.size()), ")"))), v, 0L, 2, 3));
                    rowsAdapter.addAll(0, rows);
                } else {
                    showNoData();
                }
            }
        });

        itemClickHelper = new FragmentActionRouter(this, new FragmentActionRouter.ActionCallback() {
            @Override
            public void onResult(PlaylistChannel action, String s) {

            }

            @Override
            public void onAction(Object object) {

                // Every clicked item is cast to ChannelHolder; the host activity receives its
                // stream id under "id_epg" and its title under "id_epgchannel" and then closes.
                ChannelHolder action = (ChannelHolder) object;

                Intent intent = new Intent();
                intent.putExtra("id_epg", action.stream.id);
                intent.putExtra("id_epgchannel", action.stream.title);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public String getQuery() {
                return null;
            }
        });
        setOnItemViewClickedListener(itemClickHelper);

        setTitle(getString(R.string.search_channels));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // These ids belong to the leanback search layout; the edit text lookup must succeed, since
        // its input type is set right away.
        searchBar = v.findViewById(R.id.lb_search_bar);
        searchFrame = v.findViewById(R.id.lb_search_frame);
        searchEditText = v.findViewById(R.id.lb_search_text_editor);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // INVISIBLE rather than GONE keeps the orb's space in the search bar.
        if (!isSpeechAvailable()) {
            v.findViewById(R.id.lb_search_bar_speech_orb).setVisibility(View.INVISIBLE);
        }
        // The overlay is inflated without a parent and added on top of the fragment's root, which
        // is cast to ViewGroup; the centred RelativeLayout params take effect when that root is a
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
    public void onStart() {
        super.onStart();
        // Without voice input the text field gets focus so typing can start at once.
        if (!isSpeechAvailable()) {
            searchEditText.requestFocus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This listener replaces the search bar's existing one, routing query edits and submits
        // straight to this fragment's handlers; keyboard dismissal does nothing.
        searchBar.setSearchBarListener(new SearchBar.SearchBarListener() {

            @Override
            public void onKeyboardDismiss(String s) {

            }

            @Override
            public void onSearchQueryChange(String s) {
                EpgChannelSearchFragment.this.onQueryTextChange(s);
            }

            @Override
            public void onSearchQuerySubmit(String s) {
                EpgChannelSearchFragment.this.onQueryTextSubmit(s);
            }
        });


    }
}
