package app.epg;

import app.util3.StringUtils;

/**
 * Registro mínimo de EPG para mapeo rápido.
 *
 * Representa la relación entre un epg_id interno y un epg_channel_id de canal.
 */
public class EpgRecord {
        /**
         * Construye una clave única combinando id de grupo y id de canal.
         *
         * @param id    id del grupo EPG
         * @param name  id del canal EPG
         * @return clave en formato "hash(id):name"
         */
        public static String buildKey(Long id, String name) {
            // Uses the Long's hashCode, not its value, so two different ids with equal hashes give
            // the same key; a null id throws.
            return StringUtils.join(":", String.valueOf(id.hashCode()), name);
        }

        public int version;
        public long epgId;
        public long startTime;
        public String epgIds;
        public String channelId;
        public String title;

        /**
         * Genera la clave única de este registro.
         *
         * @return clave en formato "hash(epgId):channelId"
         */
        public String getKey() {
            return buildKey(epgId, channelId);
        }
    }
