/*
 * Renders the search page's hot terms and history terms as two tag clouds and reports taps as
 * RxManager posts: "dapp_tag_click_hot" or "dapp_tag_click_history" with the tapped text, and
 * "dapp_tag_delete" after the user confirms clearing history in a dialog. bindView stores both
 * lists first, then caps the hot area's height, builds the tag adapters and listeners, and hides
 * the history area when its list is null or empty. Apart from the two lists and the height cap the
 * holder keeps no state, so each bind rebuilds adapters and listeners from scratch.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.CustomDialog;
import com.velrarex.wallet.utils.UIUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class DappSearchHotHolder extends BaseHolder {
    @BindView(R.id.fl_hot)
    TagFlowLayout flHot;
    @BindView(R.id.fl_history)
    TagFlowLayout flHistory;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.ll_hot)
    LinearLayout ll_hot;
    private Context context;
    private RxManager rxManager;
    private List<String> hotBeanList;//hot数据
    private List<String> historyList;//历史记录的数据
    private int maxHeight;

    public DappSearchHotHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        rxManager = new RxManager();
        // Cap for the hot area's height, computed once from 80 via UIUtils.dip2px and read only by
        // setMaxHeight.
        maxHeight = UIUtils.dip2px(80.0F);
    }

    public void onDestory() {
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    public void bindView(final List<String> hotBeanList, final List<String> historyList) {
        this.hotBeanList = hotBeanList;
        this.historyList = historyList;
        // Must follow the two assignments above, since setMaxHeight reads the hotBeanList field; a
        // null hot list would fail there.
        setMaxHeight();
        //设置hot的适配器
        flHot.setAdapter(new TagAdapter<String>(hotBeanList) {
            //定义一个标签
            @Override
            public View getView(FlowLayout parent, int position, String dataBean) {
                //LayoutInflater.from指定写法
                LayoutInflater mInflater = LayoutInflater.from(context);
                //填充标签
                TextView textView = (TextView) mInflater.inflate(R.layout.textview_layout, flHot, false);
                //给标签设置数据
                textView.setText(dataBean);
                return textView;

            }
        });

        //标签的点击事件
        flHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Posts the tapped tag's text, looked up by position in the list passed to this bind,
            // and returns true as the click result.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //点击搜索
                rxManager.post("dapp_tag_click_hot", hotBeanList.get(position));
                return true;
            }
        });

        //设置历史记录的适配器
        flHistory.setAdapter(new TagAdapter<String>(historyList) {
            //定义一个标签
            @Override
            public View getView(FlowLayout parent, int position, String dataBean) {
                //LayoutInflater.from指定写法
                LayoutInflater mInflater = LayoutInflater.from(context);
                //填充标签
                TextView textView = (TextView) mInflater.inflate(R.layout.textview_layout, flHistory, false);
                //给标签设置数据
                textView.setText(dataBean);
                return textView;
            }
        });

        //标签的点击事件
        flHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //点击搜索
                rxManager.post("dapp_tag_click_history", historyList.get(position));
                return true;
            }
        });

        //设置删除按钮的点击事件
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示删除对话框
                showDeletDialog();

            }
        });
        //设置历史记录区域是否可见
        if (historyList == null || historyList.size() == 0) {
            // Null and empty history lists are treated alike: the history area is hidden.
            rlHistory.setVisibility(View.GONE);
        } else {

            rlHistory.setVisibility(View.VISIBLE);
        }
    }


    private void setMaxHeight() {
        //设置最大高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_hot.getLayoutParams();
        // Clamps the height when it is already above the cap or when there are more than four hot
        // tags. With five tags and a wrap_content height (a negative value) the first test fails
        // but the second sets the height to maxHeight; with three such tags nothing changes.
        // Nothing here restores the height, so a later bind with fewer tags keeps the cap.
        if (linearParams.height > maxHeight || hotBeanList.size() > 4) {
            linearParams.height = maxHeight;
            ll_hot.setLayoutParams(linearParams);

        }
    }

    private void showDeletDialog() {
        //显示删除对话框
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        //设置参数
        final CustomDialog dialog = builder.style(R.style.loading_dialog).cancelTouchout(true).heightDimenRes(-2).widthDimenRes(-1).setGravity(Gravity.CENTER).view(R.layout.delete_dialog).build();
        // The dialog's views are looked up through the builder after build(), so the layout passed
        // to view() must contain tv_cancle, tv_ok, tv_title and tv_content.
        View view = builder.getView();
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_ok);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        title.setText(context.getString(R.string.search_dapp_delet_title));
        content.setText(context.getString(R.string.search_dapp_delet_content));
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming hides the history area right away and only then posts
                // "dapp_tag_delete" with 0; removing the stored terms is left to whoever listens
                // for that event.
                dialog.dismiss();
                //隐藏历史
                rlHistory.setVisibility(View.GONE);
                //删除数据
                rxManager.post("dapp_tag_delete", 0);
            }
        });
        dialog.show();
    }
}
