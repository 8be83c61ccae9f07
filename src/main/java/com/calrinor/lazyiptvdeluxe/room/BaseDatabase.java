/*
 * Declares the Room database's DAOs. Each abstract getter is implemented by Room's generated code,
 * and every other method is a one-line alias that forwards to one of those getters. Several names
 * share one getter, so callers using different names get the same DAO type from the same database
 * object. Renaming or removing a getter means updating every alias that forwards to it.
 */
package com.calrinor.lazyiptvdeluxe.room;

import androidx.room.RoomDatabase;

import app.epg.dao.BaseDao;
import app.epg.dao.CatalogDao;
import app.epg.dao.EpgCacheBase;
import app.epg.dao.EpgChannelDao;
import app.epg.dao.EpgRepository;
import app.epg.dao.FolderDao;
import app.epg.dao.FolderManager;
import app.epg.dao.ListDao;
import app.epg.dao.ProgramDao;
import app.epg.dao.SearchDao;
import app.epg.dao.SectionDao;
import app.epg.dao.SettingsGlobalDao;
import app.epg.dao.SyncDao;
import app.epg.dao.SyncEntityDao;

/**
 * The app's Room database (schema 15, file base.db); {@link BaseDatabase_Impl} is its generated
 * implementation. The short accessor names below are the names the callers use for the same DAOs.
 */
public abstract class BaseDatabase extends RoomDatabase {

	/** playlists */
	public abstract ListDao getListDao();

	/** playlist_channels */
	public abstract BaseDao getBaseDao();

	/** epgs (EPG sources) */
	public abstract FolderDao getFolderDao();

	/** epg_channels */
	public abstract EpgChannelDao getEpgChannelDao();

	/** epg_programs */
	public abstract ProgramDao getProgramDao();

	/** EPG upkeep and matching over the epg_* tables */
	public abstract EpgRepository getEpgRepository();

	/** notifications (programme reminders) */
	public abstract EpgCacheBase getEpgCacheBase();

	/** folders (bookmark folders) */
	public abstract FolderManager getFolderManager();

	/** dashboard */
	public abstract SectionDao getSectionDao();

	/** wizards and their playlists, epgs and links */
	public abstract SyncEntityDao getSyncEntityDao();

	/** settings_global */
	public abstract SettingsGlobalDao getSettingsGlobalDao();

	/** lists */
	public abstract CatalogDao getCatalogDao();

	/**
	 * Only searchDao forwards here.
	 */
	public abstract SearchDao getSearchDao();

	/**
	 * No alias forwards to this getter, so callers use this name.
	 */
	public abstract SyncDao getSyncDao();

	/**
	 * Three names for the playlists DAO, all returning getListDao.
	 */
	public ListDao playlistDao() { return getListDao(); }
	public ListDao channelConfigDao() { return getListDao(); }
	public ListDao getChannelConfigDao() { return getListDao(); }
	/**
	 * Names for the playlist-channel DAO; getDaoNine and getOrderDao further down return the same
	 * getter.
	 */
	public BaseDao channelDao() { return getBaseDao(); }
	public BaseDao getChannelDao() { return getBaseDao(); }
	public BaseDao playlistChannelDao() { return getBaseDao(); }
	public BaseDao playlistItemDao() { return getBaseDao(); }
	public BaseDao historyDao() { return getBaseDao(); }
	/**
	 * These three return FolderDao (EPG sources); getDaoThree below is a fourth.
	 */
	public FolderDao configDao() { return getFolderDao(); }
	public FolderDao getDao() { return getFolderDao(); }
	public FolderDao playlistConfigDao() { return getFolderDao(); }
	/**
	 * EpgChannelDao aliases; getDaoFour below is a third.
	 */
	public EpgChannelDao streamDao() { return getEpgChannelDao(); }
	public EpgChannelDao streamInfoDao() { return getEpgChannelDao(); }
	public ProgramDao programDao() { return getProgramDao(); }
	public EpgRepository epgDao() { return getEpgRepository(); }
	/**
	 * Four names for the reminder DAO.
	 */
	public EpgCacheBase notificationDao() { return getEpgCacheBase(); }
	public EpgCacheBase getNotificationDao() { return getEpgCacheBase(); }
	public EpgCacheBase eventDao() { return getEpgCacheBase(); }
	public EpgCacheBase getEventDao() { return getEpgCacheBase(); }
	/**
	 * folderDao returns FolderManager, not FolderDao. configDao, getDao, playlistConfigDao and
	 * getDaoThree are the ones that return FolderDao.
	 */
	public FolderManager folderDao() { return getFolderManager(); }
	public SectionDao sectionDao() { return getSectionDao(); }
	public SectionDao contentDao() { return getSectionDao(); }
	/**
	 * dao() returns the wizard DAO, SyncEntityDao.
	 */
	public SyncEntityDao wizardDao() { return getSyncEntityDao(); }
	public SyncEntityDao dao() { return getSyncEntityDao(); }
	public SettingsGlobalDao settingDao() { return getSettingsGlobalDao(); }
	public SettingsGlobalDao getSettingDao() { return getSettingsGlobalDao(); }
	public CatalogDao categoryDao() { return getCatalogDao(); }
	public CatalogDao getCategoryDao() { return getCatalogDao(); }
	public SearchDao searchDao() { return getSearchDao(); }
	/**
	 * These alias names forward to the same getters as the named aliases above.
	 */
	public FolderManager getDaoSeven() { return getFolderManager(); }
	public BaseDao getDaoNine() { return getBaseDao(); }
	public BaseDao getOrderDao() { return getBaseDao(); }
	public SectionDao getContentDao() { return getSectionDao(); }
	public EpgChannelDao getDaoFour() { return getEpgChannelDao(); }
	public FolderDao getDaoThree() { return getFolderDao(); }
}
