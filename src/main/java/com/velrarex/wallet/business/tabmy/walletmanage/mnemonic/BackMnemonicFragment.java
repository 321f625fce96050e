/*
 * Displays a wallet's recovery phrase as a three-column word grid and starts a two-step written
 * check of it. The phrase comes from the arguments or, when empty, is decrypted on a pool thread
 * from the wallet name and password. Save stacks a WriteMnemonicFragment for step 1, and its
 * success callback chains to step 2. After step 2 the wallet is marked backed up, events are
 * posted, the user is routed by the "from" value and the activity closes. The QR link renders the
 * phrase as a bitmap in a dialog. isback, set by the host activity, decides whether the left
 * button closes the screen or pops one step.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.mnemonic;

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
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.receive.ReceiveActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.WriteMnemonicFragment;
import com.velrarex.wallet.customview.MnemonicQRDialog;
import com.velrarex.wallet.customview.WriteMnemonicItemDecoration;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.CipherException;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;

public class BackMnemonicFragment extends BaseFragment<EmptyPresenter, EmptyModel> {

  public RxManager mRxManager;
  @BindView(R.id.rl_mnemonic)
  RecyclerView rlMnemonic;
  @BindView(R.id.tv_qrcode)
  View qrCode;
  @BindView(R.id.save)
  Button mSaveBtn;
  @BindView(R.id.ll_tip_content)
  LinearLayout llTipContent;
  private String mnemonic;
  private String walletName;
  private String password;
  private String type;
  /**
   * BackMnemonicActivity compares its "type" extra with this value to decide whether to show the
   * no-screenshots dialog.
   */
  public static final String TYPE_COPY = "copy";
  public static final String TYPE_SCAN = "scan";
  /**
   * Mirrors the activity's backupRec: set through setIsback and cleared when save starts a new
   * check.
   */
  private boolean isback = false;
  private String from;

  @Override
  protected int setLayout() {
    setType(1);
    setHeaderBar(getResources().getString(R.string.back_mnemonic));
    return R.layout.fg_backmnemonic;
  }

  @Override
  protected void processData() {
    mRxManager = new RxManager();
    if (getArguments() != null) {
      walletName = getArguments().getString("wallet_data");
      password = getArguments().getString("wallet_password");
      type = getArguments().getString("type");
      from = getArguments().getString("from");
      mnemonic = getArguments().getString("wallet_extra");
      updateUi(type);
      // A phrase passed in is shown with getNew false, so an empty one never closes the screen;
      // otherwise it is decrypted from the wallet.
      if (!TextUtils.isEmpty(mnemonic)) {
        updateMnemonic(mnemonic, false);
      } else {
        getMnemonic();
      }
    }

    mSaveBtn.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // Both flags are cleared so that back pops write steps instead of closing the screen.
        isback = false;
        ((BackMnemonicActivity) getActivity()).backupRec = false;
        // Step 1, with -1 because no earlier step has produced an index.
        goToWrite(1, -1);
      }
    });

    qrCode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Does nothing while the phrase is not loaded or has failed; a null bitmap from strToQR
        // also shows no dialog.
        if (!TextUtils.isEmpty(mnemonic)) {
          // The square is 110 dp, converted to pixels for both sides.
          Bitmap bitmap = WalletUtils.strToQR(mnemonic, UIUtils.dip2px(110.0F),
              UIUtils.dip2px(110.0F), null);
          if (bitmap != null) {
            MnemonicQRDialog myDialog = new MnemonicQRDialog(getActivity(), bitmap)
                .setCanceledOnTouchOutside(true);
            myDialog.show();
          }
        }
      }
    });
  }


  /**
   * Loads the mnemonic from the wallet on a background thread.
   */
  private void getMnemonic() {
    showLoadingDialog();
    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
      @Override
      public void run() {
        try {
          // The field is written on the worker thread and read on the UI thread inside the posted
          // callback.
          mnemonic = WalletUtils.mnemonic(walletName, password);
          runOnUIThread(new OnMainThread() {
            @Override
            public void doInUIThread() {
              dismissLoadingDialog();
              updateMnemonic(mnemonic, true);
            }
          });

        } catch (CipherException | IOException e) {
          e.printStackTrace();
          Sentry.capture(e);
          // A decryption or read failure is reported to Sentry. Passing null with getNew true then
          // shows an error toast and closes the activity.
          runOnUIThread(() -> {
            dismissLoadingDialog();
            updateMnemonic(null, true);
          });
        }
      }
    });
  }

  private void updateMnemonic(String mnemonic, boolean getNew) {
    if (!TextUtils.isEmpty(mnemonic)) {
      // Splitting on runs of whitespace means "a  b\nc" gives three words, one grid cell each.
      String[] tt = mnemonic.split("\\s+");
      List<String> mLists = new ArrayList<>();
      for (String s : tt) {
        mLists.add(s);
      }
      rlMnemonic.setNestedScrollingEnabled(false);
      rlMnemonic.addItemDecoration(new WriteMnemonicItemDecoration());
      // Three columns, so a 12-word phrase fills 4 rows.
      rlMnemonic.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
      BackMnemonicAdapter mBackMnemonicAdapter = new BackMnemonicAdapter(mLists);
      rlMnemonic.setAdapter(mBackMnemonicAdapter);
    } else if (getNew) {
      // getActivity() returns null once the fragment is detached, and the resulting exception is
      // caught and reported instead of crashing.
      try {
        toast("Error: couldn't generate recovery phrase");
        getActivity().finish();
      } catch (Exception e) {
        e.printStackTrace();
        Sentry.capture(e);
      }

    }
  }


  public void updateUi(String type) {
    setHeaderBar(getResources().getString(R.string.back_mnemonic));
    mSaveBtn.setText(R.string.backup_already);
    mSaveBtn.setVisibility(View.VISIBLE);
  }

  /**
   * The argument keys must match those read in processData.
   */
  public static BackMnemonicFragment getInstance(String name, String password, String type,
      String from, String mnemonic) {
    BackMnemonicFragment sf = new BackMnemonicFragment();
    Bundle b = new Bundle();
    b.putString("wallet_data", name);
    b.putString("wallet_password", password);
    b.putString("type", type);
    b.putString("from", from);
    b.putString("wallet_extra", mnemonic);
    sf.setArguments(b);
    return sf;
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
   * Stacks a write-check step on top of this fragment. number is the step (1 or 2), and
   * preRandomIndex forwards the index reported by the previous step. The transaction goes on the
   * back stack, so back pops one step. commitAllowingStateLoss lets it commit after state is
   * saved, at the cost of the change being lost on restore.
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
    b.putString("from", from);
    pf.setArguments(b);
    pf.setSuccessCallBack(new WriteMnemonicFragment.SuccessCallBack() {
      @Override
      public void onSuccess(int number, int preRandomIndex) {
        // Trace: save calls goToWrite(1, -1); step 1 success with index i calls goToWrite(2, i);
        // step 2 success completes the backup.
        if (number == 1) {
          goToWrite(2, preRandomIndex);
        } else if (number == 2) {
          // Records the wallet as backed up before BACKUP is posted.
          SpAPI.THIS.setBackUp(walletName, true);
          mRxManager.post("BACKUP", "111");
          // "type_receivables" posts RECEIVABLES, "type_main" opens ReceiveActivity, and
          // "type_create" restarts the main tab as a new task. Any other value or null only closes
          // this screen.
          if(!TextUtils.isEmpty(from)) {
            if (from.equals("type_receivables")) {
              mRxManager.post("RECEIVABLES", "111");
            } else if (from.equals("type_main")) {
              go(ReceiveActivity.class);
            } else if (from.equals("type_create")) {
              Intent intent = new Intent(mContext, MainTabActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              go(intent);
            }
          }
          // The activity closes for every origin, after any navigation above has started.
          getActivity().finish();

          ToastUtil.getInstance().showToast(getIContext(), R.string.select_success);
        }
      }
    });
    ft.add(R.id.content, pf, "WriteMnemonicFragment");
    ft.addToBackStack(null);
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onLeftButtonClick() {
    super.onLeftButtonClick();
    // Matches the activity's own left-button handling, but uses this fragment's isback flag.
    if (getFragmentManager().getBackStackEntryCount() <= 0) {
      if(!TextUtils.isEmpty(from) && from.equals("type_create")){
        Intent intent = new Intent(mContext, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        go(intent);
      }
      getActivity().finish();
    } else if (isback) {
      getActivity().finish();
    } else {
      getFragmentManager().popBackStack();
    }
  }


}
