package com.velrarex.wallet.db.Controller;

import android.content.Context;

import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.wallet.db.bean.TranscationBean;
import com.velrarex.wallet.db.greendao.DaoMaster;
import com.velrarex.wallet.db.greendao.TranscationBeanDao;

/**
 * The shielded transfer records, keyed by hash, in the same per-network file as the notes
 * (ShieldTokenNoteTxController), which deletes them with a wallet's notes.
 */
public class TranscationController {
    private static final String DB_NAME = "shieldNoteTx.db";
    private static TranscationController instance;

    private final TranscationBeanDao dao;
    private final String environment;

    private TranscationController(Context context) {
        environment = IRequest.ENVIRONMENT.toString();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                environment + DB_NAME, null);
        dao = new DaoMaster(helper.getWritableDatabase()).newSession().getTranscationBeanDao();
    }

    public static synchronized TranscationController getInstance(Context context) {
        if (instance == null || !instance.environment.equals(IRequest.ENVIRONMENT.toString())) {
            instance = new TranscationController(context);
        }
        return instance;
    }

    /** Null when no record has this hash. */
    public TranscationBean getTranscationByHash(String hash) {
        return dao.load(hash);
    }

    public void insertOrReplace(TranscationBean bean) {
        dao.insertOrReplace(bean);
    }
}
