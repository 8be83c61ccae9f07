/*
 * Shows a playlist channel as a card with its number, name, logo, playlist badge, current
 * programme time, title and progress, and a row of status marks. A constructor flag chooses
 * whether initViews runs at construction, so subclasses can inflate their own layout instead. bind
 * reads the current programme and EPG snapshot from the optional cross service and fills every
 * view in one pass; views for data that is absent are set to GONE. The focus listener switches the
 * channel name between marquee and end ellipsis and applies the theme colour to the container.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashSet;

import app.settings.CheckStatus;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;
import app.channel.EpgProgram;
import app.channel.PlaylistItem;
import app.util3.ViewUtils;

public class ExtendedChannelCard2 extends BaseCard {

    //UI
    public View container;
    public View selected;
    public IconChannelView icon;
    public TextView channelNumber;
    public TextView channel;
    public TextView time;
    public TextView program;
    public ExtendedProgressView progress;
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
     * Builds a fully inflated card.
     */
    public ExtendedChannelCard2(Context context) {
        this(context, true);
    }

    /**
     * With bindviews false, nothing is inflated and every view field stays null until a subclass
     * sets up its own views. bind and the focus listener must not be used before that happens.
     */
    public ExtendedChannelCard2(Context context, boolean bindviews) {
        super(context);
        if(bindviews) {
            initViews();
        }
    }

    /**
     * Inflates the layout into this view and caches each child by id. The focus listener is
     * registered last; by the time the constructor body runs, field initialisers have already set
     * focusListener.
     */
    public void initViews() {
        //inflate
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tv_card_playlistchannelextended, this);
        container = findViewById(R.id.container);
        selected = findViewById(R.id.selected);
        channelNumber = findViewById(R.id.channel_number);
        channel = findViewById(R.id.channel);
        icon = findViewById(R.id.icon);
        time = findViewById(R.id.time);
        program = findViewById(R.id.program);
        progress = findViewById(R.id.progress);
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
     * The parameter channel is the data item, while this.channel is the name TextView. The view's
     * context is used later to apply the check state.
     */
    public void bind(PlaylistItem channel, EpgCrossService epgCrossService,
                     HashSet selected, boolean showChannelNumber, boolean neverTintIcons){
        Context context = this.channel.getContext();
        this.channel.setText(channel.getDisplayName());
        badge.setText(channel.playlistName);
        //number
        if(showChannelNumber){
            ViewUtils.setTextOrHide(channelNumber, String.valueOf(channel.channelNumber));
        }else {
            channelNumber.setVisibility(View.GONE);
        }

        // Both stay null when no service is given. In that case the programme views are hidden and
        // the logo is resolved without a snapshot.
        EpgProgram program = null;
        EpgSnapshot2 snapshot = null;
        if(epgCrossService!=null){
            program = epgCrossService.findProgram(channel.epgSid);
            snapshot = epgCrossService.getLiveData().getValue();
        }

        String resolvedIcon = channel.resolveLogoUrl(snapshot);

        icon.loadIcon(channel.channelConfig.name, resolvedIcon);
        icon.setTintEnabled(neverTintIcons);

        //program
        if(program != null) {
            // Example: for a programme 40% of the way through its slot, time and title are shown,
            // or each is hidden if its text is empty, and the progress bar is set visible with the
            // value 40.
            ViewUtils.setTextOrHide(time, program.getTimeText());
            ViewUtils.setTextOrHide(this.program, program.title);
            progress.setVisibility(VISIBLE);
            progress.setProgress(program.getProgressPercent());
        }else {
            // The views are hidden explicitly, so a card that is bound again for a channel without
            // a programme does not keep the previous channel's programme text.
            time.setVisibility(GONE);
            this.program.setVisibility(GONE);
            progress.setVisibility(GONE);
        }

        // Show/Hide invisible marks
        ViewUtils.setVisibleOrGone(hiddenChannels, channel.hidden);
        ViewUtils.setVisibleOrGone(dashboard, channel.dashboard);
        ViewUtils.setVisibleOrGone(bookmarkLocal, channel.localBookmark);
        ViewUtils.setVisibleOrGone(bookmarkGlobal, channel.hasGlobalBookmark());
        ViewUtils.setVisibleOrGone(catchup, channel.isCatchupEnabled());
        ViewUtils.setVisibleOrGone(linked, channel.hasEpgLink());
        ViewUtils.setVisibleOrGone(parentControl, channel.isParentLocked());


        CheckStatus checkStatus = channel.state;
        if(checkStatus != null){
            checkStatus.applyToSign(context, urlChecker);
        }else {
            urlChecker.setVisibility(View.GONE);
        }

        // A home order of 0 or less hides the home mark.
        ViewUtils.setVisibleOrGone(home, (channel.tvHomeOrder > 0));

        //bg
        boolean isSelected=false;
        // A null set leaves the card unselected; membership uses the set's equals and hashCode
        // lookup.
        if(selected!=null){
            if(selected.contains(channel)){
                isSelected =true;
            }
        }
        ViewUtils.setVisibleOrGone(this.selected, isSelected);

    }



    /**
     * The marquee is turned on only while the card has focus, so that just one scrolling name runs
     * at a time; unfocused cards revert to end ellipsis.
     */
    public OnFocusChangeListener focusListener = new View.OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                ViewUtils.setMarqueeEnabled(channel);
            }else {
                ViewUtils.setEllipsizeEnd(channel);
            }
            applyThemeColor(container, hasFocus);
        }
    };

}
