/*
 * Wraps the two DApp history endpoints. Fetching passes address, page and page size straight to
 * the API. Deleting joins the ids into one string and posts them with the address as a JSON body.
 */
package com.velrarex.wallet.business.tabdappnative.dapphistory;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.DappHistoryBean;
import com.velrarex.wallet.bean.DeletHistoryRequest;
import com.velrarex.wallet.bean.DeletHistoryResponse;
import com.velrarex.wallet.net.HttpAPI;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class DappHistoryModel implements DappHistoryContract.Model {
    @Override
    public Observable<DappHistoryBean> getDappHistory(String address, int page, int pageSize) {
        return IRequest.getAPI(HttpAPI.class).getDappHistoryList(address, page, pageSize)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<DeletHistoryResponse> deletDappHistory(String address, List<String> deletList) {
        Gson gson = new Gson();
        // ids are sent as one comma-separated string
        StringBuffer stringBuffer = new StringBuffer();
        // A comma goes before every id except the first. For example, ["12", "7", "30"] becomes
        // "12,7,30", one id gives no comma and an empty list gives an empty string.
        for (int i = 0; i < deletList.size(); i++) {
            if (i == 0) {
                stringBuffer.append(deletList.get(i));
            } else {
               stringBuffer.append(",");
               stringBuffer.append(deletList.get(i));
            }
        }
        DeletHistoryRequest deletHistoryRequest = new DeletHistoryRequest();
        deletHistoryRequest.setAddress(address);
        deletHistoryRequest.setDapp_ids(stringBuffer.toString());
        // Gson serializes the request object as DeletHistoryRequest, and the JSON is sent as the
        // UTF-8 request body.
        String json = gson.toJson(deletHistoryRequest, DeletHistoryRequest.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return IRequest.getAPI(HttpAPI.class).deleteDapp(requestBody).compose(RxSchedulers.io_main());
    }
}
