/*
 * Operation picker for an active permission. The selected list is the only state. refresh rebuilds
 * the chosen labels on top and six group lists below from it. Each tap changes selected and calls
 * refresh again, so both areas stay complementary. The confirm tap returns selected as an int
 * array under "operations".
 */
package com.velrarex.wallet.business.permission;

import android.app.Activity;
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
 * Picks an active permission's operations: the chosen ones on top (a tap drops one), the others
 * by group below (a tap adds one); confirm returns them as "operations".
 */
public class SelectPermissionActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    TagFlowLayout mSelectedPermissionFlowLayout;
    TextView mBalancePermissionTv;
    TextView mAccountPermissionTv;
    TextView mTrc10PermissionTv;
    TextView mContractPermissionTv;
    TextView mRepresentativesPermissionTv;
    TextView mBancorPermissionTv;
    TagFlowLayout mUnSelectedBalanceFlowLayout;
    TagFlowLayout mUnSelectedAccountFlowLayout;
    TagFlowLayout mUnSelectedTrc10FlowLayout;
    TagFlowLayout mUnSelectedContractFlowLayout;
    TagFlowLayout mUnSelectedRepresentativesFlowLayout;
    TagFlowLayout mUnSelectedBancorFlowLayout;

    /**
     * Kept in the order operations were added; the returned array follows that order.
     */
    private final List<Integer> selected = new ArrayList<>();

    public static void startForResult(Activity activity, List<Integer> operations, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectPermissionActivity.class)
                .putExtra("operations", PermissionGroups.toArray(operations)), requestCode);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_select_permission, 1);
        setHeaderBar(getString(R.string.ms_operations));
    }

    @Override
    protected void processData() {
        int[] extra = getIntent().getIntArrayExtra("operations");
        // With no extra the picker starts with nothing selected.
        for (int op : extra == null ? new int[0] : extra) {
            selected.add(op);
        }
        refresh();
    }

    private void refresh() {
        PermissionGroups.show(mSelectedPermissionFlowLayout, selected, op -> {
            // Integer.valueOf makes this remove the value; remove(30) with an int would remove the
            // element at position 30.
            selected.remove(Integer.valueOf(op));
            refresh();
        });
        TagFlowLayout[] layouts = {mUnSelectedBalanceFlowLayout, mUnSelectedAccountFlowLayout, mUnSelectedTrc10FlowLayout,
                mUnSelectedContractFlowLayout, mUnSelectedRepresentativesFlowLayout, mUnSelectedBancorFlowLayout};
        for (int i = 0; i < layouts.length; i++) {
            // filter with false yields each group's operations not yet selected; the layouts must
            // stay in the same order as GROUPS.
            PermissionGroups.show(layouts[i], PermissionGroups.filter(PermissionGroups.GROUPS[i], selected, false), op -> {
                selected.add(op);
                refresh();
            });
        }
    }

    public void onClickView(View view) {
        // The returned array replaces, not merges with, the caller's operation list.
        setResult(RESULT_OK, new Intent().putExtra("operations", PermissionGroups.toArray(selected)));
        finish();
    }
}
