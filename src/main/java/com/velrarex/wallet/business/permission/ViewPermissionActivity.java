/*
 * Lists the operations an active permission allows, split across six groups that each pair a title
 * with a TagFlowLayout. The caller passes the operation ids through start as an int array.
 * processData rebuilds the list, matches it against each entry of PermissionGroups.GROUPS in turn
 * and hides any group that ends up empty.
 */
package com.velrarex.wallet.business.permission;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The operations an active permission allows, by group; groups with none are hidden.
 */
public class ViewPermissionActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    TagFlowLayout mBalanceFlowLayout;
    TagFlowLayout mAccountFlowLayout;
    TagFlowLayout mTrc10FlowLayout;
    TagFlowLayout mContractFlowLayout;
    TagFlowLayout mRepresentativesFlowLayout;
    TagFlowLayout mBancorFlowLayout;
    TextView mBalancePermissionTv;
    TextView mAccountPermissionTv;
    TextView mTrc10PermissionTv;
    TextView mContractPermissionTv;
    TextView mRepresentativesPermissionTv;
    TextView mBancorPermissionTv;

    /**
     * The list goes into the intent as an int array under "operations", the key processData reads
     * back.
     */
    public static void start(Context context, List<Integer> operations) {
        context.startActivity(new Intent(context, ViewPermissionActivity.class)
                .putExtra("operations", PermissionGroups.toArray(operations)));
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_view_permission, 1);
        setHeaderBar(getString(R.string.ms_operations));
    }

    @Override
    protected void processData() {
        List<Integer> operations = new ArrayList<>();
        int[] extra = getIntent().getIntArrayExtra("operations");
        // A missing extra reads as no operations, so all six groups end up hidden.
        for (int op : extra == null ? new int[0] : extra) {
            operations.add(op);
        }
        // Index i ties layouts[i] and titles[i] to PermissionGroups.GROUPS[i], so these two arrays
        // must keep the same order as GROUPS.
        TagFlowLayout[] layouts = {mBalanceFlowLayout, mAccountFlowLayout, mTrc10FlowLayout, mContractFlowLayout,
                mRepresentativesFlowLayout, mBancorFlowLayout};
        TextView[] titles = {mBalancePermissionTv, mAccountPermissionTv, mTrc10PermissionTv, mContractPermissionTv,
                mRepresentativesPermissionTv, mBancorPermissionTv};
        for (int i = 0; i < layouts.length; i++) {
            List<Integer> in = PermissionGroups.filter(PermissionGroups.GROUPS[i], operations, true);
            PermissionGroups.show(layouts[i], in, null);
            // Title and tags hide together, so an empty group leaves no heading behind.
            titles[i].setVisibility(in.isEmpty() ? View.GONE : View.VISIBLE);
            layouts[i].setVisibility(in.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Every click routed here closes the screen.
     */
    public void onClickView(View view) {
        finish();
    }
}
