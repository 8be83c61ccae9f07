package app.epg;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvGuidedStep;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;

import app.device.AppPreferences;

import app.epg2.Playlist;

import app.database.DatabaseManager;

import app.channel.EpgProgram;
import app.channel.NotificationEvent;
import app.channel.PlaylistChannel;

import app.util3.TimeLabel;

/**
 * Servicio de datos cruzados (intersección EPG del playlist con canales IPTV).
 *
 * Dos modos de carga:
 *  1. loadPlaylistAt(id, timeOffset) → carga datos de un playlist por su ID de DB
 *  2. loadPlaylistData(playlist, timeOffset) → usa un playlist ya cargado en memoria
 *
 * Se actualiza periódicamente cada refreshMinutes minutos.
 */
public class EpgCrossService {
    public ScheduledFuture refreshFuture;
    public HashSet<Long> crossChannelIds;
    public EpgCrossData crossData;
    public ScheduledExecutorService executor;

    public MutableLiveData<EpgSnapshot2> liveData;
    public Playlist playlist;
    public int refreshMinutes;
    public TimeLabel log;
    public int workCount;

    public long playlistId;
    public long timeOffset;

    /** Constructor con valor por defecto desde AppPreferences. */
    public EpgCrossService() {
        // Refresh interval in minutes comes from preferences; it must be positive or
        // scheduleRefresh will throw.
        this(AppPreferences.getEpgRefreshMinutes());
    }

    /**
     * Constructor con intervalo de refresco personalizado.
     * @param refreshMinutes2 minutos entre actualizaciones
     */
    public EpgCrossService(int refreshMinutes2) {
        executor = null;
        refreshMinutes = refreshMinutes2;
        crossData = null;
        liveData = new MutableLiveData<>();
        timeOffset = -1;
        workCount = 0;
        log = new TimeLabel("~~SNAPSHOT");
        initCache();
    }

    /**
     * Devuelve el primer programa EPG del último snapshot publicado para un canal dado.
     *
     * @param channelId ID del canal
     * @return programa EPG, o null si no hay datos
     */
    public EpgProgram findProgram(long channelId) {
        EpgSnapshot2 snapshot = getLiveData().getValue();
        if (snapshot != null) {
            ArrayList<EpgProgram> programs = snapshot.get(channelId);
            if (programs != null && programs.size() > 0) {
                return programs.get(0);
            }
        }
        return null;
    }

    /**
     * Obtiene el LiveData con los datos EPG cruzados.
     * Observadores se suscriben para recibir actualizaciones automáticas.
     *
     * @return LiveData con EpgSnapshot2
     */
    public LiveData<EpgSnapshot2> getLiveData() {
        return liveData;
    }

    /** Devuelve el ID EPG asociado a un canal en los datos cruzados, o null. */
    public Long findCrossId(long number) {
        // Copied to a local so a concurrent reload swapping crossData cannot change it between the
        // null check and the lookup.
        EpgCrossData dataList = crossData;

        if (dataList != null) {
            return dataList.getChannelLinks().get(number);
        }
        return null;
    }

    /**
     * Indica si el último snapshot publicado contiene datos para un canal.
     *
     * @param channelId ID del canal
     * @return true si hay datos EPG para el canal
     */
    public boolean hasChannel(long channelId) {
        EpgSnapshot2 snapshot = getLiveData().getValue();
        if (snapshot != null) {
            return snapshot.get(channelId) != null;
        }
        return false;
    }

    /**
     * Determina si el identificador calculado a partir del canal y del inicio del programa
     * está en el conjunto crossChannelIds.
     *
     * @param entry datos del canal
     * @param epgProgram programa EPG a comprobar
     * @return true si el identificador está en el conjunto
     */
    public boolean isInCross(PlaylistChannel entry, EpgProgram epgProgram) {
        if (entry != null && epgProgram != null && this.crossChannelIds != null) {
            // The id combines the channel's config id with the program start, so the same channel
            // with a different start time does not match.
            return crossChannelIds.contains(NotificationEvent.computeSid(entry.channelConfig.name, epgProgram.start));
        }
        return false;
    }

    /**
     * Modo 2: carga datos cruzados desde un playlist ya cargado en memoria.
     */
    public void loadDataList() {
        if (playlist != null && !playlist.isEmpty()) {
            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    EpgCrossService.logOf(EpgCrossService.this).getDuration("** Start prepare datalist");
                    EpgCrossService.assignCrossData(EpgCrossService.this,
                            DatabaseManager.getDatabase().epgDao().buildSnapshot(EpgCrossService.playlistOf(EpgCrossService.this)));
                    EpgCrossService.logOf(EpgCrossService.this).getDuration("** End prepare datalist");

                    // A previous periodic task still pending is cancelled with interrupt before a
                    // new one is scheduled, so a reload leaves only one refresh loop on the
                    // executor.
                    if (!(EpgCrossService.futureOf(EpgCrossService.this) == null || EpgCrossService.futureOf(EpgCrossService.this).isDone())) {
                        EpgCrossService.futureOf(EpgCrossService.this).cancel(true);
                    }

                    EpgCrossService.this.scheduleRefresh();
                }
            });
        }
    }

    /** Devuelve true si el refresco se ha ejecutado exactamente una vez. */
    public boolean hasSingleWork() {
        return workCount == 1;
    }

    /**
     * Modo 1: carga datos cruzados de un playlist identificado por su ID en DB.
     */
    public void loadPlaylist() {
        if (playlistId != 0) {
            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    EpgCrossService.logOf(EpgCrossService.this).getDuration("** Start prepare playlist");
                    EpgCrossService.assignCrossData(EpgCrossService.this,
                            DatabaseManager.getDatabase().epgDao()
                                    .buildSnapshotForSid(EpgCrossService.playlistIdOf(EpgCrossService.this),
                                            EpgCrossService.timeOffsetOf(EpgCrossService.this)));
                    EpgCrossService.logOf(EpgCrossService.this).getDuration("** End prepare playlist");

                    // Same cancel-then-reschedule step as in loadDataList, so reloading by ID does
                    // not stack a second periodic task.
                    if (!(EpgCrossService.futureOf(EpgCrossService.this) == null || EpgCrossService.futureOf(EpgCrossService.this).isDone())) {
                        EpgCrossService.futureOf(EpgCrossService.this).cancel(true);
                    }

                    EpgCrossService.this.scheduleRefresh();
                }
            });
        }
    }

    /**
     * Carga en segundo plano el conjunto crossChannelIds.
     */
    public void initCache() {
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                EpgCrossService.this.loadSnapshot();
            }
        });
    }

    /** Reinicia el servicio recargando los datos según el modo de carga actual. */
    public void restart() {
        log.getDuration("* Restart SERVICE");
        // playlistId is -1 only after loadPlaylistData, so this picks the in-memory playlist mode;
        // a fresh instance has playlistId 0, goes to loadPlaylist, and loadPlaylist then does
        // nothing.
        if (playlistId != -1) {
            loadPlaylist();
        } else {
            loadDataList();
        }
    }

    /**
     * Lee desde la base de datos el conjunto de identificadores usado por isInCross.
     */
    public void loadSnapshot() {
        // Replaces the set reference in one write; isInCross returns false until this first load
        // finishes.
        crossChannelIds = DatabaseManager.getDatabase().notificationDao().getIdSet();
    }

    /**
     * Programa la tarea de refresco periódico del cruce EPG.
     */
    public synchronized void scheduleRefresh() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        // Initial delay 0 runs the first refresh at once; later runs start refreshMinutes after
        // the previous one ends. A refreshMinutes of 0 or less makes scheduleWithFixedDelay throw
        // IllegalArgumentException.
        refreshFuture = executor.scheduleWithFixedDelay(refreshTask, 0, refreshMinutes, TimeUnit.MINUTES);
    }

    /**
     * Inicia el servicio de refresco periódico.
     *
     * @param easyRefresh si true y los datos cruzados están listos, programa el refresco
     * @return LiveData para observar los datos cruzados
     */
    public LiveData<EpgSnapshot2> start(boolean easyRefresh) {
        log.getDuration("* Start SERVICE");
        // crossData is filled on a background thread by the load methods, so calling this before
        // that finishes schedules nothing and only returns the LiveData.
        if (easyRefresh && crossData != null) {
            if (!(refreshFuture == null || refreshFuture.isDone())) {
                refreshFuture.cancel(true);
            }
            scheduleRefresh();
        }

        return getLiveData();
    }

    /**
     * Inicia la carga EPG por playlist ID.
     *
     * @param playlistId2 ID del playlist en DB
     * @param timeOffset2 offset horario
     */
    public void loadPlaylistAt(long playlistId2, long timeOffset2) {
        timeOffset = timeOffset2;
        playlistId = playlistId2;
        loadPlaylist();
    }

    /**
     * Inicia la carga EPG con un playlist ya cargado en memoria.
     *
     * @param playlist2 playlist ya cargado
     * @param timeOffset2 offset horario
     */
    public void loadPlaylistData(Playlist playlist2, long timeOffset2) {
        timeOffset = timeOffset2;
        playlistId = -1;
        playlist = playlist2;
        loadDataList();
    }

    /**
     * Abre la guía EPG de un canal específico en un GuidedStep.
     * @param channelId ID del canal
     */
    public void showEpgFor(Fragment fragment, long channelId) {
        Long crossId = findCrossId(channelId);
        if (crossId != null) {
            ActivityTvGuidedStep.startProgramStepDirect(fragment, crossId);
        } else {
            ToastExtended.showWarning(fragment.getActivity(), "*EPG not found");
        }
    }

    public LiveData<EpgSnapshot2> startService() {
        return start(true);
    }

    /** Detiene el servicio de refresco y libera recursos. */
    public synchronized void stop() {
        log.getDuration("* Stop SERVICE");
        if (executor != null) {
            // Interrupts a running refresh and drops pending ones; a later scheduleRefresh makes a
            // new executor because the field is set to null here.
            executor.shutdownNow();
        }
        executor = null;
    }

    public static long timeOffsetOf(EpgCrossService service) {
        return service.timeOffset;
    }

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            logOf(EpgCrossService.this).getDuration("** Start runnable");
            // Runs with crossData null still reach the log below but never bump workCount or post
            // a value, so observers keep the previous snapshot.
            if (crossDataOf(EpgCrossService.this) != null) {
                // Counted before the query runs, so a run that then throws is still counted.
                EpgCrossService.nextWorkCount(EpgCrossService.this);
                HashMap<Long, ArrayList<EpgProgram>> list = crossDataOf(EpgCrossService.this).queryPrograms(logOf(EpgCrossService.this));
                // postValue hands the map to the main thread, so this task may run on the
                // scheduler thread; the last value posted before delivery wins.
                liveDataOf(EpgCrossService.this).postValue(list);
                logOf(EpgCrossService.this).getDuration("** End runnable, size: " + (list != null ? Integer.valueOf(list.size()) : "empty"));
                return;
            }
            logOf(EpgCrossService.this).getDuration("** End runnable, epg cross data not ready");
        }
    };

    public static EpgCrossData assignCrossData(EpgCrossService service, EpgCrossData dataList) {
        service.crossData = dataList;
        return dataList;
    }

    public static int nextWorkCount(EpgCrossService service) {
        return service.workCount++;
    }

    public static MutableLiveData liveDataOf(EpgCrossService service) {
        return service.liveData;
    }

    public static Playlist playlistOf(EpgCrossService service) {
        return service.playlist;
    }

    public static long playlistIdOf(EpgCrossService service) {
        return service.playlistId;
    }

    public static ScheduledFuture futureOf(EpgCrossService service) {
        return service.refreshFuture;
    }

    public static TimeLabel logOf(EpgCrossService service) {
        return service.log;
    }

    public static EpgCrossData crossDataOf(EpgCrossService service) {
        return service.crossData;
    }
}
