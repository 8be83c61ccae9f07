/*
 * Shows a searchable list of wizard entries of three kinds, Recording, Channel and Announcement,
 * each drawn by its own renderer. newInstance puts the list, a set of URL hashes and a start
 * position into the fragment arguments. setupList, run from onViewCreated, reads them back, sets
 * up the renderers and the click handling, and loads the list scrolled to that position. Tapping a
 * Recording or a Channel opens its editor, and asks for confirmation first when its URL hash is
 * already in the set; tapping an Announcement shows that item's own dialog.
 */
package app.dashboard2;

import app.menu.SearchMenuHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

import java.util.ArrayList;
import java.util.HashSet;

import app.channel.Announcement;
import app.channel.Channel;
import app.channel.Recording;

import app.ui.renderer.EpgWizardRenderer;
import app.ui.renderer.LinkWizardRenderer;
import app.ui.renderer.PlaylistWizardRenderer;

import app.recycler.RendererAdapter;
import app.recycler.RendererListener;

import app.util3.DialogHelper;

public class WizardItemFragment extends SearchableListFragment {

    /**
     * The list and the set go into a Bundle, so their contents must be Serializable; selected is
     * the row scrolled to on first display, and -1 skips scrolling.
     */
    public static WizardItemFragment newInstance(ArrayList list, HashSet<Integer> hashusedurl, int selected) {
        WizardItemFragment fragment = new WizardItemFragment();
        Bundle b = new Bundle();
        b.putSerializable("list", list);
        b.putSerializable("hashusedurl", hashusedurl);
        b.putInt("position", selected);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public final void setupList() {
        // This one set instance is shared by the three renderers and the click handler, so they
        // all check duplicates against the same hashes.
        final HashSet<Integer> existing = (HashSet) getArguments().getSerializable("hashusedurl");

        RendererAdapter adapter = getAdapter();
        // Each renderer is built with one item class, the adapter and the shared set of used
        // hashes.
        adapter.registerRenderer(new PlaylistWizardRenderer(Recording.class, adapter, existing));
        adapter.registerRenderer(new EpgWizardRenderer(Channel.class, adapter, existing));
        adapter.registerRenderer(new LinkWizardRenderer(Announcement.class, adapter, existing));

        adapter.setListener(new RendererListener() {
            @Override
            public void onItemClick(Object item, View view) {
                Context context = view.getContext();
                if (item instanceof Recording) {
                    final Recording data = (Recording) item;
                    // When the hash is already in the set, the editor opens only after the user
                    // accepts the warning; cancelling leaves the list as it is.
                    if (existing.contains(data.urlQuery.urlHash())) {
                        DialogHelper.showResConfirm(context, R.string.warning, R.string.wizard_item_exist, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                            @Override
                            public void onAccept() {
                                ActivityTouchEditPlaylist.startWithPlaylist(getActivity(), data, 1);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        ActivityTouchEditPlaylist.startWithPlaylist(getActivity(), data, 1);
                    }
                } else if (item instanceof Channel) {
                    final Channel data = (Channel) item;
                    if (existing.contains(data.urlQuery.urlHash())) {
                        DialogHelper.showResConfirm(context, R.string.warning, R.string.wizard_item_exist, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                            @Override
                            public void onAccept() {
                                ActivityTouchEpgEdit.launchForEpg(getActivity(), data, 2);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        ActivityTouchEpgEdit.launchForEpg(getActivity(), data, 2);
                    }
                } else if (item instanceof Announcement) {
                    ((Announcement) item).showDialog(context);
                }
            }

            @Override
            public void onItemFocusChange(Object item, View view, boolean hasFocus, int position) {

            }

            @Override
            public void onItemBound(Object item, View view) {

            }

            @Override
            public void onItemOptionsClicked(Object item, View view) {

            }

            @Override
            public void onItemLongClick(Object item, View view) {

            }
        });
        setLayoutManager(new LinearLayoutManager(getActivity()));
        // The saved position is passed as the selected row, and the list scrolls to it only when
        // it falls inside the list.
        setItems((ArrayList) getArguments().getSerializable("list"), getArguments().getInt("position"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // super runs first, then the search menu is inflated, so initSearchMenu can find its
        // R.id.search item; the menu icons are then made visible.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_touch_search, menu);
        initSearchMenu(menu);
        SearchMenuHelper.setIconsVisible(menu, true);
    }

    @Override
    public String getSearchableText(Object item) {
        if (item instanceof Recording) {
            return ((Recording) item).url;
        } else if (item instanceof Channel) {
            return ((Channel) item).url;
        } else {
            return "";
        }
    }
}
