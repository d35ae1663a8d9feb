/*
 * Provides one shared ORMLite SQLite helper for the fdt_db database, whose only table is the one
 * mapped from HomeResult.KeywordActive. getDbClassList names the mapped classes; onCreate creates
 * their tables, and onUpgrade drops and recreates them, so any version change discards the stored
 * rows. DAOs handed out by getDao have object caching turned off.
 */
package com.quavanor.mobile.fdt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavanor.mobile.fdt.pojos.result.HomeResult;
import com.quavanor.mobile.util.LogUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class DbHelper extends OrmLiteSqliteOpenHelper {

    private final static String DATABASE_NAME = "fdt_db";
    /**
     * Raising this number makes onUpgrade run on existing installs, dropping and rebuilding every
     * listed table.
     */
    private final static int DATABASE_VERSION = 4;
    // we do this so there is only one helper
    private static DbHelper mDbHelper;


    /**
     * Creates the instance on the first call and returns that same instance afterwards, so the
     * context passed on later calls is ignored.
     */
    public static DbHelper getInstance(Context context) {
        if (mDbHelper == null) {
            mDbHelper = new DbHelper(context);
        }
        return mDbHelper;
    }

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    protected ArrayList<Class<?>> getDbClassList() {
        ArrayList<Class<?>> dbClassList = new ArrayList<Class<?>>();
        dbClassList.add(HomeResult.KeywordActive.class);
        return dbClassList;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {
        LogUtils.error("table", "onCreate");
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVer, int newVer) {
        // Drop runs before create, so an upgrade keeps no data; createTables then rebuilds empty
        // tables.
        dropTables(connectionSource);
        createTables(connectionSource);
    }


    @SuppressWarnings("unchecked")
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> z) throws SQLException {
        D dao = super.getDao(z);
        dao.setObjectCache(false);
        return dao;
    }

    /**
     * A failure on one class is printed and the loop moves on to the next class, so one bad table
     * does not stop the others from being created.
     */
    private void createTables(ConnectionSource connectionSource) {
        for (Class<?> clazz : getDbClassList()) {
            try {
                LogUtils.error("table", clazz.getSimpleName());
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void dropTables(ConnectionSource connectionSource) {
        for (Class<?> clazz : getDbClassList()) {
            try {
                // The true flag tells ORMLite to ignore errors such as the table not existing.
                TableUtils.dropTable(connectionSource, clazz, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

}
