/*
 * Stores and reads, through greenDAO and the UN_ADDED_TOKEN_BEAN table, the per-wallet list of
 * tokens not yet added to the asset list. Every row is keyed by a wallet address plus a chain id.
 * Each public entry point has a short overload that supplies the application context and the
 * current chain from SpAPI before calling the full version. Writes stamp beans with address and
 * chain and fill an empty short name from the name, because the paged reads sort by short name.
 * Deletes build SQL WHERE clauses from quoted, escaped literals, while the existence check binds
 * its values as parameters.
 */
package com.velrarex.wallet.business.tabassets.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.db.dao.DaoUtils;
import com.velrarex.wallet.db.greendao.UnAddedTokenBeanDao.Properties;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.velrarex.net.SpAPI;

public class UnAddedTokenBeanDaoManager {
    public static final String TAG = "UnAddedTokenBeanDaoManager";

    /**
     * Runs a raw greenDAO query, where sql is the clause that follows the select part and its
     * placeholders are filled from conditions in order. Any failure is reported to Sentry and
     * logged, and the caller then gets null rather than an empty list.
     */
    public static List<UnAddedTokenBean> queryBySQL(String sql, String... conditions) {
        List<UnAddedTokenBean> objects = null;
        try {
            objects = DaoUtils.getInstance().daoSession.getUnAddedTokenBeanDao().queryRaw(sql, conditions);
        } catch (Exception e) {
            Sentry.capture(e);
            LogUtils.e(TAG, e.toString());
        }

        return objects;
    }

    /**
     * Short form that uses the app context and the current chain. Only exceptions raised while
     * scheduling reach the catch, since the work itself runs later on a pool thread.
     */
    public static void clearAndAdd(String address, final List<UnAddedTokenBean> data) {
        try {
            clearAndAdd(AppContextUtil.getContext(), address, data, SpAPI.THIS.getCurrentChainId());
        } catch (Exception e) {
            Sentry.capture(e);
        }
    }

    /**
     * Replaces the stored list for one address and chain asynchronously. The method returns as
     * soon as the task is queued, so a read right after it may still see the old rows. The
     * caller's beans are changed in place: each gets the address, the chain and a filled short
     * name before insert.
     */
    public static void clearAndAdd(final Context context, final String address, final List<UnAddedTokenBean> data,
                                   final String chainId) {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @SuppressLint("LongLogTag")
            @Override
            public void run() {
                // The delete and the inserts run inside one greenDAO transaction, which is rolled
                // back if any step in this block throws.
                DaoUtils.getInstance(context).daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        UnAddedTokenBeanDaoManager.clearByAddressNodeId(context, address, chainId);
                        for (UnAddedTokenBean temp : data) {
                            temp.setAddress(address);
                            temp.setNodeId(chainId);
                            fillForShortName2(temp);
                            DaoUtils.getInstance().daoSession.getUnAddedTokenBeanDao()
                                    .insert(temp);
                        }
                        // Clears the DAO's identity cache after all inserts, so later queries
                        // build fresh beans from the table instead of handing back the instances
                        // just inserted.
                        DaoUtils.getInstance(context).daoSession.getUnAddedTokenBeanDao()
                                .detachAll();
                    }
                });
            }
        });
    }

    /**
     * Copies the name into a null or empty short name so the row still has a value for the
     * short-name ordering used by the paged reads. A non-empty short name is left as it is, and a
     * null bean is ignored.
     */
    private static void fillForShortName2(UnAddedTokenBean unAddedTokenBean) {
        if (unAddedTokenBean != null && TextUtils.isEmpty(unAddedTokenBean.shortName)) {
            unAddedTokenBean.shortName = unAddedTokenBean.name;
        }
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil, which SQLite reads back as the original text; a
        // null value passes through and then appears as the text null in the concatenated clause.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes every row for one address on one chain. Both values are escaped and wrapped in
     * single quotes, so the clause handed to DaoUtils reads WHERE address column = '...' AND node
     * column = '...'. The table name is passed as a literal and must match the greenDAO table.
     */
    public static void clearByAddressNodeId(Context context, String address, String nodeId) {
        String whereStr =
                "WHERE " + Properties.Address.columnName + " = '" + escapeSql(address) + "' " + "AND " +
                        Properties.NodeId.columnName + " = '" + escapeSql(nodeId) + "'";
        DaoUtils.getInstance(context)
                .deleteObjectWithWhere("UN_ADDED_TOKEN_BEAN", whereStr);
    }

    /**
     * Current-chain form of the paged read. It returns null when the lookup throws, so callers
     * must handle null as well as an empty page.
     */
    public static List<UnAddedTokenBean> getUnAddData(String address, int currentPage) {
        List<UnAddedTokenBean> tokenBeans = null;
        try {
            tokenBeans = getUnAddData(AppContextUtil.getContext(), address, currentPage,
                    SpAPI.THIS.getCurrentChainId());
        } catch (Exception e) {
            Sentry.capture(e);
        }
        return tokenBeans;
    }

    public static List<UnAddedTokenBean> getUnAddData(Context context, String address, int currentPage,
                                                      String nodeId) {
        // Pages hold 20 rows and count from zero: page 0 skips nothing, and page 3 skips 60 rows
        // and returns at most rows 61 to 80, all sorted by short name ascending.
        List<UnAddedTokenBean> tokenBeans = DaoUtils.getInstance(context).daoSession
                .getUnAddedTokenBeanDao().queryBuilder()
                .where(Properties.Address.eq(address), Properties.NodeId.eq(nodeId))
                .offset(currentPage * 20)
                .limit(20)
                .orderAsc(Properties.ShortName).list();
        return tokenBeans;
    }

    /**
     * Builds one filtered page for the current chain. Conditions added with where are joined by
     * AND, and each whereOr adds one OR group that is itself ANDed with the rest. Type filters
     * apply only when at least one type flag is set; with no type flag every type is kept and only
     * the market and balance filters apply.
     */
    public static List<UnAddedTokenBean> getFilterUnAddData(String address, int currentPage, boolean oldTrxSelect,
                                                            boolean oldTrc10Select, boolean oldTrc20Select,
                                                            boolean oldTrxmarketUpSelect, boolean oldTrxmarketNotSelect,
                                                            boolean oldTShowBalanced) {
        QueryBuilder<UnAddedTokenBean> queryBuilder = DaoUtils.getInstance().daoSession
                .getUnAddedTokenBeanDao().queryBuilder();
        queryBuilder.where(Properties.Address.eq(address));

        if (oldTrxSelect || oldTrc10Select || oldTrc20Select) {
            if (oldTrxSelect && oldTrc10Select && oldTrc20Select) {
                // With all three types chosen, this OR group also accepts any row on the current
                // chain. The chain condition is added again below, so every row of that chain
                // passes this group.
                queryBuilder.whereOr(Properties.Type.eq(0), Properties.Type.eq(1), Properties.Type.eq(2),
                        Properties.NodeId.eq(SpAPI.THIS.getCurrentChainId()));
            } else if (oldTrxSelect) {
                if (oldTrc10Select) {
                    if (oldTrc20Select) {
                        queryBuilder.whereOr(Properties.Type.eq(0), Properties.Type.eq(1), Properties.Type.eq(2));
                    } else {
                        queryBuilder.whereOr(Properties.Type.eq(0), Properties.Type.eq(1));
                    }
                } else {
                    queryBuilder.where(Properties.Type.eq(0));
                }
            } else if (oldTrc10Select) {
                if (oldTrc20Select) {
                    queryBuilder.whereOr(Properties.Type.eq(1), Properties.Type.eq(2));
                } else {
                    queryBuilder.where(Properties.Type.eq(1));
                }
            } else if (oldTrc20Select) {
                queryBuilder.where(Properties.Type.eq(2));
            }

            // Choosing both market options adds an OR of not 0 and equal 0, which accepts any row
            // with a non-null market id. Choosing one option adds only that test, and choosing
            // none adds no market filter.
            if (oldTrxmarketUpSelect && oldTrxmarketNotSelect) {
                queryBuilder.whereOr(Properties.MarketId.notEq(0),Properties.MarketId.eq(0));
            } else {
                if (oldTrxmarketUpSelect) {
                    queryBuilder.where(Properties.MarketId.notEq(0));
                }
                if (oldTrxmarketNotSelect) {
                    queryBuilder.where(Properties.MarketId.eq(0));
                }
            }

            // Keeps only rows whose balance is not 0.
            if (oldTShowBalanced) {
                queryBuilder.where(Properties.Balance.notEq(0));
            }
        } else {

            if (oldTrxmarketUpSelect && oldTrxmarketNotSelect) {
                queryBuilder.whereOr(Properties.MarketId.notEq(0),
                        Properties.MarketId.eq(0));
            } else {
                if (oldTrxmarketUpSelect) {
                    queryBuilder.where(Properties.MarketId.notEq(0));
                }

                if (oldTrxmarketNotSelect) {
                    queryBuilder.where(Properties.MarketId.eq(0));
                }
            }

            if (oldTShowBalanced) {
                queryBuilder.where(Properties.Balance.notEq(0));
            }
        }

        // The chain filter is added last on every path, so each branch above stays within the
        // current chain.
        queryBuilder.where(Properties.NodeId.eq(SpAPI.THIS.getCurrentChainId()));

        // Same paging as getUnAddData: 20 rows per page, sorted by short name.
        return queryBuilder.offset(currentPage * 20).limit(20).orderAsc(Properties.ShortName).list();
    }
    public static boolean iSHasUnAddData(String address) {
        return iSHasUnAddData(AppContextUtil.getContext(), address, SpAPI.THIS.getCurrentChainId());
    }

    /**
     * Counts matching rows with bound parameters, so no escaping is needed here. It returns true
     * only when the count is at least 1. A null or empty cursor, or an exception while reading the
     * cursor, gives false, and the cursor is closed on every path.
     */
    public static boolean iSHasUnAddData(Context context, String address, String nodeId) {
        String sql = "SELECT COUNT(*) FROM UN_ADDED_TOKEN_BEAN WHERE " +
                Properties.Address.columnName + " = ?  AND " +
                Properties.NodeId.columnName + " = ?";
        Cursor cursor = DaoUtils.getInstance(context).daoSession.getDatabase().rawQuery(sql,
                new String[]{address, nodeId});

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }

        } catch (Exception e) {
            Sentry.capture(e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    public static void removeUnAddData(String address, List<UnAddedTokenBean> tokenBeans) {
        removeUnAddData(AppContextUtil.getContext(), address, tokenBeans, SpAPI.THIS.getCurrentChainId());
    }

    /**
     * Deletes one matching row per bean. Type 1 beans match on Id and type 2 beans match on
     * contract address. Every delete is also limited to the given address and chain. Other types
     * (TRX) have no candidate row and are skipped.
     */
    public static void removeUnAddData(Context context, String address, List<UnAddedTokenBean> tokenBeans,
                                       String nodeId) {
        // A null list throws here, and an empty list deletes nothing.
        for (UnAddedTokenBean unAddedTokenBean : tokenBeans) {
            String whereStr = null;
            if (unAddedTokenBean.type == 1) {
                whereStr = "WHERE " + Properties.Id.columnName + " = '"
                        + escapeSql(String.valueOf(unAddedTokenBean.getId())) + "' ";
            } else if (unAddedTokenBean.type == 2) {
                whereStr =
                        "WHERE " + Properties.ContractAddress.columnName + " = '" + escapeSql(unAddedTokenBean
                                .getContractAddress()) + "' ";
            } else {
                continue;
            }
            // Both limits come after the id or contract match, so the same token stored for
            // another wallet or chain is not removed.
            whereStr += " AND " + Properties.Address.columnName + " = '" + escapeSql(address) + "'";
            whereStr += " AND " + Properties.NodeId.columnName + " = '" + escapeSql(nodeId) + "'";
            DaoUtils.getInstance(context).deleteObjectWithWhere("UN_ADDED_TOKEN_BEAN", whereStr);
        }
    }

    public static void removeTokenList(String address, List<TokenBean> tokenBeans) {
        String chainId = SpAPI.THIS.getCurrentChainId();
        removeTokenList(AppContextUtil.getContext(), address, tokenBeans, chainId);
    }

    /**
     * Converts each TokenBean into an UnAddedTokenBean and deletes the matching rows through
     * removeUnAddData. The chain id is first written onto each caller bean, so the caller's list
     * is changed as a side effect.
     */
    public static void removeTokenList(Context context, String address, List<TokenBean> tokenBeans, String nodeId) {
        List<UnAddedTokenBean> unlist = new ArrayList<>();

        for (TokenBean tokenBean : tokenBeans) {
            tokenBean.setNodeId(nodeId);
            unlist.add(new UnAddedTokenBean(tokenBean));
        }
        removeUnAddData(context, address, unlist, nodeId);
    }

    public static void addUnAddAssets(List<UnAddedTokenBean> unAddedTokenBeans, String address) {
        String chainId = SpAPI.THIS.getCurrentChainId();
        addUnAddAssets(AppContextUtil.getContext(), unAddedTokenBeans, chainId, address);
    }

    /**
     * Unlike clearAndAdd, this runs on the calling thread and deletes nothing first. It stamps
     * each bean in place with short name, chain and address, then hands the whole list to
     * DaoUtils.insertMultObject.
     */
    public static void addUnAddAssets(Context context, List<UnAddedTokenBean> unAddedTokenBeans, String nodeId,
                                      String address) {
        for (UnAddedTokenBean unAddedTokenBean : unAddedTokenBeans) {
            fillForShortName2(unAddedTokenBean);
            unAddedTokenBean.setNodeId(nodeId);
            unAddedTokenBean.setAddress(address);
        }

        DaoUtils.getInstance(context).insertMultObject(unAddedTokenBeans);
    }
}
