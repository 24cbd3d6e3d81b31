/*
 * Defines the local database schema: static methods create or drop the tables of all seven DAOs,
 * and the constructor registers the same seven classes. newSession builds a DaoSession from the
 * registered configs. OpenHelper creates the tables when the database is first created.
 * DevOpenHelper drops every table on a version change and recreates them, so stored rows are lost.
 * A new entity has to be added to createAllTables, dropAllTables, the constructor and DaoSession
 * together.
 */
package com.dordedor.jyw91.mem.business.basedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.dordedor.jyw91.mem.business.info.InfoPushDao;
import com.dordedor.jyw91.mem.business.info.InfoUnreadDao;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBeanDao;
import com.dordedor.jyw91.mem.database.dao.SearchHistoryDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to the open helpers; raising it sends an existing database
     * through onUpgrade the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ProviceDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        AreaDao.createTable(db, ifNotExists);
        CustomerInfoBeanDao.createTable(db, ifNotExists);
        InfoPushDao.createTable(db, ifNotExists);
        InfoUnreadDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ProviceDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        AreaDao.dropTable(db, ifExists);
        CustomerInfoBeanDao.dropTable(db, ifExists);
        InfoPushDao.dropTable(db, ifExists);
        InfoUnreadDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android SQLiteDatabase in StandardDatabase so both constructors go through the
        // Database-based path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass call adds a DaoConfig to daoConfigMap. DaoSession looks each class
        // up there and fails on a missing entry, because it calls clone on the null that get
        // returns.
        registerDaoClass(ProviceDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(AreaDao.class);
        registerDaoClass(CustomerInfoBeanDao.class);
        registerDaoClass(InfoPushDao.class);
        registerDaoClass(InfoUnreadDao.class);
        registerDaoClass(SearchHistoryDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches one object per key within the session, so loading the same row
        // twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // No IF NOT EXISTS is added because onCreate runs only on a fresh database, where no
            // table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // true adds IF EXISTS, so a table missing from the old schema does not stop the drop.
            // onCreate then rebuilds all tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
