package com.velrarex.wallet.business.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.velrarex.wallet.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The operations a permission can allow (contract type numbers), in the six groups that the
 * permission screens show, their names, and the 32-byte bit set that the chain keeps.
 */
public class PermissionGroups {
    /** balance, account, TRC10, contract, representatives, Bancor. */
    public static final int[][] GROUPS = {
            {1, 11, 12},
            {0, 10, 19, 46},
            {2, 6, 9, 14, 15},
            {30, 31, 33, 45, 48},
            {4, 5, 8, 13, 16, 17, 18, 49},
            {41, 42, 43, 44}};
    private static final int[] CODES = {0, 1, 2, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 30, 31, 33, 41, 42, 43, 44, 45, 46, 48, 49};

    public static String name(Context context, int operation) {
        String[] names = context.getResources().getStringArray(R.array.ms_op_names);
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == operation) {
                return names[i];
            }
        }
        return String.valueOf(operation);
    }

    public static ByteString toBytes(List<Integer> operations) {
        byte[] bits = new byte[32];
        for (int op : operations) {
            bits[op / 8] |= 1 << (op % 8);
        }
        return ByteString.copyFrom(bits);
    }

    public static int[] toArray(List<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    /** The group's operations that are (in = true) or are not in operations. */
    public static List<Integer> filter(int[] group, List<Integer> operations, boolean in) {
        List<Integer> out = new ArrayList<>();
        for (int op : group) {
            if (operations.contains(op) == in) {
                out.add(op);
            }
        }
        return out;
    }

    /** Shows the operations as labels; a tap hands the operation to onTap (may be null). */
    public static void show(TagFlowLayout layout, List<Integer> operations, OnTap onTap) {
        layout.setAdapter(new TagAdapter<Integer>(operations) {
            @Override
            public View getView(FlowLayout parent, int position, Integer op) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_tag, parent, false);
                tv.setText(name(parent.getContext(), op));
                return tv;
            }
        });
        layout.setOnTagClickListener((view, position, parent) -> {
            if (onTap != null) {
                onTap.tap(operations.get(position));
            }
            return true;
        });
    }

    public interface OnTap {
        void tap(int operation);
    }
}
