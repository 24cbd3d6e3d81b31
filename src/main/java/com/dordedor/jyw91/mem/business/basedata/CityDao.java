/*
 * Maps City objects to the CITY table through greenDAO: provinceId is the _id primary key,
 * provinceName is a nullable TEXT column and parentId is a non-null INTEGER. bindValues fills
 * statement slots 1 to 3. The readEntity methods read columns at offset, offset+1 and offset+2.
 * Properties, createTable and these methods must therefore keep one column order. DaoMaster
 * creates and drops the table, and DaoSession constructs the instance.
 */
package com.dordedor.jyw91.mem.business.basedata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**城市DAO*/

public class CityDao extends AbstractDao<City, Long>{

    public static final String TABLENAME = "CITY";

    public static class Properties{
        /**
         * The first argument is the column index that readEntity relies on, and true marks the
         * primary key stored in _id.
         */
        public final static Property ProvinceId = new Property(0, int.class, "provinceId", true, "_id");
        public final static Property ProvinceName = new Property(1, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property ParentId = new Property(2, int.class, "parentId", false, "PARENT_ID");
    }

    public CityDao(DaoConfig config) {
        super(config);
    }

    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: provinceId
                "\"PROVINCE_NAME\" TEXT," + // 1: provinceName
                "\"PARENT_ID\" INTEGER NOT NULL );"); // 2: parentId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // Clearing old bindings lets a null provinceName stay unbound, so SQL NULL is written
        // instead of a value left over from an earlier entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProvinceId());

        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(2, provinceName);
        }
        stmt.bindLong(3, entity.getParentId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProvinceId());

        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(2, provinceName);
        }
        stmt.bindLong(3, entity.getParentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read as a long for the Long key type, even though the entity stores an int.
        return cursor.getLong(offset + 0);
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        City entity = new City( //
                cursor.getInt(offset + 0), // provinceId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // provinceName
                cursor.getInt(offset + 2) // parentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        entity.setProvinceId(cursor.getInt(offset + 0));
        entity.setProvinceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(City entity, long rowId) {
        // Narrowing to int wraps ids above Integer.MAX_VALUE; for example, 2147483648 becomes
        // -2147483648.
        entity.setProvinceId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(City entity) {
        if(entity != null) {
            // Widened to Long for the key type. Because hasKey always returns true, a City with an
            // unset id is treated as having key 0.
            return (long) entity.getProvinceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(City entity) {
        // 主键为基本类型，总是有值
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
