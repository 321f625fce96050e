/*
 * Builds a Wallet from imported key material, persists it through WalletUtils, then makes it the
 * selected wallet. Each save method turns every failure it catches into a false return, so callers
 * only need to branch on the boolean. Private-key and mnemonic imports are saved with the given
 * password; watch-only imports store just a name and address.
 */
package com.velrarex.wallet.business.importwallet;

import com.velrarex.wallet.utils.UserIconRandom;

import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.DuplicateNameException;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.InvalidPasswordException;
import org.velrarex.walletserver.Wallet;

public class ImportModel implements ImportContract.Model {


  @Override
  public boolean saveWallet(String name, String password, String privKey, int createType) {
    try {

      Wallet wallet = new Wallet(I_TYPE.PRIVATE, privKey);
      wallet.setWalletName(name);
      wallet.setColdWallet(false);
      wallet.setIconRes(UserIconRandom.THIS.random());
      wallet.setCreateType(createType);
      wallet.setCreateTime(System.currentTimeMillis());
      // Saving comes before selection, so a failed save throws past setSelectedWallet and the
      // previously selected wallet stays selected.
      WalletUtils.saveWallet(wallet, password);
      WalletUtils.setSelectedWallet(name);
      return true;
    } catch (InvalidPasswordException e) {
      e.printStackTrace();
      return false;
    } catch (InvalidNameException e) {
      e.printStackTrace();
      return false;
    } catch (DuplicateNameException e) {
      e.printStackTrace();
      return false;
    } catch (CipherException e) {
      e.printStackTrace();
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public boolean saveWalletWithObserve(String name, String address) {

    Wallet wallet = new Wallet();
    wallet.setWalletName(name);
    wallet.setAddress(address);
    wallet.setCreateTime(System.currentTimeMillis());
    wallet.setWatchOnly(true);
    wallet.setIconRes(UserIconRandom.THIS.random());
    try {
      // Only the three checked exceptions are caught here; an unchecked exception from saving
      // reaches the caller.
      WalletUtils.saveWatchOnly(wallet);
      WalletUtils.setSelectedWallet(name);
    } catch (InvalidNameException e) {
      e.printStackTrace();
      return false;
    } catch (DuplicateNameException e) {
      e.printStackTrace();
      return false;
    } catch (CipherException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  @Override
  public boolean saveWalletWithMnemonic(String name, String password, String privKey) {
    try {
      Wallet wallet = new Wallet(I_TYPE.MNEMONIC, privKey);
      wallet.setWalletName(name);
      wallet.setColdWallet(false);
      wallet.setIconRes(UserIconRandom.THIS.random());
      wallet.setMnemonic(privKey);
      wallet.setCreateTime(System.currentTimeMillis());
      wallet.setCreateType(1);
      // Counts the words in the phrase: trim drops outer spaces and \\s+ treats each run of
      // whitespace as one separator, so " a  b c " gives 3 and a 12-word phrase gives 12.
      int mnemonicLen = privKey.trim().split("\\s+").length;
      wallet.setMnemonicLength(mnemonicLen);
      WalletUtils.saveWallet(wallet, password);
      WalletUtils.setSelectedWallet(name);
      return true;
    } catch (InvalidPasswordException e) {
      e.printStackTrace();
      return false;
    } catch (InvalidNameException e) {
      e.printStackTrace();
      return false;
    } catch (DuplicateNameException e) {
      e.printStackTrace();
      return false;
    } catch (CipherException e) {
      e.printStackTrace();
      return false;
    }
  }
}
