/*
 * Shows EPG program search results as a list and lets the user search again, open a result or
 * manage its notification. A SearchView in the options menu sends each submitted query to the
 * hosting activity's ProgramViewModel. On menu setup it restores that model's last query and
 * submits it only when no programs are loaded yet. Taps open a result; long clicks and option
 * clicks share one popup whose notification items depend on the renderer's notified ids.
 */
package app.dashboard2;

import androidx.appcompat.widget.PopupMenu;

import app.menu.SearchMenuHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;

import java.util.ArrayList;
import java.util.List;

import app.channel.NotificationEvent;

import app.channel.SearchResult;

import app.ui.renderer.ExtendedProgramRenderer;

import app.recycler.RendererAdapter;
import app.recycler.RendererListener;

import app.bookmarks.ProgramViewModel;

import app.callback.ActionCallback;

public class EpgProgramSearchFragment extends SearchableListFragment
{
	/**
	 * Created in setupRecycler; showProgramMenu asks it whether a result is notified and has it
	 * reload notified ids after an add or remove.
	 */
	public ExtendedProgramRenderer favoriteHelper;

	@Override
	public int getSpanCount()
	{
		// Despite the name, returns the adapter position of the first visible row, or 0 before the
		// RecyclerView exists; the cast relies on the LinearLayoutManager set in setupRecycler.
		return recyclerView != null ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : 0;
	}

	/**
	 * Registers the renderer and click routing on the adapter, then sets the layout manager and
	 * scrolls to the position passed to newInstance.
	 */
	public final void setupRecycler()
	{
		RendererAdapter adapter = getAdapter();
		favoriteHelper = new ExtendedProgramRenderer(adapter);
		adapter.registerRenderer(favoriteHelper);

		adapter.setListener(new RendererListener()
		{
			@Override
			public void onItemFocusChange(Object item, View view, boolean focused, int position)
			{
			}

			@Override
			public void onItemBound(Object item, View view)
			{
			}

			@Override
			public void onItemLongClick(Object item, View view)
			{
				// A long click opens the same program popup as onItemOptionsClicked.
				onItemOptionsClicked(item, view);
			}

			@Override
			public void onItemOptionsClicked(Object item, View view)
			{
				showProgramMenu(view, (SearchResult) item);
			}

			@Override
			public void onItemClick(Object item, View view)
			{
				SearchResult data = (SearchResult) item;
				data.open(getActivity());
			}
		});

		setLayoutManager(new LinearLayoutManager(getActivity()));
		scrollToPosition(getArguments().getInt("position"));

		// Items are set here only when a serialized list is stored under "list"; the same position
		// is then passed to setItems.
		List<SearchResult> list = (ArrayList<SearchResult>) getArguments().getSerializable("list");
		if (list != null)
		{
			setItems(list, getArguments().getInt("position"));
		}
	}

	/**
	 * Called from onCreateOptionsMenu after inflation, so R.id.search exists; when the item has no
	 * action view, nothing is wired.
	 */
	public void setupSearchMenu(Menu menu)
	{
		MenuItem search = menu.findItem(R.id.search);

		searchView = (SearchView) search.getActionView();
		if (searchView != null)
		{
			searchView.setQueryHint(getString(R.string.hint_searchepgprogram));
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
			{
				@Override
				public boolean onQueryTextChange(String newText)
				{
					// Typing alone does nothing, so a search runs only on submit.
					return true;
				}

				@Override
				public boolean onQueryTextSubmit(String query)
				{
					submitSearch(query);
					searchView.clearFocus();
					return true;
				}
			});

			search.expandActionView();
			// Requires the host to be ActivityTouchSearchEpgProgram; any other host makes this
			// cast throw.
			ActivityTouchSearchEpgProgram activity = (ActivityTouchSearchEpgProgram) getActivity();
			ProgramViewModel viewModel = activity.getViewModel();
			String lastQuery = viewModel.getQuery();

			// Restore the last query; submit it only if no programs are loaded yet.
			searchView.setQuery(lastQuery, !viewModel.hasPrograms());

			// With programs already loaded the restored query was not submitted, so focus is
			// cleared rather than left in the search field.
			if (viewModel.hasPrograms())
			{
				searchView.clearFocus();
			}
		}
	}

	@SuppressLint("RestrictedApi")
	public void showProgramMenu(View view, final SearchResult result)
	{
		Context context = view.getContext();
		PopupMenu popupMenu = new PopupMenu(context, view);
		popupMenu.inflate(R.menu.option_touch_epgprogramextended);

		Menu menu = popupMenu.getMenu();
		// Notification items apply only to programs that have not started. A past program shows
		// neither item; a future one shows add when not notified and remove when it is, so at most
		// one is visible.
		boolean canNotify = result.isFuture();
		boolean notified = favoriteHelper.isNotified(result);

		menu.findItem(R.id.add_notification).setVisible(canNotify && !notified);
		menu.findItem(R.id.remove_notification).setVisible(canNotify && notified);

		SearchMenuHelper.setIconsVisible(menu, true);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// Every branch returns false, so no click is reported as consumed.
				switch (item.getItemId())
				{
					case R.id.add_notification -> {
						// Both callbacks reload the notified ids from the renderer, which then
						// redraws the rows.
						NotificationEvent.confirmAddNotification(getActivity(), 0L, result.query, result.category, result, new ActionCallback()
						{
							@Override
							public void onSuccess()
							{
								favoriteHelper.loadNotifiedIds();
							}

							@Override
							public void onFailure()
							{
								favoriteHelper.loadNotifiedIds();
							}
						});
						return false;
					}

					case R.id.remove_notification -> {
						NotificationEvent.confirmRemove(getActivity(), result.query, result, new ActionCallback()
						{
							@Override
							public void onSuccess()
							{
								favoriteHelper.loadNotifiedIds();
							}

							@Override
							public void onFailure()
							{
								favoriteHelper.loadNotifiedIds();
							}
						});
						return false;
					}

					case R.id.search_channel -> {
						result.open(getActivity());
						return false;
					}
				}

				return false;
			}
		});

		SearchMenuHelper.setIconsVisible(menu, true);
		// The menu is shown through MenuPopupHelper on the PopupMenu's own MenuBuilder so
		// setForceShowIcon can display icons; these AppCompat classes are restricted API, hence
		// the SuppressLint.
		MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), view);
		menuHelper.setForceShowIcon(true);
		menuHelper.show();
	}

	/**
	 * Relies on list order: counts items until the first whose start is after now and targets the
	 * one before it. With starts 10, 20, 30 and now 25, the loop stops at index 2 and scrolls to
	 * 1. If the first item already starts later, or none does, i stays -1.
	 */
	public void scrollToNow()
	{
		if (recyclerView != null)
		{
			List list = getItems();
			long now = BaseApplication.getCurrentTime();
			int i = -1;
			int max = 0;

			for (Object r : list)
			{
				SearchResult result = (SearchResult) r;
				if (result.start > now)
				{
					i = max - 1;
					break;
				}

				max++;
			}

			recyclerView.getLayoutManager().scrollToPosition(i);
		}
	}

	/**
	 * Enters the loading state and refresh indicator first; the search request itself goes out
	 * only when the host is ActivityTouchSearchEpgProgram.
	 */
	public final void submitSearch(String query)
	{
		showLoading();
		startRefreshing();

		Activity activity = getActivity();
		if (activity instanceof ActivityTouchSearchEpgProgram)
		{
			ActivityTouchSearchEpgProgram touchSearch = (ActivityTouchSearchEpgProgram) activity;
			touchSearch.resetSearch();
			touchSearch.getViewModel().searchPrograms(query);
		}
	}

	/**
	 * Only the position is stored in the arguments; setupRecycler reads it for the first scroll
	 * and for setItems.
	 */
	public static EpgProgramSearchFragment newInstance(int position, ArrayList results)
	{
		EpgProgramSearchFragment f = new EpgProgramSearchFragment();
		Bundle args = new Bundle();

		args.putInt("position", position);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu runs and the SearchView gets wired.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_touch_search, menu);
		setupSearchMenu(menu);
		SearchMenuHelper.setIconsVisible(menu, true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setupRecycler();
	}
}
