/*
 * Draws a compact icon card for a playlist channel: logo, name, optional number, status marks, URL
 * check sign and selection overlay. bind resolves the logo from the EPG snapshot when a cross
 * service is given. It shows the parental mark when the channel is locked or when its upper-cased
 * group title appears in the given list of strings. The constructor passes false to the parent and
 * then runs this class's initViews, which inflates the icon layout and fills this class's fields.
 * Focus toggles marquee on the name and the container's theme colour.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;
import java.util.HashSet;

import app.settings.CheckStatus;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;
import app.channel.PlaylistChannel;
import app.util3.ViewUtils;

public class IconChannelCard extends PlaylistChannelCard2 {

    // UI
    public View container;
    public View selected;
    public IconChannelView icon;
    public TextView channel;
    public TextView channelNumber;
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
     * Skips the parent's view setup, so that only the icon layout is inflated and this class's own
     * fields are populated.
     */
    public IconChannelCard(Context context) {
        super(context, false);
        initViews();
    }

    @Override
    public void initViews() {
        //inflate
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tv_card_playlistchannel_icon, this);
        container = findViewById(R.id.container);
        selected = findViewById(R.id.selected);
        icon = findViewById(R.id.icon);
        channel = findViewById(R.id.channel);
        channelNumber = findViewById(R.id.channel_number);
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

    @Override
    public void bind(PlaylistChannel channel, EpgCrossService epgCrossService,
                     HashSet selected, boolean showChannelNumber, boolean neverTintIcons,
                     ArrayList<String> currentEpgChannels) {
        // this.channel is the name TextView; the channel argument is the data item.
        Context context = this.channel.getContext();
        this.channel.setText(channel.getDisplayName());
        // Resolve logo URL using the EPG snapshot
        EpgSnapshot2 snapshot = epgCrossService != null ? epgCrossService.getLiveData().getValue() : null;
        String resolvedIcon = channel.resolveLogoUrl(snapshot);

        icon.loadIcon(channel.channelConfig.name, resolvedIcon);
        icon.setTintEnabled(neverTintIcons);
        //number
        if(showChannelNumber){
            ViewUtils.setTextOrHide(channelNumber, String.valueOf(channel.channelNumber));
        }else {
            channelNumber.setVisibility(View.GONE);
        }
        // Show/Hide invisible marks
        ViewUtils.setVisibleOrGone(hiddenChannels, channel.hidden);
        ViewUtils.setVisibleOrGone(dashboard, channel.dashboard);
        ViewUtils.setVisibleOrGone(bookmarkLocal, channel.localBookmark);
        ViewUtils.setVisibleOrGone(bookmarkGlobal, channel.hasGlobalBookmark());
        ViewUtils.setVisibleOrGone(catchup, channel.isCatchupEnabled());
        ViewUtils.setVisibleOrGone(linked, channel.hasEpgLink());

        // Example: for the list ["KIDS"], a channel whose getGroupTitleUpper returns "KIDS" shows
        // the parental mark even when isParentLocked is false. Matching uses String equals, so
        // entries must have exactly the form that method returns. A null or empty list leaves only
        // isParentLocked to decide.
        boolean isEpgChannel = false;
        if(currentEpgChannels != null && currentEpgChannels.size()>0){
            isEpgChannel = currentEpgChannels.contains(channel.getGroupTitleUpper());
        }
        ViewUtils.setVisibleOrGone(parentControl, isEpgChannel || channel.isParentLocked());

        // The check state draws onto the sign view; when no state is set, the sign is hidden.
        CheckStatus checkStatus = channel.state;
        if(checkStatus != null){
            checkStatus.applyToSign(context, urlChecker);
        }else {
            urlChecker.setVisibility(View.GONE);
        }

        // Only a positive home order shows the home mark.
        ViewUtils.setVisibleOrGone(home, (channel.tvHomeOrder > 0));

        //bg
        boolean isSelected=false;
        // A null set counts as no selection.
        if(selected!=null){
            if(selected.contains(channel)){
                isSelected =true;
            }
        }
        ViewUtils.setVisibleOrGone(this.selected, isSelected);

    }

    /**
     * The name scrolls only while focused and is ellipsized at the end otherwise; the container
     * colour follows focus as well.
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
