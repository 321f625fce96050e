/*
 * Shows one dapp entry per row with its icon, name and slogan. On a tap it posts that entry
 * through an RxManager under the dapplist_to_webview tag. The adapter creates and owns that
 * RxManager, so its owner should call onDestroy when the list is discarded.
 */
package com.velrarex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappListBean;
import com.velrarex.wallet.utils.ImageUtils;

import java.util.List;

public class DappListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DappListBean.DataBean> list;
    private RxManager rxManager;

    public DappListAdapter(Context context,List<DappListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        // One RxManager per adapter, cleared only by onDestroy.
        rxManager = new RxManager();
    }

    public void notifyData(List<DappListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with the parent but without attaching, so the row gets the parent's layout
        // params. The inflater comes from the context passed to the constructor.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dapp_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvName0.setText(list.get(position).getName());
            holder.tvNameContent0.setText(list.get(position).getSlogan());
            ImageUtils.imageLoad_background(holder.simpleDraweeView0, list.get(position).getImage_url());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read from the list at tap time, using the position captured at
                    // bind time.
                    rxManager.post("dapplist_to_webview", list.get(position));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        Log.e("lenggg",""+list.size());
        return list.size();
    }


    class ViewHolder extends BaseHolder {
        @BindView(R.id.simple_drawee_view_0)
        SimpleDraweeView simpleDraweeView0;
        @BindView(R.id.tv_name_0)
        TextView tvName0;
        @BindView(R.id.tv_name_content_0)
        TextView tvNameContent0;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Clears the manager created in the constructor, and the null check skips the call when it is
     * absent.
     */
    public void onDestroy(){
        if (rxManager!=null){
            rxManager.clear();
        }
    }


}
