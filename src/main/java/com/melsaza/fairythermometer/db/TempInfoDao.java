/*
 * Maps TempInfo readings to TEMP_INFO rows. The columns _id, MEMBER_ID, TEMP, DATE_STR match the
 * Property ordinals 0 to 3, the bind indexes 1 to 4 and the cursor offsets offset to offset+3,
 * which must change together. Insert leaves a null id unbound so SQLite assigns it, and
 * updateKeyAfterInsert copies the new row id into the entity. DBManager queries by MemberId and
 * DateStr and orders by DateStr, then Id.
 */
package com.melsaza.fairythermometer.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEMP_INFO", in the form greenDAO's generator gives.
 */
public class TempInfoDao extends AbstractDao<TempInfo, Long> {

    public static final String TABLENAME = "TEMP_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A nullable link to MEMBER_INFO._id; there is no foreign-key constraint, so readings
         * remain when their member row is deleted.
         */
        public final static Property MemberId = new Property(1, Long.class, "memberId", false, "MEMBER_ID");
        /**
         * Tenths of ℃ as int, for example 368 for 36.8 ℃.
         */
        public final static Property Temp = new Property(2, int.class, "temp", false, "TEMP");
        /**
         * Compared as text with lt in DBManager.deleteByType, which works because every stored
         * date has the same fixed-width layout.
         */
        public final static Property DateStr = new Property(3, String.class, "dateStr", false, "DATE_STR");
    }

    public TempInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MEMBER_ID\" INTEGER," +
                "\"TEMP\" INTEGER NOT NULL ," +
                "\"DATE_STR\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempInfo entity) {
        // Clears old bindings so values from the previous entity do not leak into this one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long memberId = entity.getMemberId();
        // A reading with a null memberId is stored as NULL and is never matched by MemberId.eq.
        if (memberId != null) {
            stmt.bindLong(2, memberId);
        }
        // Always bound, because TEMP is NOT NULL.
        stmt.bindLong(3, entity.getTemp());
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(4, dateStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TempInfo readEntity(Cursor cursor, int offset) {
        return new TempInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, TempInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMemberId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTemp(cursor.getInt(offset + 2));
        entity.setDateStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(TempInfo entity, long rowId) {
        // Copies the SQLite row id into the new reading.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TempInfo entity) {
        // getKey tolerates a null entity; hasKey below does not.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TempInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows in-place updates of stored readings.
        return true;
    }
}
