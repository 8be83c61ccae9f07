/*
 * Shows an overlay panel with the current channel's icon, number and name, plus up to two EPG
 * entries with a progress bar, sliding in from above. The channel comes from NavigatorStore, and
 * the EPG snapshot comes from the host through PlaybackCallbacks, which onAttach requires the host
 * to implement. Lifecycle order matters: onAttach sets IPlayer, onCreate sets infoHeight and the
 * handler, onCreateView binds the views, and onViewCreated animates the panel in and fills it. The
 * single handler is shared by updateInfo, which schedules autoRefresh after 4000 ms, and hide,
 * which cancels anything pending.
 */
package app.playback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;
import app.dashboard2.LoadingStateFragment;
import app.epg.EpgSnapshot2;
import app.util3.TimeFormatter;

public class PlayerInfoFragment extends LoadingStateFragment {
    
    public TextView programTime2;
    public TextView programTitle2;
    public TextView programTime1;
    public TextView programTitle1;
    public View program1;
    public View program2;
    public TextView titleText;
    public TextView descText;
    public View rootView;
    public View container;
    
    public boolean hidden;
    
    public Handler handler;
    public PlaybackCallbacks IPlayer;
    public ExtendedProgressView progress;
    public IconChannelView channelIcon;
    /**
     * Panel height in pixels; show and hide translate the container by minus this value so it sits
     * just above its resting place.
     */
    public int infoHeight;
    
    /**
     * Static entry point for the delayed callback; it delegates to removeSelf.
     */
    public static void autoRefresh(PlayerInfoFragment self){
        self.removeSelf();
    }
    /**
     * PlaylistChannel must be Serializable for putSerializable. updateInfo reads the channel from
     * NavigatorStore, not from this argument.
     */
    public static PlayerInfoFragment newInstance(PlaylistChannel channel) {
        
        PlayerInfoFragment fragment = new PlayerInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }
    
    public boolean isInfoHidden() {
        
        return this.hidden;
    }
    
    /**
     * Clears pending handler callbacks first, so a scheduled autoRefresh cannot run after hiding.
     */
    public final void hide() {
        
        handler.removeCallbacksAndMessages(null);
        this.hidden = true;
        container.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .translationY(-infoHeight)
                .start();
    }
    
    @Override
    public void onAttach(Context context) {
        
        super.onAttach(context);
        try {
            IPlayer = (PlaybackCallbacks) context;
        }
        catch (ClassCastException e) {
            
            // Rethrows with a message, so a host that does not implement PlaybackCallbacks fails
            // at attach time rather than at first use.
            throw new ClassCastException(context.toString() + " must implement IPlayer");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        this.infoHeight = this.getActivity().getResources().getDimensionPixelOffset(R.dimen.player_info_height);
        
        // The no-argument Handler binds to the looper of the calling thread, which for onCreate is
        // the main thread.
        this.handler = new Handler();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        
        // With a null parent, the root layout's layout_* attributes are not applied.
        this.rootView = inflater.inflate(R.layout.fragment_player_info, null);
        this.container = rootView.findViewById(R.id.container);
        this.channelIcon = rootView.findViewById(R.id.icon_channel);
        this.titleText = rootView.findViewById(R.id.line_title);
        this.descText = rootView.findViewById(R.id.line_desc);
        this.program1 = rootView.findViewById(R.id.program1);
        this.programTime1 = rootView.findViewById(R.id.programtime1);
        this.programTitle1 = rootView.findViewById(R.id.programtitle1);
        this.program2 = rootView.findViewById(R.id.program2);
        this.programTime2 = rootView.findViewById(R.id.programtime2);
        this.programTitle2 = rootView.findViewById(R.id.programtitle2);
        this.progress = rootView.findViewById(R.id.progress);
        
        TextView day = rootView.findViewById(R.id.day);
        // The weekday label is set once, when the view is created, from the app's current time.
        day.setText(TimeFormatter.formatWeekdayObject(BaseApplication.getCurrentTime()).toUpperCase());
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        
        super.onDestroyView();
        // Needs handler and container, which onCreate and onCreateView set.
        this.hide();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        
        super.onViewCreated(view, savedInstanceState);
        
        this.show();
        this.updateInfo();
    }
    
    public final void show() {
        
        this.hidden = false;
        // Moving the container above its resting place first makes the slide always start from
        // there, even if the panel was already visible.
        this.container.setTranslationY(-infoHeight);
        this.container.animate()
                .setDuration(300)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
    
    /**
     * Returns early when the fragment is not added. Each call restarts the 4000 ms timer, so
     * repeated updates push back autoRefresh.
     */
    public void updateInfo() {
        
        if (!this.isAdded())
            return;
        EpgSnapshot2 epg = null;
        // Any failure in this chain leaves epg null, so only the channel details are shown.
        try {
            epg = IPlayer.getController().getBookmarks().getLiveData().getValue();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A null navigator value would throw here; getInstance always creates one with a
        // navigator.
        final PlaylistChannel channel = ((ChannelNavigator) NavigatorStore.getInstance().getValue()).currentChannel;
        if (channel != null) {
            channelIcon.clearImage();
            channelIcon.loadIcon(channel.getDisplayName(), channel.resolveLogoUrl(epg));
            // The icon tint is enabled only when the controller reports seekable playback.
            channelIcon.setTintEnabled(IPlayer.getController().isSeekable());
            channelIcon.invalidate();
            titleText.setText(String.valueOf(channel.channelNumber));
            descText.setText(channel.getDisplayName());
        }
        // Both program rows start invisible and are faded in only when matching EPG entries exist.
        program1.setAlpha(0);
        program2.setAlpha(0);
        if (epg != null && channel != null) {
            // The entries are looked up by channelId with an unchecked cast to a list.
            ArrayList<?> programs = (ArrayList<EpgProgram>) epg.get(channel.channelId);
            if (programs != null && programs.size() > 0) {
                
                if (programs.size() > 0) {
                    // The first entry shows its end time and title and sets the progress bar from
                    // its progress percent.
                    EpgProgram program1 = (EpgProgram) programs.get(0);
                    programTime1.setText(program1.formatTime(program1.end));
                    programTitle1.setText(program1.title);
                    progress.setProgress(program1.getProgressPercent());
                    this.program1.animate().setDuration(200).alpha(1).start();
                }
                
                if (programs.size() > 1) {
                    EpgProgram program2 = (EpgProgram) programs.get(1);
                    programTime2.setText(program2.formatTime(program2.end));
                    programTitle2.setText(program2.title);
                    // The second row fades in 100 ms after the first for a staggered reveal.
                    this.program2.animate().setDuration(200).setStartDelay(100).alpha(1).start();
                }
            }
        }
        // Hide the info panel again after a few seconds
        handler.removeCallbacksAndMessages(null);
        // The lambda keeps a reference to this fragment until it runs or hide clears it.
        handler.postDelayed(() -> PlayerInfoFragment.autoRefresh(this), 4000);
    }
    
}
