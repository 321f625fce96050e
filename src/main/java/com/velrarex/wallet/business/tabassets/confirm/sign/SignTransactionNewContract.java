package com.velrarex.wallet.business.tabassets.confirm.sign;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.wallet.bean.QrBean;

import java.util.List;

public interface SignTransactionNewContract {

    interface Model extends BaseModel {
        /** The QR payloads that carry the bean: the bean itself, or 1000-char parts of its hex. */
        List<String> subSign(QrBean qrBean);
    }
}
