/*
 * Declares the data-access operations of a table helper: counting rows, inserting one or many
 * ContentValues, updating and deleting through column/value maps or arrays, running raw SQL,
 * selecting rows, and turning a Cursor into a list of row maps.
 */
package com.belravel.pdao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;
import java.util.Map;

public interface DBInterface {
	public int getDataCount();
	public long insert(ContentValues values);
	public long inserts(List<ContentValues>values);
	//update的返回值
	public int Update(String talbe,ContentValues values,String whereClause,String[] whereArgs);
	public  List<Map> cursorToMap(Cursor cursor);
	//插入或者改变数据库
	public void execSQL(String action);
	public void exxcSQL(String action,Object[] params);

	public int delete(Map<String,String>whereMap);
	public int delete(String[]columnNames,String values[]);

	public int update(Map<String,Object>updateMap,Map<String,String>whereMap);
	public int update(String[]columnNames,Object values[],String w_columnNames[],String w_values[]);

	public List<Map> select(List<String> columns, String w_where);
	public List<Map> selectAll();


}
