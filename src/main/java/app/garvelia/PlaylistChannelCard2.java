/*
 * Base playlist channel card showing a PlaylistChannel's name, number, logo, its current EPG
 * program with time range and progress, a row of status indicators and a selection marker. The
 * one-argument constructor inflates this layout at once. The two-argument form with false lets a
 * subclass skip that and run its own initViews after its fields are initialised. bind reads the
 * current program and snapshot from the EpgCrossService when one is given, and otherwise hides the
 * program rows.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;
import app.util3.ViewUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;
import java.util.HashSet;

public class PlaylistChannelCard2 extends BaseCard {

    public View containerView;
    public View selectedView;
    public IconChannelView iconView;
    public TextView channelNumberView;
    public TextView channelView;
    public TextView programView;
    public TextView timeView;
    public ExtendedProgressView progressView;

    public View hiddenChannelsView;
    public View dashboardView;
    public View bookmarkLocalView;
    public View bookmarkGlobalView;
    public View catchupView;
    public View linkedView;
    public View parentControlView;
    public View homeView;
    public ImageView urlCheckerView;

    /**
     * Focus turns the channel name into a marquee, losing focus restores the end ellipsis, and
     * applyThemeColor receives the focus state for the container.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                ViewUtils.setMarqueeEnabled(channelView);
            else
                ViewUtils.setEllipsizeEnd(channelView);

            applyThemeColor(containerView, hasFocus);
        }
    };

    public PlaylistChannelCard2(Context context) {
        this(context, true);
    }

    public PlaylistChannelCard2(Context context, boolean init) {
        super(context);

        // With init false no views are inflated or looked up, and bind here dereferences fields
        // set only by initViews, so a subclass passing false must supply its own initViews and
        // bind.
        if (init)
            initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannel, this);

        containerView = findViewById(R.id.container);
        selectedView = findViewById(R.id.selected);

        channelNumberView = findViewById(R.id.channel_number);
        channelView = findViewById(R.id.channel);
        iconView = findViewById(R.id.icon);
        timeView = findViewById(R.id.time);
        programView = findViewById(R.id.program);
        progressView = findViewById(R.id.progress);

        hiddenChannelsView = findViewById(R.id.hidden_channels);
        dashboardView = findViewById(R.id.dashboard);
        bookmarkLocalView = findViewById(R.id.bookmark_local);
        bookmarkGlobalView = findViewById(R.id.bookmark_global);

        catchupView = findViewById(R.id.catchup);
        linkedView = findViewById(R.id.linked);
        parentControlView = findViewById(R.id.parent_control);
        urlCheckerView = findViewById(R.id.urlchecker);
        homeView = findViewById(R.id.home);

        setOnFocusChangeListener(focusListener);
    }

    /**
     * set data to card
     */
    public void bind(PlaylistChannel channel, EpgCrossService crossService,
                     HashSet selection, boolean showChannelNumber, boolean logosTintEnabled,
                     ArrayList<String> lockedGroups) {

        Context context = channelView.getContext();

        // Both stay null without a cross service; the null snapshot is still passed to
        // resolveLogoUrl for the logo.
        EpgProgram program = null;
        EpgSnapshot2 snapshot = null;

        // update channel name
        channelView.setText(channel.getDisplayName());

        // update channel number
        if (showChannelNumber)
            ViewUtils.setTextOrHide(channelNumberView, String.valueOf(channel.channelNumber));
        else
            channelNumberView.setVisibility(GONE);

        // find EPG program for this channel
        if (crossService != null) {
            program = crossService.findProgram(channel.channelId);
            snapshot = crossService.getLiveData().getValue();
        }

        // update icon
        iconView.loadIcon(channel.channelConfig.name, channel.resolveLogoUrl(snapshot));
        iconView.setTintEnabled(logosTintEnabled);

        // update time/program/progress
        if (program != null) {
            // A found program fills the time range, the title and the progress value and makes the
            // bar visible. Without one all three are set to GONE, so a recycled card shows no
            // program from an earlier channel.
            ViewUtils.setTextOrHide(timeView, program.getTimeRange());
            ViewUtils.setTextOrHide(programView, program.getTitleWithSuffix());
            progressView.setVisibility(VISIBLE);
            progressView.setProgress(program.getProgressPercent());
        }
        else {
            timeView.setVisibility(GONE);
            programView.setVisibility(GONE);
            progressView.setVisibility(GONE);
        }

        // channel indicators
        ViewUtils.setVisibleOrGone(hiddenChannelsView, channel.hidden);

        ViewUtils.setVisibleOrGone(dashboardView, channel.dashboard);
        ViewUtils.setVisibleOrGone(bookmarkLocalView, channel.localBookmark);
        ViewUtils.setVisibleOrGone(bookmarkGlobalView, channel.hasGlobalBookmark());

        ViewUtils.setVisibleOrGone(catchupView, channel.isCatchupEnabled());
        ViewUtils.setVisibleOrGone(linkedView, channel.hasEpgLink());

        // check if channel parent control is enabled (by lock or group)
        boolean guarded =   lockedGroups != null
                            && lockedGroups.size() > 0
                            && lockedGroups.contains(channel.getGroupTitleUpper());

        // Example: lockedGroups ["KIDS"] and a channel whose getGroupTitleUpper() returns "KIDS"
        // shows the lock even when isParentLocked() is false. A null or empty list short-circuits
        // to the channel's own lock only.
        ViewUtils.setVisibleOrGone(parentControlView, guarded || channel.isParentLocked());
        ViewUtils.setVisibleOrGone(homeView, channel.hasOrder());

        // No null check here, so channel.state must be non-null or this throws
        // NullPointerException.
        channel.state.applyToSign(context, urlCheckerView);

        // Membership uses the channel object, so it depends on PlaylistChannel's equals and
        // hashCode.
        ViewUtils.setVisibleOrGone(selectedView,
                selection != null && selection.contains(channel));
    }

}
