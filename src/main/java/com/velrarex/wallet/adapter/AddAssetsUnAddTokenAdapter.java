/*
 * Shows a list of tokens that the user has not yet added, as stacked cards with an on/off switch
 * for each. The list comes from the constructor or one of the notifyData overloads.
 * onBindViewHolder styles each card by its position, fills in the name, short name, logo and ID or
 * contract address, and wires two taps. Tapping the switch flips the isSelected flag on the token
 * object itself and tells the ISwitchListener, so the caller reads the choices back from its own
 * token objects. Tapping the name opens TokenDetailActivity for that token.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.velrarex.wallet.bean.UnAddedTokenBean;
import com.velrarex.wallet.business.tabassets.transfer.TokenDetailActivity;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.TouchDelegateUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.velrarex.protos.Protocol;

public class AddAssetsUnAddTokenAdapter extends RecyclerView.Adapter<AddAssetsUnAddTokenAdapter.ViewHolder> {
    private static final String TAG = "AddAssetsUnAddTokenAdap";
    /**
     * Uses US grouping and separators with at most six decimals, so 1234.5678912 becomes
     * "1,234.567891".
     */
    private final NumberFormat mNumberFormat;
    private List<UnAddedTokenBean> mTokenList = new ArrayList<>();
    private UnAddedTokenBean mToken;
    private Context mContext;
    protected Protocol.Account account;

    /**
     * The tokens are copied into the adapter's own list, and a null argument leaves the list
     * empty.
     */
    public AddAssetsUnAddTokenAdapter(List<UnAddedTokenBean> tokens, Context context) {
        if (tokens != null) {
            mTokenList.clear();
            mTokenList.addAll(tokens);
        }
        this.mContext = context;
        mNumberFormat = NumberFormat.getNumberInstance(Locale.US);
        mNumberFormat.setMaximumFractionDigits(6);
    }

    @NonNull
    @Override
    public AddAssetsUnAddTokenAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddAssetsUnAddTokenAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unaddassets_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AddAssetsUnAddTokenAdapter.ViewHolder holder, final int position) {
        if (mTokenList == null || mTokenList.size() == 0) {
            return;
        }
        // mToken is shared by every bind and holds the row bound most recently, so code that runs
        // later, such as the click handlers, must not rely on it.
        mToken = mTokenList.get(position);
        // Holders are never recycled, so margins and backgrounds set below apply only to the row
        // they were set for and are never reset.
        holder.setIsRecyclable(false);
        holder.mainView.setBackground(mContext.getDrawable(R.mipmap.add_shadow1));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.innerLayout.getLayoutParams();
        // Cards stack into one block: the first row has a 15dp top gap and shadow1, the last has
        // 5dp and shadow3, and the middle rows use shadow2. A one-item list takes the first branch
        // only, so its single card gets shadow1.
        if (position == 0) {
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 15f);
        } else if (position == mTokenList.size() - 1) {
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 5f);
            holder.mainView.setBackground(mContext.getDrawable(R.mipmap.add_shadow3));
        } else {
            holder.mainView.setBackground(mContext.getDrawable(R.mipmap.add_shadow2));
        }
        String assetsName;
        if (TextUtils.isEmpty(mToken.getName())) {
            assetsName = "";
            holder.assetsNameTv.setText(assetsName);
        } else {
            assetsName = mToken.getName();
            holder.assetsNameTv.setText(assetsName);
        }
        String descName;
        if (TextUtils.isEmpty(mToken.getShortName())) {
            descName = "";
            holder.assetsSubNameTv.setText(descName);
        } else {
            // A short name "USDX" is shown as "(USDX)".
            holder.assetsSubNameTv.setText("(" + mToken.shortName + ")");
        }
        if (TextUtils.isEmpty(mToken.getLogoUrl())) {
            holder.logoIv.setImageResource(R.mipmap.ic_token_default);
        } else {
            holder.logoIv.setImageURI(mToken.getLogoUrl());
        }

        // Type 1 shows "ID " followed by the id, and type 2 shows the contract address. Any other
        // type leaves the ID view's text as it is.
        int type = mToken.type;
        if (type == 1) {
            if (TextUtils.isEmpty(mToken.getId())) {
                holder.assetIdTv.setText("");
            } else {
                holder.assetIdTv.setText("ID " + mToken.getId());
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(mToken.getContractAddress())) {
                holder.assetIdTv.setText("");
            } else {
                holder.assetIdTv.setText(mToken.getContractAddress());
            }
        }

        holder.switchIv.setSelected(mToken.isSelected);
        // The token is stored in the tag so the click handler toggles the token behind this view,
        // not whatever mToken points to at click time.
        holder.switchIv.setTag(mToken);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.switchIv.getLayoutParams();
        // A selected switch sits 7dp from the right edge and an unselected one 15dp; the click
        // handler below applies the same rule when it toggles.
        if (mToken.isSelected) {
            params.rightMargin = DensityUtils.dp2px(mContext, 7f);
        } else {
            params.rightMargin = DensityUtils.dp2px(mContext, 15f);
        }
        holder.switchIv.setLayoutParams(params);
        // The switch's tap area grows by 10 on every side so a small icon is easy to hit.
        TouchDelegateUtils.expandViewTouchDelegate(holder.switchIv, 10, 10, 10, 10);
        holder.switchIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UnAddedTokenBean tokens = ((UnAddedTokenBean) view.getTag());
                tokens.isSelected = !tokens.isSelected;
                if (tokens.isSelected) {
                    holder.switchIv.setSelected(true);
                } else {
                    holder.switchIv.setSelected(false);
                }
                // The listener is called after the flag has flipped, so it sees the new selection.
                if (mSwitchListener != null) {
                    mSwitchListener.onClickSwitch();
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (tokens.isSelected) {
                    holder.switchIv.setSelected(true);
                    params.rightMargin = DensityUtils.dp2px(mContext, 7f);
                } else {
                    holder.switchIv.setSelected(false);
                    params.rightMargin = DensityUtils.dp2px(mContext, 15f);
                }
                view.setLayoutParams(params);
            }
        });
        TouchDelegateUtils.expandViewTouchDelegate(holder.assetsNameTv, 20, 20, 20, 20);
        holder.assetsNameTv.setOnClickListener((v) -> {
            Context context = v.getContext();
            // The position is captured at bind time and a TokenBean is built from that list entry
            // for the detail screen.
            TokenDetailActivity.start(context, new TokenBean(mTokenList.get(position)));
        });
    }

    @Override
    public int getItemCount() {
        return mTokenList == null ? 0 : mTokenList.size();
    }

    /**
     * Replaces the contents of the adapter's list and redraws every row; tokens must not be null,
     * because addAll throws on null.
     */
    public void notifyData(Protocol.Account account, List<UnAddedTokenBean> tokens) {
        this.account = account;
        if (mTokenList == null) mTokenList = new ArrayList<>();
        mTokenList.clear();
        mTokenList.addAll(tokens);
        notifyDataSetChanged();
    }

    public void notifyData(List<UnAddedTokenBean> tokens) {
        if (mTokenList == null) mTokenList = new ArrayList<>();
        mTokenList.clear();
        mTokenList.addAll(tokens);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself instead of copying it, so the caller's later changes
     * to that list reach the adapter. A null list shows zero rows, and offsets is only logged.
     */
    public void notifyData(List<UnAddedTokenBean> tokens, int offsets) {
        mTokenList = tokens;
        if (tokens != null) {
            Log.d(TAG, "tokens.size()" + tokens.size());
        }
        Log.d(TAG, "notifyItemInserted()" + "offsets:" + offsets);
        notifyDataSetChanged();
    }


    static class ViewHolder extends BaseHolder {
        @BindView(R.id.iv_logo)
        SimpleDraweeView logoIv;
        @BindView(R.id.assets_name)
        TextView assetsNameTv;
        @BindView(R.id.assets_subname)
        TextView assetsSubNameTv;
        @BindView(R.id.assets_id)
        TextView assetIdTv;
        @BindView(R.id.iv_switch)
        ImageView switchIv;
        @BindView(R.id.rl_main)
        View mainView;
        @BindView(R.id.rl_inner)
        View innerLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }

    private boolean mIsHideTokenCount;

    public void setHidenTokenCount() {
        mIsHideTokenCount = true;
    }


    private ISwitchListener mSwitchListener;

    public void setSwitchListener(ISwitchListener switchListener) {
        this.mSwitchListener = switchListener;
    }

    /**
     * Called once for each switch tap, after the token's isSelected has been flipped.
     */
    public interface ISwitchListener {
        void onClickSwitch();
    }
}
