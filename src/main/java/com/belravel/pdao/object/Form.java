package com.belravel.pdao.object;

import java.util.ArrayList;
import java.util.List;

/**
 * One table read from an assets "*.form.xml" file: the database it belongs to, the version that
 * creates it, the table name and its columns in file order. toString gives the CREATE TABLE
 * statement that BaseDatabaseHelper executes.
 */
public class Form {

    private String dbName;
    private int version;
    private String tableName;
    /**
     * Each entry is {name, type}; the type is copied into the SQL as written, constraints included,
     * e.g. "INTEGER PRIMARY KEY AUTOINCREMENT".
     */
    private List<String[]> columns = new ArrayList<>();

    public Form(String dbName, int version, String tableName) {
        this.dbName = dbName;
        this.version = version;
        this.tableName = tableName;
    }

    public void addColumn(String name, String type) {
        columns.add(new String[]{name, type});
    }

    public String getDbName() {
        return dbName;
    }

    public int getVersion() {
        return version;
    }

    /**
     * 建表语句, e.g. "CREATE TABLE IF NOT EXISTS device (device_id INTEGER PRIMARY KEY
     * AUTOINCREMENT, device_name TEXT)".
     */
    @Override
    public String toString() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns.get(i)[0]).append(" ").append(columns.get(i)[1]);
        }
        sql.append(")");
        return sql.toString();
    }
}
