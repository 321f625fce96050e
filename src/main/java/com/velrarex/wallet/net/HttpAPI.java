package com.velrarex.wallet.net;

import com.velrarex.wallet.adapter.CommitBodyResponse;
import com.velrarex.wallet.bean.AccountBlanceOutput;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.AllTransferOutput;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.CommunityOutput;
import com.velrarex.wallet.bean.DappClassfyBean;
import com.velrarex.wallet.bean.DappHistoryBean;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.DappHotBean;
import com.velrarex.wallet.bean.DappListBean;
import com.velrarex.wallet.bean.DappOutput;
import com.velrarex.wallet.bean.DappRecommendOutput;
import com.velrarex.wallet.bean.DappSearchBean;
import com.velrarex.wallet.bean.DappToMainFeeResponse;
import com.velrarex.wallet.bean.UpdateOutput;
import com.velrarex.wallet.bean.DealSignOutput;
import com.velrarex.wallet.bean.DeletHistoryResponse;
import com.velrarex.wallet.bean.MainNodeOutput;
import com.velrarex.wallet.bean.MessageBean;
import com.velrarex.wallet.bean.NodeOutput;
import com.velrarex.wallet.bean.ProposalOutput;
import com.velrarex.wallet.bean.RecommendAssetsHomeOutput;
import com.velrarex.wallet.bean.Result;
import com.velrarex.wallet.bean.RewardOutput;
import com.velrarex.wallet.bean.SplashOutput;
import com.velrarex.wallet.bean.TRC10MarketListBean;
import com.velrarex.wallet.bean.TRC20MarketListBean;
import com.velrarex.wallet.bean.TransactionInfoBean;
import com.velrarex.wallet.bean.TransactionResult;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.bean.UnAddAssetsOutput;
import com.velrarex.wallet.bean.UpdateImageResult;
import com.velrarex.wallet.bean.UpdateUserCreateBNumOutput;
import com.velrarex.wallet.bean.UploadHistoryResponse;
import com.velrarex.wallet.bean.UsdtEarnOutput;
import com.velrarex.wallet.bean.UserCreateBNumOutput;
import com.velrarex.wallet.bean.UserGuideOutput;
import com.velrarex.wallet.bean.WitnessOutput;
import com.velrarex.wallet.business.sdk.bean.VerifySdkOutput;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's endpoints. Addresses go as Base58 unless a caller's JSON body says hex.
 */
public interface HttpAPI {

    @POST("api/v1/wallet/nodes")
    Observable<NodeOutput> getNodes(@Body RequestBody info);

    @POST("api/v1/wallet/mainnodes")
    Observable<MainNodeOutput> getMainNodes(@Body RequestBody info);

    @GET("api/v1/wallet/splash")
    Observable<SplashOutput> getSplashPage(@Query("width") String width, @Query("height") String height);

    // wallet and assets

    /** Body {address: hex}. */
    @POST("api/v1/wallet/assets")
    Observable<AssetsHomeOutput> getAssetsData(@Body RequestBody info);

    /** Body {address: hex}: the tokens the address does not show. */
    @POST("api/v1/wallet/assets/candidates")
    Observable<UnAddAssetsOutput> getUnAddAssetsData(@Body RequestBody info);

    /** Body {address: hex, token10, token10Cancel, token20, token20Cancel}: the new home list. */
    @POST("api/v1/wallet/assets/add")
    Observable<AddAssetsOutput> requestAddAsset(@Body RequestBody info);

    /** Body {address: hex}. */
    @POST("api/v1/wallet/assets/top")
    Observable<RecommendAssetsHomeOutput> requestTopTokens(@Body RequestBody info);

    /** Body [{address: type}, ...]. */
    @POST("api/v1/wallet/accounts")
    Observable<List<DappOutput>> getAccountInfos(@Body RequestBody info);

    /** Body [{address: type}, ...]. */
    @POST("api/v1/wallet/balances")
    Observable<AccountBlanceOutput> getAccountBalances(@Body RequestBody info);

    @GET("api/v1/wallet/usdt/earning")
    Observable<UsdtEarnOutput> getUsdtEarning(@Query("address") String address);

    // transfers and transactions

    @GET("api/v1/transfer/all")
    Observable<AllTransferOutput> getAllTRXTransfer(@Query("address") String address, @Query("to") String to,
                                                    @Query("from") String from, @Query("start") int start,
                                                    @Query("limit") int limit);

    @GET("api/v1/transfer/list")
    Observable<TransferOutput> getTRXTransfer(@Query("address") String address, @Query("to") String to,
                                              @Query("from") String from, @Query("asset_name") String assetName,
                                              @Query("token_id") String tokenId, @Query("start") int start,
                                              @Query("limit") int limit, @Query("sort") String sort);

    @GET("api/v1/transfer/trc20")
    Observable<TransferOutput> getTRXTransfer20(@Query("address") String address, @Query("start") int start,
                                                @Query("limit") int limit,
                                                @Query("contract_address") String contract_address);

    @GET("api/v1/transaction/info")
    Observable<TransactionInfoBean> getTrasactionInfo(@Query("hash") String hash);

    /** Body {address, netType, transaction}: a multi-signature transaction for the queue. */
    @POST("api/v1/multisign/transaction")
    Observable<TransactionResult> transaction(@Body RequestBody info);

    /** state 0 waiting for the address's signature, 1 signed by it, 2 succeeded, 3 failed. */
    @GET("api/v1/multisign/trx_record")
    Observable<DealSignOutput> getDealSignList(@Query("address") String address, @Query("state") int state,
                                               @Query("start") int start, @Query("limit") int limit,
                                               @Query("netType") String netType);

    // votes

    @GET("api/v1/vote/witnesses")
    Observable<WitnessOutput> getWitnessList();

    @GET("api/v1/vote/reward")
    Observable<RewardOutput> canReward(@Query("address") String address);

    // shielded wallets

    @GET("api/v1/shield/blocknum")
    Observable<UserCreateBNumOutput> getUserCreateBlockNum(@Query("userhash") String userHash);

    /** Body {access, number, userhash}. */
    @POST("api/v1/shield/blocknum")
    Observable<UpdateUserCreateBNumOutput> updateUserCreateBNum(@Body RequestBody info);

    // DApps

    @GET("api/v1/dapp/home")
    Observable<DappHomeBean> getDappHome();

    @GET("api/v1/dapp/hot")
    Observable<DappHotBean> getDappHotList();

    @GET("api/v1/dapp/classify")
    Observable<List<DappClassfyBean>> getDappClassify();

    @GET("api/v1/dapp/list")
    Observable<DappListBean> getDappList(@Query("page") int page, @Query("id") int id, @Query("size") int size);

    @GET("api/v1/dapp/all")
    Observable<DappListBean> getAllDappList();

    @GET("api/v1/dapp/search")
    Observable<DappSearchBean> doSearchDapp(@Query("keywords") String keywords);

    @GET("api/v1/dapp/recommend")
    Observable<DappRecommendOutput> getDappRecommend(@Query("lan") String lan, @Query("address") String address);

    @FormUrlEncoded
    @POST("api/v1/dapp/recommend/state")
    Observable<Object> updateRecommendState(@Field("address") String address, @Field("id") String id);

    @GET("api/v1/dapp/history")
    Observable<DappHistoryBean> getDappHistoryList(@Query("address") String address, @Query("page") int page,
                                                   @Query("pageSize") int pageSize);

    /** Body: an UploadHistoryResponse. */
    @POST("api/v1/dapp/history")
    Observable<UploadHistoryResponse> uploadHistoryDapp(@Body RequestBody info);

    /** Body {address, dapp_ids: "a,b"}. */
    @POST("api/v1/dapp/history/delete")
    Observable<DeletHistoryResponse> deleteDapp(@Body RequestBody info);

    /** Body: a DApp transaction signed in the browser. */
    @POST("api/v1/dapp/record")
    Observable<Object> addDappRecord(@Body RequestBody info);

    /** Body: a DappCommitBody. */
    @POST("api/v1/dapp/commit")
    Observable<CommitBodyResponse> uploadDapp(@Body RequestBody info);

    @Multipart
    @POST("api/v1/upload/image")
    Observable<UpdateImageResult> uploadIImage(@Part List<MultipartBody.Part> parts);

    @GET("api/v1/dapp/tomainfee")
    Observable<DappToMainFeeResponse> getDappToMainFee();

    @GET("api/v1/wallet/update")
    Observable<UpdateOutput> getUpdateInfo(@Query("version") String version);

    // market

    @GET("api/v1/market/trc10")
    Observable<List<TRC10MarketListBean>> getTRC10MarketList(@Query("sort") String sort);

    @GET("api/v1/market/trc20")
    Observable<TRC20MarketListBean> getTRC20MarketList();

    // my tab

    @GET("api/v1/guide")
    Observable<UserGuideOutput> getGuide(@Query("sort") String sort, @Query("page") String currentPage,
                                         @Query("pageShow") String pageShow);

    @GET("api/v1/community")
    Observable<CommunityOutput> getCommunityContent();

    @FormUrlEncoded
    @POST("api/v1/feedback")
    Observable<Result> feedback(@Field("title") String title, @Field("depict") String depict,
                                @Field("image") String image, @Field("email") String email);

    /** Messages of an address; type 1 all, 2 transfers, 3 rewards, 4 other. */
    @GET("api/v1/message/list")
    Observable<List<MessageBean>> getMessageList(@Query("address") String address, @Query("start") int start,
                                                 @Query("size") int size, @Query("type") int type,
                                                 @Query("addressType") String addressType);

    @FormUrlEncoded
    @POST("api/v1/message/read")
    Observable<Result> setMessagesRead(@Field("address") String address);

    /** Proposals, all or of one proposer (address) or one id. */
    @GET("api/v1/proposals")
    Observable<ProposalOutput> getProposals(@Query("address") String address, @Query("id") Long id);

    /** Body: a VerifySdkInput. */
    @POST("api/v1/sdk/verify")
    Observable<VerifySdkOutput> requestSdkVerfiy(@Body RequestBody info);
}
