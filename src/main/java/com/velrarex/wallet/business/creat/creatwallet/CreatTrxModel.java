/*
 * Builds a new wallet with the given name, stores it under the given password through WalletUtils
 * and then makes it the selected wallet, reporting success as a boolean.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import com.velrarex.wallet.utils.UserIconRandom;

import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.DuplicateNameException;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.InvalidPasswordException;
import org.velrarex.walletserver.Wallet;

public class CreatTrxModel implements CreatTrxContract.Model {

    @Override
    public boolean saveWallet(String name, String password) {
        // Each listed exception is printed and gives false.
        try {
            Wallet wallet = new Wallet(true);
            if (wallet != null) {
                wallet.setWalletName(name);
                wallet.setColdWallet(false);
                wallet.setCreateType(0);
                wallet.setCreateTime(System.currentTimeMillis());
                wallet.setIconRes(UserIconRandom.THIS.random());
                // Saving comes before selection. If saving throws, selection is skipped and the
                // method returns false.
                WalletUtils.saveWallet(wallet, password);
                WalletUtils.setSelectedWallet(name);
                return true;
            }
        } catch (InvalidPasswordException e) {
            e.printStackTrace();
        } catch (InvalidNameException e) {
            e.printStackTrace();
        } catch (DuplicateNameException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        }
        return false;
    }
}
