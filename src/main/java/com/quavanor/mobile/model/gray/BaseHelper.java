/*
 * Base ORMLite SQLite open helper whose create and upgrade hooks only log, leaving schema work to
 * subclasses.
 */
package com.quavanor.mobile.model.gray;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * @Description ORMLite数据库操作的辅助类
 */
public abstract class BaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * This is the runtime subclass's simple name, so log lines name the concrete helper.
	 */
	protected String TAG = getClass().getSimpleName();

	public BaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	protected void debug(String msg) {
		// Output appears only when the platform log level for this tag allows DEBUG.
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, msg);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		debug("onCreate");
	}

	/**
	 * This is called when the database needs to be upgraded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		debug("onUpgrade");
	}
}
