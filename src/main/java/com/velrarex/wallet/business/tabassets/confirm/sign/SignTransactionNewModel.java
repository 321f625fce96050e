/*
 * Turns a QrBean into one or more JSON strings, each meant as one QR payload. Its hex strings are
 * joined with "&&&" separators. Under 1000 characters, the original bean is serialized whole;
 * otherwise the joined text is cut into 1000-character chunks, each wrapped in a fresh bean
 * numbered cN of tN. Any exception is printed and the payloads built so far are returned.
 */
package com.velrarex.wallet.business.tabassets.confirm.sign;

import com.google.gson.Gson;
import com.velrarex.wallet.bean.QrBean;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.walletserver.StringTronUtil;

public class SignTransactionNewModel implements SignTransactionNewContract.Model {

  @Override
  public List<String> subSign(QrBean qrBean) {
    List<String> listData = new ArrayList<>();
    try {
      Gson gson = new Gson();
      int type = qrBean.getType();
      String alpha = qrBean.getAlpha();
      String tokenID = qrBean.getTokenId();
      String address = qrBean.getAddress();
      String hex = "";
      List<String> list = qrBean.getHexList();
      // Every element gets a trailing "&&&", the last one included; a null hex list throws and
      // yields an empty result.
      for (String hs : list) {
        hex += hs + "&&&";
      }
      if (hex.length() < 1000) {
        listData.add(gson.toJson(qrBean));
      }else {
        // Split the joined hex into 1000-char chunks, one QR payload each
        int start = 0, end = 1000;
        float tN_f = ((float) hex.length() / 1000);
        // For example, 2500 characters gives 2.5, rounded up to tN = 3 chunks: 0–1000, 1000–2000
        // and 2000–2500.
        int tN = (int) Math.ceil((double) tN_f);
        int cN = 0;
        while (start < hex.length()) {
          if (hex.length() - start > 1000) {
            end = start + 1000;
          } else {
            end = hex.length();
          }
          QrBean bean = new QrBean();
          bean.setcN(++cN);
          bean.settN(tN);
          // Only the final chunk carries alpha, tokenId and type.
          if (tN == cN) {
            if (!StringTronUtil.isEmpty(alpha)) {
              bean.setAlpha(alpha);
            }
            if (!StringTronUtil.isEmpty(tokenID)) {
              bean.setTokenId(tokenID);
            }
            bean.setType(type);
          }

          // Address goes on the first and last chunk; at exactly 1000 characters tN is 1 and that
          // single chunk is both.
          if (tN == cN || cN == 1) {
            bean.setAddress(address);
          }

          List<String> strList = new ArrayList<>();
          // Cuts may fall inside a hex string or a separator, so the chunks must be joined in cN
          // order to restore the text.
          strList.add(hex.substring(start, end));
          bean.setHexList(strList);
          listData.add(gson.toJson(bean));

          start = end;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return listData;
  }
}
