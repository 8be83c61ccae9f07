/*
 * Wraps an ExoPlayer instance behind the app's Player base class, turning its lifecycle calls
 * (resume, pause, seek, stop) and player callbacks into the shared PlaybackState. initPlayer
 * builds the player lazily, with a cache-backed data source factory, an extractor factory, a load
 * retry policy and a track selector, and registers this object as its listener. release tears the
 * player down so the next initPlayer builds a fresh one. open and resume pass URIs to
 * setMediaItem, which needs initPlayer to have run first. Track indices are recomputed on each
 * READY state and drive the has*Track checks and the track-selection dialogs.
 */
package app.resid;

import static com.google.android.exoplayer2.Player.STATE_BUFFERING;
import static com.google.android.exoplayer2.Player.STATE_ENDED;
import static com.google.android.exoplayer2.Player.STATE_IDLE;
import static com.google.android.exoplayer2.Player.STATE_READY;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.ext.ffmpeg.FfmpegLibrary;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import com.calrinor.lazyiptvdeluxe.R;

import app.player2.Player;
import app.player2.AspectModes;
import app.player2.PlaybackState;

import app.player.datasource.DataSources;
import app.player.datasource.LoadRetryPolicy;

/**
 * ExoPlayer 内核播放器
 */
public class ExoVideoPlayer extends Player implements com.google.android.exoplayer2.Player.Listener {

    public StyledPlayerView playerView;
    public com.google.android.exoplayer2.source.DefaultMediaSourceFactory mediaSource;
    public com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;
    public ExoPlayer player;
    /**
     * Renderer indices set by refreshTrackIndices for each kind of track; null means no such track
     * or an unsupported one, and clearTrackIndices resets all three.
     */
    public Integer videoTrackIndex, audioTrackIndex, textTrackIndex;
    public int selectionIndex = 0;
    /**
     * Created in initPlayer and set to null in release, so it exists only while a player does.
     */
    public DefaultTrackSelector trackSelector;

    public ExoVideoPlayer(Context context) {
        super(context);
        // The default handler is set only when it differs, so every instance shares the one static
        // manager instead of replacing it on each construction.
        if (CookieHandler.getDefault() != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }
    }

    public static final CookieManager COOKIE_MANAGER;
    public static String NEWLINE;
    public static String SEPARATOR;

    static {
        COOKIE_MANAGER = new CookieManager();
        // Cookies are accepted only from the server that set them.
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        NEWLINE = "\n";
        SEPARATOR = ": ";
    }

    @Override
    public void showTextTrackSelection(Activity context) {
        showTrackSelectionDialog(context, textTrackIndex);
    }

    @Override
    public void showAudioTrackSelection(Activity context) {
        showTrackSelectionDialog(context, audioTrackIndex);
    }

    @Override
    public void showVideoTrackSelection(Activity context) {
        showTrackSelectionDialog(context, videoTrackIndex);
    }


    @Override
    public long getDuration() {
        // Duration is reported only once isReady holds, so -1 covers both a missing player and an
        // unknown duration.
        return isReady() ? player.getDuration() : -1L;
    }

    @Override
    public String getPlayerName() {
        return "Exoplayer";
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? -1L : player.getCurrentPosition();
    }

    @Override
    public void resume() {
        super.resume();
        // A paused session continues on the existing player. Any other state reloads the URI held
        // in info through setMediaItem, which dereferences player, so initPlayer must have
        // run.
        if (getPlaybackInfo().getState() == PlaybackState.pause && player != null) {
            player.setPlayWhenReady(true);
        } else {
            setMediaItem(info.getUri(), null);
        }
    }

    @Override
    public boolean hasVideoTrack() {
        return videoTrackIndex != null;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public boolean hasAudioTrack() {
        return audioTrackIndex != null;
    }

    @Override
    public boolean hasTextTrack() {
        return textTrackIndex != null;
    }

    @Override
    public boolean isReady() {
        if (player == null) return false;
        // Ready means a player exists, no ad is playing and the duration is known; an item whose
        // duration is still C.TIME_UNSET counts as not ready.
        return !player.isPlayingAd() && player.getDuration() != C.TIME_UNSET;
    }

    @Override
    public void pause() {
        super.pause();
        // Without a player, only the base-class bookkeeping runs.
        if (player != null) player.setPlayWhenReady(false);
    }


    @Override
    public void setScaleMode(AspectModes resizeMode) {
        super.setScaleMode(resizeMode);
        // The AspectModes index goes straight to the view as its resize mode, so the enum's index
        // values must line up with the view's resize-mode constants.
        playerView.setResizeMode(resizeMode.getIndex());
    }

    @Override
    public void seekTo(long position) {
        super.seekTo(position);
        // Seeks always target window 0, because setMediaItem loads a single item at a time.
        if (player == null) return;
        player.seekTo(0,
            position
        );
    }

    @Override
    public void stop() {
        super.stop();
        if (player != null) player.stop();
    }

    public void attachView(View view) {
        // Views of any other type are ignored and leave playerView unchanged; the view's own
        // controller is switched off.
        if (view instanceof StyledPlayerView) {
            playerView = (StyledPlayerView) view;
            playerView.setUseController(false);
        }
    }

    public void destroy() {
        release();
    }

    public final void refreshTrackIndices() {
        clearTrackIndices();
        // Mapped info is null before the selector has made a selection, and in that case all three
        // indices stay null.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return;
        }
        for (int rendererIndex = 0; rendererIndex < trackInfo.getRendererCount(); rendererIndex++) {
            // Renderers with no track groups for the current item are skipped, so an index is set
            // only when that kind of track is present.
            if (trackInfo.getTrackGroups(rendererIndex).length == 0) {
                continue;
            }
            switch (player.getRendererType(rendererIndex)) {
                case C.TRACK_TYPE_VIDEO:
                    // Support is checked for the whole track type rather than for this renderer
                    // alone; if several renderers share a type, the last one with tracks wins.
                    videoTrackIndex = isTrackTypeSupported(trackInfo, C.TRACK_TYPE_VIDEO) ? rendererIndex : null;
                    break;
                case C.TRACK_TYPE_AUDIO:
                    audioTrackIndex = isTrackTypeSupported(trackInfo, C.TRACK_TYPE_AUDIO) ? rendererIndex : null;
                    break;
                case C.TRACK_TYPE_TEXT:
                    textTrackIndex = isTrackTypeSupported(trackInfo, C.TRACK_TYPE_TEXT) ? rendererIndex : null;
                    break;
                default:
                    break;
            }
        }
    }

    public void showTrackSelectionDialog(Activity context, Integer trackIndex) {
        // Nothing is shown when the index is null (no such track) or the selector is gone after
        // release.
        if (trackIndex != null && trackSelector != null) {
            MappingTrackSelector.MappedTrackInfo trackInfos = trackSelector.getCurrentMappedTrackInfo();
            if (trackInfos == null) return;

            int trackType = trackInfos.getRendererType(trackIndex);
            String title;
            switch (trackType) {
                case C.TRACK_TYPE_VIDEO:
                    title = context.getString(R.string.lmp_video_track);
                    break;
                case C.TRACK_TYPE_AUDIO:
                    title = context.getString(R.string.lmp_audio_track);
                    break;
                case C.TRACK_TYPE_TEXT:
                    title = context.getString(R.string.lmp_subtitle_track);
                    break;
                default:
                    title = context.getString(R.string.lmp_track_selection);
            }
            // isDisabled becomes the dialog's initial disabled flag: it is true for video tracks,
            // and for audio only when the video type support value is 0.
            boolean isDisabled =trackType == C.TRACK_TYPE_VIDEO || (trackType == C.TRACK_TYPE_AUDIO && trackInfos.getTypeSupport(C.TRACK_TYPE_VIDEO) == 0);

            new com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder(
                context,
                title,
                    player,
                    trackType)
                .setShowDisableOption(true)
                .setIsDisabled(isDisabled)
                .setTheme(R.style.ThemeDialogTrackSelection)
                .build()
                .show();
        }

    }

    public String getDebugInfo() {
        if (player == null) return "unknow";
        StringBuilder deBugInfo = new StringBuilder();
        // Sections are added only for what is known: first the URL, then video details when both
        // the format and the decoder counters exist, then audio; each value follows a localized
        // label and SEPARATOR.
        if (info.getUri() != null) {
            deBugInfo.append(context.getString(R.string.lmp_play_url));
            deBugInfo.append(SEPARATOR);
            deBugInfo.append(info.getUri().toString());
            deBugInfo.append(NEWLINE).append(NEWLINE);
        }
        Format videoFormat = player.getVideoFormat();
        DecoderCounters videoDecoderCounter = player.getVideoDecoderCounters();
        if (videoFormat != null && videoDecoderCounter != null) {
            deBugInfo.append(context.getString(R.string.lmp_video_info).toUpperCase()).append(SEPARATOR).append(NEWLINE);
            // Frame rate and bitrate are left out when they are not positive; for example, a
            // bitrate of 4000000 prints as 4000000bit/sec.
            if (videoFormat.frameRate > 0.0F) {
                deBugInfo.append(context.getString(R.string.lmp_frame_rate)).append(SEPARATOR).append(videoFormat.frameRate).append(NEWLINE);
            }
            deBugInfo.append(context.getString(R.string.lmp_codec)).append(SEPARATOR).append(videoFormat.codecs).append(NEWLINE);
            deBugInfo.append(context.getString(R.string.lmp_resolution)).append(SEPARATOR).append(videoFormat.width).append("x").append(videoFormat.height).append(NEWLINE);
            if (videoFormat.bitrate > 0) {
                deBugInfo.append(context.getString(R.string.lmp_bitrate)).append(SEPARATOR).append(videoFormat.bitrate).append("bit/sec");
            }
        }
        Format audioFormat = player.getAudioFormat();
        if (audioFormat != null) {
            deBugInfo.append(NEWLINE).append(NEWLINE);
            deBugInfo.append(context.getString(R.string.lmp_audio_info).toUpperCase()).append(SEPARATOR).append(NEWLINE);
            deBugInfo.append(context.getString(R.string.lmp_codec)).append(SEPARATOR).append(audioFormat.codecs).append(NEWLINE);
            deBugInfo.append(context.getString(R.string.lmp_sample_rate)).append(SEPARATOR).append(audioFormat.sampleRate).append("hz").append(NEWLINE);
            deBugInfo.append(context.getString(R.string.lmp_channels)).append(SEPARATOR).append(audioFormat.channelCount);
        }
        return deBugInfo.toString();
    }

    public void setUrl(String url) {
        // Passing the same URL keeps the current player, and initPlayer then does nothing. A
        // different URL releases the player so that a new one is built, so setUrl("a") twice
        // reuses the player while setUrl("b") after it rebuilds it.
        boolean host = Player.objectsEqual(url, currentUrl);
        currentUrl = url;
        if (!host) release();
        initPlayer();
    }

    public void initPlayer() {
        if (player == null) {
            // The extension renderer mode depends on whether the FFmpeg library is available at
            // runtime.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(FfmpegLibrary.isAvailable() ? 2 : 1);
            trackSelector = new DefaultTrackSelector(context);

            // The field holds the cache-backed upstream factory. The local variable of the same
            // name below is the extractor factory, which is why the field has to be reached as
            // this.dataSourceFactory.
            dataSourceFactory = DataSources.getCacheDataSourceFactory(context, userAgent);
            // Constant-bitrate seeking lets streams without a seek index still be seeked by
            // estimate; the other extractor flags are passed as raw integers.
            DefaultExtractorsFactory dataSourceFactory = new DefaultExtractorsFactory()
                .setConstantBitrateSeekingEnabled(true)
                .setTsExtractorFlags(89)
                .setMp4ExtractorFlags(23)
                .setAdtsExtractorFlags(0)
                .setTsExtractorMode(1);

            // 不加载广告
            mediaSource = new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(this.dataSourceFactory,dataSourceFactory).setAdsLoaderProvider(new com.google.android.exoplayer2.source.ads.AdsLoader.Provider() {
                @Override
                public com.google.android.exoplayer2.source.ads.AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
                    // Returning null means no ads loader is ever created, even for items that
                    // carry an ads configuration, as setMediaItem builds for a non-empty remote.
                    return null;
                }
            }).setAdViewProvider(playerView).setLoadErrorHandlingPolicy(new LoadRetryPolicy());
            // Buffering limits come from DataSources based on the current quality, and playback
            // pauses when audio becomes noisy, such as when headphones are unplugged.
            player = new ExoPlayer.Builder(context, renderersFactory)
                .setMediaSourceFactory(mediaSource)
                .setLoadControl(DataSources.buildLoadControl(context,getQuality()))
                .setTrackSelector(trackSelector)
                .setHandleAudioBecomingNoisy(true)
                .setPauseAtEndOfMediaItems(false)
                .build();

            // Registering this object sends errors and state changes to onPlayerError and
            // onPlayerStateChanged; play-when-ready makes each prepared item start on its own.
            player.addListener(this);
            player.setPlayWhenReady(true);
            // Only a view attached before initPlayer is bound here; attachView itself never calls
            // setPlayer.
            if (playerView != null) playerView.setPlayer(player);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * The URI is stored in info before loading, so a later resume can reload it. The state
     * becomes prepare only after the item is handed to the player.
     */
    public void open(Uri uri, String remote) {
        info.setUri(uri);
        setMediaItem(info.getUri(),remote);
        setState(PlaybackState.prepare);
    }


    public boolean isTrackTypeSupported(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int trackType) {
        int support = mappedTrackInfo.getTypeSupport(trackType);
        // Only the two unsupported values are rejected; any other support value for the type
        // counts as supported.
        return support != C.FORMAT_UNSUPPORTED_TYPE
            && support != C.FORMAT_UNSUPPORTED_SUBTYPE;
    }

    public void setMediaItem(Uri uri, String remote) {
        MediaItem mediaItem;
        // A non-empty remote becomes the item's ad tag URI; otherwise the item carries only the
        // URI.
        if (!TextUtils.isEmpty(remote)) mediaItem = new MediaItem.Builder().setUri(uri).setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(remote)).build()).build();
        else mediaItem = new MediaItem.Builder().setUri(uri).build();
        // Replaces whatever is loaded with this one item and prepares it, so player must already
        // exist.
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        int errorCode = error.errorCode;
        // 这两种错误码不报错，直接重新准备播放
        if (errorCode != 1002 && errorCode != 2008) {
            // Any other code sets the error state, and onPlayerStateChanged then keeps it by
            // ignoring later state callbacks.
            setState(PlaybackState.error);
        } else {
            // Live items are moved to their default position before preparing again; other items
            // re-prepare at their current position.
            if (player.isCurrentMediaItemLive()) {
                player.seekToDefaultPosition();
            }
            player.prepare();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Once in error, state callbacks no longer overwrite that state until something else calls
        // setState.
        if(info.getState() == PlaybackState.error)return;
        switch (playbackState) {
            case STATE_BUFFERING:
                setState(PlaybackState.loading);
                break;
            case STATE_READY:
                // Indices are refreshed on every READY transition so they match the item that was
                // just prepared.
                refreshTrackIndices();
                setState(playWhenReady ? PlaybackState.play : PlaybackState.pause);
                long duration = getDuration();
                long currentPosition = info.getPosition();
                // The restored flag is set once the saved position lies within the duration: a
                // saved 0 with a duration of 60000 sets it, while with an unknown duration (-1) it
                // stays false.
                if (!info.isPositionRestored() && currentPosition < duration) {
                    info.setPositionRestored(true);
                }

                break;
            case STATE_ENDED:
                // At the end the player is stopped and emptied before the listener hears
                // onCompletion, so playing again needs a new setMediaItem.
                player.stop();
                player.clearMediaItems();
                if(playerListener != null)playerListener.onCompletion();
                break;
            case STATE_IDLE:
                setState(PlaybackState.idle);
                break;
            default:
        }
    }

    public void clearTrackIndices() {
        audioTrackIndex = null;
        videoTrackIndex = null;
        textTrackIndex = null;
    }

    public final void release() {
        if (player != null) {
            // The view is detached first so it stops referring to the released player; clearing
            // player and trackSelector lets initPlayer build fresh ones.
            playerView.setPlayer(null);
            player.release();
            player = null;
            trackSelector = null;
        }
    }

}
