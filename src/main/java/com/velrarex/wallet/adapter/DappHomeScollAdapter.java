/*
 * Pages a list of dapp entries three at a time through a RecyclerView, where each row has three
 * fixed slots that are filled or hidden by how many entries remain. getItemCount turns the list
 * length into a row count capped at five and caches it in size. getItemViewType reads size to give
 * every row but the last the narrowed layout, so it relies on the count being taken first. Tapping
 * a slot reports that slot's absolute index in the list to the registered listener.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappHomeBean;
import com.velrarex.wallet.utils.ImageUtils;
import com.velrarex.wallet.utils.UIUtils;

import java.util.List;

public class DappHomeScollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DappHomeBean.DataBeanXXX.DappBean.DataBeanXX> list;
    private OnItemClickListener onItemClickListener;
    private ViewHolder holder;
    /**
     * Row count from the last getItemCount call, compared against in getItemViewType.
     */
    private int size;

    public DappHomeScollAdapter(Context context,List<DappHomeBean. DataBeanXXX.DappBean.DataBeanXX> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the backing list wholesale and redraws every row, since each row maps to a fixed
     * index range that any change can shift.
     */
    public void notifyData(List<DappHomeBean. DataBeanXXX.DappBean.DataBeanXX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every page except the last one is narrowed so the next page peeks in
        if (viewType== 1){
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dapp_home_scoll_item, viewGroup, false),true);
        }else {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dapp_home_scoll_item, viewGroup, false),false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int row) {
        if (viewHolder instanceof ViewHolder) {
            holder = (ViewHolder) viewHolder;
            // Each row shows up to three consecutive items
            int position=row*3;
            // Example: with seven entries, row 2 starts at index 6, so slot 0 is shown and the
            // checks below hide slots 1 and 2.
            if(list.size()>position ){
                holder.ll0.setVisibility(View.VISIBLE);
                holder.tvName0.setText(list.get(position).getName());
                holder.tvNameContent0.setText(list.get(position).getSlogan());
                ImageUtils.imageLoad_background(holder.simpleDraweeView0, list.get(position).getImage_url());
            }
            else {
                holder.ll0.setVisibility(View.GONE);
            }

            if(list.size()>position+1){
                holder.ll1.setVisibility(View.VISIBLE);
                holder.tvName1.setText(list.get(position+1).getName());
                holder.tvNameContent1.setText(list.get(position+1).getSlogan());
                ImageUtils.imageLoad_background(holder.simpleDraweeView1, list.get(position+1).getImage_url());
            }else {
                holder.ll1.setVisibility(View.GONE);
            }

            if(list.size()>position+2){
                holder.ll2.setVisibility(View.VISIBLE);
                holder.tvName2.setText(list.get(position+2).getName());
                holder.tvNameContent2.setText(list.get(position+2).getSlogan());
                ImageUtils.imageLoad_background(holder.simpleDraweeView2, list.get(position+2).getImage_url());
            }else {
                holder.ll2.setVisibility(View.GONE);
            }

            // The listeners capture the row's starting index, so each slot reports the list index
            // of the entry it shows; slot 2 of row 1 reports 5.
            holder.ll0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });

            holder.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position+1);
                }
            });

            holder.ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position+2);
                }
            });


        }
    }

    /**
     * Dividing by 3.0 keeps the fraction so that a partial row still counts. Seven entries give
     * ceil(2.33) = 3 rows, while sixteen give 6, which is cut to 5, so entries past index 14 are
     * not shown.
     */
    @Override
    public int getItemCount() {
        // Rows of three items, at most five rows
        size= Math.min((int) Math.ceil(list.size()/3.0), 5);
        return size;
    }

    /**
     * Rows below size - 1 get type 1, which builds a narrowed holder, and the last row gets type 2
     * at full width. With three rows, rows 0 and 1 are narrowed.
     */
    @Override
    public int getItemViewType(int position) {
        return position<size-1? 1:2;
    }

    /**
     * Its fields are filled by DappHomeScollAdapter$ViewHolder_ViewBinding from the ids in the
     * BindView annotations.
     */
    class ViewHolder extends BaseHolder {
        @BindView(R.id.simple_drawee_view_0)
        SimpleDraweeView simpleDraweeView0;
        @BindView(R.id.tv_name_0)
        TextView tvName0;
        @BindView(R.id.simple_drawee_view_1)
        SimpleDraweeView simpleDraweeView1;
        @BindView(R.id.tv_name_1)
        TextView tvName1;
        @BindView(R.id.simple_drawee_view_2)
        SimpleDraweeView simpleDraweeView2;
        @BindView(R.id.tv_name_2)
        TextView tvName2;
        @BindView(R.id.tv_name_content_0)
        TextView tvNameContent0;
        @BindView(R.id.tv_name_content_1)
        TextView tvNameContent1;
        @BindView(R.id.tv_name_content_2)
        TextView tvNameContent2;
        @BindView(R.id.ll_0)
        RelativeLayout ll0;
        @BindView(R.id.ll_1)
        RelativeLayout ll1;
        @BindView(R.id.ll_2)
        RelativeLayout ll2;

        private View view;

        /**
         * flag is true for narrowed pages. The width is set once here because holders are created
         * per view type and then rebound to other rows of that type.
         */
        public ViewHolder(View view,boolean flag) {
            super(view);
            this.view=view;
            if (flag){
                changeWith();
            }
        }

        // Sets the item width to the screen width minus fixed dp margins
        public void changeWith(){
            // Reads the outer adapter's context, so only this adapter can build the holder.
            // Example: a 360 dp screen gives 360 - 59 = 301 dp of page width.
            int withPx = UIUtils.getScreenWidth(context);
            int withDp = UIUtils.px2dip(withPx);
            withDp=withDp-10-10-29-10;
            // The inflate call passes the parent without attaching, which gives the view layout
            // params, so this is not null.
            ViewGroup.LayoutParams linearParams = view.getLayoutParams();
            linearParams.width = UIUtils.dip2px(withDp);
            view.setLayoutParams(linearParams);
        }

    }

    /**
     * Receives the clicked slot view and the entry's index in the whole list, not the row
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
