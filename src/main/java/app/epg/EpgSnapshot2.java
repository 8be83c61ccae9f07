package app.epg;

import app.util.ListMultiMap;

import app.channel.EpgProgram;

public class EpgSnapshot2 extends ListMultiMap<Long, EpgProgram> {
    public ChannelTitleMap channelNames;
    
    /** Crea un snapshot sin nombres de canales. */
    public EpgSnapshot2() {
        this(null);
    }

    /**
     * Crea un snapshot con mapeo de nombres de canales.
     *
     * @param channelNames2 mapa de id de canal → nombre
     */
    public EpgSnapshot2(ChannelTitleMap channelNames2) {
        super();
        channelNames = channelNames2;
    }

    /**
     * Obtiene el nombre de un canal por su ID, si está disponible.
     *
     * @param channelId ID del canal
     * @return nombre del canal o null
     */
    public String getChannelName(Long channelId) {
        if (channelNames != null) {
            // Returns null both when there is no name map and when the id is missing from it.
            return (String) channelNames.get(channelId);
        }
        return null;
    }

}
