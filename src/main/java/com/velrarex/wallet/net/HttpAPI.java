package com.velrarex.wallet.net;

import com.velrarex.wallet.bean.MainNodeOutput;
import com.velrarex.wallet.bean.NodeOutput;
import com.velrarex.wallet.bean.SplashOutput;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's endpoints.
 */
public interface HttpAPI {

    @POST("api/v1/wallet/nodes")
    Observable<NodeOutput> getNodes(@Body RequestBody info);

    @POST("api/v1/wallet/mainnodes")
    Observable<MainNodeOutput> getMainNodes(@Body RequestBody info);

    @GET("api/v1/wallet/splash")
    Observable<SplashOutput> getSplashPage(@Query("width") String width, @Query("height") String height);
}
