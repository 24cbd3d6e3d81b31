/*
 * Maps CustomerInfoBean objects to and from one SQLite table through greenDAO's AbstractDao, keyed
 * by a Long id. Properties gives each field an ordinal, and createTable declares the columns in
 * that same order. bindValues writes field n to statement slot n+1, and both readEntity forms read
 * field n from cursor column offset+n. After an insert, updateKeyAfterInsert copies the new row id
 * back into the entity. Adding, removing or reordering a field means changing every one of these
 * places together, or values land in the wrong columns.
 */
package com.dordedor.jyw91.mem.business.login;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordedor.jyw91.mem.business.basedata.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**用户信息DAO*/

public class CustomerInfoBeanDao extends AbstractDao<CustomerInfoBean, Long>{

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, which repeat it as a
     * literal instead of using this constant.
     */
    public static final String TABLENAME = "CUSTOMER_INFO_BEAN";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     * The ordinal is the column's position both in createTable and in the cursor, and only Id is
     * marked as the primary key, mapped to _id.
     */
    public static class Properties{
        /**
         * Ordinal 0 maps to _id, the column readKey reads and the one SQLite fills on insert when
         * the id is left null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId is a plain column, not a key, and nothing here makes it unique, so two rows may
         * share one value.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property LoginAccount = new Property(3, String.class, "loginAccount", false, "LOGIN_ACCOUNT");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property IntlCode = new Property(5, String.class, "intlCode", false, "INTL_CODE");
        public final static Property Cellphone = new Property(6, String.class, "cellphone", false, "CELLPHONE");
        public final static Property GivenName = new Property(7, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property NationalityId = new Property(8, Long.class, "nationalityId", false, "NATIONALITY_ID");
        public final static Property IdCardType = new Property(9, String.class, "idCardType", false, "ID_CARD_TYPE");
        public final static Property IdCard = new Property(10, String.class, "idCard", false, "ID_CARD");
        public final static Property Sex = new Property(11, Integer.class, "sex", false, "SEX");
        public final static Property Age = new Property(12, Integer.class, "age", false, "AGE");
        public final static Property Birthday = new Property(13, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property MarriedFlag = new Property(14, Integer.class, "marriedFlag", false, "MARRIED_FLAG");
        public final static Property Sin = new Property(15, String.class, "sin", false, "SIN");
        public final static Property ProvinceId = new Property(16, Long.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityId = new Property(17, Long.class, "cityId", false, "CITY_ID");
        public final static Property AreaId = new Property(18, Long.class, "areaId", false, "AREA_ID");
        public final static Property Address = new Property(19, String.class, "address", false, "ADDRESS");
        public final static Property BindedPhone = new Property(20, String.class, "bindedPhone", false, "BINDED_PHONE");
        public final static Property ProvinceName = new Property(21, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property CityName = new Property(22, String.class, "cityName", false, "CITY_NAME");
        public final static Property AreaName = new Property(23, String.class, "areaName", false, "AREA_NAME");
        /**
         * This is the last ordinal, 24, so the table has 25 columns and the highest slot the
         * binders use is 25.
         */
        public final static Property AgreemntFlag = new Property(24, Integer.class, "agreemntFlag", false, "AGREEMNT_FLAG");
    }

    /**
     * Plain form, passing only the config to AbstractDao.
     */
    public CustomerInfoBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the form above, but it also hands the DaoSession to AbstractDao.
     */
    public CustomerInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds the CREATE TABLE statement from fixed column text. With ifNotExists true it adds IF
     * NOT EXISTS, so calling it again on an existing table does nothing instead of failing. Long
     * and Integer fields become INTEGER columns and String fields become TEXT.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false nothing is added, so the plain CREATE TABLE fails if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a new,
        // increasing row id from SQLite. The trailing comments give each column's ordinal and must
        // match Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"LOGIN_ACCOUNT\" TEXT," + // 3: loginAccount
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"INTL_CODE\" TEXT," + // 5: intlCode
                "\"CELLPHONE\" TEXT," + // 6: cellphone
                "\"GIVEN_NAME\" TEXT," + // 7: givenName
                "\"NATIONALITY_ID\" INTEGER," + // 8: nationalityId
                "\"ID_CARD_TYPE\" TEXT," + // 9: idCardType
                "\"ID_CARD\" TEXT," + // 10: idCard
                "\"SEX\" INTEGER," + // 11: sex
                "\"AGE\" INTEGER," + // 12: age
                "\"BIRTHDAY\" INTEGER," + // 13: birthday
                "\"MARRIED_FLAG\" INTEGER," + // 14: marriedFlag
                "\"SIN\" TEXT," + // 15: sin
                "\"PROVINCE_ID\" INTEGER," + // 16: provinceId
                "\"CITY_ID\" INTEGER," + // 17: cityId
                "\"AREA_ID\" INTEGER," + // 18: areaId
                "\"ADDRESS\" TEXT," + // 19: address
                "\"BINDED_PHONE\" TEXT," + // 20: bindedPhone
                "\"PROVINCE_NAME\" TEXT," + // 21: provinceName
                "\"CITY_NAME\" TEXT," + // 22: cityName
                "\"AREA_NAME\" TEXT," + // 23: areaName
                "\"AGREEMNT_FLAG\" INTEGER );"); // 24: agreemntFlag
    }

    /**
     * Drops the table with all its rows. ifExists adds IF EXISTS, so dropping a table that is not
     * there is not an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. Each slot is the ordinal plus
     * one, because statement parameters count from 1 while ordinals count from 0. Null fields are
     * skipped, which leaves their slot unbound and SQLite treats it as NULL. For example,
     * agreemntFlag has ordinal 24 and goes to slot 25.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerInfoBean entity) {
        // Earlier bindings are cleared first. Since null fields are skipped, a reused statement
        // would otherwise keep the previous entity's value in that slot and write it into this
        // row.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so on insert SQLite picks the row id; an id that is set is
        // written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        // String fields use bindString, and a null string is skipped like the numeric fields
        // rather than being bound as text.
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String loginAccount = entity.getLoginAccount();
        if (loginAccount != null) {
            stmt.bindString(4, loginAccount);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String intlCode = entity.getIntlCode();
        if (intlCode != null) {
            stmt.bindString(6, intlCode);
        }

        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(7, cellphone);
        }

        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(8, givenName);
        }

        Long nationalityId = entity.getNationalityId();
        if (nationalityId != null) {
            stmt.bindLong(9, nationalityId);
        }

        String idCardType = entity.getIdCardType();
        if (idCardType != null) {
            stmt.bindString(10, idCardType);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(11, idCard);
        }

        // Integer fields go through bindLong. The int widens to long with no loss, and readEntity
        // reads it back with getInt.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(12, sex);
        }

        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(13, age);
        }

        // Long values such as birthday and the region ids are bound as they are, with no
        // conversion.
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(14, birthday);
        }

        Integer marriedFlag = entity.getMarriedFlag();
        if (marriedFlag != null) {
            stmt.bindLong(15, marriedFlag);
        }

        String sin = entity.getSin();
        if (sin != null) {
            stmt.bindString(16, sin);
        }

        Long provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(17, provinceId);
        }

        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(18, cityId);
        }

        Long areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(19, areaId);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(20, address);
        }

        String bindedPhone = entity.getBindedPhone();
        if (bindedPhone != null) {
            stmt.bindString(21, bindedPhone);
        }

        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(22, provinceName);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(23, cityName);
        }

        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(24, areaName);
        }

        Integer agreemntFlag = entity.getAgreemntFlag();
        if (agreemntFlag != null) {
            stmt.bindLong(25, agreemntFlag);
        }
    }

    /**
     * Same mapping as the DatabaseStatement form, but for Android's own SQLiteStatement. The two
     * must bind identical slots, so any column change has to go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerInfoBean entity) {
        // Cleared for the same reason as in the other overload: to drop values left from an
        // earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String loginAccount = entity.getLoginAccount();
        if (loginAccount != null) {
            stmt.bindString(4, loginAccount);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String intlCode = entity.getIntlCode();
        if (intlCode != null) {
            stmt.bindString(6, intlCode);
        }

        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(7, cellphone);
        }

        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(8, givenName);
        }

        Long nationalityId = entity.getNationalityId();
        if (nationalityId != null) {
            stmt.bindLong(9, nationalityId);
        }

        String idCardType = entity.getIdCardType();
        if (idCardType != null) {
            stmt.bindString(10, idCardType);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(11, idCard);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(12, sex);
        }

        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(13, age);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(14, birthday);
        }

        Integer marriedFlag = entity.getMarriedFlag();
        if (marriedFlag != null) {
            stmt.bindLong(15, marriedFlag);
        }

        String sin = entity.getSin();
        if (sin != null) {
            stmt.bindString(16, sin);
        }

        Long provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(17, provinceId);
        }

        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(18, cityId);
        }

        Long areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(19, areaId);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(20, address);
        }

        String bindedPhone = entity.getBindedPhone();
        if (bindedPhone != null) {
            stmt.bindString(21, bindedPhone);
        }

        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(22, provinceName);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(23, cityName);
        }

        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(24, areaName);
        }

        Integer agreemntFlag = entity.getAgreemntFlag();
        if (agreemntFlag != null) {
            stmt.bindLong(25, agreemntFlag);
        }
    }

    /**
     * Reads only the key from column offset + 0. A NULL cell returns null instead of being read
     * with getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row. offset is where this entity's columns begin in the
     * row, so column offset + n holds ordinal n; with offset 0, for example, cityId comes from
     * column 17. Every cell is null-checked first, so a NULL becomes a Java null instead of going
     * through getLong, getInt or getString.
     */
    @Override
    public CustomerInfoBean readEntity(Cursor cursor, int offset) {
        // All 25 values are passed by position in ordinal order, so the entity's constructor must
        // take its parameters in that same order.
        CustomerInfoBean entity = new CustomerInfoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginAccount
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // intlCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cellphone
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // givenName
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // nationalityId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // idCardType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // idCard
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // sex
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // age
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // birthday
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // marriedFlag
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sin
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // provinceId
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // cityId
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // areaId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // address
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // bindedPhone
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // provinceName
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // cityName
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // areaName
                cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24) // agreemntFlag
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same column rule as the
     * other readEntity. Any field whose cell is NULL is set to null, replacing whatever the entity
     * held before.
     */
    @Override
    public void readEntity(Cursor cursor, CustomerInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIntlCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCellphone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGivenName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNationalityId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIdCardType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIdCard(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSex(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAge(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setMarriedFlag(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProvinceId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCityId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setAreaId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAddress(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBindedPhone(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setProvinceName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCityName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAreaName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAgreemntFlag(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
    }

    /**
     * Called after an insert with the row id SQLite assigned. It stores that id on the entity and
     * returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CustomerInfoBean entity, long rowId) {
        // Without this step the in-memory entity would keep a null id after insert, and hasKey
        // would still report false.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity whose id is not set.
     */
    @Override
    public Long getKey(CustomerInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Having a key means the id is non-null. Unlike getKey, this calls entity.getId() directly, so
     * the entity must not be null.
     */
    @Override
    public boolean hasKey(CustomerInfoBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true because the entity has setters. updateKeyAfterInsert and the in-place
     * readEntity rely on those setters to write values back.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
