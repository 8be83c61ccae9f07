/*
 * Leanback search screen for channels. A submitted query goes from the search bar listener through
 * performSearch, which clears the old rows, shows the loading overlay and asks SearchViewModel3 to
 * search. The results observer then builds one indexed channel row titled with the hit count, or
 * shows the empty state. EPG updates from the search state only refresh that row's items. Clicks
 * on items go through FragmentActionRouter to openChannels. Results from the channel options menu
 * come back through voiceResultLauncher to handleResult, which acts on the channel selected in the
 * current row.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;

import app.device.AppPreferences;
import app.device.TvActivityContracts;

import app.epg.EpgSnapshot2;

import app.epg2.Playlist;

import app.tv.actions.FragmentActionRouter;

import app.ui.adapter.BaseChannelAdapter;
import app.ui.adapter.BaseSelectionAdapter;

import app.options.ChannelOptionsFragment;

import app.grid.GridRowFactory;
import app.grid.IndexedGridRow;

import app.ui2.FragmentController;
import app.ui2.LinkPresenter;

import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.bookmarks.SearchViewModel3;

import app.util3.StringUtils;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import androidx.leanback.widget.ClassPresenterSelector;

import androidx.leanback.app.SearchSupportFragment;

import app.callback.DoneCallback;

public class SearchFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider {
   public FrameLayout searchFrame;
   public SearchBar searchBar;
   public SearchViewModel3 searchViewModel;
   public FragmentController viewModelProvider;
   public ArrayObjectAdapter rowsAdapter;
   public FragmentActionRouter itemClickListener;
   /**
    * Replaced by the results observer with each non-empty result list and null until then, so
    * handleResult and openChannels need a search that has returned entries.
    */
   public IndexedGridRow channelRow;
   public SearchEditText searchEditText;
   /**
    * These three views are created in onCreateView, so showSearching and showEmpty work only once
    * the view exists.
    */
   public View progressBar;
   public TextView loadingInfo;
   public View loadingView;

   /**
    * Registered as a field initializer, so registration happens before the fragment is created, as
    * the activity-result API requires; onCreate hands it to the FragmentController as row
    * consumer, and every result is routed to handleResult.
    */
   public ActivityResultLauncher<TvActivityContracts.FlaggedHolder> voiceResultLauncher = registerForActivityResult(
           new TvActivityContracts.OptionsCardPairContract(),
           new ActivityResultCallback<TvActivityContracts.ContractResult>() {
      @Override
      public void onActivityResult(TvActivityContracts.ContractResult result) {
         handleResult(result);
      }
   });


   /**
    * A null result is ignored, and nothing happens unless the row's selected item is a
    * PlaylistChannel. The result first goes to ChannelOptionsFragment.handleMenuAction, whose done
    * callback removes the selected item from the row. This fragment's own follow-up is then chosen
    * by action id, and ids not listed get no extra step.
    */
   public final void handleResult(TvActivityContracts.ContractResult result) {
      if (result == null) return;
      Object selectedItem = channelRow.getSelectedItem();
      if (selectedItem != null && selectedItem instanceof PlaylistChannel) {
         final PlaylistChannel selectedChannel = (PlaylistChannel)selectedItem;
         ChannelOptionsFragment.handleMenuAction(getActivity(), result, selectedChannel, new DoneCallback() {
            @Override
            public void onDone() {
               channelRow.removeSelectedItem();
            }
         });
         // action ids chosen in the channel options menu
         switch (result.actionId) {
            // Ids 34 and 35 share one branch and both register a dashboard refresh.
            case 34:
            case 35:
               RefreshManager.register(RefreshEvent.refreshDashboard);
               break;
            case 71:
               ActivityTvFragments.startAfterLoad(this, selectedChannel.playlistId);
               break;
            case 10:
               searchViewModel.getSearchState().showEpgFor(this, selectedChannel.channelId);
               break;
            case 1:
               itemClickListener.selectItem(selectedChannel);
               break;
            case 2:
               // The result's string is passed as the player; openChannels falls back to the
               // channel's preference when it is empty.
               openChannels(selectedChannel, result.string);
               break;
         }
      }
   }

   /**
    * True only when the device offers speech recognition and the voice search preference is on;
    * onCreate, onCreateView and onStart all branch on it.
    */
   public boolean isSpeechAvailable() {
      return SpeechRecognizer.isRecognitionAvailable(BaseApplication.getAppContext())
              && AppPreferences.isVoiceSearchEnabled(getActivity());
   }


   /**
    * The playlist is built from every item in the current channel row, so playback gets the whole
    * result list as context. A null or empty player name, as the router may pass, falls back to
    * channel.getPlayerPreference().
    */
   public final void openChannels(PlaylistChannel channel, String player) {
      channel.play((ActivityTouchBase) getActivity(), Playlist.fromObjects(((ArrayObjectAdapter)channelRow.getAdapter()).unmodifiableList()),
              TextUtils.isEmpty(player)?channel.getPlayerPreference():player);
   }


   public static SearchFragment newInstance() {
      return new SearchFragment();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Without voice support a non-null bundle is passed, so the superclass treats creation as a
      // restore and does not start speech recognition on its own.
      if (isSpeechAvailable()) {
         super.onCreate(savedInstanceState);
      } else {
         super.onCreate(savedInstanceState!=null ? savedInstanceState : new Bundle());
      }
      // registers this fragment as the search result provider
      setSearchResultProvider(this);

      searchViewModel = new SearchViewModel3();
      ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
      presenterSelector.addClassPresenter(IndexedGridRow.class, new LinkPresenter());
      rowsAdapter = new ArrayObjectAdapter(presenterSelector);
      viewModelProvider=new FragmentController(this);
      // The controller's default presenters for PlaylistItem and PlaylistChannel each get the
      // search state as their listener and are then set back, so item events from the result row
      // reach the search state.
      BaseChannelAdapter channelAdapter = ((BaseChannelAdapter)viewModelProvider.getPresenter(PlaylistItem.class));
      channelAdapter.setListener(searchViewModel.getSearchState());
      viewModelProvider.setPresenter(PlaylistItem.class, channelAdapter);
      BaseSelectionAdapter selectionAdapter =
              ((BaseSelectionAdapter)viewModelProvider.getPresenter(PlaylistChannel.class));
      selectionAdapter.setListener(searchViewModel.getSearchState());
      viewModelProvider.setPresenter(PlaylistChannel.class, selectionAdapter);
      viewModelProvider.setRowConsumer(voiceResultLauncher);
      searchViewModel.getResults().observe(this, new Observer<List>() {
         @Override
         public void onChanged(List entries) {
            ArrayList<IndexedGridRow> newRows = new ArrayList<>();
            Context context = getActivity();
            // A null or empty list shows the empty state instead of a row.
            if (entries != null && entries.size() > 0) {
               showSearching(false);
               // The title is the channels label followed by the entry count in parentheses; for
               // example, 12 entries give the label followed by (12).
               String query = context.getString(R.string.channels)+ StringUtils.concat("(", String.valueOf(entries.size()), ")");
               IndexedGridRow channelRowRef=GridRowFactory.createIndexedRowWithId(viewModelProvider,
                       StringUtils.formatTitle(query),
                       entries,0L, 2, 3);
               channelRow = channelRowRef;
               // The entries are also loaded into the search state as a playlist, which lets its
               // EPG LiveData report data for these channels.
               searchViewModel.getSearchState().loadPlaylistData(Playlist.fromObjects(entries),-1L);
               newRows.add(channelRowRef);
               // The row goes in at index 0; the observer never clears rowsAdapter, so a single
               // row per search depends on performSearch clearing it first.
               rowsAdapter.addAll(0, newRows);
            } else {
               showEmpty();
            }
         }
      });
      searchViewModel.getSearchState().getLiveData().observe(this, new Observer<EpgSnapshot2>() {
         @Override
         public void onChanged(EpgSnapshot2 builder) {
            // The EPG data only refreshes the visible row's items and is ignored before the first
            // row exists.
            if(channelRow!=null) channelRow.refreshItems();
         }
      });
      // The router plays clicked channels through openChannels; this callback supplies no query
      // and ignores other actions.
      itemClickListener = new FragmentActionRouter(this, new FragmentActionRouter.ActionCallback() {
         @Override
         public void onResult(PlaylistChannel item, String action) {
            openChannels(item, action);
         }
         @Override
         public String getQuery() {
            return null;
         }
         @Override
         public void onAction(Object item) {}
      });
      setOnItemViewClickedListener(itemClickListener);
      setTitle(getString((R.string.search_channels)));
   }


   @Override
   public boolean onQueryTextSubmit(String s) {
      performSearch(s);
      return true;
   }

   @Override
   public ObjectAdapter getResultsAdapter() {
      return rowsAdapter;
   }

   @Override
   public boolean onQueryTextChange(String s) {
      return false;
   }

   /**
    * Only the overlay's visibility depends on the flag; the label is always set to the search text
    * and the progress view is always made visible.
    */
   public void showSearching(boolean visible) {
      loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
      loadingInfo.setText(R.string.search);
      progressBar.setVisibility(View.VISIBLE);
   }

   /**
    * Keeps the overlay visible with the no-data text and hides the progress view, so an empty
    * result stays on screen until the next search.
    */
   public void showEmpty() {
      loadingView.setVisibility(View.VISIBLE);
      loadingInfo.setText(R.string.no_data);
      progressBar.setVisibility(View.GONE);
   }

   /**
    * The order matters: old rows are cleared before the loading state shows, and the results
    * arrive later through the observer registered in onCreate.
    */
   public void performSearch(String query) {
      rowsAdapter.clear();
      showSearching(true);
      searchViewModel.search(query);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View parent =  super.onCreateView(inflater, container, savedInstanceState);
      // These ids come from the superclass layout, so super.onCreateView must run first.
      searchBar = (SearchBar) parent.findViewById(R.id.lb_search_bar);
      searchFrame = (FrameLayout)parent.findViewById(R.id.lb_search_frame);
      searchEditText=(androidx.leanback.widget.SearchEditText)parent.findViewById(R.id.lb_search_text_editor);
      // Plain text input with suggestions turned off.
      searchEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      // INVISIBLE rather than GONE hides the speech orb but keeps its space in the bar layout.
      if(!isSpeechAvailable()) parent.findViewById(R.id.lb_search_bar_speech_orb).setVisibility(View.INVISIBLE);

      // The overlay is inflated without a parent, so its layout params are set by hand to fill and
      // center it before it is added on top of the search layout; the cast assumes that layout's
      // root is a ViewGroup.
      loadingView = getActivity().getLayoutInflater().inflate(R.layout.tv_searching, null);
      loadingInfo = (TextView) loadingView.findViewById(R.id.loading_info);
      progressBar=loadingView.findViewById(R.id.progress);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      loadingView.setLayoutParams(params);
      ((ViewGroup)parent).addView(loadingView);

      return parent;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Clears the view model's search when the fragment is destroyed.
      searchViewModel.clearSearch();
   }

   @Override
   public void onStart() {
      super.onStart();
      // Without voice input, focus goes straight to the text field so the user can type at once.
      if(!isSpeechAvailable()) searchEditText.requestFocus();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Set after super.onViewCreated, once the bar exists, so query changes and submits reach
      // this fragment's own methods.
      searchBar.setSearchBarListener(searchBarListener);
   }

   /**
    * Keyboard dismissal does nothing here, changes go to the no-op onQueryTextChange, and only a
    * submit starts a search.
    */
   private SearchBar.SearchBarListener searchBarListener =
          new SearchBar.SearchBarListener() {
             @Override
             public void onKeyboardDismiss(String query) {
             }

             @Override
             public void onSearchQueryChange(String query) {
                SearchFragment.this.onQueryTextChange(query);
             }

             @Override
             public void onSearchQuerySubmit(String query) {
                SearchFragment.this.onQueryTextSubmit(query);
             }
          };

}
