/*
 * Keeps shielded incoming notes, outgoing notes and linked transaction rows in one greenDAO SQLite
 * file per network. getInstance hands out a controller that the constructor has already wired to a
 * helper, session and three DAOs. Every later method goes straight to one of those DAOs, so all
 * callers share one session. Incoming notes can be queried by address and spend flag, and outgoing
 * notes by address and txid. deleteTranscationByShieldAddress finds transactions through the
 * notes' txids, so it has to run before deleteNoteByShieldAddress, or there is nothing left to
 * match.
 */
package com.velrarex.wallet.db.Controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;
import com.velrarex.wallet.db.bean.ShieldTokenOutNoteTxBean;
import com.velrarex.wallet.db.greendao.DaoMaster;
import com.velrarex.wallet.db.greendao.DaoSession;
import com.velrarex.wallet.db.greendao.ShieldTokenNoteTxBeanDao;
import com.velrarex.wallet.db.greendao.ShieldTokenOutNoteTxBeanDao;
import com.velrarex.wallet.db.greendao.TranscationBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.LazyList;

/**
 * Per-environment greenDAO store for shielded notes, outgoing notes and the transactions linked to
 * them by txid. One shared instance, for the current network, serves the whole process.
 */
public class ShieldTokenNoteTxController {
    /**
     * Suffix only; the real file name is the environment string followed by this, so each network
     * gets its own file.
     */
    private static final String ShieldNoteDbName = "shieldNoteTx.db";
    /**
     * Replaced by a new instance whenever the stored environment string differs from the current
     * one.
     */
    private static ShieldTokenNoteTxController mDbController;

    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private ShieldTokenNoteTxBeanDao shieldTokenNoteTxDao;
    private ShieldTokenOutNoteTxBeanDao shieldTokenOutNoteTxBeanDao;
    private TranscationBeanDao transcationBeanDao;

    private Context context;
    /**
     * Captured once at construction so getInstance can tell whether the network changed since this
     * instance was built.
     */
    private final String environment;

    /**
     * The first caller's context and the environment at that moment fix the database file. Later
     * calls return the cached instance and ignore their context, until the network changes: then
     * that network's file is opened.
     */
    public static synchronized ShieldTokenNoteTxController getInstance(Context context) {
        // For example, an instance built under one environment string is discarded as soon as
        // IRequest.ENVIRONMENT prints a different one.
        if (mDbController == null || !mDbController.environment.equals(IRequest.ENVIRONMENT.toString())) {
            mDbController = new ShieldTokenNoteTxController(context);
        }
        return mDbController;
    }

    public ShieldTokenNoteTxController(Context context) {
        this.context = context;
        this.environment = IRequest.ENVIRONMENT.toString();
        // database name is prefixed with the current network environment
        String shieldNoteDbName = environment + ShieldNoteDbName;
        mHelper = new DaoMaster.DevOpenHelper(context, shieldNoteDbName, null);
        // Opening the writable database here creates the file and tables on first use. greenDAO's
        // DevOpenHelper drops and recreates all tables on a schema upgrade.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        shieldTokenNoteTxDao = mDaoSession.getShieldTokenNoteTxBeanDao();
        shieldTokenOutNoteTxBeanDao = mDaoSession.getShieldTokenOutNoteTxBeanDao();
        transcationBeanDao = mDaoSession.getTranscationBeanDao();
    }

    /**
     * Rebuilds the helper from the current environment only if it is null; the constructor always
     * sets it first.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            String shieldNoteDbName = IRequest.ENVIRONMENT.toString() + ShieldNoteDbName;
            mHelper = new DaoMaster.DevOpenHelper(context, shieldNoteDbName, null);
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();

        return db;
    }

    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            String shieldNoteDbName = IRequest.ENVIRONMENT.toString() + ShieldNoteDbName;
            mHelper = new DaoMaster.DevOpenHelper(context, shieldNoteDbName, null);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();

        return db;
    }

    /**
     * Overwrites any existing row with the same primary key instead of failing.
     */
    public void insertOrReplace(ShieldTokenNoteTxBean shieldNoteTxBean){
        shieldTokenNoteTxDao.insertOrReplace(shieldNoteTxBean);
    }

    public void insertOrReplace(ShieldTokenOutNoteTxBean shieldNoteTxBean){
        shieldTokenOutNoteTxBeanDao.insertOrReplace(shieldNoteTxBean);
    }

    /**
     * Returns the new row id; a duplicate primary key makes the insert fail rather than replace.
     */
    public long insert(ShieldTokenNoteTxBean shieldNoteTxBean){
        return shieldTokenNoteTxDao.insert(shieldNoteTxBean);
    }

    public long insert(ShieldTokenOutNoteTxBean shieldNoteTxBean) {
        return shieldTokenOutNoteTxBeanDao.insert(shieldNoteTxBean);
    }

    /**
     * Looks the stored row up by txid and changes it only when exactly one row matches. It then
     * copies index, spend flag and txid onto that row. With zero matches, or two outputs of one
     * transaction (say index 0 and 1), nothing is written and only a log line records it.
     */
    public void update(ShieldTokenOutNoteTxBean shieldNoteTxBean){
        List<ShieldTokenOutNoteTxBean> query = shieldTokenOutNoteTxBeanDao.queryBuilder()
                .where(ShieldTokenOutNoteTxBeanDao.Properties.Txid.eq(shieldNoteTxBean.getTxid()))
                .list();
        if(query !=null && query.size() == 1){
            LogUtils.i("ShieldedAPIScan", "update ShieldTokenNoteTxBean "+query.size());
            ShieldTokenOutNoteTxBean shieldTokenNoteTxBean = query.get(0);
            if(shieldTokenNoteTxBean!= null) {
                shieldTokenNoteTxBean.setIndex(shieldNoteTxBean.getIndex());
                shieldTokenNoteTxBean.setIs_spend(shieldNoteTxBean.getIs_spend());
                shieldTokenNoteTxBean.setTxid(shieldNoteTxBean.getTxid());
                shieldTokenOutNoteTxBeanDao.update(shieldTokenNoteTxBean);
            }
        } else{
            LogUtils.i("ShieldedAPIScan", "update ShieldTokenNoteTxBean query null ");
        }
    }

    /**
     * Same single-match rule as the outgoing version, applied to incoming notes, with an extra log
     * of the new spend flag.
     */
    public void update(ShieldTokenNoteTxBean shieldNoteTxBean){
        List<ShieldTokenNoteTxBean> query = shieldTokenNoteTxDao.queryBuilder()
                .where(ShieldTokenNoteTxBeanDao.Properties.Txid.eq(shieldNoteTxBean.getTxid()))
                .list();
        if(query !=null && query.size() == 1){
            LogUtils.i("ShieldedAPIScan", "update ShieldTokenNoteTxBean "+query.size());
            ShieldTokenNoteTxBean shieldTokenNoteTxBean = query.get(0);
            if(shieldTokenNoteTxBean!= null) {
                shieldTokenNoteTxBean.setIndex(shieldNoteTxBean.getIndex());
                shieldTokenNoteTxBean.setIs_spend(shieldNoteTxBean.getIs_spend());
                shieldTokenNoteTxBean.setTxid(shieldNoteTxBean.getTxid());
                shieldTokenNoteTxDao.update(shieldTokenNoteTxBean);
                LogUtils.i("ShieldedAPIScan", "shieldTokenNoteTxDao.update  "+ shieldNoteTxBean.getIs_spend());
            }
        } else{
            LogUtils.i("ShieldedAPIScan", "update ShieldTokenNoteTxBean query null ");
        }
    }

    public List<ShieldTokenOutNoteTxBean> searchOutAll(){
        List<ShieldTokenOutNoteTxBean> datas = shieldTokenOutNoteTxBeanDao.queryBuilder().list();

        return datas;
    }

    /**
     * Filters on address alone; spend state is not part of this query.
     */
    public List<ShieldTokenOutNoteTxBean> searchAllOutUnusedByAddress(String shieldAddress){
        List<ShieldTokenOutNoteTxBean> datas = shieldTokenOutNoteTxBeanDao.queryBuilder()
                .where(ShieldTokenOutNoteTxBeanDao.Properties.Address.eq(shieldAddress))
                .list();
        return datas;
    }

    /**
     * Matches both txid and address; returns null when no row matches.
     */
    public ShieldTokenOutNoteTxBean searchOutNoteByTxidAndAddress(String shieldAddress, String hash) {
        List<ShieldTokenOutNoteTxBean> datas = shieldTokenOutNoteTxBeanDao.queryBuilder()
                .where(ShieldTokenOutNoteTxBeanDao.Properties.Txid.eq(hash)
                        , ShieldTokenOutNoteTxBeanDao.Properties.Address.eq(shieldAddress))
                .list();

        ShieldTokenOutNoteTxBean bean = null;
        if (datas == null || datas.size() == 0) {
            return null;
        }
        if (datas != null) {
            // Prefers a row with index 0 at the head. Otherwise it takes the second row if there
            // is one, else the first. For example, rows [index 2, index 0] yield the second row,
            // and a single row [index 1] yields that row.
            if (datas.get(0).getIndex() == 0) {
                bean = datas.get(0);
            } else if (datas.size() > 1 && datas.get(1) != null) {
                bean = datas.get(1);
            } else {
                bean = datas.get(0);
            }
        }

        return bean;
    }


    public List<ShieldTokenNoteTxBean> searchAll(){
        List<ShieldTokenNoteTxBean> datas = shieldTokenNoteTxDao.queryBuilder().list();

        return datas;
    }

    /**
     * Reads through an uncached lazy list and copies each entity into a plain ArrayList. The
     * auto-close iterator releases its cursor once iteration reaches the end, so the returned list
     * does not depend on an open cursor.
     */
    public List<ShieldTokenNoteTxBean> searchAllByAddressWithoutCache(String shieldAddress){
        List<ShieldTokenNoteTxBean> datas = new ArrayList<ShieldTokenNoteTxBean>();
        LazyList<ShieldTokenNoteTxBean> listLazyUncached = shieldTokenNoteTxDao.queryBuilder()
                .where(ShieldTokenNoteTxBeanDao.Properties.Address.eq(shieldAddress))
                .listLazyUncached();
        CloseableListIterator<ShieldTokenNoteTxBean> listIterator = listLazyUncached.listIteratorAutoClose();
        while (listIterator.hasNext()) {
            ShieldTokenNoteTxBean bean = listIterator.next();
            datas.add(bean);
        }

        return datas;
    }

    public List<ShieldTokenNoteTxBean> searchAllByAddress(String shieldAddress){
        List<ShieldTokenNoteTxBean> datas = shieldTokenNoteTxDao.queryBuilder()
                .where(ShieldTokenNoteTxBeanDao.Properties.Address.eq(shieldAddress))
                .list();
        return datas;
    }

    /**
     * Both conditions must hold: the note is unspent and belongs to the given address.
     */
    public List<ShieldTokenNoteTxBean> searchAllUnusedByAddress(String shieldAddress){
        List<ShieldTokenNoteTxBean> datas = shieldTokenNoteTxDao.queryBuilder()
                .where(ShieldTokenNoteTxBeanDao.Properties.Is_spend.eq(false),ShieldTokenNoteTxBeanDao.Properties.Address.eq(shieldAddress))
                .list();
        return datas;
    }


    /**
     * Unspent notes across every address in this environment's file.
     */
    public List<ShieldTokenNoteTxBean> searchAllUnused() {
        List<ShieldTokenNoteTxBean> datas = shieldTokenNoteTxDao.queryBuilder()
                .where(ShieldTokenNoteTxBeanDao.Properties.Is_spend.eq(false))
                .list();

        return datas;
    }

    /**
     * Removes incoming notes with this txid straight in SQL. Entity objects already loaded may
     * stay in greenDAO's identity scope.
     */
    public void delete(String hash){
        shieldTokenNoteTxDao.queryBuilder().where(ShieldTokenNoteTxBeanDao.Properties.Txid.eq(hash)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * For each incoming note of the address, removes transaction rows whose hash equals the note's
     * txid. The notes themselves stay.
     */
    public void deleteTranscationByShieldAddress(String shieldAddress) {
        if (shieldTokenNoteTxDao != null) {
            List<ShieldTokenNoteTxBean> list = shieldTokenNoteTxDao.queryBuilder()
                    .where(ShieldTokenNoteTxBeanDao.Properties.Address.eq(shieldAddress)).build().list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ShieldTokenNoteTxBean shieldNoteTxBean = list.get(i);
                    // One delete per note; if two notes share a txid, the second delete simply
                    // finds nothing.
                    transcationBeanDao.queryBuilder().where(TranscationBeanDao.Properties.Hash.eq(shieldNoteTxBean.getTxid())).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }

        }
    }

    /**
     * Deletes only incoming notes of the address; outgoing notes and transactions are left as they
     * are.
     */
    public void deleteNoteByShieldAddress(String shieldAddress) {
        if (shieldTokenNoteTxDao != null) {
            shieldTokenNoteTxDao.queryBuilder().where(ShieldTokenNoteTxBeanDao.Properties.Address.eq(shieldAddress)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

}
