/*
 * Shows one channel's EPG programs in a searchable list and handles taps on them. onCreate reads
 * the catchup export from the arguments and starts loadCatchupData, which fetches the notification
 * id set and the stream record off the UI thread. onViewCreated then registers the renderer and
 * fills the list from the serialized ProgramList. A tap plays catchup through the export, opens a
 * live channel search, or toggles a notification for a future program. The renderer's status
 * callbacks and the tap handler read the same catchupUids and channel fields, so the list is
 * redrawn once those fields arrive.
 */
package app.dashboard2;

import app.menu.SearchMenuHelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import java.util.HashSet;
import java.util.concurrent.Executors;

import app.epg2.Playlist;
import app.epg2.PlayerMode;
import app.epg2.ProgramList;

import app.database.DatabaseManager;

import app.channel.StreamInfo;
import app.channel.NotificationEvent;
import app.channel.PlaylistChannel;
import app.channel.EpgProgram;

import app.ui.renderer.ProgramRenderer;

import app.recycler.RendererListener;

import app.callback.ActionCallback;

public class EpgProgramsFragment2 extends SearchableListFragment {

    public HashSet<Long> catchupUids;
    public ProgramRenderer adapter2;
    public StreamInfo channel;

    public PlaylistChannel catchupExport;

    /**
     * All values go into the arguments Bundle so the fragment can be recreated from them.
     * catchupExport may be null; that disables catchup playback and lets live programs open a
     * channel search instead.
     */
    public static EpgProgramsFragment2 newInstance(ProgramList listEpgProgram, long uidChannel, PlaylistChannel catchupExport, int position) {
        EpgProgramsFragment2 epgFragment = new EpgProgramsFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list_epgprogram", listEpgProgram);
        bundle.putInt("position", position);
        bundle.putSerializable("catchup_export", catchupExport);
        bundle.putLong("uid_channel", uidChannel);
        epgFragment.setArguments(bundle);
        return epgFragment;
    }

    @Override
    public String getSearchableText(Object item) {
        // Search matches on program titles only; any other item type yields "" and so matches
        // nothing meaningful.
        if (item instanceof EpgProgram) return ((EpgProgram) item).title;
        return "";
    }

    public final void setupList() {
        // hasNotification is answered by isCatchupAvailable, which looks the program up in the
        // loaded notification id set.
        adapter2 = new ProgramRenderer(EpgProgram.class, getAdapter(), new ProgramRenderer.ProgramStatusProvider() {
            @Override
            public boolean hasCatchup(EpgProgram item) {
                if (catchupExport != null) {
                    return catchupExport.hasCatchupFor(item);
                }
                return false;
            }

            @Override
            public boolean hasNotification(EpgProgram item) {
                return isCatchupAvailable(item);
            }

            @Override
            public boolean isLive(EpgProgram item) {
                return item.isLiveNow();
            }
        });
        getAdapter().registerRenderer(adapter2);
        getAdapter().setListener(new RendererListener() {
            @Override
            public void onItemClick(Object data, View view) {
                EpgProgram epg = (EpgProgram) data;
                // Branch order matters: catchup playback wins, and a live program opens the search
                // only when there is no export. A live program with an export that lacks catchup
                // for it falls through to the future check.
                if (catchupExport != null && catchupExport.hasCatchupFor(epg)) {
                    catchupExport.playWithParentControl((com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase) getActivity(), Playlist.fromItem(catchupExport), PlayerMode.firstSet(catchupExport.getPlayerMode()), epg, null);
                } else if (epg.isLiveNow() && catchupExport==null) {
                    // The search uses the export's configured name when an export exists;
                    // otherwise it uses the stream url, or "" before the stream loads.
                    ActivityTouchSearchPlaylistChannel.start(getActivity(), resolveChannelName()); //open live channel
                } else if (epg.isFuture()) {
                    final ActionCallback finishedListener = new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            // On success the notification ids are reloaded and the list redrawn.
                            loadCatchupData();
                            // loadCatchupData also redraws once its background load finishes, so
                            // onFailure still refreshes the list.
                            getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure() {
                            loadCatchupData();
                        }
                    };

                    // A future program with a notification toggles it off, otherwise on. Both key
                    // on the EPG channel's name.
                    if (isCatchupAvailable(epg)) {
                        // Both calls key the notification on resolveChannelId, which is the same
                        // value isCatchupAvailable hashes. An add made before the stream loads
                        // therefore uses "".
                        NotificationEvent.confirmRemove(getActivity(), resolveChannelId(), epg, finishedListener);
                    } else {
                        // Before the stream record loads, or if none was found, the path passed is
                        // null.
                        NotificationEvent.confirmAddNotification(getActivity(), getArguments().getLong("uid_channel"), resolveChannelId(), channel != null ? channel.path : null, epg, finishedListener);
                    }
                }
            }

            @Override
            public void onItemOptionsClicked(Object data, View view) {

            }

            @Override
            public void onItemBound(Object data, View view) {

            }

            @Override
            public void onItemLongClick(Object data, View view) {

            }

            @Override
            public void onItemFocusChange(Object data, View view, boolean hasFocus, int adapterPosition) {

            }
        });
        setLayoutManager(new LinearLayoutManager(getActivity()));
        // A missing position argument defaults to 0.
        ProgramList list = (ProgramList) getArguments().getSerializable("list_epgprogram");
        setItems(list, getArguments().getInt("position",0));
    }

    public final String resolveChannelName() {
        if (catchupExport != null) {
            return catchupExport.channelConfig.name;
        }
        return resolveChannelId();
    }

    /**
     * This is the stream url, or "" while channel is null.
     */
    public final String resolveChannelId() {
        if (channel != null) {
            return channel.url;
        }
        return "";
    }

    public boolean isCatchupAvailable(EpgProgram item) {
        if (item != null && catchupUids != null) {
            // The id combines the channel url with the program start, so the same start time on
            // two channels gives different ids. Before loading, catchupUids is null and the method
            // returns false without hashing.
            long uid = NotificationEvent.computeSid(resolveChannelId(), item.start);
            return catchupUids.contains(uid);
        }
        return false;
    }

    /**
     * catchupUids and channel are loaded on a pool thread and assigned on the UI thread; until the
     * task finishes both stay null, so notification checks return false and resolveChannelId
     * returns "".
     */
    public void loadCatchupData() {
        final long uidChannel = getArguments().getLong("uid_channel");
        // Both lookups run together on the pool thread. The results are handed to the main looper,
        // so the fields are only written on the UI thread.
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                final HashSet<Long> loadedUids = DatabaseManager.getDatabase().notificationDao().getIdSet();
                final StreamInfo loadedChannel = DatabaseManager.getDatabase().streamDao().getById(uidChannel);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        catchupUids = loadedUids;
                        channel = loadedChannel;
                        // When adapter2 is null, setupList has not run yet and the renderer is not
                        // registered, so the redraw is skipped.
                        if (adapter2 != null) {
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The export is read before the view exists, so it is set by the time the renderer
        // callbacks and click handler use it.
        catchupExport = (PlaylistChannel) getArguments().getSerializable("catchup_export");
        loadCatchupData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_touch_search, menu);
        initSearchMenu(menu);
        SearchMenuHelper.setIconsVisible(menu, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is built only after the view exists, because setupList sets the layout manager
        // and the items.
        setupList();
    }
}
