/*
 * Opens a greenDAO session on a database file for each network and keeps one shared instance.
 * getInstance rebuilds that instance when the network name or the application context differs from
 * the cached one. The helpers load all rows of an entity, delete rows by a raw WHERE clause, or
 * insert a list inside one transaction.
 */
package com.velrarex.wallet.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.db.greendao.DaoMaster;
import com.velrarex.wallet.db.greendao.DaoSession;

import java.util.List;

/**
 * The app's greenDAO database. Each network (IRequest.ENVIRONMENT) has its own file, so after a
 * network switch the next getInstance opens that network's file.
 */
public class DaoUtils {
    private static final String DB_NAME = "walletData.db";
    private static DaoUtils instance;

    public DaoSession daoSession;
    private final Context context;
    private final String environment;

    private DaoUtils(Context context, String environment) {
        this.context = context;
        this.environment = environment;
        // The file name is the network name followed by walletData.db, so each network keeps
        // separate tables.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, environment + DB_NAME, null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DaoUtils getInstance() {
        return getInstance(AppContextUtil.getContext());
    }

    public static synchronized DaoUtils getInstance(Context context) {
        String environment = IRequest.ENVIRONMENT.toString();
        Context app = context.getApplicationContext();
        // The context is compared by identity. A rebuilt DaoUtils opens a new session, while
        // callers that still hold the old daoSession keep using the old one.
        if (instance == null || !instance.environment.equals(environment) || instance.context != app) {
            instance = new DaoUtils(app, environment);
        }
        return instance;
    }

    public <T> List<T> QueryAll(Class<T> entityClass) {
        return daoSession.loadAll(entityClass);
    }

    /**
     * where is the SQL after the table name, e.g. "WHERE ADDRESS = 'T...'".
     */
    public void deleteObjectWithWhere(String table, String where) {
        daoSession.getDatabase().execSQL("DELETE FROM " + table + " " + where);
    }

    public <T> void insertMultObject(final List<T> objects) {
        // runInTx commits all the inserts together. If one insert throws, the transaction is
        // rolled back and none of the rows remain.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (T object : objects) {
                    daoSession.insert(object);
                }
            }
        });
    }
}
