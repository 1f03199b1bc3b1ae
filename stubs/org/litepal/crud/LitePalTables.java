/*
 * Keeps every model table in one litepal.db, opened through a single shared helper with the
 * context that LitePalApplication stores, so that application object must exist before any save,
 * query or delete.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Part of the stand-in for LitePal (org.litepal:core), which is not served.
 * Maps model classes to SQLite tables: the table is the lower-case simple class name, created
 * when the class is first used, with an "id" primary key and one column per non-static,
 * non-transient field of the kinds the app's models use (int and boolean as INTEGER, String as
 * TEXT). Values are always bound as parameters.
 */
public class LitePalTables extends SQLiteOpenHelper {

    private static final String DB_NAME = "litepal.db";

    private static LitePalTables sInstance;

    private final Set<String> mCreatedTables = new HashSet<>();

    private LitePalTables(Context context) {
        super(context, DB_NAME, null, 1);
    }

    private static synchronized LitePalTables getInstance() {
        if (sInstance == null) {
            sInstance = new LitePalTables(LitePalApplication.getContext().getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created per model class on first use.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static boolean save(LitePalSupport model) {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        String table = getInstance().table(db, model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                put(values, field.getName(), field.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (model.baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        model.baseObjId = id;
        return true;
    }

    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        String table = getInstance().table(db, modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table, null, null, null, null, null, "id");
        try {
            List<Field> fields = columns(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                model.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : fields) {
                    read(cursor, cursor.getColumnIndexOrThrow(field.getName()), field, model);
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    static int delete(LitePalSupport model) {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        int rows = db.delete(getInstance().table(db, model.getClass()), "id = ?",
                new String[] {String.valueOf(model.baseObjId)});
        model.baseObjId = 0;
        return rows;
    }

    public static int deleteAll(Class<? extends LitePalSupport> modelClass) {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        return db.delete(getInstance().table(db, modelClass), null, null);
    }

    private synchronized String table(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.US);
        if (!mCreatedTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(table).append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
            sql.append(")");
            // An existing table is never altered: a field added to a model after its table exists
            // gets no column, and findAll then throws at getColumnIndexOrThrow, whereas LitePal
            // changes its tables when the version in litepal.xml rises.
            db.execSQL(sql.toString());
            mCreatedTables.add(table);
        }
        return table;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Fields of any other type, such as long, double or Date, get no column and are neither saved
     * nor read here, whereas LitePal stores those types as well.
     */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else {
            values.put(column, (String) value);
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(model, cursor.isNull(index) ? null : cursor.getString(index));
        } else if (type == boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else {
            field.set(model, cursor.getInt(index));
        }
    }
}
