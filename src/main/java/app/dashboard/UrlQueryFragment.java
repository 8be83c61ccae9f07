/*
 * Previews a playlist from a StreamSource passed in at creation. newInstance stores the source in
 * the arguments under url_query, and loadPlaylist reads it back to build a preview loader, which
 * runs on asyncExecutor after the loading state is applied.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.View;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.ChannelsFragment;

import app.epg2.LoadState;
import app.epg2.StreamSource;

import app.epg.task.PlaylistLoadTask;

public class UrlQueryFragment extends ChannelsFragment {

	public static UrlQueryFragment newInstance(StreamSource server) {
		UrlQueryFragment fragment = new UrlQueryFragment();
		Bundle args = new Bundle();
		args.putSerializable("url_query", server);
		fragment.setArguments(args);
		return fragment;
	}

	public void onExit() {
		getActivity().finish();
	}


	@Override
	public void loadPlaylist(boolean force) {
		applyLoadState(LoadState.loading);
		// The cast expects the same serializable StreamSource that newInstance stored under
		// url_query.
		PlaylistLoadTask task = viewModel.createPreviewLoader(getActivity(), (StreamSource) getArguments().getSerializable("url_query"));

		asyncExecutor.execute(task);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Sets the title orbs to back and refresh icons and leaves the third slot null.
		getTitleViewTvBase().setOrbIcons(R.drawable.tv_orb_back, R.drawable.tv_orb_refresh, null);
	}

}
