/*
 * Reads and writes the address table through greenDAO. Each getInstance call builds a new
 * controller that holds the application context. Each method gets the DAO from DaoUtils again, so
 * it works on the database of the network that is current at the time of the call.
 */
package com.velrarex.wallet.db.Controller;

import android.content.Context;

import com.velrarex.wallet.db.bean.AddressDao;
import com.velrarex.wallet.db.dao.DaoUtils;
import com.velrarex.wallet.db.greendao.AddressDaoDao;

import java.util.List;

/**
 * The address table of the developer database screen.
 */
public class AddressController {
    private final Context context;

    private AddressController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AddressController getInstance(Context context) {
        return new AddressController(context);
    }

    /**
     * The DAO is looked up on every call rather than cached, so a network switch between calls
     * reaches the new file.
     */
    private AddressDaoDao dao() {
        return DaoUtils.getInstance(context).daoSession.getAddressDaoDao();
    }

    public List<AddressDao> searchAll() {
        return dao().loadAll();
    }

    public long insert(AddressDao address) {
        return dao().insert(address);
    }

    /** Changes the row with the address's id; no row, no change. */
    public void update(AddressDao address) {
        dao().update(address);
    }

    public void delete(AddressDao address) {
        dao().delete(address);
    }
}
