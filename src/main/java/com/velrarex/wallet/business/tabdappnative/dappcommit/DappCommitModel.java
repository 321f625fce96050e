/*
 * Builds the two network calls behind a DApp submission: a multipart upload of one image file and
 * a JSON post of the filled-in submission body. Each returns an Observable composed with
 * RxSchedulers.io_main(), and the presenter subscribes to it.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.adapter.CommitBodyResponse;
import com.velrarex.wallet.bean.DappCommitBody;
import com.velrarex.wallet.bean.UpdateImageResult;
import com.velrarex.wallet.net.HttpAPI;
import com.velrarex.wallet.utils.DateUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class DappCommitModel implements DappCommitContract.Model {

    @Override
    public Observable<UpdateImageResult> updateImage(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Math.random() is in [0, 1), so the result is 1 to 10000. For example, 0.48207 gives
        // 4821.07, which truncates to 4821.
        int random = (int) (Math.random() * 10000 + 1);
        // The part's file name is the current time string followed by that number, with no
        // extension added.
        String name = DateUtils.getNowTimeString() + random;
        File file = new File(path);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("image", name, requestBody);
        // Only the parts of the built form are passed on, so the API method receives the single
        // "image" part.
        List<MultipartBody.Part> parts = builder.build().parts();
        return IRequest.getAPI(HttpAPI.class).uploadIImage(parts)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<CommitBodyResponse> uploadDapp(DappCommitBody body) {
        Gson gson = new Gson();
        // The whole body is serialized with Gson as a DappCommitBody and sent as UTF-8 JSON.
        String json = gson.toJson(body, DappCommitBody.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return IRequest.getAPI(HttpAPI.class).uploadDapp(requestBody).compose(RxSchedulers.io_main());
    }
}
