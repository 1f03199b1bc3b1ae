/*
 * Generic data access over one SQLite table: the constructor opens a writable database through the
 * given helper and fixes the table name most operations use. Writes go through the SQLiteDatabase
 * convenience methods, and the batch insert, both update forms and both delete forms run inside a
 * transaction that commits only once setTransactionSuccessful is reached. Where clauses are built
 * from column names as "col = ? " terms joined by "and", with the values bound as arguments rather
 * than spliced in. Queries turn each row into a HashMap from column name to a typed Java value
 * through cursorToMap, which also closes the cursor.
 */
package com.belravel.pdao.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belravel.pdao.DBInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseDao implements DBInterface {

    //数据库对象
    private SQLiteDatabase db;
    //表名
    private String tableName;

    /**
     * getWritableDatabase opens the database eagerly, so the helper's create or upgrade step runs
     * here, at construction, when needed.
     */
    public BaseDao(SQLiteOpenHelper sqLiteOpenHelper, String tableName) {
        this.db = sqLiteOpenHelper.getWritableDatabase();
        this.tableName = tableName;
    }

    /**
     * 修改数据
     */
    @Override
    public int Update(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        // Unlike the other writes, this acts on the table passed in rather than this DAO's table,
        // and uses no transaction; it returns the number of rows changed, or -1 when no database
        // is open.
        int rows_affected = -1;
        if (db != null) {
            rows_affected = db.update(table, contentValues, whereClause, whereArgs);
            if (rows_affected == -1) {
                return -1;
            }
        }
        return rows_affected;
    }

    /**
     * 插入一条数据
     *
     * @param contentValues 将要插入的数据
     * @return 返回 -1表示失败  大于零表示成功
     */
    @Override
    public long insert(ContentValues contentValues) {
        // SQLiteDatabase.insert yields the new row id, or -1 on failure; with a null second
        // argument an empty ContentValues cannot be inserted.
        long rows_affected = -1;
        if (db != null) {
            rows_affected = db.insert(tableName, null, contentValues);
            if (rows_affected == -1) {
                return -1;
            }
        }
        return rows_affected;
    }

    /**
     * 插入多条数据
     */
    @Override
    public long inserts(List<ContentValues> contentValues) {
        long rows_affected = -1;
        if (db != null) {
            // All rows share one transaction, so the batch is stored as a whole or not at all.
            db.beginTransaction();  //手动设置开始事务

            try {
                for (ContentValues contentValue : contentValues) {

                    rows_affected = insert(contentValue);
                    if (rows_affected == -1) {
                        // Returning here skips setTransactionSuccessful, so endTransaction in
                        // finally rolls back every row this batch already inserted, and the caller
                        // sees 0.
                        return 0;
                    }
                }
                //设置事务处理成功，不设置会自动回滚不提交
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //处理完成
                db.endTransaction();
            }
        }
        // When every row goes in, the result is the id of the last row, not a count: rows given
        // ids 5, 6 and 7 return 7. An empty list returns -1.
        return rows_affected;
    }

    /**
     * 模糊查询
     *
     * @param columes 列名数组
     * @param keyword 关键字
     * @return 返回 查询结果
     */
    @Override
    public List<Map> select(List<String> columes, String keyword) {
        // Matches rows where any listed column contains the keyword anywhere; returns null without
        // a database, and an empty column list fails at get(0) with IndexOutOfBoundsException.
        String sql = "";
        Cursor cursor = null;
        if (db == null) {
            return null;
        }
        if (columes.size() != 1) {
            sql = "select * from " + tableName + " where " + columes.get(0) + " like ?";

            String args[] = new String[columes.size()];
            args[0] = "%" + keyword + "%";

            // Each further column adds an or term with its own copy of the argument: columns name
            // and phone with keyword "ab" give "where name like ? or phone like ?" bound to "%ab%"
            // twice.
            for (int i = 1; i < columes.size(); i++) {

                sql += " or " + columes.get(i) + " like ?";
                args[i] = "%" + keyword + "%";
            }
            cursor = db.rawQuery(sql, args);

        } else {
            sql = "select * from " + tableName + " where " + columes.get(0) + " like ?";
            cursor = db.rawQuery(sql, new String[]{"%" + keyword + "%"});
        }
        return cursorToMap(cursor);
    }


    /**
     * 查询全部数据
     *
     * @return 返回 查询结果
     */
    @Override
    public List<Map> selectAll() {
        String sql = "";
        Cursor cursor = null;
        if (db == null) {
            return null;
        }
        sql = "select * from " + tableName;
        cursor = db.rawQuery(sql, null);

        // Every row of the table is loaded into memory at once.
        return cursorToMap(cursor);
    }


    /**
     * 精确修改
     *
     * @param update      set字段 列名数组
     * @param whereString set字段  值
     * @param where       where字段  列名数组
     * @param string      where字段  值数组
     * @return 返回 大于 0 表示成功 失败返回 -1
     */
    @Override
    public int update(String[] update, Object[] whereString, String[] where, String[] string) {
        // update[i] is paired with whereString[i] as a column's new value, and where[j] with
        // string[j] forms the filter. Example: update {age}, whereString {30}, where {id, name},
        // string {4, li} sets age to 30 where "id = ?  and name = ? " binds 4 and li. Returns the
        // rows changed, or -1 with no database or after an exception, which also rolls back.
        int rows = -1;
        if (db == null) {
            return -1;
        }
        db.beginTransaction();  //手动设置开始事务

        try {
            ContentValues contentValues = toContentValues(update, whereString);
            String whereClause = whereColumesToString(where);
            rows = db.update(tableName, contentValues, whereClause, string);
            //设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //处理完成
            db.endTransaction();
        }

        return rows;
    }


    /**
     * 精确修改
     *
     * @param update      set 参数
     * @param where where 参数
     * @return 返回 大于 0 表示成功 失败返回 -1
     */
    @Override
    public int update(Map<String, Object> update, Map<String, String> where) {
        int rows = -1;

        // Keys and values are copied in the map's own iteration order into parallel arrays, so
        // toContentValues can pair them by index.
        Iterator<String> it = update.keySet().iterator();

        String[] updateColumes = new String[update.size()];
        Object[] values = new Object[update.size()];
        int i = 0;
        while (it.hasNext()) {
            String key = it.next();
            updateColumes[i] = key;
            values[i] = update.get(key);
            i++;
        }
        try {
            db.beginTransaction();

            //设置 更新参数
            ContentValues contentValues = toContentValues(updateColumes, values);
            Map whereMap = whereParamsToMap(where);
            // The clause comes back as a StringBuffer, hence toString; the args array was filled
            // in the same key order, so where {id: 4} gives "id = ? " bound to 4.
            rows = db.update(tableName, contentValues, whereMap.get("whereClause").toString(), (String[]) whereMap.get("whereArgs"));

            //设置事务处理成功，不设置会自动回滚不提交
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //处理完成
            db.endTransaction();
        }
        return rows;
    }


    /**
     * 精确删除
     */
    @Override
    public int delete(String[] where, String[] string) {
        // Same clause building as the array form of update; returns the rows deleted, or -1 after
        // an exception, which rolls the delete back.
        int rows = -1;
        try {
            db.beginTransaction();
            String whereClause = whereColumesToString(where);
            rows = db.delete(tableName, whereClause, string);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return rows;
    }

    @Override
    public int delete(Map<String, String> where) {
        // Map form of delete; each key becomes a "key = ?" term with its value bound in the same
        // order.
        int rows = -1;
        try {
            db.beginTransaction();
            Map whereMap = whereParamsToMap(where);
            rows = db.delete(tableName, whereMap.get("whereClause").toString(), (String[]) whereMap.get("whereArgs"));
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return rows;
    }

    /**
     * 执行SQL语句
     */
    @Override
    public void execSQL(String sql) {
        // Runs the statement with no transaction, bound arguments or result.
        db.execSQL(sql);
    }

    /**
     * 执行SQL语句
     */
    @Override
    public void exxcSQL(String sql, Object[] objects) {
        // Each element of objects is bound in turn to a ? placeholder in sql.
        db.execSQL(sql, objects);
    }

    @Override
    public List<Map> cursorToMap(Cursor cursor) {
        // An empty cursor gives an empty list. The cursor is closed before returning, so callers
        // must not use it afterwards.
        List list = new ArrayList();
        //获取字段数量
        int columnCount = cursor.getColumnCount();

        //所有数据遍历
        while (cursor.moveToNext()) {

            // Keyed by column name, so two columns with the same name, such as from a join, leave
            // only the later value in the map.
            HashMap hashMap = new HashMap();

            //每行数据遍历
            for (int i = 0; i < columnCount; i++) {

                int type = cursor.getType(i);
                switch (type) {
                    case Cursor.FIELD_TYPE_NULL:
                        hashMap.put(cursor.getColumnName(i), null);
                        break;
                    // INTEGER values are read through getInt and FLOAT values through getFloat, so
                    // rows hold Integer and Float objects.
                    case Cursor.FIELD_TYPE_INTEGER:
                        hashMap.put(cursor.getColumnName(i), cursor.getInt(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        hashMap.put(cursor.getColumnName(i), cursor.getFloat(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        hashMap.put(cursor.getColumnName(i), cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        hashMap.put(cursor.getColumnName(i), cursor.getBlob(i));
                        break;
                }
            }
            list.add(hashMap);
        }
        //数据操作完成
        cursor.close();
        return list;
    }

    /**
     * 获取数据总条数
     */
    @Override
    public int getDataCount() {
        int count = 0;
        Cursor cursor;
        //查询数据总条数
        String sql = "select count(*) from " + tableName;
        //执行操作
        cursor = db.rawQuery(sql, null);

        // count(*) yields one row; the guard leaves the count at 0 if the cursor is somehow empty.
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0); //获取第一列的值,第一列的索引从0开始
        }
        cursor.close();
        return count;

    }

    /**
     * 描述: 将列名数组拼接成带有占位符的字符串 以便于预处理 如 name = ? and id = ?
     *
     * @param where 被拼接的数组
     * @return 拼接好后的字符串
     */
    private String whereColumesToString(String[] where) {
        StringBuffer whereClause = new StringBuffer();
        for (int i = 0; i < where.length; i++) {
            whereClause.append(where[i]);
            whereClause.append(" = ? ");
            // The separator is left off after the last column: {id, name} gives "id = ?  and name
            // = ? ", and an empty array gives an empty string.
            if (i < where.length - 1) {
                whereClause.append(" and ");
            }
        }

        return whereClause.toString();
    }

    /**
     * 将参数map 转换为 where参数 map
     */
    private Map whereParamsToMap(Map<String, String> where) {
        // Returns a map with "whereClause" as a StringBuffer and "whereArgs" as a String array;
        // callers read both keys by these exact names.
        Map whereParams = new HashMap();//作为返回值回值

        Set<String> keySet = where.keySet();
        // The value array, named String, is filled in the same key order as the clause, so the
        // i-th placeholder binds the i-th value.
        String[] String = new String[where.size()];

        Iterator<String> it = keySet.iterator();
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (it.hasNext()) {
            String key = it.next();
            stringBuffer.append(key);
            stringBuffer.append(" = ? ");
            String[i] = where.get(key);

            if (i < keySet.size() - 1) {
                stringBuffer.append(" and ");
            }
            i++;
        }
        whereParams.put("whereClause", stringBuffer);
        whereParams.put("whereArgs", String);
        return whereParams;
    }

    /**
     * 将字段名 和 数据值  分别存放在一个String 数组  和一个 Object 数组 里面
     * 将数据装换为 ContentValues
     * 内部使用反射去验证 数据的类型，并对数据进行封装。
     *
     * @param colunmes column 字段名  values 自动类型装换来自动装箱
     * @return ContentValues
     */
    private ContentValues toContentValues(String[] colunmes, Object[] values) {
        // colunmes and values are paired by index, so values must be at least as long as colunmes.
        ContentValues contentValues = new ContentValues();
        int length = colunmes.length;
        for (int i = 0; i < length; i++) {
            String colunme = colunmes[i];
            Object value = values[i];
            // A null value is stored as an empty string, not as SQL NULL.
            if (value == null) {
                contentValues.put(colunmes[i], "");
                continue;
            } else {
                // Dispatch is on the exact class name, and each value is rebuilt from its text
                // form (Integer 30 becomes "30", then 30 again). A value of any other class, such
                // as byte[] or Byte, matches no branch, and its column is left out.
                String type = value.getClass().getName();
                if (type.equals("java.lang.String")) {
                    contentValues.put(colunme, value.toString());

                } else if (type.equals("java.lang.Integer")) {
                    contentValues.put(colunme, Integer.valueOf(value.toString()));

                } else if (type.equals("java.lang.Float")) {
                    contentValues.put(colunme, Float.valueOf(value.toString()));

                } else if (type.equals("java.lang.Double")) {
                    contentValues.put(colunme, Double.valueOf(value.toString()));

                } else if (type.equals("java.lang.Boolean")) {
                    contentValues.put(colunme, Boolean.valueOf(value.toString()));

                } else if (type.equals("java.lang.Long")) {
                    contentValues.put(colunme, Long.valueOf(value.toString()));

                } else if (type.equals("java.lang.Short")) {
                    contentValues.put(colunme, Short.valueOf(value.toString()));
                }
            }
        }
        return contentValues;
    }

}
