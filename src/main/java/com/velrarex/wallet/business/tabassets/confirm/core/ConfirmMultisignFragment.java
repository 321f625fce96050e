/*
 * Lists the active permissions of the transaction owner's account that contain a key of the
 * selected wallet, and shows the chosen permission's keys and weights. On "next", every contract
 * of every transaction in the host activity is rewritten with that permission id and a new expiry.
 * processData queries the account on a worker thread and fills permissions. It then attaches the
 * picker on the UI thread and selects the first entry. select() records the choice and enables the
 * next button. The next branch of onClickView checks the minutes, replaces the activity's
 * transactions and moves the activity to step 3.
 */
package com.velrarex.wallet.business.tabassets.confirm.core;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;
import com.velrarex.wallet.customview.SignatureProgressView;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Step 2 when the wallet lacks owner permission: pick the active permission that holds the
 * wallet's key, see its weight against the threshold, and set the expiry (10 to 1440 minutes).
 */
public class ConfirmMultisignFragment extends BaseFragment<EmptyPresenter, EmptyModel> {

  RecyclerView mPermissionListRv;
  ImageView mArrowIv;
  RecyclerView mAddressWeightRv;
  TextView mSelectedPermissionNameTv;
  ErrorEdiTextLayout mInvalidTimeLayout;
  EditText mInvalidTimeEt;
  TextView mSignatureValueTv;
  SignatureProgressView mSignatureProgressView;
  View mBottomBtn;
  /**
   * Filled on the worker thread and read on the UI thread only inside the posted runnable. Its
   * order matches the picker rows, so a row index is also an index into this list.
   */
  private final List<Protocol.Permission> permissions = new ArrayList<>();
  /**
   * Null until select runs. The next button stays disabled until then, so the next branch never
   * sees it null.
   */
  private Protocol.Permission selected;

  @Override
  protected int setLayout() {
    setType(0);
    return R.layout.fg_confirm_multisign;
  }

  @Override
  protected void processData() {
    mPermissionListRv.setLayoutManager(new LinearLayoutManager(getIContext()));
    mAddressWeightRv.setLayoutManager(new LinearLayoutManager(getIContext()));
    // The default expiry is the lowest value the range check accepts.
    mInvalidTimeEt.setText("10");
    mBottomBtn.setEnabled(false);
    ConfirmTransactionNewActivity activity = (ConfirmTransactionNewActivity) getActivity();
    // Only the first transaction's owner is queried. Whichever permission is chosen is later
    // applied to all transactions.
    String owner = TransactionUtils.getOwner(activity.getTransactions().get(0));
    String mine = WalletUtils.getSelectedWallet().getAddress();
    // A one-element array lets the worker lambda record an exception for the UI-thread step.
    final Exception[] error = new Exception[1];
    runOnThreeThread(() -> {
      try {
        // Runs off the main thread. A failed query leaves permissions empty and sets error[0].
        Protocol.Account account = TronAPI.queryAccount(StringTronUtil.decode58Check(owner), false);
        for (Protocol.Permission p : account.getActivePermissionList()) {
          for (Protocol.Key k : p.getKeysList()) {
            // The break adds a permission once, even if several of its keys matched.
            if (mine.equals(StringTronUtil.encode58Check(k.getAddress().toByteArray()))) {
              permissions.add(p);
              break;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        error[0] = e;
      }
      runOnUIThread(() -> {
        // The adapter is attached even on error, with an empty list. A tap on a row calls select
        // with that row's position.
        mPermissionListRv.setAdapter(new TextAdapter(names(), this::select));
        if (error[0] != null) {
          ToastError(R.string.net_error);
        } else if (permissions.isEmpty()) {
          ToastError(R.string.no_enought_permisson);
        } else {
          // The first matching permission is preselected, which also enables the next button.
          select(0);
        }
      });
    });
  }

  private List<String> names() {
    List<String> list = new ArrayList<>();
    for (Protocol.Permission p : permissions) {
      list.add(p.getPermissionName());
    }
    return list;
  }

  private void select(int index) {
    selected = permissions.get(index);
    mPermissionListRv.setVisibility(View.GONE);
    mSelectedPermissionNameTv.setText(selected.getPermissionName());
    String mine = WalletUtils.getSelectedWallet().getAddress();
    long weight = 0;
    List<String> keys = new ArrayList<>();
    for (Protocol.Key k : selected.getKeysList()) {
      String address = StringTronUtil.encode58Check(k.getAddress().toByteArray());
      keys.add(address + "  " + k.getWeight());
      // Only the wallet's own key sets weight; the other keys are listed with their weights. For
      // example, a wallet key of weight 1 in a permission with threshold 2 shows "1/2".
      if (mine.equals(address)) {
        weight = k.getWeight();
      }
    }
    mAddressWeightRv.setAdapter(new TextAdapter(keys, null));
    mSignatureValueTv.setText(weight + "/" + selected.getThreshold());
    mSignatureProgressView.setProgress(weight, selected.getThreshold());
    mBottomBtn.setEnabled(true);
  }

  public void onClickView(View view) {
    switch (view.getId()) {
      case R.id.rl_permission_select:
        mPermissionListRv.setVisibility(
            mPermissionListRv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        break;
      case R.id.rl_bottom_next:
        int minutes;
        try {
          // Empty or non-numeric text becomes 0 and fails the range check below. For example, 1440
          // passes and 1441 fails.
          minutes = Integer.parseInt(StringTronUtil.getText(mInvalidTimeEt));
        } catch (NumberFormatException e) {
          minutes = 0;
        }
        if (minutes < 10 || minutes > 1440) {
          mInvalidTimeLayout.setTextError3(R.string.input_error);
          mInvalidTimeLayout.showError3();
          return;
        }
        mInvalidTimeLayout.hideError3();
        ConfirmTransactionNewActivity activity = (ConfirmTransactionNewActivity) getActivity();
        List<Protocol.Transaction> list = new ArrayList<>();
        for (Protocol.Transaction t : activity.getTransactions()) {
          Protocol.Transaction.raw.Builder raw = t.getRawData().toBuilder();
          for (int i = 0; i < raw.getContractCount(); i++) {
            // Every contract in each transaction gets the chosen permission id.
            raw.setContract(i, raw.getContract(i).toBuilder().setPermissionId(selected.getId()));
          }
          // The expiry is set in milliseconds from now. The 1000L keeps the product a long; for
          // example, 10 minutes adds 600000 ms.
          raw.setExpiration(System.currentTimeMillis() + minutes * 60 * 1000L);
          list.add(t.toBuilder().setRawData(raw).build());
        }
        // The rebuilt list replaces the activity's list, so step 3 signs these versions.
        activity.setTransactions(list);
        activity.JumpkTo(3);
        break;
    }
  }

  interface OnPick {
    void pick(int index);
  }

  /** One line of text a row; a tap picks the row. */
  static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> items;
    private final OnPick onPick;

    TextAdapter(List<String> items, OnPick onPick) {
      this.items = items;
      this.onPick = onPick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView tv = new TextView(parent.getContext());
      // Padding is given in pixels.
      tv.setPadding(24, 16, 24, 16);
      return new RecyclerView.ViewHolder(tv) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(items.get(position));
      holder.itemView.setOnClickListener(v -> {
        if (onPick != null) {
          // The position is read at tap time rather than captured when the row was bound.
          onPick.pick(holder.getAdapterPosition());
        }
      });
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }
}
