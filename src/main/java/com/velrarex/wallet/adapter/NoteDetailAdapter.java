/*
 * Lists a shielded wallet's notes under a header row. Position 0 shows the balance string and the
 * wallet address, and each later position p shows note p - 1 of the list. A note's raw value is
 * scaled by the precision from ShieldBlcokManager, and its memo bytes are shown as text.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.shieldwallet.ShieldBlcokManager;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;

import java.util.List;

import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.StringTronUtil;

/** The wallet's shielded balance, then one row per note: its value in TRZ and its memo. */
public class NoteDetailAdapter extends RecyclerView.Adapter<NoteDetailAdapter.Holder> {

    private final Context mContext;
    private final ShieldWallet mWallet;
    private final List<ShieldTokenNoteTxBean> mList;
    private final String mBalance;

    public NoteDetailAdapter(Context context, ShieldWallet wallet, List<ShieldTokenNoteTxBean> list, String balance) {
        mContext = context;
        mWallet = wallet;
        mList = list;
        mBalance = balance;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_note_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            holder.tvValue.setText(mContext.getString(R.string.note_balance, mBalance == null ? "0" : mBalance));
            holder.tvMemo.setText(mWallet.getAddress());
            return;
        }
        ShieldTokenNoteTxBean bean = mList.get(position - 1);
        // The raw value is divided by the manager's precision as a double. If getPrecision
        // returned 1000000, a value of 2500000 would become 2.5 before formatting.
        double value = bean.getValue() / (double) ShieldBlcokManager.newInstance().getPrecision();
        holder.tvValue.setText(StringTronUtil.formatNumber6(value) + " TRZ");
        // The bytes are decoded with the platform default charset. trim then drops leading and
        // trailing characters up to U+0020, NUL bytes included.
        String memo = new String(bean.getMemoByte()).trim();
        holder.tvMemo.setText(memo);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so even an empty note list shows one row. The list must not
        // be null.
        return mList.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvValue;
        TextView tvMemo;

        Holder(View view) {
            super(view);
            tvValue = view.findViewById(R.id.tv_note_value);
            tvMemo = view.findViewById(R.id.tv_note_memo);
        }
    }
}
