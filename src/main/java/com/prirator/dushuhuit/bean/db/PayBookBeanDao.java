/*
 * Maps PayBookBean objects to rows of the PAY_BOOK_BEAN SQLite table for greenDAO. Properties
 * fixes each field's column position, and createTable and dropTable manage the schema. bindValues
 * writes an entity into a statement, while readEntity and readKey rebuild entities and keys from
 * cursor columns. After an insert, updateKeyAfterInsert writes the new row id back into the
 * entity.
 */
package com.prirator.dushuhuit.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAY_BOOK_BEAN".
 */
public class PayBookBeanDao extends AbstractDao<PayBookBean, Long> {

    /**
     * Must match the name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "PAY_BOOK_BEAN";

    /**
     * Properties of entity PayBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position; positions 0 to 5 must match createTable, the
         * bind indexes (position plus one) and the readEntity offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "BookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "BookName", false, "BOOK_NAME");
        public final static Property BookSize = new Property(3, String.class, "BookSize", false, "BOOK_SIZE");
        public final static Property BookAddress = new Property(4, String.class, "BookAddress", false, "BOOK_ADDRESS");
        public final static Property BookReadPage = new Property(5, String.class, "BookReadPage", false, "BOOK_READ_PAGE");
    }


    public PayBookBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PayBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table exists; with false,
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared as INTEGER PRIMARY KEY is the SQLite rowid, so an insert with no id bound
        // gets a key assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_BOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: BookId
                "\"BOOK_NAME\" TEXT," + // 2: BookName
                "\"BOOK_SIZE\" TEXT," + // 3: BookSize
                "\"BOOK_ADDRESS\" TEXT," + // 4: BookAddress
                "\"BOOK_READ_PAGE\" TEXT);"); // 5: BookReadPage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, one more than the Properties positions, so id goes to index 1 and
     * BookReadPage to index 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PayBookBean entity) {
        // Clearing first means a null field, which is left unbound below, binds as NULL rather
        // than any value an earlier use of this statement left at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(2, BookId);
        }
 
        String BookName = entity.getBookName();
        if (BookName != null) {
            stmt.bindString(3, BookName);
        }
 
        String BookSize = entity.getBookSize();
        if (BookSize != null) {
            stmt.bindString(4, BookSize);
        }
 
        String BookAddress = entity.getBookAddress();
        if (BookAddress != null) {
            stmt.bindString(5, BookAddress);
        }
 
        String BookReadPage = entity.getBookReadPage();
        if (BookReadPage != null) {
            stmt.bindString(6, BookReadPage);
        }
    }

    /**
     * Same bindings for the raw Android statement type; keep both overloads in step when a column
     * changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PayBookBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(2, BookId);
        }
 
        String BookName = entity.getBookName();
        if (BookName != null) {
            stmt.bindString(3, BookName);
        }
 
        String BookSize = entity.getBookSize();
        if (BookSize != null) {
            stmt.bindString(4, BookSize);
        }
 
        String BookAddress = entity.getBookAddress();
        if (BookAddress != null) {
            stmt.bindString(5, BookAddress);
        }
 
        String BookReadPage = entity.getBookReadPage();
        if (BookReadPage != null) {
            stmt.bindString(6, BookReadPage);
        }
    }

    /**
     * offset is the cursor column where this entity's columns start; with offset 0 the key is
     * column 0, and with offset 6 it is column 6.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PayBookBean readEntity(Cursor cursor, int offset) {
        // Column offset+i becomes constructor argument i, and isNull is tested before each read,
        // so a SQL NULL becomes Java null rather than 0.
        PayBookBean entity = new PayBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // BookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BookSize
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BookAddress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // BookReadPage
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place instead of creating one; each setter overwrites its
     * field, including with null.
     */
    @Override
    public void readEntity(Cursor cursor, PayBookBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookSize(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookReadPage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * Stores the new row id in the entity so later updates and deletes find the row; with rowId
     * 42, both the entity id and the returned key become 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(PayBookBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(PayBookBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this throws NullPointerException for a null entity.
     */
    @Override
    public boolean hasKey(PayBookBean entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the greenDAO base class that entities of this type may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
