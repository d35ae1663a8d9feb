/*
 * Creates ORMLite tables for the model classes a subclass lists. On any version upgrade it drops
 * and recreates them, so stored rows are lost. Errors for one table are printed and do not stop
 * work on the other classes.
 */
package com.quavanor.mobile.model.gray;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public abstract class BaseSimpleOrmLiteHelper extends BaseHelper {

    public BaseSimpleOrmLiteHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    private void createTables(ConnectionSource connectionSource) {
        // getDbClassList is called anew for each pass, so it should return the same classes every
        // time.
        for (Class<? extends BaseModel> clazz : getDbClassList()) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void dropTables(ConnectionSource connectionSource) {
        for (Class<? extends BaseModel> clazz : getDbClassList()) {
            try {
                // Passing true ignores drop errors, such as a table that does not exist yet.
                TableUtils.dropTable(connectionSource, clazz, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The classes returned here define the full set of tables created and dropped.
     */
    protected abstract ArrayList<Class<? extends BaseModel>> getDbClassList();

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        super.onCreate(database, connectionSource);

        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        super.onUpgrade(database, connectionSource, oldVersion, newVersion);

        // The drop must come first, because createTableIfNotExists would otherwise keep the old
        // table layout.
        dropTables(connectionSource);
        createTables(connectionSource);
    }
}
