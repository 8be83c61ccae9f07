/*
 * Abstract contract for Setting records: insert, update, flag by sid, and look up by key or all at
 * once.
 */
package app.epg.dao;

import java.util.List;

import app.channel.Setting;

public abstract class SettingsGlobalDao {

    public abstract void insert(Setting setting);

    public abstract void deleteBySid(long key);

    public abstract void update(Setting setting);

    public abstract Setting getByKey(String key);

    public abstract List<Setting> getAll();
}
