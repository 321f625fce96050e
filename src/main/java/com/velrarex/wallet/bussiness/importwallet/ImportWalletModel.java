package com.velrarex.wallet.bussiness.importwallet;

import com.velrarex.wallet.utils.UserIconRandom;

import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.DuplicateNameException;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.InvalidPasswordException;
import org.velrarex.walletserver.Wallet;

/**
 * Builds Wallet objects and saves them. Each method reports a checked failure as false instead of
 * throwing, and selects the new wallet only after a successful save.
 */
public class ImportWalletModel implements ImportWalletContract.Model
{
    @Override
    public boolean saveWallet(String name, String password, String prikey, int type)
    {
        boolean flag = true;
        try
        {
            // Any exception from here on skips setSelectedWallet, so a wallet whose save failed is
            // never selected.
            Wallet wallet = new Wallet(I_TYPE.PRIVATE, prikey);
            wallet.setWalletName(name);
            wallet.setColdWallet(false);
            wallet.setIconRes(UserIconRandom.THIS.random());
            wallet.setCreateType(type);
            wallet.setCreateTime(System.currentTimeMillis());
            WalletUtils.saveWallet(wallet, password);
            WalletUtils.setSelectedWallet(name);


        } catch (InvalidPasswordException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (InvalidNameException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (DuplicateNameException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (CipherException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (Exception e) {
            // This catch-all also turns runtime exceptions into a false result.
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean saveWalletWithObserve(String name, String address)
    {
        boolean flag = true;
        // A watch-only wallet holds an address only, with no key and no password.
        Wallet wallet = new Wallet();
        wallet.setWalletName(name);
        wallet.setAddress(address);
        wallet.setCreateTime(System.currentTimeMillis());
        wallet.setWatchOnly(true);
        wallet.setIconRes(UserIconRandom.THIS.random());
        try
        {
            WalletUtils.saveWatchOnly(wallet);
            WalletUtils.setSelectedWallet(name);

        } catch (InvalidNameException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (DuplicateNameException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (CipherException e)
        {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean saveWalletWithMnemonic(String name, String password, String mnemonic)
    {
        boolean flag = true;
        // There is no catch-all here, so unchecked exceptions reach the caller instead of
        // returning false.
        try
        {
            Wallet wallet = new Wallet(I_TYPE.MNEMONIC, mnemonic);
            wallet.setWalletName(name);
            wallet.setColdWallet(false);
            wallet.setIconRes(UserIconRandom.THIS.random());
            wallet.setMnemonic(mnemonic);
            wallet.setCreateTime(System.currentTimeMillis());
            // The create type is fixed at 1 here, while saveWallet takes it from the caller.
            wallet.setCreateType(1);
            // The word count ignores outer and repeated whitespace: " a  b c " gives 3, and a
            // 12-word phrase gives 12.
            int length =mnemonic.trim().split("\\s+").length;
            wallet.setMnemonicLength(length);
            WalletUtils.saveWallet(wallet, password);
            WalletUtils.setSelectedWallet(name);
        } catch (InvalidPasswordException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (InvalidNameException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (DuplicateNameException e)
        {
            flag = false;
            e.printStackTrace();
        } catch (CipherException e)
        {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }
}
