/*
 * Shows a wallet's recovery phrase as a three-column word grid and drives the backup check that
 * follows. Arguments from getInstance pick the tip layout and button text. They also either supply
 * the phrase or cause it to be derived from the wallet name and password. With type "copy", the
 * button stacks a round-1 WriteMnemonicFragment, and its success callback stacks round 2 with the
 * previous random index. Round-2 success marks the wallet backed up, posts RxManager events,
 * navigates by origin and finishes the activity. With any other type, the button shows the phrase
 * as a QR dialog instead.
 */
package com.velrarex.wallet.bussiness.tabmy.walletmanage.mnemonic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.BackMnemonicAdapter;
import com.velrarex.wallet.bussiness.maintab.MainTabActivity;
import com.velrarex.wallet.bussiness.tabassets.receive.ReceiveActivity;
import com.velrarex.wallet.bussiness.tabmy.walletmanage.WriteMnemonicFragment;
import com.velrarex.wallet.customview.MnemonicQRDialog;
import com.velrarex.wallet.customview.WriteMnemonicItemDecoration;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.CipherException;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;

public class BackMnemonicFragment extends BaseFragment<EmptyPresenter, EmptyModel> {


  @BindView(R.id.rl_mnemonic)
  RecyclerView rlMnemonic;
  @BindView(R.id.ll_tip0)
  LinearLayout llTip0;
  @BindView(R.id.ll_tip1)
  LinearLayout llTip1;
  @BindView(R.id.ll_tip2)
  LinearLayout llTip2;
  @BindView(R.id.save)
  Button mSaveBtn;
  @BindView(R.id.ll_tip_content)
  LinearLayout llTipContent;
  private String walletName;
  private String type;
  private String password;
  private String from;
  public RxManager mRxManager;

  public static final String TYPE_COPY = "copy";
  public static final String TYPE_SCAN = "scan";
  private String mnemonic;
  /**
   * Copied from the activity's backupRec through setIsback. When it is true and stack entries
   * exist, the left button finishes the activity rather than popping a page.
   */
  private boolean isback = false;

  @Override
  protected int setLayout() {
    setType(1);
    setHeaderBar(getResources().getString(R.string.back_mnemonic));
    return R.layout.fg_backmnemonic;
  }

  @Override
  protected void processData() {
    mRxManager = new RxManager();
    // Without arguments, nothing is loaded and the grid stays empty.
    if (getArguments() != null) {
      walletName = getArguments().getString("wallet_data");
      password = getArguments().getString("wallet_password");
      type = getArguments().getString("type");
      from = getArguments().getString("from");
      mnemonic = getArguments().getString("wallet_extra");
      updateUi(type);
      // A phrase passed in is shown with isError false, so it can never close the screen. Only a
      // derived phrase that fails closes it.
      if (!TextUtils.isEmpty(mnemonic)) {
        updateMnemonic(mnemonic, false);
      } else {
        getMnemonic();
      }
    }

    mSaveBtn.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // Clearing both flags makes the back and left buttons pop verification pages again instead
        // of finishing.
        isback = false;
        ((BackMnemonicActivity)getActivity()).backupRec = false;
        // 复制，则直接进入下一验证页
        if (type.equals(TYPE_COPY)) {
          goToWrite(1, -1);
        }
        // 截图
        else {
          if (!TextUtils.isEmpty(mnemonic)) {
            // The QR code is 110 dp square, converted to pixels. If strToQR returns null, nothing
            // is shown.
            Bitmap bitmap = WalletUtils
                .strToQR(mnemonic, UIUtils.dip2px(110.0F), UIUtils.dip2px(110.0F), null);
            if (null != bitmap) {
              MnemonicQRDialog mnemonicDialog = new MnemonicQRDialog(getActivity(), bitmap)
                  .setCanceledOnTouchOutside(true);
              mnemonicDialog.show();
            }
          }
        }
      }
    });
  }

  /*get 助记词*/
  private void getMnemonic() {
    // Both the success path and the error path dismiss this dialog on the UI thread.
    showLoadingDialog();
    // WalletUtils.mnemonic runs on a pool thread, and the grid is filled through runOnUIThread. On
    // CipherException or IOException the stack trace is printed and an error is shown.
    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
      @Override
      public void run() {
        try {
          mnemonic = WalletUtils.mnemonic(walletName, password);
          runOnUIThread(new OnMainThread() {
            @Override
            public void doInUIThread() {
              dismissLoadingDialog();
              updateMnemonic(mnemonic, true);
            }
          });
        } catch (CipherException e) {
          e.printStackTrace();
          showMnemonicError();
        } catch (IOException e) {
          e.printStackTrace();
          showMnemonicError();
        }
      }
    });
  }

  /**
   * Passes null with isError true, so updateMnemonic shows the error toast and closes the
   * activity.
   */
  private void showMnemonicError() {
    runOnUIThread(new OnMainThread() {
      @Override
      public void doInUIThread() {
        dismissLoadingDialog();
        updateMnemonic(null, true);
      }
    });
  }

  /**
   * Words are split on runs of whitespace; for example, "one two  three" yields three cells that
   * fill one grid row. Null or empty input only shows the toast and closes the screen when isError
   * is true.
   */
  private void updateMnemonic(String mnemonic, boolean isError) {
    if (!TextUtils.isEmpty(mnemonic)) {
      String[] tt = mnemonic.split("\\s+");
      List<String> mLists = new ArrayList<>();
      for (String s : tt) {
        mLists.add(s);
      }
      rlMnemonic.setNestedScrollingEnabled(false);
      rlMnemonic.addItemDecoration(new WriteMnemonicItemDecoration());
      rlMnemonic.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL,
          false));
      rlMnemonic.setAdapter(new BackMnemonicAdapter(mLists));
    } else {
      if (isError) {
        try {
          // Any exception thrown by the toast or by finish is printed and swallowed.
          toast("Error: couldn't generate recovery phrase");
          getActivity().finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * "copy" and unknown types share one layout: tips 0 and 1, the middle background, the second
   * title and the "already saved" label. "scan" shows only tip 2, the small background, the first
   * title and the QR label.
   */
  public void updateUi(String type) {
    switch (type) {
      case TYPE_COPY:
        llTip0.setVisibility(View.VISIBLE);
        llTip1.setVisibility(View.VISIBLE);
        llTip2.setVisibility(View.GONE);
        llTipContent.setBackgroundResource(R.mipmap.wallet_content_bg_middle);
        setHeaderBar(getResources().getString(R.string.back_mnemonic1));
        mSaveBtn.setText(R.string.save_already);
        break;
      case TYPE_SCAN:
        llTip0.setVisibility(View.GONE);
        llTip1.setVisibility(View.GONE);
        llTip2.setVisibility(View.VISIBLE);
        llTipContent.setBackgroundResource(R.mipmap.wallet_content_bg_small);
        setHeaderBar(getResources().getString(R.string.back_mnemonic));
        mSaveBtn.setText(R.string.mnemonic_qr);
        break;
      default:
        llTip0.setVisibility(View.VISIBLE);
        llTip1.setVisibility(View.VISIBLE);
        llTip2.setVisibility(View.GONE);
        llTipContent.setBackgroundResource(R.mipmap.wallet_content_bg_middle);
        setHeaderBar(getResources().getString(R.string.back_mnemonic1));
        mSaveBtn.setText(R.string.save_already);
        break;
    }
  }

  /**
   * Stores all five values under the same keys that processData reads back. A null phrase stays
   * null, which later makes processData derive it.
   */
  public static BackMnemonicFragment getInstance(String walletName, String password, String type,
      String from, String mnemonic) {
    BackMnemonicFragment pf = new BackMnemonicFragment();
    Bundle bundle = new Bundle();
    bundle.putString("wallet_data", walletName);
    bundle.putString("wallet_password", password);
    bundle.putString("type", type);
    bundle.putString("from", from);
    bundle.putString("wallet_extra", mnemonic);
    pf.setArguments(bundle);
    return pf;
  }

  public void setIsback(boolean isback) {
    this.isback = isback;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mRxManager != null) {
      mRxManager.clear();
    }
  }

  /**
   * number is the round (1 or 2), and preRandomIndex comes from the previous round; round 1 starts
   * with -1. Each page is added over the frame with a back stack entry, so popping returns to the
   * page before.
   */
  private void goToWrite(int number, int preRandomIndex) {
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    WriteMnemonicFragment pf = new WriteMnemonicFragment();
    Bundle b = new Bundle();
    b.putString("wallet_password", password);
    b.putString("wallet_data", walletName);
    b.putInt("key_number", number);
    b.putInt("key_pre_index", preRandomIndex);
    b.putString("key_pre_mnemonic", mnemonic);
    pf.setArguments(b);
    pf.setSuccessCallBack(new WriteMnemonicFragment.SuccessCallBack() {
      @Override
      public void onSuccess(int number, int preRandomIndex) {
        // Example: round 1 succeeds with index 4, which calls goToWrite(2, 4). When round 2
        // succeeds, the backup is completed.
        if (number == 1) {
          goToWrite(2, preRandomIndex);
        } else if (number == 2) {
          // The backed-up flag is saved before any events are posted or navigation starts.
          SpAPI.THIS.setBackUp(walletName, true);
          mRxManager.post("BACKUP", "111");
          // For "type_receivables", an event is posted. For "type_main", ReceiveActivity opens.
          // For "type_create", the main tab restarts in a cleared task. Any other or empty origin
          // just finishes.
          if (!TextUtils.isEmpty(from)) {
            if (from.equals("type_receivables")) {
              mRxManager.post("RECEIVABLES", "111");
            } else if (from.equals("type_main")) {
              go(ReceiveActivity.class);
            } else if (from.equals("type_create")) {
              Intent intent = new Intent(mContext, MainTabActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                  Intent.FLAG_ACTIVITY_CLEAR_TASK);
              go(intent);
            }
          }
          getActivity().finish();
          ToastUtil.getInstance().showToast(getIContext(), R.string.select_success);
        }
      }
    });
    ft.add(R.id.content, pf, "WriteMnemonicFragment");
    ft.addToBackStack(null);
    // Lets the commit go through even after the state is saved, at the cost of the transaction
    // possibly being lost if that state is restored.
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onLeftButtonClick() {
    super.onLeftButtonClick();
    // With an empty stack the screen closes, and with origin "type_create" the main tab opens
    // first. Otherwise isback decides between finishing and popping one page.
    if (getFragmentManager().getBackStackEntryCount() <= 0) {
      if (!TextUtils.isEmpty(from) && from.equals("type_create")) {
        Intent intent = new Intent(mContext, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        go(intent);
      }
      getActivity().finish();
    } else {
      if (isback) {
        getActivity().finish();
      } else {
        getFragmentManager().popBackStack();
      }
    }
  }
}
