package com.velrarex.wallet.business.tabassets.db;

import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.db.dao.DaoUtils;
import com.velrarex.wallet.db.greendao.TokenBeanDao;
import com.velrarex.wallet.db.greendao.TokenBeanDao.Properties;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velrarex.net.SpAPI;

/**
 * The tokens that the assets home shows, kept per wallet address and chain (NodeId holds the
 * chain id) in the order they were added, TRX first.
 */
public class AssetsHomeDataDaoManager {

    private static TokenBeanDao dao() {
        return DaoUtils.getInstance().daoSession.getTokenBeanDao();
    }

    /**
     * Null when nothing is stored for the address on the current chain. The tokens are fresh
     * objects, all marked selected since they are the shown ones.
     */
    public static AssetsHomeData getHomeData(String address) {
        TokenBeanDao dao = dao();
        dao.detachAll();
        List<TokenBean> tokens = dao.queryBuilder()
                .where(Properties.Address.eq(address), Properties.NodeId.eq(SpAPI.THIS.getCurrentChainId()))
                .orderAsc(Properties.DbId).list();
        if (tokens.isEmpty()) {
            return null;
        }
        AssetsHomeData data = new AssetsHomeData();
        data.token = new CopyOnWriteArrayList<>(tokens);
        for (TokenBean token : data.token) {
            token.isSelected = true;
        }
        return data;
    }

    /**
     * Appends the tokens the user switched on to the address's home list.
     */
    public static void addToken(List<UnAddedTokenBean> tokens, String address) {
        String chainId = SpAPI.THIS.getCurrentChainId();
        TokenBeanDao dao = dao();
        for (UnAddedTokenBean token : tokens) {
            TokenBean bean = new TokenBean(token);
            bean.address = address;
            bean.nodeId = chainId;
            dao.insert(bean);
        }
    }

    /**
     * Removes the home tokens that the user switched off (doDb 2). Null does nothing.
     */
    public static void updateUnAddToken(List<TokenBean> tokens) {
        if (tokens == null) {
            return;
        }
        TokenBeanDao dao = dao();
        for (TokenBean token : tokens) {
            if (token.doDb == 2 && token.dbId != null) {
                dao.deleteByKey(token.dbId);
            }
        }
    }

    /**
     * Replaces the address's home list on the current chain with the given tokens. Null keeps
     * the stored list.
     */
    public static void clearAndAddToken(final List<TokenBean> tokens, final String address) {
        if (tokens == null) {
            return;
        }
        final String chainId = SpAPI.THIS.getCurrentChainId();
        final TokenBeanDao dao = dao();
        DaoUtils.getInstance().daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                dao.queryBuilder().where(Properties.Address.eq(address), Properties.NodeId.eq(chainId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                dao.detachAll();
                for (TokenBean token : tokens) {
                    token.dbId = null;
                    token.address = address;
                    token.nodeId = chainId;
                    dao.insert(token);
                }
            }
        });
    }
}
