/*
 * Keeps a per-wallet cache of tokens that the wallet holds but has not added, stored in the
 * UN_ADDED_TOKEN_BEAN table through greenDAO. Rows are scoped by a wallet address column.
 * clearAndAdd replaces an address's rows on a background thread inside one transaction, and the
 * remove methods delete single tokens for an address. The read methods return pages of 20 sorted
 * by short name, and short names are filled from the full name before inserts so the sort column
 * has a value. Writes from clearAndAdd finish asynchronously, so a read issued right after it can
 * still see the previous rows.
 */
package com.velrarex.wallet.bussiness.tabassets.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.db.dao.DaoUtils;
import com.velrarex.wallet.db.greendao.UnAddedTokenBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UnAddedTokenBeanDaoManager {

    public static final String TAG = "UnAddedTokenBeanDaoManager";
    /**
     * Runs a raw greenDAO query on the token DAO, where the where text is appended to the DAO's
     * own SELECT and each ? is bound from params; it returns null, not an empty list, if the query
     * throws.
     */
    public static List<UnAddedTokenBean> queryBySQL(String tableName, String where, String... params) {
        List<UnAddedTokenBean> objects = null;
        try {
            objects = DaoUtils.getInstance().daoSession.getUnAddedTokenBeanDao().queryRaw(where, params);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return objects;
    }



    /**
     * Returns at once, and a pool thread deletes every row for the address and inserts the new
     * list in one transaction, so readers never see a half-replaced set and a failure rolls the
     * delete back. Each bean in data is changed in place: its address is overwritten and an empty
     * short name is filled.
     */
    public static void clearAndAdd(String address,final List<UnAddedTokenBean> data) {

        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            @SuppressLint("LongLogTag")
            public void run() {
                DaoUtils.getInstance().daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        clearByAddress(address);
                        for (UnAddedTokenBean bean : data) {
                            bean.setAddress(address);
                            fillForShortName2(bean);
                            DaoUtils.getInstance().daoSession.getUnAddedTokenBeanDao().insert(bean);
                        }
                        // Clears the DAO's identity cache so later queries build fresh entities
                        // instead of handing back the instances just inserted.
                        DaoUtils.getInstance().daoSession.getUnAddedTokenBeanDao().detachAll();
                    }
                });
            }
        });

    }
    /**
     * A null bean is ignored; a bean with shortName "" and name "Foo" ends with shortName "Foo".
     */
    private static void fillForShortName2(UnAddedTokenBean bean) {
        if (bean != null && TextUtils.isEmpty(bean.shortName)) {
            bean.shortName = bean.name;
        }
    }


    public static void clearByAddress(String address){
        // Single quotes in the address are doubled so the value stays one SQL string literal, and
        // a null address becomes the text "null" through String.valueOf.
        String whereStr = "WHERE " + UnAddedTokenBeanDao.Properties.Address.columnName + " = '" + String.valueOf(address).replace("'", "''") + "'";
        DaoUtils.getInstance().deleteObjectWithWhere("UN_ADDED_TOKEN_BEAN", whereStr);
    }

    public static List<UnAddedTokenBean> getUnAddData(String address, int page){
        // Page is zero-based: page 2 gives offset 40 and returns at most rows 40 to 59, ordered by
        // short name ascending.
        List<UnAddedTokenBean> tokenBeans = DaoUtils.getInstance().daoSession.getUnAddedTokenBeanDao().queryBuilder().where(UnAddedTokenBeanDao.Properties.Address.eq(address)).offset(page * 20).limit(20).orderAsc(UnAddedTokenBeanDao.Properties.ShortName).list();
        return tokenBeans;
    }

    /**
     * Each where call is ANDed with the address filter, while each whereOr adds one OR group. A
     * flag group with nothing selected adds no condition, so all flags false gives the same rows
     * as getUnAddData.
     */
    public static List<UnAddedTokenBean> getFilterUnAddData(String address, int page, boolean oldTrxSelect, boolean oldTrc10Select, boolean oldTrc20Select, boolean oldTrxmarketUpSelect, boolean oldTrxmarketNotSelect, boolean oldTShowBalanced){
        QueryBuilder<UnAddedTokenBean> builder = DaoUtils.getInstance().daoSession.getUnAddedTokenBeanDao().queryBuilder();
        builder.where(UnAddedTokenBeanDao.Properties.Address.eq(address));

        // Types 0, 1 and 2 map in order to the three type flags; for example, only the first and
        // third flags set gives type = 0 OR type = 2.
        if (oldTrxSelect || oldTrc10Select || oldTrc20Select) {
            if (oldTrxSelect && oldTrc10Select && oldTrc20Select){
                builder.whereOr(UnAddedTokenBeanDao.Properties.Type.eq(0), UnAddedTokenBeanDao.Properties.Type.eq(1),UnAddedTokenBeanDao.Properties.Type.eq(2));
            } else if (oldTrxSelect && !oldTrc10Select && !oldTrc20Select){
                builder.where(UnAddedTokenBeanDao.Properties.Type.eq(0));
            } else if (!oldTrxSelect && oldTrc10Select && !oldTrc20Select){
                builder.where(UnAddedTokenBeanDao.Properties.Type.eq(1));
            } else if (!oldTrxSelect && !oldTrc10Select && oldTrc20Select){
                builder.where(UnAddedTokenBeanDao.Properties.Type.eq(2));
            } else if (oldTrxSelect && oldTrc10Select && !oldTrc20Select){
                builder.whereOr(UnAddedTokenBeanDao.Properties.Type.eq(0), UnAddedTokenBeanDao.Properties.Type.eq(1));
            } else if (oldTrxSelect && !oldTrc10Select && oldTrc20Select){
                builder.whereOr(UnAddedTokenBeanDao.Properties.Type.eq(0), UnAddedTokenBeanDao.Properties.Type.eq(2));
            } else if (!oldTrxSelect && oldTrc10Select && oldTrc20Select){
                builder.whereOr(UnAddedTokenBeanDao.Properties.Type.eq(1), UnAddedTokenBeanDao.Properties.Type.eq(2));
            }
        }

        // Both market flags together match listed (non-zero) and unlisted (zero) rows, which
        // admits any row with a non-null market id.
        if (oldTrxmarketUpSelect && oldTrxmarketNotSelect){
            builder.whereOr(UnAddedTokenBeanDao.Properties.MarketId.notEq(0), UnAddedTokenBeanDao.Properties.MarketId.eq(0));
        } else {
            if (oldTrxmarketUpSelect){
                builder.where(UnAddedTokenBeanDao.Properties.MarketId.notEq(0));
            }
            if (oldTrxmarketNotSelect){
                builder.where(UnAddedTokenBeanDao.Properties.MarketId.eq(0));
            }
        }

        // Only rows whose balance column is non-zero are kept.
        if (oldTShowBalanced){
            builder.where(UnAddedTokenBeanDao.Properties.Balance.notEq(0));
        }

        List<UnAddedTokenBean> tokenBeans = builder.offset(page * 20).limit(20).orderAsc(UnAddedTokenBeanDao.Properties.ShortName).list();
        return tokenBeans;
    }


    public static boolean iSHasUnAddData(String address){
        // The address is bound as a parameter rather than joined into the SQL text.
        String sql = "SELECT COUNT(*) FROM " + "UN_ADDED_TOKEN_BEAN" + " WHERE " + UnAddedTokenBeanDao.Properties.Address.columnName + " = ? ";
        Cursor cursor = DaoUtils.getInstance().daoSession.getDatabase().rawQuery(sql, new String[]{address});
        try {
            DaoUtils.getInstance().daoSession.getUnAddedTokenBeanDao().queryBuilder().where(UnAddedTokenBeanDao.Properties.Address.eq(address)).offset(0 * 20).limit(20).list();
            // COUNT(*) yields one row, and the result is true only when the count is above zero;
            // an exception falls through to false after the cursor is closed.
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Deletes one row per bean for the given address: type 1 rows match on id and type 2 rows on
     * contract address, and any other type is skipped without a delete.
     */
    public static void removeUnAddData(String address, List<UnAddedTokenBean> datas) {
        for (UnAddedTokenBean bean : datas){
            String whereStr = null;

            if (bean.type == 1){
                whereStr = "WHERE " + UnAddedTokenBeanDao.Properties.Id.columnName + " = '" + String.valueOf(bean.getId()).replace("'", "''") + "' ";
            } else if (bean.type == 2){
                whereStr = "WHERE " + UnAddedTokenBeanDao.Properties.ContractAddress.columnName + " = '" + String.valueOf(bean.getContractAddress()).replace("'", "''") + "' ";
            }
            if (whereStr == null) {
                continue;
            }

            // The wallet address is ANDed in so the same token cached for another wallet stays.
            whereStr += " AND " + UnAddedTokenBeanDao.Properties.Address.columnName + " = '" + String.valueOf(address).replace("'", "''") + "'";
            DaoUtils.getInstance().deleteObjectWithWhere("UN_ADDED_TOKEN_BEAN", whereStr);
        }

    }

    /**
     * Wraps each TokenBean in an UnAddedTokenBean so the type-based deletion in removeUnAddData is
     * reused.
     */
    public static void removeTokenList(String address, List<TokenBean> datas) {
        List<UnAddedTokenBean> list = new ArrayList<>();
        for (TokenBean bean : datas){
            list.add(new UnAddedTokenBean(bean));
        }

        removeUnAddData(address, list);


    }

    /**
     * Inserts on the calling thread and keeps each bean's address as given, unlike clearAndAdd,
     * which stamps the address.
     */
    public static void addUnAddAssets(List<UnAddedTokenBean> datas) {
        for (UnAddedTokenBean bean : datas) {
            fillForShortName2(bean);
        }
        DaoUtils.getInstance().insertMultObject(datas);
    }


}
