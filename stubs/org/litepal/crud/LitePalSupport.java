package org.litepal.crud;

/**
 * Stand-in for LitePal's LitePalSupport (org.litepal:core), which is not served.
 * A model class extends it and is stored in its own SQLite table: one column per field, plus an
 * id primary key. save() inserts the object the first time and updates the same row afterwards.
 */
public class LitePalSupport {

    /**
     * Row id; 0 while the object has not been saved or read from the database.
     */
    long baseObjId;

    public boolean save() {
        return LitePalTables.save(this);
    }

    /**
     * Deletes this object's row; returns the number of rows deleted.
     */
    public int delete() {
        return LitePalTables.delete(this);
    }
}
