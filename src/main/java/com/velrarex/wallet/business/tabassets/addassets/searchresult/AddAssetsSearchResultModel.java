/*
 * Searches the un-added tokens stored locally for the currently selected wallet. A key matches
 * when it appears as a substring of a token's name, short name, id or contract address. The query
 * is built as a raw SQL WHERE clause and run through the DAO manager inside an Observable.
 */
package com.velrarex.wallet.business.tabassets.addassets.searchresult;

import com.velrarex.wallet.business.tabassets.addassets.RecommendAssetsModel;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.business.tabassets.db.UnAddedTokenBeanDaoManager;
import com.velrarex.wallet.db.greendao.UnAddedTokenBeanDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.velrarex.net.WalletUtils;

public class AddAssetsSearchResultModel extends RecommendAssetsModel implements AddAssetsSearchResultContract.Model {

    @Override
    public Observable getResultForKey(final String key) {
        // Nothing runs until subscription; the query then runs on the io scheduler, and the list
        // is delivered on the Android main thread so subscribers can update views directly.
        return Observable.create(new ObservableOnSubscribe<List<UnAddedTokenBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UnAddedTokenBean>> emitter) throws Exception {
                // Escape single quotes so the search key cannot break out of the SQL literal
                String safeKey = key == null ? null : key.replace("'", "''");
                StringBuffer sb = new StringBuffer();
                // Rows must belong to the selected wallet's address and match any of the four
                // columns, and the parentheses keep the OR group under the AND. For key O'Neil,
                // each test reads LIKE '%O''Neil%'.
                sb.append("WHERE ").append(UnAddedTokenBeanDao.Properties.Address.columnName)
                        .append(" = ").append("'")
                        .append(WalletUtils.getSelectedWallet().getAddress())
                        .append("' AND (")
                        .append(UnAddedTokenBeanDao.Properties.Name.columnName)
                        .append(" LIKE '%").append(safeKey).append("%'")
                        .append(" OR ")
                        .append(UnAddedTokenBeanDao.Properties.ShortName.columnName)
                        .append(" LIKE '%").append(safeKey).append("%'")
                        .append(" OR ")
                        .append(UnAddedTokenBeanDao.Properties.Id.columnName)
                        .append(" LIKE '%").append(safeKey).append("%'")
                        .append("OR ")
                        .append(UnAddedTokenBeanDao.Properties.ContractAddress.columnName)
                        .append(" LIKE '%").append(safeKey).append("%'")
                        .append(")");


                // The finished clause is passed to the DAO manager as SQL, which returns the
                // matching beans.
                List<UnAddedTokenBean> unAddedTokenBeans = UnAddedTokenBeanDaoManager.queryBySQL(sb.toString());
                // The whole list is emitted as a single item rather than bean by bean.
                emitter.onNext(unAddedTokenBeans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
