/*
 * Builds a channel card from the tv_card_playlistchannel_icon layout: the constructor inflates it
 * and caches its views, bind fills them from a PlaylistItem, and a focus listener switches the
 * name text between setMarqueeEnabled and setEllipsizeEnd and passes the container and focus state
 * to applyThemeColor. Each bind call sets the name, icon, number and every badge, showing or
 * hiding each, so a card bound again for another channel keeps nothing from the previous one. The
 * logo URL can depend on the current snapshot held by the EpgCrossService.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashSet;

import app.channel.PlaylistItem;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;
import app.util3.ViewUtils;

/*
 * Channel card showing the channel icon via IconChannelView
 */
public class ChannelIconCard extends ExtendedChannelCard2 {

    /**
     * Filled once in initViews and reused by every later bind; they are null until initViews has
     * run.
     */
    public View container6;
    public IconChannelView icon4;
    public TextView channel4;
    public View hiddenChannels3;
    public View dashboard3;
    public View bookmarkLocal3;
    public View bookmarkGlobal3;
    public View catchup3;
    public View linked3;
    public View parentControl3;
    public ImageView urlChecker3;
    public View home3;
    public View selected3;
    public TextView channelNumber3;

    public ChannelIconCard(Context context) {
        super(context, false);
        // Field initializers, including focusListener6, run before this constructor body, so the
        // listener already exists when initViews registers it.
        initViews();
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tv_card_playlistchannel_icon, this);

        container6 = this.findViewById(R.id.container);
        selected3 = this.findViewById(R.id.selected);
        icon4 = this.findViewById(R.id.icon);
        channel4 = this.findViewById(R.id.channel);
        channelNumber3 = this.findViewById(R.id.channel_number);
        hiddenChannels3 = this.findViewById(R.id.hidden_channels);
        dashboard3 = this.findViewById(R.id.dashboard);
        bookmarkLocal3 = this.findViewById(R.id.bookmark_local);
        bookmarkGlobal3 = this.findViewById(R.id.bookmark_global);
        catchup3 = this.findViewById(R.id.catchup);
        linked3 = this.findViewById(R.id.linked);
        parentControl3 = this.findViewById(R.id.parent_control);
        urlChecker3 = this.findViewById(R.id.urlchecker);
        home3 = this.findViewById(R.id.home);

        setOnFocusChangeListener(focusListener6);
    }

    /**
     * Shared by focus gain and loss: on gain the channel name goes through setMarqueeEnabled, on
     * loss through setEllipsizeEnd, and in both cases applyThemeColor gets the container with the
     * new focus state.
     */
    public View.OnFocusChangeListener focusListener6 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ViewUtils.setMarqueeEnabled(channel4);
            }
            else {
                ViewUtils.setEllipsizeEnd(channel4);
            }
            applyThemeColor(container6, hasFocus);
        }
    };

    @Override
    public void bind(PlaylistItem channel, EpgCrossService listener, HashSet selectedSet, boolean showNumber, boolean showIcons) {
        Context context = channel4.getContext();
        channel4.setText(channel.getDisplayName());

        // With no EpgCrossService the snapshot is null, and resolveLogoUrl is then called with
        // null.
        EpgSnapshot2 epgSnapshot = listener != null ? (EpgSnapshot2)listener.getLiveData().getValue() : null;
        icon4.loadIcon(channel.channelConfig.name, channel.resolveLogoUrl(epgSnapshot));
        // The last bind argument, showIcons, is used here only to turn the icon tint on or off.
        icon4.setTintEnabled(showIcons);

        // With numbering off the number view is hidden outright; with it on, the number goes to
        // setTextOrHide as text, so channel 12 becomes "12".
        if (showNumber) {
            ViewUtils.setTextOrHide(channelNumber3, String.valueOf(channel.channelNumber));
        }
        else {
            channelNumber3.setVisibility(GONE);
        }

        ViewUtils.setVisibleOrGone(hiddenChannels3, channel.hidden);
        ViewUtils.setVisibleOrGone(dashboard3, channel.dashboard);
        ViewUtils.setVisibleOrGone(bookmarkLocal3, channel.localBookmark);
        ViewUtils.setVisibleOrGone(bookmarkGlobal3, channel.hasGlobalBookmark());
        ViewUtils.setVisibleOrGone(catchup3, channel.isCatchupEnabled());
        ViewUtils.setVisibleOrGone(linked3, channel.hasEpgLink());
        ViewUtils.setVisibleOrGone(parentControl3, channel.isParentLocked());

        // A channel with no URL check state hides the sign; otherwise the state itself decides how
        // urlChecker3 looks.
        if (channel.state != null) {
            channel.state.applyToSign(context, urlChecker3);
        }
        else {
            urlChecker3.setVisibility(GONE);
        }

        // Shown only for a positive home order: 3 shows the badge, while 0 or a negative value
        // hides it.
        ViewUtils.setVisibleOrGone(home3, (channel.tvHomeOrder > 0));
        // A null selectedSet means nothing is marked; otherwise the mark follows HashSet.contains,
        // which relies on PlaylistItem's equals and hashCode.
        ViewUtils.setVisibleOrGone(selected3, selectedSet !=  null && selectedSet.contains(channel));
    }

}
