/*
 * Presenter for rows of PlaylistChannel cards. It passes each card the channel plus the EPG
 * service, the selection set, the number and detail flags and an optional list of group names, all
 * kept as fields and set through the setters. GroupChannelAdapter, ProgramCardAdapter and
 * SimpleChannelAdapter differ only in which PlaylistChannelCard2 they create.
 */
package app.ui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

import app.channel.PlaylistChannel;
import app.epg.EpgCrossService;
import app.garvelia.PlaylistChannelCard2;
import app.ui2.TypedPresenter;

/*
 * Row of PlaylistChannelCard2 channels.
 */
public class BaseSelectionAdapter extends TypedPresenter<PlaylistChannel, PlaylistChannelCard2> {

    /**
     * All five settings are read on each bind; a setter changes only cards bound after it.
     */
    public EpgCrossService listener2 = null;
    public boolean showNumber = false;
    public boolean showDetails = false;
    /**
     * Null until setGroupNames is called, and passed to the card as null until then.
     */
    public ArrayList<String> groupNames = null;
    public HashSet selectedSet;

    public BaseSelectionAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public PlaylistChannelCard2 createView() {
        return new PlaylistChannelCard2(getContext());
    }

    @Override
    public void bind(PlaylistChannel channel, PlaylistChannelCard2 view) {
        view.bind(channel, listener2, selectedSet, showNumber, showDetails, groupNames);
    }

    /*
     * Optional list of group names passed to each card
     */
    public void setGroupNames(ArrayList<String> groupNames) {
        this.groupNames = groupNames;
    }

    public void setListener(EpgCrossService listener) {
        this.listener2 = listener;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    public void setSelectedSet(HashSet selectedSet) {
        this.selectedSet = selectedSet;
    }
}
