/*
 * Adapts SQLiteOpenHelper so that a subclass supplies only its create statements, table names and
 * upgrade steps. This base runs those steps from the helper's lifecycle callbacks. It also offers
 * shared helpers that run write statements and map query rows into objects. Writes go through
 * getWritableDatabase and reads through getReadableDatabase.
 */
package com.lorsato.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类主要负责数据库的创建，删除
 */
public abstract class DbProxy extends SQLiteOpenHelper {
	/**
	 * 构造方法，父类中以field的形式保存传递过来的dbname和dbversion
	 */
	protected DbProxy(Context context, String dbname, int dbversion)
	{
		// A null cursor factory gives default cursors. The name and version passed here decide
		// which of onCreate, onUpgrade or onDowngrade runs when the database is first opened.
		super(context, dbname, null, dbversion);
	}

	/**
	 * 获取建表sql语句
	 * @return
	 */
	protected abstract String[] getCreateSql();

	/**
	 * 获取所有表名
	 */
	protected abstract String[] getTableNames();

	/**
	 * 更改表结构
	 * @param db
	 * @param from
	 * @param to
	 */
	protected abstract void upgradeTables(SQLiteDatabase db, int from, int to);

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createTables(db);
	}

	/**
	 * 创建指定表名
	 * @param db
	 */
	private void createTables(SQLiteDatabase db)
	{
		String[] sqls = getCreateSql();
		// Statements run in array order, so any statement that depends on another must come after
		// it.
		for (int i = 0; i < sqls.length; ++i)
		{
			db.execSQL(sqls[i]);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// A downgrade discards every row: each table from getTableNames is dropped, then rebuilt
		// empty from getCreateSql, so both lists must cover the same tables.
		dropTables(db);
		createTables(db);
	}

	private void dropTables(SQLiteDatabase db)
	{
		String[] tables = getTableNames();
		for (String tableName : tables)
		{
			// IF EXISTS lets the drop succeed for a table that was never created. The name is
			// concatenated because SQL parameters cannot stand for identifiers.
			String sql = "DROP TABLE IF EXISTS " + tableName;
			db.execSQL(sql);
		}
	}

	/**
	 * 更新表结构
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// All migration from oldVersion to newVersion is left to the subclass; nothing is dropped
		// here.
		upgradeTables(db, oldVersion, newVersion);
	}

	/**
	 * 清理表，删除sql语句
	 * @param tableName
	 */
	public void clearTable(String tableName)
	{
		// Removes every row but keeps the table and its schema.
		String sql = "DELETE FROM " + tableName;
		execute(sql, new Object[0]);
	}

	/**
	 * 清空所有表
	 */
	public void clearAllTables(){
		// Runs one DELETE per listed table, each through execute and so through
		// getWritableDatabase.
		for (String tableName: getTableNames()){
			clearTable(tableName);
		}
	}
	
	/**
	 * 执行指定sql语句
	 * @param sql
	 * @param paramArray
	 */
	public void execute(String sql, Object[] paramArray)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql, paramArray);
	}


	/**
	 * 增删改语句执行
	 * @param sql sql语句，用?作为占位符
	 * @param paramArray 参数数据
	 */
	public void executeUpdate(String sql, Object[] paramArray){
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql, paramArray);
	}

	/**
	 * 通用的数据查询
	 */
	public <T> List<T> queryList(String sql, RowMapper<T> rowMapper, Object[] paramArray){
		SQLiteDatabase db = this.getReadableDatabase();
		List<T> result = new ArrayList<T>();
		// Arguments become strings first, because rawQuery binds only String values.
		Cursor cursor = db.rawQuery(sql, toStringArgs(paramArray));
		try{
			while (cursor.moveToNext())
			{
				T obj=rowMapper.mapRow(cursor);
				result.add(obj);
			}
		}catch (Exception e){
			// A mapping failure is logged and ends the loop, so the caller gets the rows mapped
			// before the error instead of an exception.
			YLog.error(this, e);
		} finally{
			if(null != cursor){
				cursor.close();
			}
		}
		return result;
	}

	public <T> T queryOne(String sql, RowMapper<T> rowMapper, Object[] paramArray){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, toStringArgs(paramArray));
		if(null == cursor){
			return null;
		}
		T obj=null;
		// Only the first row is mapped. With no rows, or if mapping throws, null is returned.
		if (cursor.moveToFirst()) {
			try {
				obj = rowMapper.mapRow(cursor);
			}catch (Exception e){
				YLog.error(this, e);
			}
		}
		cursor.close();
		return obj;
	}

	public int queryInt(String sql, Object[] paramArray)
	{

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, toStringArgs(paramArray));
		int num = 0;
		if(null == cursor){
			return num;
		}
		try{
			cursor.moveToFirst();
			// On an empty result getInt throws; the exception is logged and 0 is returned, so 0
			// can mean either a zero value or no row.
			num = cursor.getInt(0);
		}catch (Exception e){
			YLog.error(this, e);
		}
		finally{
			if (null != cursor)
			{
				cursor.close();
				cursor = null;
			}
		}

		return num;
	}

	private String[] toStringArgs(Object[] args) {
		// Null or empty arguments give an empty array, which suits statements without
		// placeholders.
		if (null == args || 0 == args.length) {
			return new String[0];
		}

		int length = args.length;
		String[] stringArgs = new String[length];
		for (int i = 0; i < length; i++) {
			// Each value becomes text through String.valueOf, e.g. {5, true} becomes {"5",
			// "true"}.
			stringArgs[i] = String.valueOf(args[i]);
		}
		return stringArgs;
	}
}
