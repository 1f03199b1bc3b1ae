/*
 * Singleton SQLiteOpenHelper whose database name and version both come from the first Form in the
 * list: dbName "app" with version 2 opens a database named "app2" at version 2. On creation, every
 * form whose version is at most the first form's is executed as SQL in one transaction, and any
 * error aborts the creation. On upgrade, forms above version 1 are executed; errors there are
 * printed and rolled back.
 */
package com.belravel.pdao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belravel.pdao.object.Form;

import java.util.List;

public class BaseDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private List<Form> forms = null;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BaseDatabaseHelper databaseHelper;
    /**
     * 获取 BaseDatabaseHelper 唯一实例 注意 version
     */
    public static BaseDatabaseHelper getInstance(Context context,List<Form> forms) {
        // Only the first call's context and forms are used; later calls get that same instance and
        // their arguments are ignored.
        if (null==databaseHelper) {
            synchronized (BaseDatabaseHelper.class) {
                if (null == databaseHelper) {
                    databaseHelper = new BaseDatabaseHelper(context, forms);
                }
            }
        }
        return databaseHelper;
    }


    public BaseDatabaseHelper(Context context,List<Form> forms) {
        // forms must be non-empty, since element 0 supplies the name and the version; an empty
        // list throws.
        super(context, forms.get(0).getDbName()+forms.get(0).getVersion(), null, forms.get(0).getVersion());
        this.forms = forms;

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();

        try {
            if (this.forms != null) {
                int length = this.forms.size();
                for (int i = 0; i < length; i++) {
                    // Forms up to the helper's version are executed on creation.
                    if (this.forms.get(i).getVersion() <= this.forms.get(0).getVersion()) {
                        // Each Form's toString is executed as one SQL statement.
                        db.execSQL(this.forms.get(i).toString());
                    }
                }
            }

            db.setTransactionSuccessful();
        } catch (
                Exception e)

        {
            e.printStackTrace();
            // Rethrown, so the transaction rolls back and opening the database fails instead of
            // leaving a partial schema.
            throw new RuntimeException(e);
        } finally

        {
            db.endTransaction();
        }
    }

    @Override

    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.beginTransaction();

        try {
            if (this.forms != null) {
                int length = this.forms.size();
                for (int count = 0; count < length; count++) {
                    // Compared with the constant 1, not with the old and new versions passed in,
                    // so every form above version 1 runs on any upgrade.
                    if (this.forms.get(count).getVersion() > DATABASE_VERSION) {
                        db.execSQL(this.forms.get(count).toString());
                    }
                }
            }

            db.setTransactionSuccessful();
        } catch (
                Exception e)

        {
            // Only printed; endTransaction then rolls back all of this upgrade's statements.
            e.printStackTrace();
        } finally

        {
            db.endTransaction();
        }
    }
}
