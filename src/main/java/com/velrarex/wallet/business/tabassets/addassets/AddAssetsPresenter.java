/*
 * Drives the add-assets list. The selected wallet's added and unadded tokens are read from local
 * DAOs on a pool thread and handed to the adapter on the main looper, and more unadded tokens are
 * paged in as the list reaches its end. Selection lives in the isSelected flags of the beans in
 * mUnAddDatas and mAddedData. addAssetToDB saves changes locally, while requestAddAsset sends
 * additions and cancellations to the server and rewrites the tables from its reply. Both post
 * RB_HOMEASSET_DB, whose handler resets the page index and reloads from the DB.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.AddAssetsOutAdapter;
import com.velrarex.wallet.bean.AddAssetsInput;
import com.velrarex.wallet.bean.AddAssetsOutput;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.GetUnAddedAssetsInput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.bean.UnAddAssetsOutput;
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.business.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.business.tabassets.db.UnAddedTokenBeanDaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class AddAssetsPresenter extends AddAssetsContract.Presenter {

    private static final String TAG = "AddAssetsSearchPresente";
    /**
     * The adapter is given this same list instance in initRcList, and getSelectedForUnAddDatas
     * reads the isSelected flags from it.
     */
    private List<UnAddedTokenBean> mUnAddDatas = new ArrayList<>();
    private AddAssetsOutAdapter mAdapter;
    /**
     * Assigned by getDBData on a pool thread. The three helpers that read it all skip index 0 of
     * its token list.
     */
    private AssetsHomeData mAddedData;
    /**
     * Read once in onStart, and every DAO call and request in this class uses its address.
     */
    Wallet mSelectedWallet;
    /**
     * Page index for reading unadded tokens from the DB. It is reset to 0 on every RB_HOMEASSET_DB
     * event; getDBData loads page 0 and moves it to 1, and the scroll loader runs from there.
     */
    private AtomicInteger mOffset = new AtomicInteger(0);
    /** True while a scroll page read is queued or running; only one page is read at a time. */
    private final AtomicBoolean mPageLoading = new AtomicBoolean(false);


    @Override
    protected void onStart() {
        // The adapter must exist before the RB_HOMEASSET_DB handler can run, because getDBData
        // posts straight into mAdapter.
        initRcList();
        mSelectedWallet = WalletUtils.getSelectedWallet();

        // Posted after addAssetToDB or requestAddAsset change the DB. Setting the offset to 0
        // first keeps the scroll loader idle until page 0 has been shown again.
        mRxManager.on("RB_HOMEASSET_DB", o -> {
            mOffset.set(0);
            getDBData();
        });
    }

    public void initRcList() {
        mView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new AddAssetsOutAdapter(mView.getIContext(), mUnAddDatas);
        mView.getRecyclerView().setAdapter(mAdapter);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                Log.d(TAG, "onChanged");
                super.onChanged();
            }
        });

        ((SimpleItemAnimator) mView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        mView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isBottom  = isSlideToBottom(recyclerView);
                Log.d(TAG, "isBottom:" + isBottom);

                // All three conditions are needed: the list is at its end, page 0 has already
                // arrived (offset non-zero), and the compareAndSet succeeds. Repeated onScrolled
                // calls at the bottom therefore start at most one read.
                if(isBottom && mOffset.get() != 0 && mPageLoading.compareAndSet(false, true)) {
                    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "onScrolled - mOffset.get():" + mOffset.get());
                            // Runs on a pool thread, and mOffset is the page to fetch; right after
                            // getDBData it is 1.
                            List<UnAddedTokenBean> unAddList = UnAddedTokenBeanDaoManager.getUnAddData(mSelectedWallet.getAddress(), mOffset.get());
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null or empty page leaves mOffset unchanged, so the next
                                    // scroll to the bottom asks for the same page again.
                                    if(unAddList != null && unAddList.size() > 0)
                                    {
                                        // getAndIncrement passes the page just read and then
                                        // advances it. With mOffset at 1, the adapter receives
                                        // page 1 and the next read asks for page 2.
                                        mAdapter.notifyUnAdded(unAddList, mOffset.getAndIncrement());
                                        Log.d(TAG, "onScrolled end- mOffset.get():" + mOffset.get());
                                    }
                                    // Cleared in every case, after the adapter update, so the next
                                    // page can only start once this one is applied.
                                    mPageLoading.set(false);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the current selection without any request. Selected unadded tokens are written into
     * the wallet's home data and removed from the unadded table. Then the deselected added tokens,
     * flagged by getUnSelectedDataInSelectedData, go to updateUnAddToken, which gets null when
     * none were deselected.
     */
    @Override
    public void addAssetToDB() {
        List<UnAddedTokenBean> unAddList = getSelectedForUnAddDatas();
        if(unAddList != null && unAddList.size() > 0)
        {
            AssetsHomeDataDaoManager.addToken(unAddList, mSelectedWallet.getAddress());
            UnAddedTokenBeanDaoManager.removeUnAddData(mSelectedWallet.getAddress(), unAddList);
        }

        List<TokenBean> unAddedTokenBeans = getUnSelectedDataInSelectedData();
        AssetsHomeDataDaoManager.updateUnAddToken(unAddedTokenBeans);

        // The reload event is posted only when something was added or deselected, so confirming an
        // unchanged list triggers no reload.
        if((unAddList != null && unAddList.size() > 0)
                || (unAddedTokenBeans != null && unAddedTokenBeans.size() > 0)) {
            mRxManager.postSticky("RB_HOMEASSET_DB", "111");
        }
    }

    /**
     * Sends additions and cancellations to the server and rewrites the local tables from the
     * reply. Nothing is sent when no unadded token is selected and no added token was deselected.
     */
    @Override
    public void requestAddAsset() {
        List<UnAddedTokenBean> unAddList =  getSelectedForUnAddDatas();
        List<UnAddedTokenBean> unAddedTokenBeans =  getUnSelectedDataInOldSelectedData();

        if((unAddList != null && unAddList.size() > 0)
                || (unAddedTokenBeans != null && unAddedTokenBeans.size() > 0)) {
            List<String> token10 = new ArrayList<>();
            List<String> token20 =  new ArrayList<>();
            // unAddList cannot be null here, because getSelectedForUnAddDatas always returns a
            // list. Type 1 tokens are sent by id and type 2 by contract address. Rows with an
            // empty key or another type are left out of the request, but on success they are still
            // removed from the unadded table.
            for(UnAddedTokenBean data : unAddList){
                if(data.type == 1) {
                    if(!TextUtils.isEmpty(data.getId())) {
                        token10.add(data.getId());
                    }
                }else if(data.type == 2 ){
                    if(!TextUtils.isEmpty(data.getContractAddress())) {
                        token20.add(data.getContractAddress());
                    }
                }
            }
            AddAssetsInput addAssetsInput = new AddAssetsInput();
            addAssetsInput.token10 = token10;
            addAssetsInput.token20 = token20;

            List<String> cancelToken10 = new ArrayList<>();
            List<String> cancelToken20 = new ArrayList<>();
            // Deselected added tokens become cancellations, split by the same type rule. Unlike
            // additions, their keys are not checked for emptiness.
            if(unAddedTokenBeans != null && unAddedTokenBeans.size() > 0) {
                for(UnAddedTokenBean bean : unAddedTokenBeans){
                    if(bean.getType() == 1) {
                        cancelToken10.add(bean.getId());
                    } else if(bean.getType() == 2){
                        cancelToken20.add(bean.getContractAddress());
                    }
                }
            }

            addAssetsInput.token10Cancel = cancelToken10;
            addAssetsInput.token20Cancel = cancelToken20;


            // The wallet's base58check address is decoded to raw bytes and sent as hex. If
            // decoding fails, the method only dismisses the loading view and returns without a
            // request.
            byte[] addressBytes =
                    StringTronUtil.decode58Check(mSelectedWallet.getAddress());
            if(addressBytes == null) {
                mView.dismissLoading();
                return;
            }
            addAssetsInput.address = Hex.toHexString(addressBytes);
            String jsonStr = new Gson().toJson(addAssetsInput);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, jsonStr);

            mModel.requestAddAssets(requestBody)
                    .subscribe(new ISubscriber<>(new ICallback<AddAssetsOutput>() {
                @Override
                public void onResponse(String requestName, AddAssetsOutput result) {
                    // On code 0, result.data replaces the wallet's home tokens outright. The
                    // cancelled tokens are put back into the unadded table before the reload
                    // event, and any other code leaves the DB as it was.
                    if(result!= null && result.code == 0) {
                        if(unAddList !=null && unAddList.size() > 0) {
                            UnAddedTokenBeanDaoManager.removeUnAddData(mSelectedWallet.getAddress(), unAddList);
                        }
                        AssetsHomeDataDaoManager.clearAndAddToken(result.data, mSelectedWallet.getAddress());
                        if(unAddedTokenBeans!= null){
                            UnAddedTokenBeanDaoManager.addUnAddAssets(unAddedTokenBeans, mSelectedWallet.getAddress());
                        }
                        mRxManager.postSticky("RB_HOMEASSET_DB", "111");
                    }
                }
                @Override
                public void onFailure(String requestName, String errMsg) {
                    mView.dismissLoading();
                }
            }, "requestAddAsset"));
        }
    }

    /**
     * Refreshes the unadded-token table from the server. The loading view is shown only when the
     * DB holds nothing for this address, so cached rows stay visible while the request runs.
     */
    @Override
    public void getData() {
        String address = mSelectedWallet.getAddress();
        boolean hadDbData = UnAddedTokenBeanDaoManager.iSHasUnAddData(address);
        if(!hadDbData) {
            mView.showLoading(mView.getIContext().getResources().getString(R.string.loading2));
        }
        GetUnAddedAssetsInput getUnAddedAssetsInput = new GetUnAddedAssetsInput();
        byte[] addressBytes =
            StringTronUtil.decode58Check(mSelectedWallet.getAddress());
            Log.d(TAG, addressBytes == null?"bytes is null":"bytes.length:" + addressBytes.length);
            if(addressBytes != null) {
                getUnAddedAssetsInput.address = Hex.toHexString(addressBytes);
                String jsonStr = new Gson().toJson(getUnAddedAssetsInput);
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(JSON, jsonStr);
                mRxManager.add(mModel.getUnAddAssetsData(requestBody)
                        .subscribe(new ISubscriber<>(new ICallback<UnAddAssetsOutput>() {
                            @Override
                            public void onResponse(String requestName, UnAddAssetsOutput unAddAssetsOutput) {
                                mView.dismissLoading();
                                // Only a code 0 reply with at least one token replaces the stored
                                // rows for this address, and an empty reply keeps the old ones.
                                // This callback writes only the DB; it makes no adapter call and
                                // posts no event.
                                if (unAddAssetsOutput.code == 0 && unAddAssetsOutput.data != null
                                        && unAddAssetsOutput.data.size() > 0) {
                                    UnAddedTokenBeanDaoManager.clearAndAdd(mSelectedWallet.getAddress(), unAddAssetsOutput.data);
                                }
                            }

                            @Override
                            public void onFailure(String requestName, String errMsg) {
                                mView.dismissLoading();
                            }
                        }, "getData")));
            }
    }

    /**
     * Both reads run on a pool thread, and the adapter is touched only in the block posted to the
     * main looper. mOffset is set to 1 only when page 0 is non-null; a null read leaves it at 0,
     * so the scroll loader stays off.
     */
    void getDBData() {
        ThreadPoolManager.newInstance().addExecuteTask(()->{
            Log.d(TAG, "mOffset.get():" + mOffset.get());
            // Replaced here on the worker thread, then read on the main looper in the posted block
            // and by the selection helpers.
            mAddedData = AssetsHomeDataDaoManager.getHomeData(mSelectedWallet.getAddress());
            List<UnAddedTokenBean> unAddList = UnAddedTokenBeanDaoManager.getUnAddData(mSelectedWallet.getAddress(), 0);
            new Handler(Looper.getMainLooper()).post(()->{
                if(mAddedData != null && mAddedData.token.size() > 0){
                    mAdapter.notifyAdded(mAddedData.token);
                }
                // The first page of unadded tokens; scrolling loads the next ones from page 1.
                if (unAddList != null) {
                    mAdapter.notifyUnAdded(unAddList, 0);
                    mOffset.set(1);
                }
            });
        });
    }

    /**
     * Returns true when the visible extent plus the scrolled offset reaches the total range. For
     * example, extent 800 plus offset 1200 equals range 2000, which counts as the end. A null view
     * counts as not at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;
        return recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange();
    }

    /**
     * Collects the unadded rows whose isSelected flag is set. When none are selected it returns an
     * empty list, never null.
     */
    public List<UnAddedTokenBean> getSelectedForUnAddDatas() {
        List<UnAddedTokenBean> selectList =  new ArrayList<>();
        for(UnAddedTokenBean data:mUnAddDatas){
            if(data.isSelected) {
                selectList.add(data);
            }
        }
        return selectList;
    }

    /**
     * Wraps each selected added token after index 0 in a new UnAddedTokenBean. With three tokens
     * it checks indices 1 and 2; with one token the result is empty.
     */
    public List<UnAddedTokenBean> getSelectedForAddedDatas() {
        List<UnAddedTokenBean> selectList =  new ArrayList<>();

        if(mAddedData != null && mAddedData.token.size() > 1) {
            List<TokenBean> addedToken =  mAddedData.token.subList(1, mAddedData.token.size());

            for(TokenBean addedTokenBean : addedToken){
                if(addedTokenBean.isSelected) {
                    selectList.add(new UnAddedTokenBean(addedTokenBean));
                }
            }
        }
        return selectList;
    }

    /**
     * Returns the deselected added tokens after index 0 as new UnAddedTokenBean objects, which
     * requestAddAsset uses as cancellations. It returns null, not an empty list, when none are
     * deselected.
     */
    public List<UnAddedTokenBean> getUnSelectedDataInOldSelectedData() {
        List<UnAddedTokenBean> unSelectList =  null;
        if(mAddedData != null && mAddedData.token.size() > 1) {
            List<TokenBean> addedToken =  mAddedData.token.subList(1, mAddedData.token.size());

            for(TokenBean addedTokenBean : addedToken){
                if(!addedTokenBean.isSelected) {
                    if(unSelectList == null) {
                        unSelectList = new ArrayList<>();
                    }
                    unSelectList.add(new UnAddedTokenBean(addedTokenBean));
                }
            }
        }
        return unSelectList;
    }

    /**
     * Returns the TokenBean objects themselves and sets doDb to 2 on each, so the beans inside
     * mAddedData change too. Tokens whose doDb is already 1 are left out. The result is null when
     * nothing is deselected, and empty when every deselected token has doDb 1.
     */
    public List<TokenBean> getUnSelectedDataInSelectedData() {
        List<TokenBean> unSelectList =  null;
        if(mAddedData != null && mAddedData.token.size() > 1) {
            List<TokenBean> addedToken =  mAddedData.token.subList(1, mAddedData.token.size());

            for(TokenBean addedTokenBean : addedToken){
                if(!addedTokenBean.isSelected) {
                    if(unSelectList == null){
                        unSelectList = new ArrayList<>();
                    }

                    if(addedTokenBean.doDb != 1){
                        addedTokenBean.doDb = 2;
                        unSelectList.add(addedTokenBean);
                    }
                }
            }
        }
        return unSelectList;
    }
}
