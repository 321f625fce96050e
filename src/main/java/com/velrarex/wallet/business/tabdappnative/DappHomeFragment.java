/*
 * Runs the DApp home tab. processData takes the selected wallet, initializes the presenter,
 * subscribes to rx bus events and calls checkNet. checkNet reads the Nile status on a background
 * thread, then on the UI thread either shows the loader and asks the presenter for data, or shows
 * an empty view with a message. The presenter answers through loadSuccessful or loadFailed. The
 * isSuccessLoad flag keeps the error view and network-change reloads away once data has shown. The
 * scan button asks for camera permission, then opens the QR scanner, and a scan result opens the
 * search screen.
 */
package com.velrarex.wallet.business.tabdappnative;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.bean.UploadHistoryResponse;
import com.velrarex.wallet.business.tabdapp.DappSearchActivity;
import com.velrarex.wallet.business.tabdappnative.dapphistory.DappHistoryActivity;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.ChainUtil;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

public class DappHomeFragment extends BaseFragment<DappHomePresenter, DappHomeModel>
    implements DappHomeContract.View, PermissionInterface {


  @BindView(R.id.iv_scan)
  ImageView ivScan;
  @BindView(R.id.rl_dapp_top)
  RelativeLayout rlDappTop;
  @BindView(R.id.rc_view)
  RecyclerView rcView;


  //=======LoadingView开始===========//
  @BindView(R.id.net_error)
  TextView netError;
  @BindView(R.id.tv_reload)
  TextView tvReload;
  @BindView(R.id.ll_error)
  View mNoNetView;
  @BindView(R.id.bt_loadding)
  ImageView btLoadding;
  @BindView(R.id.rl_reload)
  RelativeLayout rlReload;
  @BindView(R.id.loadingview)
  ImageView loadingview;
  @BindView(R.id.iv_loaderror)
  ImageView ivLoaderror;
  @BindView(R.id.tv_loading)
  TextView tvLoading;
  @BindView(R.id.ll_dialog)
  LinearLayout llDialog;
  @BindView(R.id.rl_loading)
  RelativeLayout rlLoading;
  @BindView(R.id.rc_frame)
  PtrHTFrameLayout rcFrame;
  @BindView(R.id.rl_empty)
  RelativeLayout mEmptyView;
  @BindView(R.id.ll_no_net)
  LinearLayout llNoNet;
  @BindView(R.id.ll_empty)
  LinearLayout llEmpty;
  @BindView(R.id.tv_name)
  TextView tvEmptyName;
  Unbinder unbinder1;

  //=======LoadingView结束===========//

  private DappUtils dappUtils;
  /**
   * rxbus订阅
   */
  private RxManager rxManager;
  /**
   * Read once in processData. getAddress answers from this snapshot.
   */
  private Wallet mWallet;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_one)
  ImageView ivOne;
  @BindView(R.id.imageview)
  ImageView imageview;
  Unbinder unbinder;
  @BindView(R.id.rl_top)
  LinearLayout rlTop;

  /**
   * Created on a scan tap, or lazily when a permission result arrives and none exists yet.
   */
  private PermissionHelper mPermissionHelper;
  /**
   * Set to true only by loadSuccessful and reset to false only in processData. It gates loadFailed
   * and the NET_CHANGE handler.
   */
  private boolean isSuccessLoad = false;
  private Runnable runnable;

  @Override
  protected void processData() {
    mWallet = WalletUtils.getSelectedWallet();
    // init runs before checkNet, which may call getData.
    mPresenter.init(getFragmentManager());
    // Must exist before addRxManager, because the dapp_to_webview handler calls checkAccount on
    // it.
    dappUtils = new DappUtils(getActivity());
    addRxManager();
    isSuccessLoad = false;
    checkNet();
    // After a 50 ms delay, the reload and network-error labels are set again from string
    // resources.
    new Handler().postDelayed(() -> {
      tvReload.setText(R.string.reload);
      netError.setText(R.string.net_error);
    }, 50);
  }

  private void addRxManager() {
    rxManager = new RxManager();
    // The payload is cast without a check, so any other payload type on this event throws
    // ClassCastException inside the handler.
    rxManager.on("dapp_click_history", (o) -> {
      UploadHistoryResponse response = (UploadHistoryResponse) o;
      mPresenter.uploadHistoryDapp(response);
    });
    rxManager.on("dapp_to_webview", (o) -> {
      DappHomeBean.DataBeanXXX.DappBean.DataBeanXX bean = (DappHomeBean.DataBeanXXX.DappBean.DataBeanXX) o;
      dappUtils.checkAccount(bean.getName(), bean.getHome_url(), bean.getImage_url(), bean.getId(), bean.getClassify_id());
    });
    // Switching chain or restarting always re-runs the chain check, so the tab can swap between
    // the list and the empty view.
    rxManager.on("SWITCH_CHAIN", o -> {
      checkNet();
    });
    rxManager.on("RB_AC_RESTART", o -> {
      checkNet();
    });
    // A network change only retries while nothing has loaded. After a success the current list
    // stays as it is.
    rxManager.on("NET_CHANGE", o -> {
      if (!isSuccessLoad) {
        checkNet();
      }
    });
  }

  @Override
  protected int setLayout() {
    setType(4);
    return R.layout.fg_dapp_home;
  }

  /**
   * The branches are tested in order. For MainChain with Nile off, it shows the loader and
   * fetches. If Nile is on, it shows the not-Nile message even when the chain name is MainChain.
   * For any other chain name, it shows the no-DApp message.
   */
  public void checkNet() {
    runOnThreeThread(() -> {
      // ChainUtil.isNileChain is called off the UI thread, and only its boolean result is carried
      // back to the UI thread.
      boolean isNileChain = ChainUtil.isNileChain();
      runOnUIThread(() -> {
        if ("MainChain".equals(SpAPI.THIS.getCurrentChainName()) && !isNileChain) {
          UIUtils.startAnima(loadingview);
          rlLoading.setVisibility(View.VISIBLE);
          loadingview.setVisibility(View.VISIBLE);
          mEmptyView.setVisibility(View.GONE);
          mNoNetView.setVisibility(View.GONE);
          UIUtils.startAnima(loadingview);
          // Guarded because this can run from bus events while mPresenter is null.
          if (mPresenter != null) {
            mPresenter.getData();
          }
        } else if (isNileChain) {
          loadingview.setVisibility(View.GONE);
          rlLoading.setVisibility(View.GONE);
          mEmptyView.setVisibility(View.VISIBLE);
          tvEmptyName.setText(R.string.not_nile_chain_2);
        } else {
          loadingview.setVisibility(View.GONE);
          rlLoading.setVisibility(View.GONE);
          mEmptyView.setVisibility(View.VISIBLE);
          tvEmptyName.setText(R.string.no_dapp);
        }
      });
    });
  }


  @OnClick({R.id.iv_scan, R.id.rl_dapp_top, R.id.imageview, R.id.tv_reload,})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.imageview:
        FirebaseAnalytics.getInstance(mContext).logEvent("Click_History", null);
        Intent intent = new Intent(getIContext(), DappHistoryActivity.class);
        startActivity(intent);
        break;
      case R.id.iv_scan:
        // A new helper is made on every tap. Its outcome returns through
        // onRequestPermissionsResult to requestPermissionsSuccess or requestPermissionsFail.
        mPermissionHelper = new PermissionHelper(mContext, this);
        mPermissionHelper.requestPermissions();
        break;
      case R.id.rl_dapp_top:
        FirebaseAnalytics.getInstance(mContext).logEvent("Search_Dapp", null);
        // The presenter's current hot list is handed to the search screen.
        DappSearchActivity.start(getIContext(), mPresenter.getHotBean());
        break;
      case R.id.tv_reload:
        checkNet();
        break;
      default:
        break;
    }
  }


  @Override
  public String getAddress() {
    // Null when no wallet was selected at processData time.
    return mWallet == null ? null : mWallet.getAddress();
  }

  @Override
  public RecyclerView getRcList() {
    return rcView;
  }

  @Override
  public PtrHTFrameLayout getFrameLayout() {
    return rcFrame;
  }

  @Override
  public void loadSuccessful() {
    // Marks the first success, so later failures from refreshes leave the list visible instead of
    // covering it.
    isSuccessLoad = true;
    rlLoading.setVisibility(View.GONE);
    mNoNetView.setVisibility(View.GONE);
  }

  @Override
  public void loadFailed() {
    // Example: the first fetch fails, so the error view appears. If a pull-to-refresh fails after
    // a success, nothing changes on screen.
    if (!isSuccessLoad) {
      rlLoading.setVisibility(View.GONE);
      tvReload.setVisibility(View.VISIBLE);
      netError.setVisibility(View.VISIBLE);
      mNoNetView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getPermissionsRequestCode() {
    // The helper matches incoming permission results against this code.
    return 2001;
  }

  @Override
  public String[] getPermissions() {
    return new String[]{Manifest.permission.CAMERA};
  }

  @Override
  public void requestPermissionsSuccess() {
    toScan();
  }

  private void toScan() {
    ScannerActivity.startFromFragment(this);
  }

  @Override
  public void requestPermissionsFail() {
    ToastError(R.string.error_permission);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Any exception while routing the result is sent to Sentry instead of propagating.
    try {
      if (mPermissionHelper == null) {
        mPermissionHelper = new PermissionHelper(mContext, this);
      }
      // False means the helper did not handle this request code, so the result is passed to the
      // superclass.
      if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    } catch (Exception e) {
      Sentry.capture(e);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parseActivityResult returns null for request codes that are not the scanner's, and those
    // fall through to super.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    if (result != null) {
      // Null contents means the scan was cancelled, so nothing is opened.
      if (result.getContents() != null) {
        // The text is read from the SCAN_RESULT extra of the returned intent and sent with the hot
        // list to DappSearchActivity.
        String content = data.getStringExtra("SCAN_RESULT");
        Intent intent = new Intent(mContext, DappSearchActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("dapp_hot_bean", mPresenter.getHotBean());
        startActivity(intent);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (rxManager != null) {
      // Drops every bus subscription, so handlers stop calling into the destroyed fragment and its
      // presenter.
      rxManager.clear();//取消所有监听
    }
    if (dappUtils != null) {
      dappUtils.destory();
    }
  }


}
