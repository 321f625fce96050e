/*
 * Editor for one account permission. start passes the address, the serialized account and an
 * index. processData parses the account and fills the form from the chosen permission, or adds one
 * empty key row for a new one. Operations are replaced by the result of SelectPermissionActivity.
 * confirm takes the permission built by check and puts it in a permission-update contract with the
 * account's other permissions copied. The node call runs on a background thread, and the UI thread
 * then shows the error or opens the confirm screen.
 */
package com.velrarex.wallet.business.permission;

import com.velrarex.tron_base.frame.utils.LogUtils;
import org.velrarex.walletserver.PermissionException;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.BaseConfirmTransParamBuilder;
import com.velrarex.wallet.customview.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

/**
 * Adds or edits one permission of an account: name, threshold, operations (active only) and up
 * to five keys with weights. Confirm checks them, has the node build the permission-update
 * transaction with the account's other permissions unchanged, and opens the confirm screen.
 */
public class DoPermissionActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * Matched in onActivityResult to pick up the operation list chosen on
     * SelectPermissionActivity.
     */
    private static final int REQUEST_OPERATIONS = 1001;
    TagFlowLayout mOperationsFlowLayout;
    EditText mPermissionNameEt;
    View mPermissionNameClearView;
    TextView mPermissionNameTipView;
    View mOperationsTipView;
    ViewGroup mAddKeyContainerLayout;
    View mAddKeyBtnView;
    EditText mThresholdEt;
    TextView mThresholdTv;
    View mThresholdTipView;
    View mWeightTipView;
    View mConfirmShadowView;
    View mPermissionNameLightView;
    View mPermissionNameNormalView;
    View mThresholdLightView;
    View mThresholdNormalView;
    View mOperationsLightView;
    View mOperationsNormalView;
    View mKeysLightView;
    View mKeysNormalView;
    View mPermissionNameTitleView;
    TextView mControlAddressTv;
    View mOperationsLayout;
    View mOperationsLabels;
    TextView mPermissionTypeTv;
    TextView mAddKeyTipTv;
    View mMoreView;
    TextView mOperationsDescTv;
    View mOperationsModifyView;

    /**
     * Supplies the permissions not being edited when confirm builds the contract.
     */
    private Protocol.Account account;
    private String address;
    /** 0 the owner permission, i + 1 active i, -1 a new active one. */
    private int index;
    /**
     * Operation codes of the edited active permission; a result from the selection screen replaces
     * the whole list.
     */
    private List<Integer> operations = new ArrayList<>();

    public static void start(Activity activity, String address, Protocol.Account account, int index) {
        // The account travels as protobuf bytes and is parsed back in processData.
        activity.startActivity(new Intent(activity, DoPermissionActivity.class).putExtra("address", address)
                .putExtra("account", account.toByteArray()).putExtra("index", index));
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_do_permission, 1);
    }

    @Override
    protected void processData() {
        address = getIntent().getStringExtra("address");
        // Without the extra the screen treats the call as adding a new active permission.
        index = getIntent().getIntExtra("index", -1);
        try {
            account = Protocol.Account.parseFrom(getIntent().getByteArrayExtra("account"));
        } catch (Exception e) {
            // Account bytes that do not parse close the screen before any view is filled.
            finish();
            return;
        }
        setHeaderBar(getString(index == -1 ? R.string.ms_add_permission : R.string.ms_edit_permission));
        mControlAddressTv.setText(address);
        boolean owner = index == 0;
        mPermissionTypeTv.setText(owner ? R.string.ms_owner_permission : R.string.ms_active_permission);
        mOperationsLayout.setVisibility(owner ? View.GONE : View.VISIBLE);
        mThresholdTv.setVisibility(View.GONE);
        mPermissionNameClearView.setOnClickListener(v -> mPermissionNameEt.setText(""));
        // Index 2 reads active permission 1, the second; index -1 gives null, and the form starts
        // empty.
        Protocol.Permission p = index == 0 ? account.getOwnerPermission()
                : index > 0 ? account.getActivePermission(index - 1) : null;
        if (p != null) {
            mPermissionNameEt.setText(p.getPermissionName());
            mThresholdEt.setText(String.valueOf(p.getThreshold()));
            try {
                // If this throws, operations stays the empty list from the field, and check then
                // rejects an active permission.
                operations = WalletUtils.getPermissionOprations(p);
            } catch (PermissionException e) {
                LogUtils.e(e.toString());
            }
            for (Protocol.Key k : p.getKeysList()) {
                // Keys are stored as raw address bytes and shown as Base58Check; check decodes
                // them back.
                addKey(StringTronUtil.encode58Check(k.getAddress().toByteArray()), String.valueOf(k.getWeight()));
            }
        } else {
            // A new permission starts with one blank key row.
            addKey("", "");
        }
        showOperations();
    }

    private void showOperations() {
        PermissionGroups.show(mOperationsFlowLayout, operations, null);
        mOperationsDescTv.setVisibility(operations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addKey(String keyAddress, String weight) {
        // The row is inflated without attaching and added explicitly. Its delete icon removes
        // exactly that row, so the container's children are always the keys check will read.
        View row = LayoutInflater.from(this).inflate(R.layout.item_permission_key, mAddKeyContainerLayout, false);
        ((EditText) row.findViewById(R.id.et_key_address)).setText(keyAddress);
        ((EditText) row.findViewById(R.id.et_key_weight)).setText(weight);
        row.findViewById(R.id.iv_key_delete).setOnClickListener(v -> mAddKeyContainerLayout.removeView(row));
        mAddKeyContainerLayout.addView(row);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_add_key_button) {
            // The limit counts rows present now, so deleting a row frees a slot.
            if (mAddKeyContainerLayout.getChildCount() < 5) {
                addKey("", "");
            } else {
                ToastError(R.string.ms_five_keys);
            }
        } else if (id == R.id.iv_modify_operations) {
            SelectPermissionActivity.startForResult(this, operations, REQUEST_OPERATIONS);
        } else if (id == R.id.rl_more) {
            ViewPermissionActivity.start(this, operations);
        } else if (id == R.id.tv_confirm) {
            confirm();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPERATIONS && resultCode == RESULT_OK && data != null) {
            // Only an OK result with data replaces the list; cancelling keeps the current
            // operations.
            operations = new ArrayList<>();
            for (int op : data.getIntArrayExtra("operations")) {
                operations.add(op);
            }
            showOperations();
        }
    }

    /** The edited permission, or null after showing the first thing wrong with it. */
    private Protocol.Permission check() {
        // Every tip is hidden first, so only the tip for the first failing rule shows.
        mPermissionNameTipView.setVisibility(View.GONE);
        mThresholdTipView.setVisibility(View.GONE);
        mWeightTipView.setVisibility(View.GONE);
        mOperationsTipView.setVisibility(View.GONE);
        String name = StringTronUtil.getText(mPermissionNameEt).trim();
        if (TextUtils.isEmpty(name)) {
            mPermissionNameTipView.setVisibility(View.VISIBLE);
            return null;
        }
        long threshold;
        try {
            threshold = Long.parseLong(StringTronUtil.getText(mThresholdEt).trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text becomes 0 and fails the same test as a threshold below 1.
            threshold = 0;
        }
        if (threshold < 1) {
            mThresholdTipView.setVisibility(View.VISIBLE);
            return null;
        }
        Protocol.Permission.Builder b = Protocol.Permission.newBuilder().setPermissionName(name).setThreshold(threshold);
        // seen holds the trimmed address texts; add returns false for a repeat, so the same
        // address entered twice is rejected.
        Set<String> seen = new HashSet<>();
        long sum = 0;
        for (int i = 0; i < mAddKeyContainerLayout.getChildCount(); i++) {
            View row = mAddKeyContainerLayout.getChildAt(i);
            String key = StringTronUtil.getText((EditText) row.findViewById(R.id.et_key_address)).trim();
            long weight;
            try {
                weight = Long.parseLong(StringTronUtil.getText((EditText) row.findViewById(R.id.et_key_weight)).trim());
            } catch (NumberFormatException e) {
                weight = 0;
            }
            byte[] bytes = StringTronUtil.decodeFromBase58Check(key);
            // One tip covers three faults: an address that does not decode, a weight below 1, and
            // a duplicate address.
            if (bytes == null || weight < 1 || !seen.add(key)) {
                mWeightTipView.setVisibility(View.VISIBLE);
                return null;
            }
            sum += weight;
            b.addKeys(Protocol.Key.newBuilder().setAddress(ByteString.copyFrom(bytes)).setWeight(weight));
        }
        // No rows at all means no keys, which is rejected.
        if (seen.isEmpty()) {
            mWeightTipView.setVisibility(View.VISIBLE);
            return null;
        }
        // With threshold 3 and two keys of weight 1, the sum is 2 and the threshold tip shows.
        if (sum < threshold) {
            mThresholdTipView.setVisibility(View.VISIBLE);
            return null;
        }
        // The owner permission carries no operations, so that check is skipped for it.
        if (index == 0) {
            return b.setType(Protocol.Permission.PermissionType.Owner).build();
        }
        if (operations.isEmpty()) {
            mOperationsTipView.setVisibility(View.VISIBLE);
            return null;
        }
        // Operations are stored on chain as the 32-byte bit set from PermissionGroups.toBytes.
        return b.setType(Protocol.Permission.PermissionType.Active).setOperations(PermissionGroups.toBytes(operations)).build();
    }

    private void confirm() {
        Protocol.Permission permission = check();
        if (permission == null) {
            return;
        }
        // When editing an active permission, the owner permission is copied unchanged from the
        // account.
        Contract.AccountPermissionUpdateContract.Builder c = Contract.AccountPermissionUpdateContract.newBuilder()
                .setOwnerAddress(ByteString.copyFrom(StringTronUtil.decodeFromBase58Check(address)))
                .setOwner(index == 0 ? permission : account.getOwnerPermission());
        // Actives are copied in order, and only the slot at index - 1 is replaced; index 2
        // replaces active 1. For the owner, index - 1 is -1, so every active is copied unchanged.
        for (int i = 0; i < account.getActivePermissionCount(); i++) {
            c.addActives(i == index - 1 ? permission : account.getActivePermission(i));
        }
        // A new permission is appended after all existing actives.
        if (index == -1) {
            c.addActives(permission);
        }
        showLoading(null);
        // The node call and the owner check run off the UI thread; their results reach the UI
        // lambda as effectively final values.
        runOnThreeThread(() -> {
            GrpcAPI.TransactionExtention ext = TronAPI.accountPermissionUpdate(c.build());
            boolean hasOwner;
            try {
                // If the check fails, the selected wallet is treated as not holding owner
                // permission.
                hasOwner = WalletUtils.checkHaveOwnerPers(WalletUtils.getSelectedWallet().getAddress(), account.getOwnerPermission());
            } catch (Exception e) {
                hasOwner = false;
            }
            // hasOwner is assigned in two places, so it is copied to a final local for use in the
            // lambda.
            boolean owner = hasOwner;
            runOnUIThread(() -> {
                dismissLoading();
                // A null reply or a false result keeps the screen open; the node's message is
                // shown when there is a reply, otherwise a generic node error.
                if (ext == null || !ext.getResult().getResult()) {
                    if (ext != null) {
                        toast(ext.getResult().getMessage().toStringUtf8());
                    } else {
                        ToastError(R.string.ms_node_error);
                    }
                    return;
                }
                // The single built transaction goes to the confirm screen, and finish keeps back
                // from returning to this editor.
                ConfirmTransactionNewActivity.startActivity(this, new BaseConfirmTransParamBuilder(
                        BaseConfirmTransParamBuilder.TYPE_PERMISSION, owner, Collections.singletonList(ext.getTransaction())));
                finish();
            });
        });
    }
}
