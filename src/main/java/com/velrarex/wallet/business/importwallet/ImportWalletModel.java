/*
 * Turns imported material (a private key, a mnemonic, a watch address or a set of shielded viewing
 * keys) into Wallet objects and persists them through WalletUtils. The key and mnemonic paths
 * share two helpers. newWallet picks a plain wallet or a shielded one loaded by reflection. save
 * rejects an address already stored, fills the common fields, saves under the password and then
 * selects the wallet by name. The watch-only, shielded-watch and keystore-address paths build
 * their wallets inline and report a boolean instead of a code. In every path the selected wallet
 * changes only after the save call returns without throwing.
 */
package com.velrarex.wallet.business.importwallet;

import android.os.Bundle;

import com.velrarex.wallet.utils.UserIconRandom;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.core.ShieldedAPI;
import org.velrarex.net.CipherException;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.DuplicateNameException;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.InvalidPasswordException;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.Wallet;

/**
 * Builds Wallet objects and saves them. The key and phrase saves answer ERR_OK, ADDR_EXISTS when a
 * stored wallet already has the address, or ERR; the new wallet is selected only after a
 * successful save.
 */
public class ImportWalletModel implements ImportWalletContract.Model
{
    /** Named, not imported, as in WalletUtils: it builds only with the shielded zk library. */
    private static final String SHIELD_WALLET = "org.velrarex.walletserver.ShieldWallet";

    @Override
    public int saveWallet(boolean isShield, String name, String password, String prikey, int type)
    {
        // Any failure, including a missing shielded class in newWallet or a throw from save, comes
        // back as ERR; the caller's type becomes the wallet's create type.
        try
        {
            Wallet wallet = newWallet(isShield, I_TYPE.PRIVATE, prikey);
            wallet.setCreateType(type);
            return save(wallet, name, password);
        } catch (Exception e) {
            e.printStackTrace();
            return ERR;
        }
    }

    @Override
    public boolean saveWalletWithObserve(String name, String address)
    {
        boolean flag = true;
        Wallet wallet = new Wallet();
        wallet.setWalletName(name);
        wallet.setAddress(address);
        wallet.setCreateTime(System.currentTimeMillis());
        // A watch-only wallet carries just a name and an address, so no password or key is
        // involved in saving it.
        wallet.setWatchOnly(true);
        wallet.setIconRes(UserIconRandom.THIS.random());
        // Only these three exceptions turn into false. setSelectedWallet follows saveWatchOnly in
        // the same try, so a failed save leaves the selection unchanged.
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
    public int saveWalletWithMnemonic(boolean isShield, String name, String password, String mnemonic)
    {
        try
        {
            Wallet wallet = newWallet(isShield, I_TYPE.MNEMONIC, mnemonic);
            wallet.setMnemonic(mnemonic);
            // Mnemonic imports always use create type 1, unlike saveWallet, where the caller
            // supplies the type.
            wallet.setCreateType(1);
            // Trims first, then splits on whitespace runs, so "  abandon  ability able " counts 3
            // words, not 5.
            int length =mnemonic.trim().split("\\s+").length;
            wallet.setMnemonicLength(length);
            return save(wallet, name, password);
        } catch (Exception e) {
            e.printStackTrace();
            return ERR;
        }
    }

    /** The shielded watch-only wallet comes with the shielded wallet (ShieldWallet's keys). */
    @Override
    public boolean saveShieldObserve(Bundle args)
    {
        try {
            ShieldWallet wallet = new ShieldWallet();
            // ak, nsk and ovk arrive as hex strings under those bundle keys. nk is derived from
            // nsk and ivk from ak and nk, rather than read from the bundle.
            byte[] ak = Hex.decode(args.getString("ak"));
            byte[] nk = ShieldedAPI.getNkFromNsk(Hex.decode(args.getString("nsk")));
            byte[] ivk = ShieldedAPI.getIncomingViewingKey(ak, nk);
            String address = args.getString("address");
            // the address must be one of the keys' own (its diversifier with their ivk)
            if (address == null || !address.equals(ShieldedAPI.getPaymentAddress(ivk, Hex.decode(address.substring(6, 28))))) {
                return false;
            }
            wallet.setAk(ak);
            wallet.setNk(nk);
            // nsk is decoded a second time from the same argument so the raw key is stored
            // alongside the nk derived from it.
            wallet.setNsk(Hex.decode(args.getString("nsk")));
            wallet.setIvk(ivk);
            wallet.setOvk(Hex.decode(args.getString("ovk")));
            wallet.setAddress(address);
            wallet.setShieldedWallet(true);
            wallet.setWalletName(args.getString("wallet_name"));
            wallet.setIconRes(UserIconRandom.THIS.random());
            wallet.setCreateTime(System.currentTimeMillis());
            WalletUtils.saveWatchOnly(wallet);
            WalletUtils.setSelectedWallet(wallet.getWalletName());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A Samsung keystore wallet: the keystore's address (privKey) under create type 7, its key
     * left in the device; password is the keystore's seed hash, kept to check the device later.
     */
    @Override
    public boolean saveWalletWithSamsung(String name, String password, String privKey)
    {
        // An address already held by a stored wallet is rejected before anything is written.
        if (WalletUtils.getWalletForAddress(privKey) != null) {
            return false;
        }
        Wallet wallet = new Wallet();
        wallet.setWalletName(name);
        wallet.setAddress(privKey);
        wallet.setCreateType(7);
        wallet.setCreateTime(System.currentTimeMillis());
        wallet.setIconRes(UserIconRandom.THIS.random());
        try {
            WalletUtils.saveWallet(wallet, password);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Stored only after saveWallet has succeeded, so a failed save never touches this value.
        SpAPI.THIS.setSamsung_SEED_HASH(password);
        WalletUtils.setSelectedWallet(name);
        return true;
    }

    /**
     * Plain imports construct Wallet directly. Shielded ones load the class by name and call its
     * (I_TYPE, String) constructor, so a build without that class fails here with a reflection
     * exception, which the callers turn into ERR.
     */
    private Wallet newWallet(boolean isShield, I_TYPE type, String key) throws Exception {
        if (!isShield) {
            return new Wallet(type, key);
        }
        Wallet wallet = Class.forName(SHIELD_WALLET).asSubclass(Wallet.class)
                .getConstructor(I_TYPE.class, String.class).newInstance(type, key);
        wallet.setShieldedWallet(true);
        return wallet;
    }

    private int save(Wallet wallet, String name, String password) throws InvalidPasswordException,
            InvalidNameException, DuplicateNameException, CipherException {
        // On ADDR_EXISTS nothing is written; the declared exceptions from saveWallet propagate, so
        // selection happens only after a save that did not throw.
        if (WalletUtils.getWalletForAddress(wallet.getAddress()) != null) {
            return ADDR_EXISTS;
        }
        wallet.setWalletName(name);
        wallet.setColdWallet(false);
        wallet.setIconRes(UserIconRandom.THIS.random());
        wallet.setCreateTime(System.currentTimeMillis());
        WalletUtils.saveWallet(wallet, password);
        WalletUtils.setSelectedWallet(name);
        return ERR_OK;
    }
}
