/*
 * Reads a SQLite file read-only and maps rows to objects by reflection. The table name is the
 * class's simple name, and each column fills the declared field of the same name. openR must
 * succeed before either query method is used, and release closes the database.
 */
package com.talroza.wireless.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 读取下载的单词库（SQLite文件）：表名为实体类名，列名为字段名
 */
public class SDCardDBHelper {

	private SQLiteDatabase db;

	/** 只读打开 */
	public boolean openR(String path) {
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		return db.isOpen();
	}

	/** 某一级别的单词数 */
	public long getCountByDegree(Class<?> clazz, int degree) {
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + clazz.getSimpleName() + " WHERE degree = ?",
				new String[] { String.valueOf(degree) });
		try {
			// COUNT(*) yields one row, so 0 is only a fallback.
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 某一级别的一页数据
	 * @param limit "起始位置, 条数"
	 */
	public <T> ArrayList<T> getDao(Class<T> clazz, int degree, String limit) throws Exception {
		// Example: "20, 10" becomes offset 20 and count 10 after trimming, since SQLite reads
		// LIMIT a, b as offset a and count b.
		String[] range = limit.split(",");
		Cursor cursor = db.rawQuery("SELECT * FROM " + clazz.getSimpleName()
				+ " WHERE degree = ? ORDER BY id LIMIT CAST(? AS INTEGER), CAST(? AS INTEGER)",
				new String[] { String.valueOf(degree), range[0].trim(), range[1].trim() });
		ArrayList<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// The class needs an accessible no-argument constructor.
				T item = clazz.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// A column with no matching field throws NoSuchFieldException out of this
					// method.
					Field field = clazz.getDeclaredField(cursor.getColumnName(i));
					field.setAccessible(true);
					// int fields get the column's integer value; every other field gets its text,
					// so the field must accept a String.
					if (field.getType() == int.class) {
						field.setInt(item, cursor.getInt(i));
					} else {
						field.set(item, cursor.getString(i));
					}
				}
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void release() {
		if (db != null) {
			db.close();
		}
	}
}
