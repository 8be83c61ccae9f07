/*
 * Variant of the playlist channel card that shows the channel's EPG through an EpgProgramView in
 * place of the parent's time, title and progress views. The constructor passes false to the parent
 * so the parent skips its own setup. It then runs this class's initViews, which inflates through
 * the inflateLayout hook, looks up its own view set and registers focusListener3. bind fills those
 * views from a PlaylistChannel, the optional EpgCrossService, the selection set and the locked
 * group list.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.channel.PlaylistChannel;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;
import app.util3.ViewUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;
import java.util.HashSet;

public class ChannelCardAlt extends PlaylistChannelCard2 {

    /**
     * These fields mirror the parent's view fields; the parent's own fields stay null here because
     * its initViews is overridden and never reached through super.
     */
    public View containerView2;
    public View selectedView2;
    public IconChannelView channelIconView;
    public TextView channelNumberView2;
    public TextView channelNameView;
    public TextView titleView;
    public EpgProgramView epgView;

    public View hiddenChannelsView2;
    public View dashboardView2;
    public View bookmarkLocalView2;
    public View bookmarkGlobalView2;
    public View catchupView2;
    public View linkedView2;
    public View parentControlView2;
    public View homeView2;
    public ImageView urlCheckerView2;

    /**
     * On focus the title scrolls as a marquee, on focus loss it returns to an end ellipsis, and
     * the focus state is passed to applyThemeColor for the container.
     */
    public View.OnFocusChangeListener focusListener3 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                ViewUtils.setMarqueeEnabled(titleView);
            else
                ViewUtils.setEllipsizeEnd(titleView);

            applyThemeColor(containerView2, hasFocus);
        }
    };

    public ChannelCardAlt(Context context) {
        // False stops the parent constructor from calling initViews; that virtual call would reach
        // the override below before this class's field initializers run, registering a null
        // focusListener3 and inflating the layout twice.
        super(context, false);
        initViews();
    }

    @Override
    public void initViews() {
        inflateLayout();

        containerView2 = findViewById(R.id.container);
        selectedView2 = findViewById(R.id.selected);
        channelIconView = findViewById(R.id.icon);
        channelNameView = findViewById(R.id.channel);
        titleView = findViewById(R.id.title);
        epgView = findViewById(R.id.epg_program);
        channelNumberView2 = findViewById(R.id.channel_number);

        hiddenChannelsView2 = findViewById(R.id.hidden_channels);
        dashboardView2 = findViewById(R.id.dashboard);
        bookmarkLocalView2 = findViewById(R.id.bookmark_local);
        bookmarkGlobalView2 = findViewById(R.id.bookmark_global);

        catchupView2 = findViewById(R.id.catchup);
        linkedView2 = findViewById(R.id.linked);
        parentControlView2 = findViewById(R.id.parent_control);
        urlCheckerView2 = findViewById(R.id.urlchecker);
        homeView2 = findViewById(R.id.home);

        setOnFocusChangeListener(focusListener3);
    }

    /**
     * Overridable hook; a replacement layout must still supply every id looked up in initViews.
     */
    public void inflateLayout()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannel2, this);
    }

    /**
     * set data to card
     */
    @Override
    public void bind(PlaylistChannel channel, EpgCrossService crossService,
                     HashSet selection, boolean showChannelNumber, boolean logosTintEnabled,
                     ArrayList<String> lockedGroups) {

        Context context = channelNameView.getContext();

        // update channel name
        channelNameView.setText(channel.getDisplayName());

        EpgSnapshot2 snapshot = crossService != null ? crossService.getLiveData().getValue() : null;

        // find EPG program for this channel
        if (crossService != null) {

            // show programs only when the channel has a current program
            if (crossService.findProgram(channel.channelId) != null) {
                // Programs are shown only when findProgram has a current program for the channel;
                // otherwise, and without a cross service, the view collapses to zero lines.
                epgView.setPrograms(channel.channelId, crossService.getLiveData().getValue());
            }
            else
                epgView.setLines(0);
        }
        else
            epgView.setLines(0);

        // update channel number
        if (showChannelNumber)
            ViewUtils.setTextOrHide(channelNumberView2, String.valueOf(channel.channelNumber));
        else
            channelNumberView2.setVisibility(GONE);

        // update icon
        channelIconView.loadIcon(channel.channelConfig.name, channel.resolveLogoUrl(snapshot));
        channelIconView.setTintEnabled(logosTintEnabled);

        // channel indicators
        ViewUtils.setVisibleOrGone(hiddenChannelsView2, channel.hidden);

        ViewUtils.setVisibleOrGone(dashboardView2, channel.dashboard);
        ViewUtils.setVisibleOrGone(bookmarkLocalView2, channel.localBookmark);
        ViewUtils.setVisibleOrGone(bookmarkGlobalView2, channel.hasGlobalBookmark());

        ViewUtils.setVisibleOrGone(catchupView2, channel.isCatchupEnabled());
        ViewUtils.setVisibleOrGone(linkedView2, channel.hasEpgLink());

        // check if channel parent control is enabled (by lock or group)
        boolean guarded =   lockedGroups != null
                            && lockedGroups.size() > 0
                            && lockedGroups.contains(channel.getGroupTitleUpper());

        // Example: lockedGroups ["NEWS"] and a channel whose getGroupTitleUpper() returns "NEWS"
        // shows the lock even when isParentLocked() is false; a null or empty list leaves only the
        // channel's own lock. Matching uses equals, so entries must be in the exact form that
        // method returns.
        ViewUtils.setVisibleOrGone(parentControlView2, guarded || channel.isParentLocked());
        ViewUtils.setVisibleOrGone(homeView2, channel.hasOrder());

        // A null state hides the sign; otherwise the state itself decides how urlCheckerView
        // looks.
        if (channel.state != null)
            channel.state.applyToSign(context, urlCheckerView2);
        else {
            urlCheckerView2.setVisibility(GONE);
        }

        // Membership uses the channel object, so it depends on PlaylistChannel's equals and
        // hashCode.
        ViewUtils.setVisibleOrGone(selectedView2,
                selection != null && selection.contains(channel));

    }

}
