/*
 * Maps InfoUnread entities to the INFO_UNREAD table for greenDAO, with the same structure as
 * InfoPushDao. The static methods create and drop the table, bindValues fills statements, and the
 * read methods rebuild entities from a cursor. The same order (id first, unread second) must hold
 * across the Properties ordinals, the table definition, the bind slots and the cursor offsets. If
 * one of them changes, the others must change with it, or values land in the wrong column.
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
public class InfoUnreadDao extends AbstractDao<InfoUnread, Long>{

    public static final String TABLENAME = "INFO_UNREAD";

    public static class Properties{
        /**
         * Ordinal 0 with the primary-key flag set ties infoId to the "_id" column.
         */
        public final static Property InfoId = new Property(0, Long.class, "infoId", true, "_id");
        public final static Property Unread = new Property(1, int.class, "unread", false, "UNREAD");
    }

    public InfoUnreadDao(DaoConfig config) {
        super(config);
    }

    public InfoUnreadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing ifNotExists true adds IF NOT EXISTS, so repeated calls on an existing table do not
     * fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_UNREAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: infoId
                "\"UNREAD\" INTEGER NOT NULL );"); // 1: unread
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_UNREAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoUnread entity) {
        // Bindings are cleared first so a skipped key slot cannot carry over a value from a
        // previous use of the statement.
        stmt.clearBindings();

        Long infoId = entity.getInfoId();
        // Bind slots are 1-based and follow the Properties ordinals plus one. A null id stays
        // unbound, so SQLite assigns a row id on insert; an entity with id 9 and unread 0 binds
        // 1=9 and 2=0.
        if (infoId != null) {
            stmt.bindLong(1, infoId);
        }
        stmt.bindLong(2, entity.getUnread());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoUnread entity) {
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

    @Override
    public InfoUnread readEntity(Cursor cursor, int offset) {
        // Reads the key as null when its column is NULL, while unread is read directly because its
        // column is NOT NULL.
        InfoUnread entity = new InfoUnread( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // infoId
                cursor.getInt(offset + 1) // unread
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InfoUnread entity, int offset) {
        entity.setInfoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnread(cursor.getInt(offset + 1));
    }

    /**
     * Copies the row id SQLite assigned into the entity, so a later update or delete can find the
     * row.
     */
    @Override
    protected final Long updateKeyAfterInsert(InfoUnread entity, long rowId) {
        entity.setInfoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InfoUnread entity) {
        if(entity != null) {
            return entity.getInfoId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity has been given an id yet.
     */
    @Override
    public boolean hasKey(InfoUnread entity) {
        return entity.getInfoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
