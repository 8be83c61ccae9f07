/*
 * Binds program search results to EPG program cards and marks the ones that are favorites. The
 * constructor runs a callback that reads the playlist folders and the stored notification id set
 * into the fields. Until that callback has run, bind passes null titles and isFavorite reports
 * false.
 */
package app.ui.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.channel.NotificationEvent;
import app.channel.PlaylistConfig;
import app.channel.SearchResult;

import app.database.DatabaseManager;

import app.task.SyncActionTask;

import app.garvelia.EpgProgramCard;

import app.ui2.TypedPresenter;

public class FavoriteProgramPresenter extends TypedPresenter<SearchResult, EpgProgramCard> {
    public HashSet<Long> favoriteIds;
    public HashMap<Long, String> titles;

    public FavoriteProgramPresenter(Context context, ClickListener listener) {
        super(context, listener);
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                // titles is built only when the folder list is not null, and is keyed by folder id
                // with the folder name as the value.
                List<PlaylistConfig> playlist = DatabaseManager.getDatabase().getFolderDao().getAllFolders();
                if (playlist != null) {
                    titles = new HashMap<>();
                    for (PlaylistConfig info : playlist) {
                        titles.put(info.getId(), info.name);
                    }
                }
                // Replaces the whole id set on each run instead of merging into it.
                favoriteIds = DatabaseManager.getDatabase().getNotificationDao().getIdSet();
            }
        });
    }

    public boolean isFavorite(SearchResult program) {
        // A favorite is matched by the id computed from the query and start time, so two results
        // with the same query and start count as the same favorite.
        return program != null && favoriteIds != null && favoriteIds.contains(NotificationEvent.computeSid(program.query, program.start));
    }

    @Override
    public void bind(SearchResult program, EpgProgramCard card) {
        card.bind(program, titles, isFavorite(program));
    }

    @Override
    public EpgProgramCard createView() {
        return new EpgProgramCard(getContext());
    }
}
