/*
 * Maps InfoPush objects to the INFO_PUSH SQLite table for greenDAO. createTable and dropTable
 * manage the table, bindValues writes an entity into a statement, and readKey and readEntity
 * rebuild values from a cursor. The column order must agree in three places: the Properties
 * ordinals, the CREATE TABLE column list, and the cursor offsets (id at offset + 0, unread at
 * offset + 1).
 */
package com.dordedor.jyw91.mem.business.info;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordedor.jyw91.mem.business.basedata.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**DAO*/

public class InfoPushDao extends AbstractDao<InfoPush, Long>{

    public static final String TABLENAME = "INFO_PUSH";

    public static class Properties{
        /**
         * Ordinal 0 and the primary-key flag make infoId the key, stored in the "_id" column.
         */
        public final static Property InfoId = new Property(0, Long.class, "infoId", true, "_id");
        public final static Property Unread = new Property(1, int.class, "unread", false, "UNREAD");
    }

    public InfoPushDao(DaoConfig config) {
        super(config);
    }

    public InfoPushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true this runs CREATE TABLE IF NOT EXISTS "INFO_PUSH" (...), so it does not
     * fail when the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_PUSH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: infoId
                "\"UNREAD\" INTEGER NOT NULL );"); // 1: unread
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_PUSH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoPush entity) {
        // Cleared first so that, if this statement object is reused, a skipped slot 1 does not
        // keep an earlier entity's id.
        stmt.clearBindings();

        Long infoId = entity.getInfoId();
        // A null id leaves slot 1 as NULL, and SQLite then assigns a new row id on insert. For
        // example, infoId 42 with unread 3 binds 1=42 and 2=3.
        if (infoId != null) {
            stmt.bindLong(1, infoId);
        }
        stmt.bindLong(2, entity.getUnread());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoPush entity) {
        stmt.clearBindings();

        Long infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindLong(1, infoId);
        }
        stmt.bindLong(2, entity.getUnread());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * unread is read without a null check because its column is declared NOT NULL.
     */
    @Override
    public InfoPush readEntity(Cursor cursor, int offset) {
        InfoPush entity = new InfoPush( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // infoId
                cursor.getInt(offset + 1) // unread
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InfoPush entity, int offset) {
        entity.setInfoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnread(cursor.getInt(offset + 1));
    }

    /**
     * Writes the row id SQLite assigned back into the entity, so an InfoPush inserted with a null
     * id afterwards holds that id, for example 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(InfoPush entity, long rowId) {
        entity.setInfoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InfoPush entity) {
        if(entity != null) {
            return entity.getInfoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InfoPush entity) {
        return entity.getInfoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
