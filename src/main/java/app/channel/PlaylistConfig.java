/*
 * Playlist configuration parsed from JSON and stored through the folder DAO, with an update
 * interval, EPG download, order and format modes, and a nested SyncInfo holding refresh times and
 * a linked id. The setters update the in-memory field, write the same value to the database keyed
 * by the sync id, then ask for a sync if data changed. Both constructors start from initDefaults,
 * and Gson also builds through the no-argument one, so fields absent from the JSON keep those
 * defaults.
 */
package app.channel;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import app.database.DatabaseManager;
import app.epg2.ChannelTags;
import app.epg2.ProfileId;
import app.epg2.StreamSource;
import app.epg2.SyncInfo;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import app.settings.EpgDownloadMode;
import app.settings.EpgFormat;
import app.settings.SortOrder;
import app.sync.SyncModeSettings;
import app.task.ActionTask;
import app.task.SyncActionTask;
import app.callback.DoneCallback;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

public class PlaylistConfig extends SyncEntity {
	@SerializedName("enable")
	public boolean enabled;
	@SerializedName("mode_download")
	public String downloadMode;
	@SerializedName("mode_order")
	public String orderMode;
	@SerializedName("mode_format")
	public String formatMode;
	@SerializedName("is_dashboard")
	public boolean dashboard;
	@SerializedName("name")
	public String name;
	@SerializedName("order_use")
	public int useOrder;
	@SerializedName("contentparams_con")
	public SyncInfo contentParams;
	@SerializedName("urlquery_con")
	public StreamSource urlQuery;
	@SerializedName("tags_con")
	public ChannelTags tags;
	@SerializedName("update_hours")
	public int updateHours;
	@SerializedName("profile_con")
	public ProfileId profile;

	public PlaylistConfig() {
		initDefaults();
	}

	/**
	 * Copies the channel's url into name and its position into updateHours, and assigns the
	 * channel's urlQuery and tags objects by reference.
	 */
	public PlaylistConfig(Channel m) {
		initDefaults();
		name = m.url;
		urlQuery = m.urlQuery;
		tags = m.tags;
		updateHours = m.position;
	}

	public static PlaylistConfig fromJson(JsonElement value) {
		try {
			return new Gson().fromJson(value, PlaylistConfig.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Object[] getHashParts() {
		return new Object[] { name, urlQuery.url, enabled, orderMode, downloadMode, formatMode, updateHours, useOrder, dashboard, tags.tags };
	}

	public EpgDownloadMode getDownloadMode() {
		return EpgDownloadMode.fromName(downloadMode);
	}

	public boolean isModeUsed() {
		return EpgDownloadMode.fromName(downloadMode) == EpgDownloadMode.used;
	}

	public boolean isModeFull() {
		return EpgDownloadMode.fromName(downloadMode) == EpgDownloadMode.full;
	}

	public EpgFormat getFormatValue() { // whatever is stored
		return EpgFormat.fromName(formatMode);
	}

	/**
	 * An auto format is resolved from the URL: one containing jtv, e.g. a .jtv.zip address, reads
	 * as jtv, and anything else reads as xmltv.
	 */
	public EpgFormat getResolvedFormat() { // with auto value resolved
		EpgFormat f = EpgFormat.fromName(formatMode);
		if (f == EpgFormat.auto) {
			f = urlQuery.url.contains("jtv") ? EpgFormat.jtv : EpgFormat.xmltv;
		}
		return f;
	}

	public boolean isFavorite() {
		return dashboard;
	}

	public StreamSource getUrlQuery() {
		return urlQuery;
	}

	public void initDefaults() {
		urlQuery = new StreamSource();
		enabled = true;
		useOrder = Integer.MAX_VALUE;
		tags = new ChannelTags();
		orderMode = SortOrder.defaultMode().getKey();
		formatMode = EpgFormat.getDefaultFormat().getKey();
		dashboard = false;
		updateHours = 96;
		profile = new ProfileId();
		contentParams = new SyncInfo();
	}

	public void setContentId(long value) {
		contentParams.serverLastModified = value;
		DatabaseManager.getDatabase().getFolderDao().moveFolder(getSyncId(), value);
		SyncModeSettings.syncIfChangedData();
	}

	/**
	 * Only positive, equal ids match, so a zero or negative stored or given id never counts as
	 * current.
	 */
	public boolean isCurrentProfile(long userId) {
		return userId > 0 && contentParams.serverLastModified > 0 && userId == contentParams.serverLastModified;
	}

	public boolean needsUpdate() {
		long time = BaseApplication.getCurrentTime();
		// The hours-to-millis product is computed in long. The default 96 hours gives 345600000
		// ms, so after a refresh at time t the playlist is due once more than four days have
		// passed. An updateHours of 0 or less turns off the interval, but a playlist that was
		// never refreshed is still due.
		return (updateHours > 0 && time - contentParams.clientLastRefresh > (updateHours * 3600000L)) || isUpdateDue(time);
	}

	// due when no stored update info exists or its time has passed
	private boolean isUpdateDue(long time) {
		return contentParams.clientLastRefresh <= 0;
	}

	public void setOrderUse(int value) {
		useOrder = value;
		DatabaseManager.getDatabase().getFolderDao().setFolderType(getSyncId(), value);
		SyncModeSettings.syncIfChangedData();
	}

	public void setLastUpdated(long value) {
		contentParams.clientLastRefresh = value;
		DatabaseManager.getDatabase().getFolderDao().updateSyncTime(getSyncId(), value);
		SyncModeSettings.syncIfChangedData();
	}

	public void updateInBackground(DoneCallback done) {
		PlaylistConfig self = this;
		ActionTask.execute(new ActionTask.ActionTaskCallback() {
			@Override
			public void run() {
				DatabaseManager.getDatabase().getFolderDao().updateAndSync(self);
			}

			@Override
			public void onDone() {
				done.onDone();
			}
		});
	}

	/**
	 * Unlike updateInBackground, this runs through SyncActionTask and reports no completion to the
	 * caller.
	 */
	public void saveInBackground() {
		PlaylistConfig self = this;
		SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
			@Override
			public void run() {
				DatabaseManager.getDatabase().getFolderDao().saveKeepingSync(self);
			}
		});
	}
}
