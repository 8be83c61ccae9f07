/*
 * Implements the SyncDao housekeeping steps as one SQL statement per table, built once in the
 * constructor and reused. One group of statements deletes rows whose sync_time is -1, and the
 * other stamps sync_time on every row of a table with a bound time. resetSync and clearAllSync
 * wrap the inherited sequences in one outer transaction, so each per-table method's own
 * transaction nests inside it. query passes an arbitrary query straight to the database.
 */
package app.epg.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

public final class SyncCleanupDao extends SyncDao {
	public final RoomDatabase database;

	/**
	 * The nine delete statements each remove rows whose sync_time is -1 from one table; epg
	 * programs are matched through their parent epg instead of their own column.
	 */
	public final SharedSQLiteStatement deletePlaylistsStatement;

	public final SharedSQLiteStatement deletePlaylistChannelsStatement;

	public final SharedSQLiteStatement deleteFoldersStatement;

	public final SharedSQLiteStatement deleteDashboardStatement;

	public final SharedSQLiteStatement deleteEpgProgramsStatement;

	public final SharedSQLiteStatement deleteEpgsStatement;

	public final SharedSQLiteStatement deleteWizardsStatement;

	public final SharedSQLiteStatement deleteNotificationsStatement;

	public final SharedSQLiteStatement deleteSettingsStatement;

	/**
	 * The eight update statements have no WHERE clause, so running one overwrites sync_time on
	 * every row of its table.
	 */
	public final SharedSQLiteStatement updatePlaylistsSyncStatement;

	public final SharedSQLiteStatement updatePlaylistChannelsSyncStatement;

	public final SharedSQLiteStatement updateFoldersSyncStatement;

	public final SharedSQLiteStatement updateDashboardSyncStatement;

	public final SharedSQLiteStatement updateEpgsSyncStatement;

	public final SharedSQLiteStatement updateWizardsSyncStatement;

	public final SharedSQLiteStatement updateNotificationsSyncStatement;

	public final SharedSQLiteStatement updateSettingsSyncStatement;

	/**
	 * No SQL runs here; each statement's text is supplied through createQuery when the statement
	 * is acquired.
	 */
	public SyncCleanupDao(RoomDatabase database) {
		this.database = database;
		this.deletePlaylistsStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM playlists WHERE sync_time=-1";
			}
		};
		this.deletePlaylistChannelsStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM playlist_channels WHERE sync_time=-1";
			}
		};
		this.deleteFoldersStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM folders WHERE sync_time=-1";
			}
		};
		this.deleteDashboardStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM dashboard WHERE sync_time=-1";
			}
		};
		// Finds program ids by joining epg_programs.sid_epg to epgs.sid for epgs flagged -1, so a
		// program is removed only while its parent epg row still exists with that flag.
		this.deleteEpgProgramsStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM epg_programs WHERE id IN (SELECT ep.id FROM epgs e, epg_programs ep WHERE e.sync_time=-1 AND e.sid=ep.sid_epg)";
			}
		};
		this.deleteEpgsStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM epgs WHERE sync_time=-1";
			}
		};
		this.deleteWizardsStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM wizards WHERE sync_time=-1";
			}
		};
		this.deleteNotificationsStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM notifications WHERE sync_time=-1";
			}
		};
		this.deleteSettingsStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM settings_global WHERE sync_time=-1";
			}
		};
		this.updatePlaylistsSyncStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE playlists SET sync_time=?";
			}
		};
		this.updatePlaylistChannelsSyncStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE playlist_channels SET sync_time=?";
			}
		};
		this.updateFoldersSyncStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE folders SET sync_time=?";
			}
		};
		this.updateDashboardSyncStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE dashboard SET sync_time=?";
			}
		};
		this.updateEpgsSyncStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE epgs SET sync_time=?";
			}
		};
		this.updateWizardsSyncStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE wizards SET sync_time=?";
			}
		};
		this.updateNotificationsSyncStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE notifications SET sync_time=?";
			}
		};
		this.updateSettingsSyncStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE settings_global SET sync_time=?";
			}
		};
	}

	/**
	 * Returns no converter classes, since every bound value is a long.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public void resetSync(final long arg0) {
		// All inner calls run inside one outer beginTransaction/endTransaction pair, so their own pairs nest
		// within it. setTransactionSuccessful is reached only if no inner call throws.
		this.database.beginTransaction();
		try {
			// super.resetSync dispatches back to this class's clearAllSync and mark methods, so
			// clearAllSync adds another nested level and each statement method one more. If
			// synchronization is disabled, the outer transaction still opens and commits with no
			// writes, and ParentControlManager.reset runs while this transaction is open.
			super.resetSync(arg0);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void clearAllSync() {
		// As in resetSync, the deletes share one enclosing beginTransaction/endTransaction pair, and setTransactionSuccessful is
		// reached only when none of them throws.
		this.database.beginTransaction();
		try {
			// The deletes run in the order SyncDao.clearAllSync lists them; a throw in one leaves
			// the later ones unrun and rolls back the earlier ones with the enclosing transaction.
			super.clearAllSync();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void deleteSyncedPlaylistsAll() {
		// Every method here follows the same pattern. It acquires the statement, binds any
		// argument, runs it, then calls endTransaction and release in finally so the statement returns to
		// the pool even on failure.
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.deletePlaylistsStatement.acquire();
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deletePlaylistsStatement.release(stmt);
		}
	}

	@Override
	public void deleteSyncedChannelsAll() {
		this.database.assertNotSuspendingTransaction();
		// Targets playlist_channels, the same table markChannelsSynced stamps.
		SupportSQLiteStatement stmt = this.deletePlaylistChannelsStatement.acquire();
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deletePlaylistChannelsStatement.release(stmt);
		}
	}

	@Override
	public void deleteSyncedFoldersAll() {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.deleteFoldersStatement.acquire();
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteFoldersStatement.release(stmt);
		}
	}

	@Override
	public void deleteSyncedWizardsAll() {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.deleteWizardsStatement.acquire();
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteWizardsStatement.release(stmt);
		}
	}

	@Override
	public void deleteSyncedEpgsAll() {
		this.database.assertNotSuspendingTransaction();
		// Both statements are acquired before the transaction opens, so the two deletes commit or
		// roll back together.
		SupportSQLiteStatement programsStmt = this.deleteEpgProgramsStatement.acquire();
		SupportSQLiteStatement stmt = this.deleteEpgsStatement.acquire();
		this.database.beginTransaction();
		try {
			// Programs must go first: their delete finds targets by joining to epgs rows still
			// flagged -1, so after the epgs delete the join would match nothing and those programs
			// would stay.
			programsStmt.executeUpdateDelete();
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			// Released in reverse order of acquisition; each statement goes back to its own shared
			// slot.
			this.deleteEpgsStatement.release(stmt);
			this.deleteEpgProgramsStatement.release(programsStmt);
		}
	}

	@Override
	public void deleteSyncedNotificationsAll() {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.deleteNotificationsStatement.acquire();
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteNotificationsStatement.release(stmt);
		}
	}

	@Override
	public void deleteSyncedSettingsAll() {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.deleteSettingsStatement.acquire();
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteSettingsStatement.release(stmt);
		}
	}

	@Override
	public void markNotificationsSynced(final long syncTime) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.updateNotificationsSyncStatement.acquire();
		// The time is parameter 1; with syncTime 5000 every notifications row, including any still
		// at -1, ends at 5000.
		stmt.bindLong(1, syncTime);
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateNotificationsSyncStatement.release(stmt);
		}
	}

	@Override
	public void markPlaylistsSynced(final long syncTime) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.updatePlaylistsSyncStatement.acquire();
		// Stamps every playlists row; run after deleteSyncedPlaylistsAll, so flagged rows are
		// already gone.
		stmt.bindLong(1, syncTime);
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updatePlaylistsSyncStatement.release(stmt);
		}
	}

	@Override
	public void markEpgsSynced(final long syncTime) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.updateEpgsSyncStatement.acquire();
		// Touches only epgs; epg_programs has no update statement here and keeps its rows
		// unchanged.
		stmt.bindLong(1, syncTime);
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateEpgsSyncStatement.release(stmt);
		}
	}

	@Override
	public void markChannelsSynced(final long syncTime) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.updatePlaylistChannelsSyncStatement.acquire();
		// Stamps playlist_channels, the table deleteSyncedChannelsAll cleans.
		stmt.bindLong(1, syncTime);
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updatePlaylistChannelsSyncStatement.release(stmt);
		}
	}

	@Override
	public void markFoldersSynced(final long syncTime) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.updateFoldersSyncStatement.acquire();
		// Stamps every folders row with the bound time.
		stmt.bindLong(1, syncTime);
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateFoldersSyncStatement.release(stmt);
		}
	}

	@Override
	public void markWizardsSynced(final long syncTime) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.updateWizardsSyncStatement.acquire();
		// Stamps every wizards row with the bound time.
		stmt.bindLong(1, syncTime);
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateWizardsSyncStatement.release(stmt);
		}
	}

	@Override
	public void markSettingsSynced(final long syncTime) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.updateSettingsSyncStatement.acquire();
		// Also clears the -1 flag that deleteBySid sets, so a Setting flagged before this runs,
		// but after deleteSyncedSettingsAll, is no longer removed by the next cleanup.
		stmt.bindLong(1, syncTime);
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateSettingsSyncStatement.release(stmt);
		}
	}

	@Override
	public void markAllSynced(final long syncTime) {
		this.database.assertNotSuspendingTransaction();
		// Writes syncTime into sync_time of every dashboard row and touches no other table.
		SupportSQLiteStatement stmt = this.updateDashboardSyncStatement.acquire();
		stmt.bindLong(1, syncTime);
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateDashboardSyncStatement.release(stmt);
		}
	}

	@Override
	public void markDashboardSynced() {
		this.database.assertNotSuspendingTransaction();
		// Runs the dashboard delete, removing dashboard rows flagged -1 rather than updating any
		// sync_time.
		SupportSQLiteStatement stmt = this.deleteDashboardStatement.acquire();
		this.database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteDashboardStatement.release(stmt);
		}
	}

	@Override
	public Cursor query(final SupportSQLiteQuery query) {
		// Runs the caller's query directly, with no transaction; the returned Cursor stays open
		// and the caller must close it.
		return this.database.query(query);
	}
}
