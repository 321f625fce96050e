/*
 * Implements the contract's model by forwarding each query, with its arguments in the same order,
 * to the HttpAPI service obtained from IRequest. Both methods then compose RxSchedulers.io_main
 * onto the returned observable.
 */
package com.velrarex.wallet.business.tabassets.transfer;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.TransferOutput;
import com.velrarex.wallet.net.HttpAPI;

import rx.Observable;

public class TokenDetailModel implements TokenDetailContract.Model {
  @Override
  public Observable<TransferOutput> getTRXTransfer(String address,
      String to, String from,String assetName,String tokenId, final int start,final int limit,
     String sort) {
    // The same compose step is applied in both methods, so subscribers get the same scheduling
    // whichever query they use.
    return IRequest.getAPI(HttpAPI.class).getTRXTransfer(address,to,from,assetName,tokenId,start,limit,sort)
      .compose(RxSchedulers.<TransferOutput>io_main());
  }

  @Override
  public Observable<TransferOutput> getTRXTransfer20(String address, int start, int limit,String contract_address) {
    return IRequest.getAPI(HttpAPI.class).getTRXTransfer20(address,start,limit,contract_address)
      .compose(RxSchedulers.<TransferOutput>io_main());
  }
}
