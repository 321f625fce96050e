/*
 * Data operations for the transfer screen, none of which keep state. It fetches home asset data
 * over HTTP and prunes zero-balance tokens while locating the selected token. It maps a token type
 * to the kind string that the presenter's send branches on. It also picks a spendable shielded
 * note and builds spend and receive note protobufs. Failures in note building come back as null
 * rather than exceptions.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.wallet.bean.AssetsHomeOutput;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;
import com.velrarex.wallet.net.HttpAPI;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

import org.velrarex.api.GrpcAPI;
import org.velrarex.common.exceptions.ZksnarkException;
import org.velrarex.core.ShieldedAPI;
import org.velrarex.protos.Contract;

import rx.Observable;

public class TransferModel implements TransferContract.Model {

  @Override
  public Observable<AssetsHomeOutput> getAssetsHomeData(RequestBody body) {
    return IRequest.getAPI(HttpAPI.class).getAssetsData(body)
        .compose(RxSchedulers.io_main());
  }


  @Override
  public int removeZeroBalance(CopyOnWriteArrayList<TokenBean> tokenBeanList, TokenBean tokenBean) {
    int tempIndex = 0;
    if (tokenBeanList != null) {
      Iterator<TokenBean> iterator = tokenBeanList.iterator();
      // Removing during iteration works because a CopyOnWriteArrayList iterator walks a snapshot
      // and never throws ConcurrentModificationException.
      while (iterator.hasNext()) {
        TokenBean tokenBeanTemp = iterator.next();
        if (tokenBeanTemp.getBalance() == 0) {
          tokenBeanList.remove(tokenBeanTemp);
        }
      }
      for (int i = 0; i < tokenBeanList.size(); i++) {
        TokenBean token1 = tokenBeanList.get(i);
        // Type 0 matches by name, type 1 by id and type 2 by contract address (TRX has neither).
        if (tokenBean.type == 0) {
          String tokenName = token1.getName();
          if (tokenName == null || tokenName.isEmpty()) {
            continue;
          }
          if (tokenName.equals(tokenBean.name)) {
            tempIndex = i;
            break;
          }
        } else if (tokenBean.type == 1) {
          // The selected token's id must be non-null here, and its contract address must be
          // non-null for type 2.
          if (tokenBean.getId().equals(token1.getId())) {
            tempIndex = i;
            break;
          }
        } else if (tokenBean.type == 2) {
          if (tokenBean.getContractAddress().equals(token1.getContractAddress())) {
            tempIndex = i;
            break;
          }
        }
      }
    }
    return tempIndex;
  }

  @Override
  public String isTRX(TokenBean token) {
    String isTrx = "";
    switch (token.getType()) {
      case 0:
        isTrx = "M_TRX";
        break;
      case 1:
        isTrx = "M_TRC10";
        break;
      case 2:
        isTrx = "M_TRC20";
        break;
      default:
        isTrx = "M_TRX";
        break;
    }
    return isTrx;
  }


  @Override
  public ShieldTokenNoteTxBean checkHaveNote(List<ShieldTokenNoteTxBean> result, long value) {
    if (result.size() == 0) {
      return null;
    }
    Collections.sort(result, new Comparator<ShieldTokenNoteTxBean>() {
      @Override//升序
      public int compare(ShieldTokenNoteTxBean o1, ShieldTokenNoteTxBean o2) {
        // Comparing explicitly rather than subtracting avoids int overflow from large long
        // differences.
        return o1.getValue() > o2.getValue() ? 1
            : (o1.getValue() == o2.getValue() ? 0 : -1);
      }
    });

    for (ShieldTokenNoteTxBean note : result
    ) {
      long valuecs = note.getValue();
      if (valuecs >= value && !note.getIs_spend()) {
        return note;
      }
    }
    return null;
  }

  @Override
  public GrpcAPI.SpendNote getSpendNote(ShieldTokenNoteTxBean data,
      Contract.IncrementalMerkleVoucherInfo infos, String shieldNote) {
    // Returns null if ShieldedAPI.getRcm throws ZksnarkException. It uses the first path and
    // voucher of infos, so both must be present.
    GrpcAPI.SpendNote spendNote = null;
    try {
      GrpcAPI.SpendNote.Builder spendNotebuilder = GrpcAPI.SpendNote.newBuilder();
      GrpcAPI.Note.Builder noteBuilder1 = GrpcAPI.Note.newBuilder();
      noteBuilder1.setValue(data.getValue());
      noteBuilder1.setPaymentAddress(data.getPayment_address());
      noteBuilder1.setRcm(ByteString.copyFrom(data.getRcmByte()));
      // A memo is set only for non-null, non-empty text, stored as UTF-8 bytes.
      if (shieldNote != null && !shieldNote.equals("")) {
        noteBuilder1.setMemo(ByteString.copyFromUtf8(shieldNote));
      }
      spendNotebuilder.setNote(noteBuilder1.build());
      spendNotebuilder.setAlpha(ByteString.copyFrom(ShieldedAPI.getRcm()));
      spendNotebuilder.setPath(infos.getPaths(0));
      spendNotebuilder.setVoucher(infos.getVouchers(0));
      spendNote = spendNotebuilder.build();

    } catch (ZksnarkException e) {
      e.printStackTrace();
    }

    return spendNote;
  }

  @Override
  public GrpcAPI.ReceiveNote getReceiveNote(long value, String payment_address, String note) {
    GrpcAPI.ReceiveNote receiveNote = null;
    try {
      GrpcAPI.ReceiveNote.Builder builder = GrpcAPI.ReceiveNote.newBuilder();
      GrpcAPI.Note.Builder noteBuilder = GrpcAPI.Note.newBuilder();
      if (note != null && !note.equals("")) {
        noteBuilder.setMemo(ByteString.copyFromUtf8(note));
      }
      noteBuilder.setValue(value);

      noteBuilder.setPaymentAddress(payment_address);
      noteBuilder.setRcm(
          ByteString.copyFrom(ShieldedAPI.getRcm())
      );
      builder.setNote(noteBuilder.build());
      receiveNote = builder.build();
    } catch (ZksnarkException e) {
      e.printStackTrace();
    }
    return receiveNote;
  }
}
