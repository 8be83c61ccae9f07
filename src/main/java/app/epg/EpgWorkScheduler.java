package app.epg;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.epg.EpgParserWork;

import java.util.List;

import app.database.DatabaseManager;

import app.channel.PlaylistConfig;

import app.task.SyncActionTask;

import app.util3.WorkStateUtils;

/**
 * Programador de trabajos EPG con WorkManager.
 * Encola trabajos EpgParseWork por PlaylistConfig en la cola única "EpgComplexWork".
 *
 * Acciones:
 *  - appendEpgWork: añade trabajos EPG sin borrar existentes
 *  - replaceEpgWork: añade o reemplaza trabajos EPG
 *  - prepareQueues: cancela los trabajos previos
 */
public class EpgWorkScheduler {
    /**
     * Elimina caracteres no alfanuméricos de un ID de canal,
     * conservando sólo letras, dígitos y el signo '+'.
     *
     * @param id ID de canal crudo (ej: "ch.2+eurosport1")
     * @return ID filtrado (ej: "ch2+eurosport1")
     */
    public static String sanitizeKey(String id) {
        // Drops dots, spaces, dashes and other punctuation, so "ch.2" and "ch2" give the same key;
        // a null id throws.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (Character.isLetter(c) || Character.isDigit(c) || c == '+') {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Cancela el trabajo único "EpgComplexWork" y los trabajos con etiqueta "EpgParseWork".
     */
    public static void prepareQueues() {
        WorkManager database = BaseApplication.getDatabase();
        database.cancelUniqueWork("EpgComplexWork");
        database.cancelAllWorkByTag("EpgParseWork");
    }

    /** Programa trabajos EPG en modo append para los playlists que necesitan actualización. */
    public static void scheduleDataList() {
        scheduleWork(1);
    }

    /**
     * Lanza scheduleWork en modo 4, que no encola trabajos EPG.
     */
    public static void schedulePending() {
        scheduleWork(4);
    }

    /** Programa trabajos EPG en modo append o reemplazo, forzando el refresco. */
    public static void scheduleAppend() {
        scheduleWork(2);
    }

    /** Delega en appendEpgWork. */
    public static void appendComplexWork(List<PlaylistConfig> configs) {
        appendEpgWork(configs);
    }

    /** Delega en replaceEpgWork. */
    public static void replaceComplexWork(List<PlaylistConfig> configs, boolean forceRefresh) {
        replaceEpgWork(configs, forceRefresh);
    }

    public static boolean isComplexWorkActive() {
        return WorkStateUtils.isEnqueuedOrRunning("EpgComplexWork");
    }

    /**
     * Añade (o encola) trabajos EPG para los playlists activos que necesitan actualización.
     * Si ya hay trabajo en curso, ignora la petición.
     *
     * @param playlists lista de configuraciones de playlist a procesar
     */
    public static void appendEpgWork(List<PlaylistConfig> playlists) {
        // If the unique chain is already queued or running, the request is dropped instead of
        // being merged with it.
        if (isComplexWorkActive()) {
            return;
        }
        // Cancelling first means the APPEND below starts a fresh chain rather than attaching to
        // cancelled work.
        prepareQueues();
        WorkManager manager = BaseApplication.getDatabase();
        for (PlaylistConfig pl : playlists) {
            // Only playlists that are enabled and report needsUpdate() are queued; each request is
            // appended so parses run one after another.
            if (!(!pl.enabled || !pl.needsUpdate())) {
                OneTimeWorkRequest request = EpgParserWork.buildParseRequest(pl.getSyncId(), true);
                manager.enqueueUniqueWork("EpgComplexWork", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
            }
        }
    }

    /**
     * Encola trabajos EPG para los playlists activos con la política APPEND_OR_REPLACE.
     * Cancela los trabajos previos antes de encolar los nuevos.
     * Si ya hay trabajo en curso, ignora la petición.
     *
     * @param playlists   lista de configuraciones de playlist a procesar
     * @param forceRefresh valor que se pasa a cada trabajo de parseo
     */
    public static void replaceEpgWork(List<PlaylistConfig> playlists, boolean forceRefresh) {
        if (isComplexWorkActive()) {
            return;
        }
        prepareQueues();
        WorkManager manager = BaseApplication.getDatabase();
        for (PlaylistConfig pl : playlists) {
            if (pl.enabled) {
                OneTimeWorkRequest request = EpgParserWork.buildParseRequest(pl.getSyncId(), forceRefresh);
                // APPEND_OR_REPLACE starts a new chain if the previous one failed or was
                // cancelled, instead of inheriting its failure.
                manager.enqueueUniqueWork("EpgComplexWork", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
            }
        }
    }

    /**
     * Carga los perfiles PlaylistConfig desde la base de datos en segundo plano y encola trabajos.
     *
     * @param mode 1=append, 2=reemplazar forzando, 3=reemplazar sin forzar;
     *             otros valores no encolan trabajos
     */
    public static void scheduleWork(int mode) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            public List<PlaylistConfig> configs;

            @Override
            public void run() {
                // Cleanup runs for every mode, including values that queue no work such as 4.
                DatabaseManager.getDatabase().epgDao().cleanOldPrograms();
                configs = DatabaseManager.getDatabase()
                        .playlistConfigDao()
                        .getVisibleFolders();
                int dataList = mode;
                if (dataList != 1) {
                    if (dataList != 2) {
                        if (dataList == 3) {
                            EpgWorkScheduler.replaceComplexWork(configs, false);
                        }
                    } else {
                        EpgWorkScheduler.replaceComplexWork(configs, true);
                    }
                } else {
                    EpgWorkScheduler.appendComplexWork(configs);
                }
            }
        });
    }
}
