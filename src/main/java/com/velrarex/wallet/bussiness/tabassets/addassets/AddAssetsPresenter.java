/*
 * Drives the add-assets screen: it shows a wallet's already added tokens and pages through the
 * tokens not yet added, both read from the local database, and turns the user's selections into
 * either a server request or direct database edits. onStart must run first, since it binds the
 * RecyclerView, fixes the selected wallet and subscribes to the RB_HOMEASSET_DB event, whose
 * handler resets paging and calls getDBData. getData refreshes the un-added token table from the
 * server, while requestAddAsset and addAssetToDB write selections back and, when something
 * changed, post that same event so the list reloads from the database. Database reads run on a
 * ThreadPoolManager worker and hand their results to the main thread through a Handler.
 */
package com.velrarex.wallet.bussiness.tabassets.addassets;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.utils.RxManager;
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
import com.velrarex.wallet.bussiness.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.bussiness.tabassets.db.UnAddedTokenBeanDaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import rx.functions.Action1;

public class AddAssetsPresenter extends AddAssetsContract.Presenter {
    private static final String TAG = "AddAssetsSearchPresente";

    /**
     * Wallet fixed in onStart; its Base58Check address keys the database calls here and, decoded
     * to hex, the request bodies.
     */
    Wallet mSelectedWallet;
    private AddAssetsOutAdapter mAdapter;
    /**
     * Backing list handed to the adapter; getSelectedForUnAddDatas reads the isSelected flags from
     * this same instance, so replacing it would cut that link.
     */
    private List<UnAddedTokenBean> mUnAddDatas = new ArrayList<>();
    /**
     * Index of the next un-added page to load on scroll; 0 means page 0 has not been shown yet,
     * which disables scroll loading. It is atomic because worker threads read it while the main
     * thread changes it.
     */
    private AtomicInteger mOffset = new AtomicInteger(0);
    private RxManager mRxManager = new RxManager();
    /**
     * Home data from the last getDBData; the isSelected flags of its token list, from index 1 on,
     * decide which added tokens are cancelled.
     */
    private AssetsHomeData mAddedData;

    /**
     * The adapter and wallet are set before the event handler is registered, because the getDBData
     * it calls needs both.
     */
    @Override
    protected void onStart() {
        initRcList();
        mSelectedWallet = WalletUtils.getSelectedWallet();
        // The event payload is ignored; resetting the offset to 0 pauses scroll paging until
        // getDBData shows page 0 again and sets it to 1.
        mRxManager.on("RB_HOMEASSET_DB", new Action1() {
            @Override
            public void call(Object o) {
               mOffset.set(0);
                getDBData();
            }
        });
    }

    /**
     * Builds a vertical list over mUnAddDatas and adds paging: when a scroll reaches the bottom,
     * the page at mOffset is read from the database on a worker thread and appended on the main
     * thread.
     */
    public void initRcList() {
        mView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mView.getIContext(), OrientationHelper.VERTICAL, false));
        mAdapter = new AddAssetsOutAdapter(mView.getIContext(),mUnAddDatas);
        mView.getRecyclerView().setAdapter(mAdapter);
        // This observer only logs full data changes.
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
                boolean isBottom = isSlideToBottom(recyclerView);
                Log.d(TAG, "isBottom:" + isBottom);
                // Loading waits until getDBData has set mOffset to a non-zero value.
                if (isBottom && mOffset.get() != 0) {
                    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "onScrolled - mOffset.get():" + mOffset.get());
                            List<UnAddedTokenBean> unAddList = UnAddedTokenBeanDaoManager.getUnAddData(mSelectedWallet.getAddress(), mOffset.get());
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null or empty page leaves mOffset unchanged, so each later
                                    // bottom scroll asks for the same page again.
                                    if (unAddList != null && unAddList.size() > 0) {
                                        // The current page index is passed and then incremented;
                                        // e.g. after the first load mOffset is 1, so page 1 is
                                        // appended and mOffset becomes 2 for the next bottom hit.
                                        mAdapter.notifyUnAdded(unAddList,mOffset.getAndIncrement());
                                        Log.d(TAG, "onScrolled end- mOffset.get():" + mOffset.get());
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }


    /**
     * Only defers to the base class; mRxManager is cleared in onDestory instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies the selections locally with no server call. Selected un-added tokens move into the
     * home-asset table and out of the un-added table, and unselected added tokens go to
     * updateUnAddToken. The reload event is posted only if either list is non-empty.
     */
    @Override
    public void addAssetToDB() {
        List<UnAddedTokenBean> selectedDataForUnAddDatas = getSelectedForUnAddDatas();
        if (selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) {
            AssetsHomeDataDaoManager.addToken(selectedDataForUnAddDatas, mSelectedWallet.getAddress());
            UnAddedTokenBeanDaoManager.removeUnAddData(mSelectedWallet.getAddress(), selectedDataForUnAddDatas);
        }

        // This call also sets doDb to 2 on the returned beans, which are the same objects held in
        // mAddedData.
        List<TokenBean> unSelectedData = getUnSelectedDataInSelectedData();
        AssetsHomeDataDaoManager.updateUnAddToken(unSelectedData);

        if ((selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) || (unSelectedData != null && unSelectedData.size() > 0) ) {
            mRxManager.postSticky("RB_HOMEASSET_DB", "111");
        }

    }

    /**
     * Sends the selection to the server as lists of tokens to add and tokens to cancel, and on a
     * zero response code rewrites the local tables from the response. Nothing happens when no
     * un-added token is selected and no previously added token was unselected.
     */
    @Override
    public void requestAddAsset() {
        List<UnAddedTokenBean> selectedDataForUnAddDatas = getSelectedForUnAddDatas();
        List<UnAddedTokenBean> unSelectedData = getUnSelectedDataInOldSelectedData();
        if ((selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) || (unSelectedData != null && unSelectedData.size()>0)) {
            List<String> token10s = new ArrayList<>();
            List<String> token20s = new ArrayList<>();
            // Type 1 tokens are sent by id and type 2 tokens by contract address; entries of any
            // other type, or with an empty key, are left out, e.g. a type 2 token with no contract
            // address goes in neither list.
            for (UnAddedTokenBean data : selectedDataForUnAddDatas) {
                if (data.type == 1 && !TextUtils.isEmpty(data.id)) {
                    String t10 = data.id;
                    token10s.add(t10);
                } else if (data.type == 2 && !TextUtils.isEmpty(data.contractAddress)) {
                    token20s.add(data.contractAddress);
                }
            }

            AddAssetsInput input = new AddAssetsInput();
            input.token10 = token10s;
            input.token20 = token20s;

            List<String> token10Cancel = new ArrayList<>();
            List<String> token20Cancel = new ArrayList<>();
            // Cancellations follow the same type rule but without the empty-key check.
            if (unSelectedData!= null && unSelectedData.size() >0) {
                for (UnAddedTokenBean bean : unSelectedData) {
                    if (bean.getType() == 1) {
                        token10Cancel.add(bean.getId());
                    } else if (bean.getType() == 2) {
                        token20Cancel.add(bean.getContractAddress());
                    }
                }
            }
            input.token10Cancel = token10Cancel;
            input.token20Cancel = token20Cancel;


            // The Base58Check address is decoded to raw bytes and sent as hex; if decoding returns
            // null, the method returns before any request is made.
            byte[] bytes = StringTronUtil.decode58Check(mSelectedWallet.getAddress());
            if (bytes == null) {
                return;
            }
            input.address = Hex.toHexString(bytes);
            Gson gson = new Gson();
            String str = gson.toJson(input);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
            mModel.requestAddAssets(body).subscribe(new ISubscriber<AddAssetsOutput>(new ICallback<AddAssetsOutput>() {
                @Override
                public void onResponse(String tag, AddAssetsOutput result) {
                    // A null result or non-zero code changes nothing locally. On success the home
                    // table is replaced with the server's list, the newly added tokens leave the
                    // un-added table and the cancelled ones are put back into it.
                    if (result != null && result.code == 0) {
                        if (selectedDataForUnAddDatas != null && selectedDataForUnAddDatas.size() > 0) {
                            UnAddedTokenBeanDaoManager.removeUnAddData(mSelectedWallet.getAddress(), selectedDataForUnAddDatas);
                        }
                        AssetsHomeDataDaoManager.clearAndAddToken(result.data,mSelectedWallet.getAddress());
                        if (unSelectedData != null) {
                            UnAddedTokenBeanDaoManager.addUnAddAssets(unSelectedData);
                        }
                        mRxManager.postSticky("RB_HOMEASSET_DB", "111");
                    }
                }

                @Override
                public void onFailure(String tag, String message) {
                    mView.dismissLoading();
                }
            }, "requestAddAsset"));

        }
    }

    /**
     * Refreshes only the un-added token table from the server and does not touch the adapter, so
     * the list changes when getDBData next runs. The loading dialog is shown only when no un-added
     * rows are cached for this address.
     */
    @Override
    public void getData() {
        boolean hasDbData = false;
        String address = mSelectedWallet.getAddress();
        // 查询数据库
        boolean isHas = UnAddedTokenBeanDaoManager.iSHasUnAddData(address);
        if (isHas) {
            hasDbData = true;
        }
        if (!hasDbData) {
            mView.showLoading(mView.getIContext().getResources().getString(R.string.loading2));
        }

        GetUnAddedAssetsInput input = new GetUnAddedAssetsInput();
        byte[] bytes = StringTronUtil.decode58Check(mSelectedWallet.getAddress());
        Log.d(TAG, bytes == null ? "bytes is null" : "bytes.length:" + bytes.length);
        if (bytes != null) {
            input.address = Hex.toHexString(bytes);
            Gson gson = new Gson();
            String str = gson.toJson(input);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
            // The subscription is held by mRxManager, which onDestory clears.
            mRxManager.add(mModel.getUnAddAssetsData(body).subscribe(new ISubscriber<UnAddAssetsOutput>(new ICallback<UnAddAssetsOutput>() {
                @Override
                public void onResponse(String tag, UnAddAssetsOutput result) {
                    mView.dismissLoading();
                    // An empty data list keeps the existing rows instead of clearing them.
                    if (result.code == 0 && result.data != null && result.data.size() > 0) {
                        UnAddedTokenBeanDaoManager.clearAndAdd(mSelectedWallet.getAddress(), result.data);
                    }
                }

                @Override
                public void onFailure(String tag, String message) {
                    mView.dismissLoading();
                }
            }, "getData")));
        }
    }

    /**
     * Reads the home data and page 0 of un-added tokens on a worker thread and applies both to the
     * adapter on the main thread. mAddedData is replaced even when the query returns null; the
     * selection helpers then return nothing.
     */
    @Override
    void getDBData() {

        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "mOffset.get():" + mOffset.get());
               mAddedData = AssetsHomeDataDaoManager.getHomeData(mSelectedWallet.getAddress());
               List<UnAddedTokenBean> unAddList = UnAddedTokenBeanDaoManager.getUnAddData(mSelectedWallet.getAddress(), 0);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty home list leaves the adapter's added section as it was.
                        if (mAddedData != null && mAddedData.token.size() > 0) {
                            mAdapter.notifyAdded(mAddedData.token);
                        }
                        // The first page of un-added tokens; scrolling loads the next ones from
                        // page 1.
                        if (unAddList != null) {
                            mAdapter.notifyUnAdded(unAddList, 0);
                            mOffset.set(1);
                        }
                    }
                });
            }
        });
    }


    /**
     * True when the visible extent plus the scroll offset reaches the content range, e.g. range
     * 2000, extent 800 and offset 1200 give 2000 >= 2000.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Returns a new, possibly empty list of the un-added tokens whose isSelected flag is set; it
     * never returns null.
     */
    public List<UnAddedTokenBean> getSelectedForUnAddDatas() {
        List<UnAddedTokenBean> list = new ArrayList<>();
        for(UnAddedTokenBean bean : mUnAddDatas) {
            if (bean.isSelected) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Applies the same filter to the added tokens, skipping index 0 and converting each selected
     * one to an UnAddedTokenBean; with one token or none the result is empty.
     */
    public List<UnAddedTokenBean> getSelectedForAddedDatas() {
        List<UnAddedTokenBean> list = new ArrayList<>();
        if (mAddedData != null && mAddedData.token.size() > 1) {
            List<TokenBean> subList = mAddedData.token.subList(1, mAddedData.token.size());
            for (TokenBean bean : subList) {
                if (bean.isSelected) {
                    list.add(new UnAddedTokenBean(bean));
                }
            }
        }
        return list;
    }

    /**
     * Collects the added tokens, index 0 excepted, that are unselected, converted to
     * UnAddedTokenBean for the cancel lists. It returns null rather than an empty list when there
     * are none, so callers check for null.
     */
    public List<UnAddedTokenBean> getUnSelectedDataInOldSelectedData() {
        List<UnAddedTokenBean> list = null;
        if (mAddedData != null && mAddedData.token.size() > 1) {
            List<TokenBean> subList = mAddedData.token.subList(1, mAddedData.token.size());
            for (TokenBean bean : subList) {
                if (!bean.isSelected) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(new UnAddedTokenBean(bean));
                }
            }
        }
        return list;
    }

    /**
     * Like getUnSelectedDataInOldSelectedData, but it returns the TokenBean objects themselves and
     * sets doDb to 2 on each one returned. A bean whose doDb is already 1 is skipped, so the
     * result can be an empty list as well as null, e.g. two unselected beans that both have doDb 1
     * give an empty list.
     */
    public List<TokenBean> getUnSelectedDataInSelectedData() {
        List<TokenBean> list = null;
        if (mAddedData != null && mAddedData.token.size() > 1) {
            List<TokenBean> subList = mAddedData.token.subList(1, mAddedData.token.size());
            for (TokenBean bean : subList) {
                if (!bean.isSelected) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (bean.doDb != 1) {
                        bean.doDb = 2;
                        list.add(bean);
                    }

                }
            }
        }
        return list;
    }

    /**
     * Clears mRxManager, which holds the getData subscription and the RB_HOMEASSET_DB handler
     * registered in onStart.
     */
    @Override
    public void onDestory() {
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
