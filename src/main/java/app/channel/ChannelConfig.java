/*
 * Holds a channel configuration's display, sync, EPG and catch-up settings as a Gson-mapped
 * entity. Enum-valued settings are stored as string keys and parsed back through fromName lookups.
 * Every constructor runs initDefaults first, so a fresh instance and any JSON parsed through the
 * no-argument constructor start from the same defaults. getHashParts and isSyncable feed the
 * SyncEntity base class. save, saveWithCallback, publish and remove wrap their database work in
 * ActionTask or SyncActionTask callbacks.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;
import app.callback.ActionCallback;
import app.callback.DoneCallback;
import app.catchup.CatchupMode;
import app.catchup.CatchupSettings;
import app.database.DatabaseManager;
import app.epg2.ChannelTags;
import app.epg2.Playlist;
import app.epg2.PlayerMode;
import app.epg2.ProfileId;
import app.epg2.StreamSource;
import app.epg2.SyncInfo;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.settings.IconBackground;
import app.settings.LayoutMode;
import app.settings.SortOrder;
import app.settings.ViewMode;
import app.settings2.ParentalSettings;
import app.sync.SyncModeSettings;
import app.sync.SyncRunner;
import app.task.ActionTask;
import app.task.SyncActionTask;
import app.util3.FileUtils;
import app.util3.StringUtils;

public class ChannelConfig extends SyncEntity {
    /**
     * Ascending after the first entry. Its -1 equals the refreshTime default from initDefaults,
     * and a Recording with offsetHours 2 yields refreshTime 7200, which also appears here.
     */
    public static final int[] delaySeconds = new int[]{-1, 0, 1800, 3600, 7200, 10800, 21600, 43200, 86400, 172800, 259200};
    /**
     * Transient, like cachedUrl, so Gson neither writes nor reads it; after parsing it keeps the
     * empty Playlist created by initDefaults.
     */
    public transient Playlist cache;
    @SerializedName("hashcode")
    public int hashValue;
    @SerializedName("is_dashboard")
    public boolean dashboard;
    @SerializedName("contentparams_con")
    public SyncInfo contentParams;
    @SerializedName("playermode_con")
    public PlayerMode playerModeConfig;
    @SerializedName("mode_view")
    public String viewMode;
    @SerializedName("tag_con")
    public ChannelTags tagConfig;
    @SerializedName("mode_view_tv")
    public String viewModeTv;
    @SerializedName("is_radio")
    public boolean isRadio;
    @SerializedName("is_normalizeicon")
    public boolean normalizeIcon;
    @SerializedName("is_allowinternalepg")
    public boolean allowInternalEpg;
    @SerializedName("id_internalepg")
    public long internalEpgId;
    @SerializedName("urlquery_con")
    public StreamSource urlQuery;
    @SerializedName("profile_con")
    public ProfileId profileConfig;
    @SerializedName("options")
    public ParentalSettings options;
    @SerializedName("mode_order")
    public String modeOrder;
    public transient String cachedUrl;
    @SerializedName("catchup_con")
    public CatchupSettings catchupConfig;
    @SerializedName("name")
    public String name;
    @SerializedName("refresh_time")
    public int refreshTime;
    @SerializedName("tvhome_order")
    public int tvhomeOrder;
    @SerializedName("mode_iconbackground")
    public String iconBackground;
    @SerializedName("is_shownumber")
    public boolean showNumber;

    public ChannelConfig() {
        this.initDefaults();
    }

    /**
     * The recording's url becomes the name and its offsetHours become refreshTime in seconds, so
     * offsetHours 3 gives 10800; all other fields keep their defaults.
     */
    public ChannelConfig(Recording recording) {
        this.initDefaults();
        this.name = recording.url;
        this.urlQuery = recording.urlQuery;
        this.tagConfig = recording.tags;
        this.refreshTime = recording.offsetHours * 3600;
    }

    /**
     * Gson builds the object through the no-argument constructor, so fields missing from the JSON
     * keep their initDefaults values. On any parse failure the trace is printed and null is
     * returned, so callers must check the result.
     */
    public static ChannelConfig fromJson(JsonElement object) {
        try {
            return new Gson().fromJson(object, ChannelConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object[] getHashParts() {
        // Dereferences tagConfig, playerModeConfig and catchupConfig, so these must be non-null,
        // as initDefaults leaves them. The transient cachedUrl still contributes here even though
        // it is never serialized.
        return (new Object[]{name, refreshTime, viewMode, viewModeTv, iconBackground, modeOrder, showNumber, normalizeIcon, allowInternalEpg, dashboard, cachedUrl, tagConfig.tags, playerModeConfig.mode, catchupConfig.describe()});
    }

    @Override
    public boolean isSyncable() {
        // With a blank stream url the config syncs only when the SyncRunner device id equals this
        // entity's Android id, compared null-safely. A null urlQuery or a non-blank url always
        // syncs.
        if (urlQuery != null && StringUtils.isBlank(urlQuery.url)) {
            return FileUtils.equalsNullSafe(SyncRunner.deviceId(), getAndroidId());
        }
        return true;
    }

    /**
     * Inside an ActionTask it removes the rows with this sync id from both the list and base DAOs,
     * then requests a sync if data changed. onDone reports success and then finish to the
     * callback, if there is one, and always registers a dashboard refresh.
     */
    public void save(ActionCallback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().getListDao().deleteById(getSyncId());
                DatabaseManager.getDatabase().getBaseDao().deleteById(getSyncId());
                SyncModeSettings.syncIfChangedData();
            }

            @Override
            public void onDone() {
                if (callback != null) {
                    callback.onSuccess();
                    callback.onFinished();
                }
                RefreshManager.register(RefreshEvent.refreshDashboard);
            }
        });
    }

    /**
     * Shallow copy: nested objects such as tagConfig, urlQuery, catchupConfig and cache are
     * shared, so a change made through the copy also shows in the original. The defaults from the
     * constructor are discarded because every field is overwritten.
     */
    public ChannelConfig copy() {
        ChannelConfig config = new ChannelConfig();
        config.name = this.name;
        config.tagConfig = this.tagConfig;
        config.urlQuery = this.urlQuery;
        config.cache = this.cache;
        config.viewMode = this.viewMode;
        config.viewModeTv = this.viewModeTv;
        config.modeOrder = this.modeOrder;
        config.iconBackground = this.iconBackground;
        config.refreshTime = this.refreshTime;
        config.internalEpgId = this.internalEpgId;
        config.isRadio = this.isRadio;
        config.normalizeIcon = this.normalizeIcon;
        config.showNumber = this.showNumber;
        config.allowInternalEpg = this.allowInternalEpg;
        config.dashboard = this.dashboard;
        config.cachedUrl = this.cachedUrl;
        config.hashValue = this.hashValue;
        config.catchupConfig = this.catchupConfig;
        config.profileConfig = this.profileConfig;
        config.playerModeConfig = this.playerModeConfig;
        config.contentParams = this.contentParams;
        config.options = this.options;
        config.tvhomeOrder = this.tvhomeOrder;
        return config;
    }

    /**
     * Reads the catch-up settings' mode, not playerModeConfig. It is true for any resolved mode
     * other than no and auto.
     */
    public boolean hasPlayerMode() {
        CatchupMode mode = this.getPlayerMode();
        if (mode != CatchupMode.no && mode != CatchupMode.auto) {
            return true;
        }
        return false;
    }

    /**
     * True exactly when getEffectiveEpgId returns something other than -1. allowInternalEpg true
     * with internalEpgId 5 gives true, while a disabled flag or id -1 gives false.
     */
    public boolean hasEpgId() {
        return allowInternalEpg && internalEpgId != -1L;
    }

    public long getEffectiveEpgId() {
        if (allowInternalEpg) {
            return internalEpgId;
        }
        return -1L;
    }

    public boolean isShowNumber() {
        return showNumber;
    }

    public boolean isNormalizeIcon() {
        return normalizeIcon;
    }

    public CatchupMode getPlayerMode() {
        // Requires catchupConfig to be non-null; its key string is resolved by
        // CatchupMode.fromName.
        return CatchupMode.fromName(this.catchupConfig.catchupMode);
    }

    public StreamSource getUrlQuery() {
        return urlQuery;
    }

    /**
     * These getters parse the stored key strings back into their enums through each enum's
     * fromName.
     */
    public SortOrder getModeOrder() {
        return SortOrder.fromName(modeOrder);
    }

    public IconBackground getIconBackground() {
        return IconBackground.fromName(iconBackground);
    }

    public ViewMode getViewMode() {
        return ViewMode.fromName(viewMode);
    }

    public LayoutMode getViewModeTv() {
        return LayoutMode.fromName(viewModeTv);
    }

    /**
     * Final because both constructors call it, so a subclass cannot change what runs during
     * construction. Object-valued settings get fresh instances so later code can dereference them.
     * allowInternalEpg is the only boolean that starts true, and -1 is the id that hasEpgId treats
     * as absent.
     */
    public final void initDefaults() {
        name = "";
        tagConfig = new ChannelTags();
        options = new ParentalSettings();
        urlQuery = new StreamSource();
        cache = new Playlist();

        viewMode = ViewMode.defaultView().getKey();
        viewModeTv = LayoutMode.defaultLayout().getKey();
        modeOrder = SortOrder.defaultMode().getKey();
        iconBackground = IconBackground.getDefault().getKey();

        refreshTime = -1;
        internalEpgId = -1L;
        isRadio = false;
        normalizeIcon = false;
        showNumber = false;
        allowInternalEpg = true;
        dashboard = false;
        cachedUrl = null;
        hashValue = 0;

        catchupConfig = new CatchupSettings();
        playerModeConfig = new PlayerMode();
        profileConfig = new ProfileId();
        contentParams = new SyncInfo();
        tvhomeOrder = 0;
    }

    /**
     * The default 0, or any negative value, counts as no order.
     */
    public boolean hasTvhomeOrder() {
        return tvhomeOrder > 0;
    }

    /**
     * Inserts this config through the list DAO in an ActionTask. callback must be non-null,
     * because onDone calls it unconditionally.
     */
    public void saveWithCallback(DoneCallback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().getListDao().insertItem(ChannelConfig.this);
            }

            @Override
            public void onDone() {
                callback.onDone();
            }
        });
    }

    /**
     * Performs the same insert as saveWithCallback, but through SyncActionTask and with no
     * completion callback.
     */
    public void publish() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().getListDao().insertItem(ChannelConfig.this);
            }
        });
    }

    /**
     * Deletes only the list DAO row; unlike save, it leaves the base DAO row and requests no sync
     * here.
     */
    public void remove() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().getListDao().deleteById(getSyncId());
            }
        });
    }
}
