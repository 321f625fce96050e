/*
 * Shows one UsdtEarnOutput.DataBeanX either as a vertical list of records or as a no-data panel
 * when it has no records. bindHolder receives the context and data on every bind. The two views it
 * toggles are assigned to its fields by UsdtRecordHolder_ViewBinding.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.UsdtRecordAdapter;
import com.velrarex.wallet.bean.UsdtEarnOutput;

public class UsdtRecordHolder extends BaseHolder {
  private Context                mContext;
  private UsdtRecordAdapter      recordAdapter;
  
  @BindView(R.id.rv_record)
  RecyclerView rvRecord;
  @BindView(R.id.rl_nodata)
  RelativeLayout rlNodata;


  
  public UsdtRecordHolder(View itemView) {
    super(itemView);
  }
  
  public void bindHolder(Context context, UsdtEarnOutput.DataBeanX dataBeanX) {
    mContext = context;
    // A new layout manager is set on every bind, before the empty check, so an empty row gets one
    // too.
    rvRecord.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    // A null bean, a null list and an empty list all take this path. No adapter is set here, so
    // any adapter from an earlier bind stays on the hidden list.
    if (dataBeanX == null || dataBeanX.data == null|| dataBeanX.data.size()==0){
      rlNodata.setVisibility(View.VISIBLE);
      rvRecord.setVisibility(View.GONE);
      return;
    }else {
      rlNodata.setVisibility(View.GONE);
      rvRecord.setVisibility(View.VISIBLE);
    }
    // Each bind shows the list it is given.
    recordAdapter = new UsdtRecordAdapter(context, dataBeanX.data);
    rvRecord.setAdapter(recordAdapter);
  }
  
  
}
