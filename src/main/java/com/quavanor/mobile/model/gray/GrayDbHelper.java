/*
 * Database helper for gray-release data, at schema version 2 and holding only the IpAddress table.
 * Every DAO it hands out has ORMLite's object cache turned off, so each query reads rows from the
 * database.
 */
package com.quavanor.mobile.model.gray;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 描述: 灰度发布信息的数据库辅助类.
 */
public class GrayDbHelper extends BaseSimpleOrmLiteHelper {
	private static GrayDbHelper dbHelper = null;

	public static GrayDbHelper getInstance(Context context) {
		// The first caller's application context is kept, and later calls reuse that helper
		// whatever context they pass.
		if (dbHelper == null) {
			dbHelper = new GrayDbHelper(context.getApplicationContext());
		}

		return dbHelper;
	}

	public GrayDbHelper(Context context) {
		// 用于存放灰度发布信息的数据库名字和版本
		super(context, "fdd_gray.db", null, 2);
	}

	@Override
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz)
			throws SQLException {
		D dao = super.getDao(clazz);
		// With the cache off, two reads of the same row return separate objects.
		dao.setObjectCache(false);

		return dao;
	}

	@Override
	protected ArrayList<Class<? extends BaseModel>> getDbClassList() {
		ArrayList<Class<? extends BaseModel>> dbClassList = new ArrayList<Class<? extends BaseModel>>();

		dbClassList.add(IpAddress.class);

		return dbClassList;
	}

	@Override
	public <D extends RuntimeExceptionDao<T, ?>, T> D getRuntimeExceptionDao(
			Class<T> clazz) {
		D dao = super.getRuntimeExceptionDao(clazz);

		dao.setObjectCache(false);

		return dao;
	}
}
