/*
 * Lists wallet tokens in a RecyclerView, one row per TokenBean. Each bind picks a background and
 * margins from the row's position, then fills the row by token type. Type 0 is a TRX row with the
 * bundled icon and balance, while types 1 and 2 show name, short name, logo and either an ID or a
 * contract address. The on/off switch writes straight into the bean's isSelected flag, so callers
 * read the user's choices from the same beans they passed in. Either notifyData overload replaces
 * the list.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.transfer.TokenDetailActivity;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.TouchDelegateUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.velrarex.protos.Protocol;

public class AddAssetsTokenAdapter extends RecyclerView.Adapter<AddAssetsTokenAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds a copy of the list passed in, but the TokenBean objects themselves are shared with the
     * caller.
     */
    private List<TokenBean> mTokenList = new ArrayList<>();
    private final NumberFormat mNumberFormat;

    protected Protocol.Account account;

    public AddAssetsTokenAdapter(List<TokenBean> TokenBeanList, Context context) {
        if (TokenBeanList != null) {
            mTokenList.clear();
            mTokenList.addAll(TokenBeanList);
        }
        // US grouping with at most six decimals: a balance of 1234.5678901 rounds to 1234.567890
        // and prints as 1,234.56789.
        mNumberFormat = NumberFormat.getNumberInstance(Locale.US);
        mNumberFormat.setMaximumFractionDigits(6);
        mContext = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addassets_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TokenBean bean = mTokenList.get(position);
        // A null entry leaves the row unbound.
        if (bean == null) return;
        int type = bean.type;
        // The margins below are only ever set and never reset, so keeping the holder out of the
        // recycle pool stops the first or last row's extra margin from showing up at another
        // position.
        holder.setIsRecyclable(false);
        // Default background, which only position 0 keeps; a one-item list therefore gets the top
        // margin and this background but no bottom margin.
        holder.mainView.setBackground(mContext.getDrawable(R.drawable.ripple_shadow1));
        RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams)holder.innerLayout.getLayoutParams();
        if (position == 0) {
            lp.topMargin = DensityUtils.dp2px(mContext, 15);
        } else if (position == mTokenList.size() - 1) {
            lp.bottomMargin = DensityUtils.dp2px(mContext, 18);
            holder.mainView.setBackground(mContext.getDrawable(R.drawable.ripple_shadow3));
        } else {
            holder.mainView.setBackground(mContext.getDrawable(R.drawable.ripple_shadow2));
        }
        // Type 0 ignores the bean's name, logo and ID fields and hides the switch.
        if (type == 0) {
            holder.assetsNameTv.setText("TRX");
            holder.assetsSubNameTv.setText("");
            holder.logoIv.setImageResource(R.mipmap.trx);
            holder.assetsCountTv.setText(mNumberFormat.format(bean.balance));
            holder.assetIdTv.setText("");
            holder.switchIv.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(bean.getName())) {
                holder.assetsNameTv.setText("");
            } else {
                holder.assetsNameTv.setText(bean.getName());
            }
            if (TextUtils.isEmpty(bean.getShortName())) {
                holder.assetsSubNameTv.setText("");
            } else {
                holder.assetsSubNameTv.setText("(" + bean.shortName + ")");
            }

            if (!TextUtils.isEmpty(bean.getLogoUrl())) {
                holder.logoIv.setImageURI(bean.getLogoUrl());
            } else {
                holder.logoIv.setImageResource(R.mipmap.ic_token_default);
            }

            // Any type other than 1 or 2 leaves the ID text as it was inflated.
            if (type == 1) {
                if (TextUtils.isEmpty(bean.getId())) {
                    holder.assetIdTv.setText("");
                } else {
                    holder.assetIdTv.setText("ID " + bean.getId());
                }
            } else if (type == 2) {
                if (TextUtils.isEmpty(bean.getContractAddress())) {
                    holder.assetIdTv.setText("");
                } else {
                    holder.assetIdTv.setText(bean.getContractAddress());
                }
            }
            // The switch is still configured below even when it is hidden.
            if (bean.top == 1) {
                holder.switchIv.setVisibility(View.GONE);
            } else {
                holder.switchIv.setVisibility(View.VISIBLE);
            }

            holder.assetsCountTv.setText(mNumberFormat.format(bean.balance));
            holder.switchIv.setSelected(bean.isSelected);
            // The switch's right margin is 7 when selected and 15 when not, passed through
            // DensityUtils.dp2px; the click handler applies the same rule.
            RelativeLayout.LayoutParams lpSwitch =  (RelativeLayout.LayoutParams)holder.switchIv.getLayoutParams();
            if (bean.isSelected) {
                lpSwitch.rightMargin = DensityUtils.dp2px(mContext, 7);
            } else {
                lpSwitch.rightMargin = DensityUtils.dp2px(mContext, 15);
            }
            holder.switchIv.setLayoutParams(lpSwitch);
            // Widens the switch's touch area by 10 on each side beyond its bounds.
            TouchDelegateUtils.expandViewTouchDelegate(holder.switchIv, 10, 10, 10, 10);
            // The bean travels as the view tag, so the click handler toggles the very object held
            // in mTokenList, and the new state outlives the row.
            holder.switchIv.setTag(bean);
            holder.switchIv.setOnClickListener((v) -> {
                TokenBean tokenBean = (TokenBean) v.getTag();
                tokenBean.isSelected = !tokenBean.isSelected;
                RelativeLayout.LayoutParams lpSwitchNew =  (RelativeLayout.LayoutParams)v.getLayoutParams();
                if (tokenBean.isSelected) {
                    holder.switchIv.setSelected(true);
                    lpSwitchNew.rightMargin = DensityUtils.dp2px(mContext, 7);
                } else {
                    holder.switchIv.setSelected(false);
                    lpSwitchNew.rightMargin = DensityUtils.dp2px(mContext, 15);
                }
                v.setLayoutParams(lpSwitchNew);

            });
        }

        // Applies to every type, including TRX: tapping the name opens TokenDetailActivity for the
        // bean at the position captured when the row was bound.
        TouchDelegateUtils.expandViewTouchDelegate(holder.assetsNameTv, 10, 10, 10, 10);
        holder.assetsNameTv.setOnClickListener((v) -> {
            TokenDetailActivity.start(v.getContext(), mTokenList.get(position));
        });


    }

    @Override
    public int getItemCount() {
        return mTokenList == null ? 0 : mTokenList.size();
    }

    /**
     * Replaces the contents of the held list rather than its reference, so TokenBeanList must not
     * be null. The account is kept in the protected field.
     */
    public void notifyData(Protocol.Account account, List<TokenBean> TokenBeanList) {
        this.account = account;
        mTokenList.clear();
        mTokenList.addAll(TokenBeanList);
        notifyDataSetChanged();
    }

    /**
     * Same as the other overload, but leaves the stored account unchanged.
     */
    public void notifyData(List<TokenBean> TokenBeanList) {
        mTokenList.clear();
        mTokenList.addAll(TokenBeanList);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled and cleared by AddAssetsTokenAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends BaseHolder {
        @BindView(R.id.iv_logo)
        SimpleDraweeView logoIv;
        @BindView(R.id.assets_name)
        TextView assetsNameTv;
        @BindView(R.id.assets_subname)
        TextView assetsSubNameTv;
        @BindView(R.id.assets_count)
        TextView assetsCountTv;
        @BindView(R.id.assets_id)
        TextView assetIdTv;
        @BindView(R.id.iv_switch)
        ImageView switchIv;
        @BindView(R.id.rl_main)
        View mainView;
        @BindView(R.id.rl_inner)
        View innerLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
