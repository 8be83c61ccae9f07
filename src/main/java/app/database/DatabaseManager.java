/*
 * Holds one lazily built Room database in a static field, with schema migrations from version 10
 * to 15, and offers compaction, import and export of its file. getDatabase builds the instance on
 * first use, and each open queues an EPG cache refresh on a background thread. compactDatabase and
 * vacuum close the instance and set the field to null, so the next getDatabase call reopens it
 * with the normal builder. Both imports compact first and delete the -shm and -wal files before
 * writing. Export returns either the bare database file or a zip that also holds those side files.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.room.BaseDatabase;

import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util3.ArchiveUtils;
import app.util3.FileUtils;
import net.lingala.zip4j.ZipFile;

public class DatabaseManager {
    /**
     * Shared instance. Null means it is not built yet or was closed by compactDatabase or vacuum;
     * getDatabase rebuilds it when it is next needed.
     */
    public static BaseDatabase database;
    /**
     * Each migration runs its statements through execSafely, so a failing statement is printed and
     * skipped and the version step still completes.
     */
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
           execSafely(database, "DROP INDEX IF EXISTS index_epg_channels_id");
           execSafely(database, "DROP INDEX IF EXISTS index_epg_programs_time_start");
           execSafely(database, "DROP INDEX IF EXISTS index_epg_programs_time_end");
        }
    };

    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new integer columns declare DEFAULT 0 NOT NULL, so rows that already exist get 0
            // rather than null.
            execSafely(database, "ALTER TABLE dashboard ADD COLUMN order_user_tv INTEGER DEFAULT 0 NOT NULL");
            execSafely(database, "ALTER TABLE playlist_channels ADD COLUMN user_order_local INTEGER DEFAULT 0 NOT NULL");
            execSafely(database, "ALTER TABLE playlist_channels ADD COLUMN user_order_group INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            execSafely(database, "ALTER TABLE playlists ADD COLUMN mode_view_tv TEXT");
        }
    };

    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            execSafely(database, "CREATE TABLE IF NOT EXISTS `lists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` TEXT, `list_values` TEXT, `order_list` INTEGER, `options` TEXT, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, `id_profile` INTEGER)");
            execSafely(database, "ALTER TABLE playlists ADD COLUMN options TEXT");
            execSafely(database, "ALTER TABLE folders ADD COLUMN options TEXT");
        }
    };

    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            execSafely(database, "ALTER TABLE playlists ADD COLUMN tvhome_order INTEGER DEFAULT 0 NOT NULL");
            execSafely(database, "ALTER TABLE playlist_channels ADD COLUMN tvhome_order INTEGER DEFAULT 0 NOT NULL");
        }
    };


    /**
     * Static synchronized, so it holds the DatabaseManager.class monitor, the same lock the onOpen
     * refresh task takes, while it closes the instance, reopens it in TRUNCATE mode with
     * destructive fallback, checkpoints, vacuums and closes again.
     */
    public static synchronized void compactDatabase() {
        DatabaseManager.getDatabase().close();
        // reopen in TRUNCATE journal mode so the WAL is merged into the main file
        database = Room.databaseBuilder(getContext(), BaseDatabase.class, "base.db")
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .fallbackToDestructiveMigration()
                .build();
        Cursor checkpoint = DatabaseManager.getDatabase().getEpgRepository().query(new SimpleSQLiteQuery("pragma wal_checkpoint(full)"));
        checkpoint.moveToFirst();
        checkpoint.close();
        database.getOpenHelper().getWritableDatabase().execSQL("VACUUM");
        database.close();
        // Clearing the field makes the next getDatabase call build a fresh instance with
        // migrations, the requery factory and the refresh callback, none of which the TRUNCATE
        // instance had.
        database = null;
    }

    /**
     * Runs one statement and prints and swallows any exception, so the caller continues with its
     * next statement.
     */
    public static void execSafely(SupportSQLiteDatabase database, String query) {
        try {
            database.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not synchronized. It builds only when the field is null and allows queries on the main
     * thread.
     */
    public static BaseDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(getContext(), BaseDatabase.class, "base.db")
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15)
                    .openHelperFactory(new RequerySQLiteOpenHelperFactory())
                    .addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onOpen(SupportSQLiteDatabase db) {
                            super.onOpen(db);
                            // The refresh runs off the opening thread, on a new single-thread
                            // executor created at each open.
                            Executors.newSingleThreadScheduledExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Takes the same monitor as compactDatabase and checks for
                                    // null, because compaction may have closed and cleared the
                                    // instance before this task runs.
                                    synchronized (DatabaseManager.class) { if (database != null) database.getEpgCacheBase().refresh(); }
                                }
                            });
                        }
                    })
                    .build();
        }
        return database;
    }

    public static File getDatabaseFile() {
        return new File(BaseApplication.getAppContext().getDatabasePath("base.db").getAbsolutePath());
    }

    /**
     * A zip is extracted into the database folder; any other file is copied over base.db. Returns
     * true once that finishes, and false if the folder is missing or any step throws.
     */
    public static boolean importFromFile(File file) {
        try{
            File dbFile = new File(BaseApplication.getAppContext().getDatabasePath("base.db").getAbsolutePath());
            File dbFolder = dbFile.getParentFile();
            // Compacting and deleting the side files first leaves no open connection and no stale
            // -wal or -shm file to be applied on top of the imported file.
            compactDatabase();
            deleteWalFiles();

            if(dbFolder.exists()){
                ZipFile zipArchive = new ZipFile(file);
                if(ArchiveUtils.isZip(zipArchive.getFile())){
                    zipArchive.extractAll(dbFolder.getAbsolutePath());
                }
                else{
                    FileUtils.copyFile(file, DatabaseManager.getDatabaseFile());
                }
                return true;
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
        return false;
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    /**
     * Same flow as importFromFile for a content Uri, except the Uri is first read as a zip stream.
     */
    public static boolean importFromUri(Context context, Uri file) {
        try{
            File dbFile = new File(BaseApplication.getAppContext().getDatabasePath("base.db").getAbsolutePath());
            File dbFolder = dbFile.getParentFile();
            compactDatabase();
            deleteWalFiles();

            // set once a zip entry has been extracted; otherwise the source is copied as a plain database file
            boolean dbFileFound = false;
            if(dbFolder.exists()){

                byte[] buffer = new byte[2048];
                try{
                    // If the stream yields no entry, or reading fails before any entry is written,
                    // dbFileFound stays false and the whole Uri is copied to base.db below.
                    ZipInputStream zipIn = new ZipInputStream(context.getContentResolver().openInputStream(file));
                    ZipEntry ze;
                    while ((ze = zipIn.getNextEntry()) != null) {
                        File newFile = new File(dbFolder, ze.getName());
                        String folderPath = dbFolder.getCanonicalPath() + File.separator;
                        // Skips entries whose canonical path lies outside the database folder,
                        // such as "../x". The trailing separator stops a sibling folder like
                        // "databases2" from passing the prefix test.
                        if(!newFile.getCanonicalPath().startsWith(folderPath)){
                            continue;
                        }
                        try(FileOutputStream fos = new FileOutputStream(newFile)){
                            try(BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length)){
                                int len = 0;
                                // read returns data only for the current entry, so this loop ends
                                // at that entry's end.
                                while((len = zipIn.read(buffer)) > 0){
                                    bos.write(buffer, 0, len);
                                }
                            }
                        }
                        dbFileFound = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(!dbFileFound){
                    FileUtils.copyStream(context, file, new File(dbFolder, "base.db"));
                }
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs VACUUM on the current instance and closes it. The field is cleared even if that throws,
     * so the next getDatabase call reopens the database.
     */
    public static void vacuum(){
        try{
            database.getOpenHelper().getWritableDatabase().execSQL("VACUUM");
            database.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        database = null;
    }

    /**
     * Returns base.db alone when neither -shm nor -wal exists; otherwise returns cache/db.zip
     * holding every file that exists. Returns null if base.db is missing or any step throws.
     */
    public static File exportDatabase(){

        try{
            File dbFile = new File(BaseApplication.getAppContext().getDatabasePath("base.db").getAbsolutePath());
            if(dbFile.exists()){
                File zipFile = new File(BaseApplication.getCacheDirectory(), "db.zip");
                // Deleting an old archive makes addFile start a new zip instead of adding to the
                // previous export.
                if(zipFile.exists()){
                    zipFile.delete();
                }
                ZipFile zipArchive = new ZipFile(zipFile);
                boolean zipRequired = false;
                // The main file is always added, but the zip is returned only if a side file was
                // also added.
                zipArchive.addFile(dbFile);

                File dbShm = new File(dbFile.getAbsolutePath().concat("-shm"));
                if(dbShm.exists()){
                    zipArchive.addFile(dbShm);
                    zipRequired = true;
                }

                File dbWal = new File(dbFile.getAbsolutePath().concat("-wal"));
                if(dbWal.exists()){
                    zipArchive.addFile(dbWal);
                    zipRequired = true;
                }
                if(zipRequired){
                    return zipArchive.getFile();
                }
                else{
                    return dbFile;
                }
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Removes base.db-shm and base.db-wal if they exist. The dbShm variable is reused for the -wal
     * file. The imports call this only after compactDatabase has closed the database.
     */
    public static void deleteWalFiles(){
        String dbPath = BaseApplication.getAppContext().getDatabasePath("base.db").getAbsolutePath();
        File dbShm = new File(dbPath.concat("-shm"));
        if(dbShm.exists()){
            dbShm.delete();
        }
        dbShm = new File(dbPath.concat("-wal"));
        if(dbShm.exists()){
            dbShm.delete();
        }
    }
}
