/*
 * Shows two lists of frozen resources in one RecyclerView. Entries from resourceList come first as
 * selectable CanViewHolder rows, and entries from unresourceList follow as UnViewHolder rows.
 * getItemViewType and onBindViewHolder both map an adapter position onto the two lists using the
 * size of resourceList, and getItemCount sums both sizes, counting a null list as empty. Each
 * bound row shows the receiving address, the energy or bandwidth type, the frozen amount and the
 * expiry time, and picks a card background from its place among all rows. Callers swap data
 * through notify and receive row taps through OnItemClickListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.utils.DensityUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.velrarex.walletserver.StringTronUtil;

public class UnFreezeAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; CAN_FREEZE
     * rows come from resourceList and UN_FREEZE rows from unresourceList.
     */
    private static final int CAN_FREEZE = 0;
    private static final int UN_FREEZE = 1;
    /**
     * Used only to turn dp padding values into pixels while binding.
     */
    private Context mContext;
    /**
     * Either list may be null; size reads treat null as zero, and notify can replace both.
     */
    private List<UnFreezeResource> resourceList;
    private List<UnFreezeResource> unresourceList;
    /**
     * Public, so it can be set directly or through setListener; each row tap checks it for null.
     */
    public OnItemClickListener listener;
    /**
     * Hold the holder most recently created for each type; onBindViewHolder works from its holder
     * argument, not from these.
     */
    private CanViewHolder canViewHolder;
    private UnViewHolder unViewHolder;
    /**
     * US-locale formatter, so frozen amounts use comma grouping whatever the device locale:
     * 1234567 shows as 1,234,567.
     */
    private NumberFormat numberFormat;


    public UnFreezeAdapter(Context context, List<UnFreezeResource> resourceList,
                           List<UnFreezeResource> unresourceList) {
        this.mContext = context;
        this.resourceList = resourceList;
        this.unresourceList = unresourceList;
        numberFormat = NumberFormat.getNumberInstance(Locale.US);

    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // Each type inflates its own row layout without attaching it, because RecyclerView
        // attaches the returned view itself.
        switch (viewType) {
            case CAN_FREEZE:
                canViewHolder = new CanViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_can_freeze, parent, false));
                holder = canViewHolder;
                break;
            case UN_FREEZE:
                unViewHolder = new UnViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_no_freeze, parent, false));
                holder = unViewHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, final int position) {
        UnFreezeResource resource = null;
        // Same split as getItemViewType: positions below resourceList.size() index resourceList,
        // and later ones index unresourceList shifted back by that size. With 2 and 3 entries,
        // position 3 reads unresourceList.get(1). With resourceList null or empty, the position
        // indexes unresourceList directly.
        try {
            if (resourceList != null && resourceList.size() > 0) {
                if (position < resourceList.size()) {
                    resource = resourceList.get(position);
                } else {
                    resource = unresourceList.get(position - resourceList.size());
                }
            } else {
                resource = unresourceList.get(position);
            }
        } catch (Exception e) {
            // Any failure in the lookup leaves resource null, and the null check below then skips
            // all binding for this row.
            e.printStackTrace();
        }
        // Total row count, computed the same way as getItemCount; it decides whether this row gets
        // the single, first, last or a middle card.
        int lengCanUnFreeze = 0;
        int unLengthUnFreeze = 0;
        if (resourceList != null) {
            lengCanUnFreeze = resourceList.size();
        }
        if (unresourceList != null) {
            unLengthUnFreeze = unresourceList.size();
        }
        int allCount = lengCanUnFreeze + unLengthUnFreeze;
        if (resource != null) {
            // Both addresses are turned to text by StringTronUtil.encode58Check; toAdd is what the
            // row shows and what the copy button copies.
            String fromAdd = StringTronUtil
                .encode58Check(resource.resource.getFrom().toByteArray());
            String toAdd = StringTronUtil.encode58Check(resource.resource.getTo().toByteArray());
            if (holder instanceof CanViewHolder) {
                // isSelect is read from the item on every bind, so a reused holder shows the
                // current item's selection rather than the previous one's.
                if (resource.isSelect) {
                    ((CanViewHolder) holder).ivUnfreeze.setImageResource(R.mipmap.thaw_select);
                } else {
                    ((CanViewHolder) holder).ivUnfreeze.setImageResource(R.mipmap.thaw_unselect);

                }
                // currentAddress is shown only when from and to are the same address; INVISIBLE
                // keeps the view's space in the layout.
                if ((fromAdd.equals(toAdd))) {
                    ((CanViewHolder) holder).currentAddress.setVisibility(View.VISIBLE);
                } else {
                    ((CanViewHolder) holder).currentAddress.setVisibility(View.INVISIBLE);
                }
                ((CanViewHolder) holder).acceptAddress.setText(toAdd);
                // type 0 is energy, and any other value is shown as bandwidth. Amounts are divided
                // by 1000000 as longs, so the fraction is dropped: 2500000 shows as 2. Expiry
                // values are passed to Date as milliseconds and formatted in short date and time
                // style for the device locale.
                if (resource.type == 0) {
                    ((CanViewHolder) holder).resourceType.setText(R.string.energy);
                    ((CanViewHolder) holder).freezeCount
                        .setText(
                            numberFormat.format(
                                resource.resource.getFrozenBalanceForEnergy() / 1000000L));
                    ((CanViewHolder) holder).freezeTime.setText(
                        DateFormat
                            .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                            .format(
                                new Date(resource.resource.getExpireTimeForEnergy())));
                } else {
                    ((CanViewHolder) holder).resourceType.setText(R.string.bandwidth);
                    ((CanViewHolder) holder).freezeCount.setText(numberFormat
                        .format(resource.resource.getFrozenBalanceForBandwidth() / 1000000L));
                    ((CanViewHolder) holder).freezeTime.setText(
                        DateFormat
                            .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                            .format(
                                new Date(
                                    resource.resource.getExpireTimeForBandwidth())));
                }
                ((CanViewHolder) holder).ivCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures toAdd, so it copies the address from bind time; an
                        // empty address copies nothing and shows no toast.
                        if (!TextUtils.isEmpty(toAdd)) {
                            UIUtils.copy(toAdd);
                            IToast.getIToast().show(R.string.already_copy);
                        }
                    }
                });
                ((CanViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reported position is the one captured at bind time, counted across
                        // both lists.
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                // allCount == 1 is checked first, so a lone row always gets the single card.
                // Otherwise position 0 is first, allCount - 1 is last and the rest are middle.
                // Outer edges get 33dp padding and inner edges 23dp, while horizontal padding
                // stays 34dp. With 3 rows, positions 0, 1 and 2 get first, middle and last.
                if (allCount == 1) {
                    ((CanViewHolder) holder).root
                        .setBackgroundResource(R.mipmap.add_shadow_single);
                    ((CanViewHolder) holder).root.setPadding(DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 33f),
                        DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 33f));
                } else if (position == 0) {
                    ((CanViewHolder) holder).root
                        .setBackgroundResource(R.mipmap.add_shadow_first);
                    ((CanViewHolder) holder).root.setPadding(DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 33f),
                        DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 23f));
                } else if (position == allCount - 1) {
                    ((CanViewHolder) holder).root
                        .setBackgroundResource(R.mipmap.add_shadow_last);
                    ((CanViewHolder) holder).root.setPadding(DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 23f),
                        DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 33f));
                } else {
                    ((CanViewHolder) holder).root
                        .setBackgroundResource(R.mipmap.add_shadow_middle);
                    ((CanViewHolder) holder).root.setPadding(DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 23f),
                        DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 23f));
                }
            } else if (holder instanceof UnViewHolder) {
                // Same display rules as the CanViewHolder branch, without the selection icon.
                if ((fromAdd.equals(toAdd))) {
                    ((UnViewHolder) holder).currentAddress.setVisibility(View.VISIBLE);
                } else {
                    ((UnViewHolder) holder).currentAddress.setVisibility(View.INVISIBLE);
                }
                ((UnViewHolder) holder).acceptAddress.setText(toAdd);
                // Same conversion as above: energy for type 0, whole units after dividing by
                // 1000000, and short locale date and time.
                if (resource.type == 0) {
                    ((UnViewHolder) holder).resourceType.setText(R.string.energy);
                    ((UnViewHolder) holder).freezeCount
                        .setText(
                            numberFormat.format(
                                resource.resource.getFrozenBalanceForEnergy() / 1000000L));
                    ((UnViewHolder) holder).freezeTime.setText(
                        DateFormat
                            .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                            .format(
                                new Date(resource.resource.getExpireTimeForEnergy())));
                } else {
                    ((UnViewHolder) holder).resourceType.setText(R.string.bandwidth);
                    ((UnViewHolder) holder).freezeCount.setText(numberFormat
                        .format(resource.resource.getFrozenBalanceForBandwidth() / 1000000L));
                    ((UnViewHolder) holder).freezeTime.setText(
                        DateFormat
                            .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                            .format(
                                new Date(
                                    resource.resource.getExpireTimeForBandwidth())));
                }
                ((UnViewHolder) holder).ivCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(toAdd)) {
                            UIUtils.copy(toAdd);
                            // Uses a different toast text from the CanViewHolder copy button.
                            IToast.getIToast().show(R.string.copy_susscess);
                        }
                    }
                });
                ((UnViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                // Position counts across both lists, so the first of these rows is a middle card
                // when CanViewHolder rows come before it, and only the overall last row gets the
                // last card.
                if (allCount == 1) {
                    ((UnViewHolder) holder).root
                        .setBackgroundResource(R.mipmap.add_shadow_single);
                    ((UnViewHolder) holder).root.setPadding(DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 33f),
                        DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 33f));
                } else if (position == 0) {
                    ((UnViewHolder) holder).root
                        .setBackgroundResource(R.mipmap.add_shadow_first);
                    ((UnViewHolder) holder).root.setPadding(DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 33f),
                        DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 23f));
                } else if (position == allCount - 1) {
                    ((UnViewHolder) holder).root
                        .setBackgroundResource(R.mipmap.add_shadow_last);
                    ((UnViewHolder) holder).root.setPadding(DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 23f),
                        DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 33f));
                } else {
                    ((UnViewHolder) holder).root
                        .setBackgroundResource(R.mipmap.add_shadow_middle);
                    ((UnViewHolder) holder).root.setPadding(DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 23f),
                        DensityUtils.dp2px(mContext, 34f),
                        DensityUtils.dp2px(mContext, 23f));
                }

            }
        }
    }

    /**
     * Positions below resourceList.size() are CAN_FREEZE; every other position, including all of
     * them when resourceList is null, is UN_FREEZE.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (resourceList != null && position < resourceList.size()) {
            viewType = CAN_FREEZE;
        } else {
            viewType = UN_FREEZE;
        }
        return viewType;
    }

    /**
     * Sum of both list sizes, with a null list counted as zero; null and a 4-entry list give 4.
     */
    @Override
    public int getItemCount() {
        int leng = 0;
        if (resourceList == null) {
            leng = 0;
        } else {
            leng = resourceList.size();
        }
        if (unresourceList != null) {
            leng = leng + unresourceList.size();
        }
        return leng;
    }

    /**
     * Stores the given list references and redraws every row; later changes to those lists appear
     * on the next bind.
     */
    public void notify(List<UnFreezeResource> resourceList,
                       List<UnFreezeResource> unresourceList) {
        this.resourceList = resourceList;
        this.unresourceList = unresourceList;
        notifyDataSetChanged();
    }

    /**
     * Same effect as assigning listener directly; passing null turns row taps into no-ops.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's adapter position, which counts the CanViewHolder rows first and
     * then the UnViewHolder rows.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Row for an entry from unresourceList; its fields match those assigned by
     * UnFreezeAdapter$UnViewHolder_ViewBinding.
     */
    static class UnViewHolder extends BaseHolder {

        @BindView(R.id.accept_address)
        TextView acceptAddress;
        @BindView(R.id.resource_type)
        TextView resourceType;
        @BindView(R.id.freeze_count)
        TextView freezeCount;
        @BindView(R.id.freeze_time)
        TextView freezeTime;
        @BindView(R.id.current_address)
        TextView currentAddress;
        @BindView(R.id.iv_copy)
        ImageView ivCopy;
        @BindView(R.id.root)
        LinearLayout root;

        public UnViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for an entry from resourceList; unlike UnViewHolder it has ivUnfreeze, whose image
     * follows the item's isSelect flag.
     */
    static class CanViewHolder extends BaseHolder {

        @BindView(R.id.accept_address)
        TextView acceptAddress;
        @BindView(R.id.iv_unfreeze)
        ImageView ivUnfreeze;
        @BindView(R.id.resource_type)
        TextView resourceType;
        @BindView(R.id.freeze_count)
        TextView freezeCount;
        @BindView(R.id.freeze_time)
        TextView freezeTime;
        @BindView(R.id.current_address)
        TextView currentAddress;
        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.iv_copy)
        ImageView ivCopy;

        public CanViewHolder(View view) {
            super(view);
        }
    }

}
