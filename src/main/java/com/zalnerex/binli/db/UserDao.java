/*
 * Maps the signed-in User to rows of USER and back for greenDAO, in the same way as the shop
 * table. It creates and drops the table, binds the fifteen fields on write, builds entities from
 * cursor columns on read, and copies the new row id into the entity after an insert. The local key
 * id is separate from userId, which holds the JSON id as text. Column order is shared by
 * Properties, CREATE TABLE, the 1-based bind indexes and the cursor offsets.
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
 * DAO for table "USER" (entity User).
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key (fourth argument true), and it maps to the column "_id"; the
         * other fourteen columns use the field names in upper case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId is text, so queries compare it as a string, for example UserId.eq("42"), not as a
         * number.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Image_url = new Property(4, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property Nick = new Property(6, String.class, "nick", false, "NICK");
        /**
         * The double quotes around every column name in CREATE TABLE let a name such as KEY be
         * used, even though KEY is also an SQL keyword.
         */
        public final static Property Key = new Property(7, String.class, "key", false, "KEY");
        public final static Property Shop = new Property(8, String.class, "shop", false, "SHOP");
        public final static Property Permission = new Property(9, String.class, "permission", false, "PERMISSION");
        public final static Property Role = new Property(10, String.class, "role", false, "ROLE");
        public final static Property Shop_name = new Property(11, String.class, "shop_name", false, "SHOP_NAME");
        public final static Property Real_name = new Property(12, String.class, "real_name", false, "REAL_NAME");
        public final static Property Employee_id = new Property(13, String.class, "employee_id", false, "EMPLOYEE_ID");
        /**
         * The only primitive field: as an int it never holds null, so its column is NOT NULL.
         */
        public final static Property Phone_right = new Property(14, int.class, "phone_right", false, "PHONE_RIGHT");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets: USER_ID is column 1 and PHONE_RIGHT is
        // column 14.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"USERNAME\" TEXT ," + // 2: username
                "\"PHONE\" TEXT ," + // 3: phone
                "\"IMAGE_URL\" TEXT ," + // 4: image_url
                "\"IMAGE\" TEXT ," + // 5: image
                "\"NICK\" TEXT ," + // 6: nick
                "\"KEY\" TEXT ," + // 7: key
                "\"SHOP\" TEXT ," + // 8: shop
                "\"PERMISSION\" TEXT ," + // 9: permission
                "\"ROLE\" TEXT ," + // 10: role
                "\"SHOP_NAME\" TEXT ," + // 11: shop_name
                "\"REAL_NAME\" TEXT ," + // 12: real_name
                "\"EMPLOYEE_ID\" TEXT ," + // 13: employee_id
                "\"PHONE_RIGHT\" INTEGER NOT NULL);"); // 14: phone_right
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the drop fails when USER is missing; DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clears values left from the previous entity on this reused statement; any String field
        // that is null is then skipped and stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id lets SQLite pick the row id on insert; a set id writes exactly that row key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            // Index 2 is column USER_ID: bind indexes run one above the Properties ordinals.
            stmt.bindString(2, userId);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(5, image_url);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(7, nick);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(8, key);
        }

        String shop = entity.getShop();
        if (shop != null) {
            stmt.bindString(9, shop);
        }

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(10, permission);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, role);
        }

        String shop_name = entity.getShop_name();
        if (shop_name != null) {
            stmt.bindString(12, shop_name);
        }

        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(13, real_name);
        }

        String employee_id = entity.getEmployee_id();
        if (employee_id != null) {
            stmt.bindString(14, employee_id);
        }
        // Bound without a null check because an int always has a value; a User built with the
        // empty constructor stores 0 here, which satisfies the NOT NULL column.
        stmt.bindLong(15, entity.getPhone_right());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding for the platform statement type; any column added above must be added here
        // too, at the same index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(5, image_url);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(7, nick);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(8, key);
        }

        String shop = entity.getShop();
        if (shop != null) {
            stmt.bindString(9, shop);
        }

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(10, permission);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, role);
        }

        String shop_name = entity.getShop_name();
        if (shop_name != null) {
            stmt.bindString(12, shop_name);
        }

        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(13, real_name);
        }

        String employee_id = entity.getEmployee_id();
        if (employee_id != null) {
            stmt.bindString(14, employee_id);
        }
        // Index 15 is the last parameter, so parameters 1 to 15 cover all fifteen columns of a
        // full row.
        stmt.bindLong(15, entity.getPhone_right());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key; offset is where the User columns begin in the cursor, which is above
        // 0 when they follow other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 14 fill the constructor in Properties order; with offset 3,
        // phone_right comes from column 17.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nick
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // key
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // shop
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // permission
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // role
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shop_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // real_name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // employee_id
            cursor.getInt(offset + 14) // phone_right
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing object, so a field that is NULL in the row becomes
        // null here rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNick(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShop(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPermission(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRole(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShop_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReal_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEmployee_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // No isNull check is needed because the NOT NULL column always holds a value.
        entity.setPhone_right(cursor.getInt(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; setting it on the entity lets
        // update and delete find that row, and lets the identity scope cache the object under that
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // false before the first insert, while id is still null; the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update() on users already stored.
        return true;
    }

}
