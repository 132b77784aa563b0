/*
 * Maps ShopSimple objects to rows of SHOP_SIMPLE and back for greenDAO. It creates and drops the
 * table, binds an entity's fields to statement parameters on write, builds entities from cursor
 * columns on read, and writes the new row id back into the entity after an insert. Column
 * positions are shared by Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets, so all four have to change together.
 */
package com.zalnerex.binli.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOP_SIMPLE" (entity ShopSimple).
 */
public class ShopSimpleDao extends AbstractDao<ShopSimple, Long> {

    public static final String TABLENAME = "SHOP_SIMPLE";

    /**
     * Properties of entity ShopSimple.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column "_id". Ordinals equal the CREATE TABLE column order and the
         * cursor offsets, and each bind index is its ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property ShopTitle = new Property(2, String.class, "shopTitle", false, "SHOP_TITLE");
    }


    public ShopSimpleDao(DaoConfig config) {
        super(config);
    }

    public ShopSimpleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY keeps SQLite from reusing the id of a deleted
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_SIMPLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHOP_ID\" TEXT ," + // 1: shopId
                "\"SHOP_TITLE\" TEXT);"); // 2: shopTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_SIMPLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopSimple entity) {
        // Statements are reused between entities, so old values are cleared first; a parameter
        // left unbound is written as NULL, which is how a null field gets stored.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }

        String shopTitle = entity.getShopTitle();
        if (shopTitle != null) {
            stmt.bindString(3, shopTitle);
        }
    }

    /**
     * Same binding as above, for the platform statement type; the two methods must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopSimple entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }

        String shopTitle = entity.getShopTitle();
        if (shopTitle != null) {
            stmt.bindString(3, shopTitle);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShopSimple readEntity(Cursor cursor, int offset) {
        ShopSimple entity = new ShopSimple( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // shopTitle
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopSimple entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ShopSimple entity, long rowId) {
        // If row 7 is inserted for an entity with a null id, its id becomes 7, so hasKey turns
        // true and later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShopSimple entity) {
        // getKey accepts a null entity and returns null for it, while hasKey below expects a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopSimple entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() write changes to rows already stored.
        return true;
    }

}
