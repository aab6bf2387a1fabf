/*
 * Maps MemberInfo objects to MEMBER_INFO rows. The column order _id, NAME, IS_SELECTED matches the
 * Property ordinals 0 to 2, the bind indexes 1 to 3 and the cursor offsets offset to offset+2, so
 * a column change must be made in all four places. On insert a null id stays unbound, so SQLite
 * assigns the key, which updateKeyAfterInsert writes back into the entity.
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
 * DAO for table "MEMBER_INFO", in the form greenDAO's generator gives.
 */
public class MemberInfoDao extends AbstractDao<MemberInfo, Long> {

    public static final String TABLENAME = "MEMBER_INFO";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IsSelected = new Property(2, boolean.class, "isSelected", false, "IS_SELECTED");
    }

    public MemberInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone, which is how UpgradeOpenHelper
        // keeps data.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT," +
                "\"IS_SELECTED\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberInfo entity) {
        // Clears earlier bindings so a reused statement does not keep the previous entity's
        // values; a null id or name is then stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The boolean is stored as 1 or 0 and is always bound, because the column is NOT NULL.
        stmt.bindLong(3, entity.getIsSelected() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MemberInfo readEntity(Cursor cursor, int offset) {
        return new MemberInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getShort(offset + 2) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, MemberInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsSelected(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MemberInfo entity, long rowId) {
        // Gives the entity the row id SQLite chose, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MemberInfo entity) {
        // getKey accepts a null entity, but hasKey dereferences it and so needs a non-null one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MemberInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates such as the updateInTx in DBManager.selectMember.
        return true;
    }
}
