/*
 * Displays one playlist channel as a card whose programme area is an EPG programme view rather
 * than separate time, title and progress widgets. The constructor passes false to the parent so
 * that the parent's layout is not inflated; the overriding initViews then inflates this class's
 * own layout and fills this class's fields, which bind and the focus listener read. bind pushes
 * the channel's name, playlist badge, logo, programme data, status marks and selection state into
 * those views. Focus changes switch the title between marquee and end ellipsis and update the
 * container's theme colour.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashSet;

import app.settings.CheckStatus;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;
import app.channel.EpgProgram;
import app.channel.PlaylistItem;
import app.util3.ViewUtils;

public class EpgChannelCard2 extends ExtendedChannelCard2 {

    //UI
    public View container;
    public TextView title;
    public EpgProgramView epgProgram;
    public View selected;
    public IconChannelView icon;
    public TextView channel;
    public TextView channelNumber;
    public TextView badge;
    public View hiddenChannels;
    public View dashboard;
    public View bookmarkLocal;
    public View bookmarkGlobal;
    public View catchup;
    public View linked;
    public View parentControl;
    public View home;
    public ImageView urlChecker;


    /**
     * Passing false keeps the parent constructor from calling initViews. Because initViews is
     * overridden, that call would run this class's version before this class's field initialisers,
     * so focusListener would still be null when it is registered. Calling it here runs it after
     * the fields are set.
     */
    public EpgChannelCard2(Context context) {
        super(context, false);
        initViews();
    }

    @Override
    public void initViews() {
        inflateLayout();
        container = findViewById(R.id.container);
        selected = findViewById(R.id.selected);
        icon = findViewById(R.id.icon);
        channel = findViewById(R.id.channel);
        title = findViewById(R.id.title);
        epgProgram = findViewById(R.id.epg_program);
        channelNumber = findViewById(R.id.channel_number);
        badge = findViewById(R.id.badge);
        hiddenChannels = findViewById(R.id.hidden_channels);
        dashboard = findViewById(R.id.dashboard);
        bookmarkLocal = findViewById(R.id.bookmark_local);
        bookmarkGlobal = findViewById(R.id.bookmark_global);
        catchup = findViewById(R.id.catchup);
        linked = findViewById(R.id.linked);
        parentControl = findViewById(R.id.parent_control);
        urlChecker = findViewById(R.id.urlchecker);
        home = findViewById(R.id.home);
        setOnFocusChangeListener(focusListener);

    }

    /**
     * Kept apart from initViews so that the inflation step can be overridden on its own; it must
     * run before any findViewById call in initViews.
     */
    public void inflateLayout(){
        //inflate
        LayoutInflater inflater = LayoutInflater.from(getContext());
       inflater.inflate(R.layout.tv_card_playlistchannelextended2, this);
    }

    @Override
    public void bind(PlaylistItem channel, EpgCrossService epgCrossService,
                     HashSet selected, boolean showChannelNumber, boolean neverTintIcons) {
        Context context = this.channel.getContext();
        this.channel.setText(channel.getDisplayName());
        badge.setText(channel.playlistName);

        // With no service the snapshot is null, and resolveLogoUrl receives that null.
        EpgSnapshot2 snapshot = epgCrossService != null ? epgCrossService.getLiveData().getValue() : null ;

        //program
        if(epgCrossService!=null){
            // The programme found here only decides which branch runs; the view itself is given
            // the channel's EPG id together with the current snapshot.
            EpgProgram program = epgCrossService.findProgram(channel.epgSid);
            if(program != null) {
                epgProgram.setPrograms(channel.epgSid, epgCrossService.getLiveData().getValue());
            }else{
                // Zero lines clears the programme view when the channel has no current programme
                // or no service is given.
                epgProgram.setLines(0);
            }
        }else{
            epgProgram.setLines(0);
        }

        //number
        if(showChannelNumber){
            // The number is always turned into text here, so a channel number of 0 is passed on as
            // "0".
            ViewUtils.setTextOrHide(channelNumber, String.valueOf(channel.channelNumber));
        }else {
            channelNumber.setVisibility(View.GONE);
        }

        String resolvedIcon = channel.resolveLogoUrl(snapshot);

        icon.loadIcon(channel.channelConfig.name, resolvedIcon);
        // The flag is passed on exactly as received.
        icon.setTintEnabled(neverTintIcons);
        // Show/Hide invisible marks
        ViewUtils.setVisibleOrGone(hiddenChannels, channel.hidden);
        ViewUtils.setVisibleOrGone(dashboard, channel.dashboard);
        ViewUtils.setVisibleOrGone(bookmarkLocal, channel.localBookmark);
        ViewUtils.setVisibleOrGone(bookmarkGlobal, channel.hasGlobalBookmark());
        ViewUtils.setVisibleOrGone(catchup, channel.isCatchupEnabled());
        ViewUtils.setVisibleOrGone(linked, channel.hasEpgLink());
        ViewUtils.setVisibleOrGone(parentControl, channel.isParentLocked());


        // A missing check state hides the sign; otherwise the state sets the icon on the sign
        // itself.
        CheckStatus checkStatus = channel.state;
        if(checkStatus != null){
            checkStatus.applyToSign(context, urlChecker);
        }else {
            urlChecker.setVisibility(View.GONE);
        }

        // Only a positive home order shows the mark; 0 or a negative value hides it.
        ViewUtils.setVisibleOrGone(home, (channel.tvHomeOrder > 0));

        //bg
        boolean isSelected=false;
        // A null set means that nothing is selected. Otherwise membership relies on PlaylistItem's
        // equals and hashCode, because the set is a raw HashSet.
        if(selected!=null){
            if(selected.contains(channel)){
                isSelected =true;
            }
        }
        ViewUtils.setVisibleOrGone(this.selected, isSelected);

    }

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                ViewUtils.setMarqueeEnabled(title);
            }else {
                ViewUtils.setEllipsizeEnd(title);
            }
            applyThemeColor(container, hasFocus);
        }
    };

}
