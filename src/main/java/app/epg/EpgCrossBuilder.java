package app.epg;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.database.DatabaseManager;

import app.util3.TimeLabel;

/**
 * Constructor del cruce EPG.
 *
 * Construye un caché en memoria que cruza información EPG
 * con canales IPTV de la base de datos.
 *
 * Mantiene dos mapas:
 * 1. byEpgId - búsqueda rápida por epg_channel_id sanitizado
 * 2. byKey - búsqueda rápida por combinación epg_id + epg_channel_id
 */
public class EpgCrossBuilder {
    public class EpgRecordMap extends HashMap<String, EpgRecord> {
    }
    public EpgRecordMap byEpgId;
    public EpgRecordMap byKey;
    public long snapshotTime;

    public EpgCrossBuilder() {
        byEpgId = new EpgRecordMap();
        byKey = new EpgRecordMap();
        snapshotTime = -1L;
    }

    /**
     * Reconstruye los mapas a partir de los registros EPG de la base de datos.
     *
     * Proceso: lee todos los registros EPG, divide sus epg_channel_id por ','
     * y guarda para cada id el registro de menor versión.
     *
     * @param timeOffset valor guardado en snapshotTime
     */
    public void rebuild(long timeOffset) {
        snapshotTime = timeOffset;

        TimeLabel log = new TimeLabel("~~SNAPSHOT2");
        log.getDuration("EpgCrossBuilder prepare");

        // 1. Lee todos los registros EPG
        List<EpgRecord> list = DatabaseManager.getDatabase().epgDao().getChannelList();
        HashSet dataList = new HashSet<>(DatabaseManager.getDatabase().epgDao().getSids());

        // 2. Llena un mapa rápido de todos los Epg Ids
        log.getDuration("EpgCrossBuilder SQL Request");

        for (EpgRecord record : list) {
            // An empty epgIds string splits to one empty key, so such records are stored under "".
            String[] split = record.epgIds.split(",");
            if (split != null) {
                for (String e : split) {
                    String key = EpgWorkScheduler.sanitizeKey(e);
                    EpgRecord o2 = this.byEpgId.get(key);

                    // For each sanitized id the record with the lowest version wins; on equal
                    // versions the first one read stays.
                    if (o2 == null || record.version < o2.version) {
                        this.byEpgId.put(key, record);
                    }
                }


            }
            // The set holds Longs from the DAO, so epgId is boxed here to match; only records of
            // active EPG ids go into byKey.
            if (dataList.contains(record.epgId)) {
                this.byKey.put(record.getKey(), record);
            }

        }
        log.getDuration("EpgCrossBuilder EndBuild " + this.byEpgId.size());

        // 3. Añade los registros adicionales al mapa por clave
        List<EpgRecord> v1 = DatabaseManager.getDatabase().epgDao().getChannels();
        // Linked records are put after the main pass, so they replace any byKey entry with the
        // same key.
        for (EpgRecord next : v1) {
            this.byKey.put(next.getKey(), next);
        }

        log.getDuration("EpgCrossBuilder END");
    }

    /** Vacía todos los mapas de caché. */
    public void clear() {
        byEpgId.clear();
        byKey.clear();
        System.gc();
    }

    /**
     * Busca un registro EPG por epg_id en el caché.
     *
     * @param rawId epg_id crudo de la playlist
     * @return registro EPG o null
     */
    public EpgRecord findByEpgId(String rawId) {
        return byEpgId.get(EpgWorkScheduler.sanitizeKey(rawId));
    }

    /**
     * Busca un registro EPG por id de grupo y id de canal.
     *
     * @param epgId       id del grupo EPG
     * @param sanitizedId id del canal EPG
     * @return registro EPG o null
     */
    public EpgRecord findRecord(long epgId, String sanitizedId) {
        EpgRecord masterRecord = byKey.get(EpgRecord.buildKey(epgId, sanitizedId));
        // Because keys use hashCode, the epgId is checked again so a hash collision cannot return
        // another group's record.
        return (masterRecord == null || masterRecord.epgId != epgId)
                ? null
                : masterRecord;
    }

    /** Busca un registro EPG directamente por su clave. */
    public EpgRecord findByKey(String key) {
        return byKey.get(key);
    }
}
