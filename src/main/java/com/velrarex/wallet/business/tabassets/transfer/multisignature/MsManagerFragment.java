/*
 * Shows one account permission on a pager page. The permission travels as protobuf bytes in the
 * fragment arguments. processData parses them back and fills in the name, the owner-or-active
 * label, the threshold and one row per key with its Base58Check address and weight. For a
 * non-owner permission it also shows the operations block: WalletUtils supplies the allowed
 * operations, PermissionGroups shows them as tags, a count text follows, and the more view opens
 * the full list.
 */
package com.velrarex.wallet.business.tabassets.transfer.multisignature;

import org.velrarex.walletserver.PermissionException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.permission.PermissionGroups;
import com.velrarex.wallet.business.permission.ViewPermissionActivity;
import com.velrarex.wallet.customview.flowlayout.TagFlowLayout;

import java.util.List;

import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;

/**
 * One permission of the account: name, threshold, keys with weights and (active) the operations.
 */
public class MsManagerFragment extends BaseFragment<EmptyPresenter, EmptyModel> {
    TagFlowLayout idFlowlayout;
    TextView tvUc;
    ImageView ivGp;
    TextView tvTh;
    LinearLayout llKeys;
    LinearLayout root;
    TextView tvPermissionName;
    View llOt;
    LinearLayout llOp2;
    View mMoreView;
    TextView mOperationsDescView;

    public static MsManagerFragment newInstance(Protocol.Permission permission) {
        MsManagerFragment fragment = new MsManagerFragment();
        Bundle args = new Bundle();
        // Stores the permission as its protobuf bytes under "permission", the key processData
        // reads back.
        args.putByteArray("permission", permission.toByteArray());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fg_ms_manager;
    }

    @Override
    protected void processData() {
        Protocol.Permission permission;
        try {
            // If the arguments are missing or the bytes do not parse, the method returns before
            // any view is touched, and the layout keeps its defaults.
            permission = Protocol.Permission.parseFrom(getArguments().getByteArray("permission"));
        } catch (Exception e) {
            return;
        }
        // Only the Owner type counts as owner; every other type gets the active label and the
        // visible operations block.
        boolean owner = permission.getType() == Protocol.Permission.PermissionType.Owner;
        tvPermissionName.setText(permission.getPermissionName());
        tvUc.setText(owner ? R.string.ms_owner_permission : R.string.ms_active_permission);
        tvTh.setText(String.valueOf(permission.getThreshold()));
        // Rows are appended to llKeys without clearing it, so the container is expected to start
        // empty.
        for (Protocol.Key k : permission.getKeysList()) {
            TextView row = new TextView(getIContext());
            row.setText(getString(R.string.ms_key_row, StringTronUtil.encode58Check(k.getAddress().toByteArray()), k.getWeight()));
            llKeys.addView(row);
        }
        // The owner page hides both operation sections, but the operations are still read and
        // bound below.
        llOt.setVisibility(owner ? View.GONE : View.VISIBLE);
        llOp2.setVisibility(owner ? View.GONE : View.VISIBLE);
        List<Integer> operations;
        try {
            // If this throws PermissionException, the tags, the count text and the more click are
            // all left unset.
            operations = WalletUtils.getPermissionOprations(permission);
        } catch (PermissionException e) {
            return;
        }
        PermissionGroups.show(idFlowlayout, operations, null);
        // The count is the list size; for example, three allowed operations fill the string with
        // 3.
        mOperationsDescView.setText(getString(R.string.ms_operations_count, operations.size()));
        // The lambda captures the same list the tags were built from, so the detail screen shows
        // the same operations.
        mMoreView.setOnClickListener(v -> ViewPermissionActivity.start(getIContext(), operations));
    }
}
