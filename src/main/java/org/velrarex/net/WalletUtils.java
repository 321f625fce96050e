/*
 * Keeps each wallet as one Gson JSON string in a private SharedPreferences file keyed by wallet
 * name. The private key and the BIP39 entropy are stored only as keystore text encrypted under the
 * wallet password. Saving runs checkName, then encryption, then write. Opening runs
 * getWallet(name) for the stored fields, then getWallet(name, password) to decrypt the key and
 * rebuild the phrase; rename, password change and mnemonic all build on these two. The selected
 * name and wallet colours live in SpAPI, and the node's account data sits in a second preferences
 * file as Base64 protobuf bytes. Transactions convert both ways between protobuf and fastjson with
 * contract parameters expanded, and strToQR renders text as a QR bitmap.
 */
package org.velrarex.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.net.JsonFormat;

import org.velrarex.api.GrpcAPI;
import org.velrarex.common.crypto.Hash;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.DuplicateNameException;
import org.velrarex.walletserver.InvalidNameException;
import org.velrarex.walletserver.InvalidPasswordException;
import org.velrarex.walletserver.PermissionException;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Wallets on this device: each one a JSON entry under its name, its key and phrase only in V3
 * keystores under the wallet's password. Also transactions to and from JSON, and QR images.
 */
public class WalletUtils {

  /**
   * Preferences file whose keys are wallet names and whose values are each wallet's Gson JSON, so
   * the key set of getAll is the wallet list.
   */
  private static final String FILE = "tron_wallets";
  /** The last account and resources the node gave for each wallet (AccountUpdater keeps them). */
  private static final String ACCOUNTS = "tron_accounts";
  /** The spending-authority key of a shielded wallet is never stored; it comes back on unlock. */
  private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
      // Only ShieldWallet's own field named ask is skipped; Gson also skips transient fields by
      // default, so Wallet's plain key and phrase never reach the stored JSON either.
      return f.getDeclaringClass() == ShieldWallet.class && "ask".equals(f.getName());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
      return false;
    }
  }).create();

  private static SharedPreferences store() {
    return AppContextUtil.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
  }

  public static Set<String> getWalletNames() {
    // A new set on each call, so callers may change it; it keeps the order in which getAll's key
    // set iterates.
    return new LinkedHashSet<>(store().getAll().keySet());
  }

  public static boolean existWallet(String name) {
    // A null name reports false instead of reaching the preferences lookup.
    return name != null && store().contains(name);
  }

  /** The stored wallet without its key, or null. */
  public static Wallet getWallet(String name) {
    String json = name == null ? null : store().getString(name, null);
    if (json == null) {
      return null;
    }
    JsonObject o = JsonParser.parseString(json).getAsJsonObject();
    // The JSON flag picks the class to read into, so a shielded entry comes back as ShieldWallet;
    // a missing flag means a plain Wallet.
    boolean shield = o.has("shieldedWallet") && o.get("shieldedWallet").getAsBoolean();
    Class<? extends Wallet> type = shield ? ShieldWallet.class : Wallet.class;
    Wallet wallet = GSON.fromJson(o, type);
    // The colour stored in the JSON is replaced by the one SpAPI keeps for this name.
    wallet.setColor(SpAPI.THIS.getWalletColor(name));
    return wallet;
  }

  /** The wallet with its key (and phrase) opened by the password. */
  public static Wallet getWallet(String name, String password) throws CipherException, IOException {
    // Unlike the one-argument form, a missing entry throws here instead of giving null.
    Wallet wallet = getWallet(name);
    if (wallet == null) {
      throw new IOException("no wallet named " + name);
    }
    // No keystore means a watch-only entry, which is returned without the password being checked
    // at all.
    if (wallet.getKeyStore() == null) {
      return wallet;
    }
    // Decrypting restores ecKey, and setECKey recomputes the address from it; a wrong password
    // throws here, before the phrase keystore is touched.
    wallet.setECKey(KeyStoreUtils.decrypt(wallet.getKeyStore(), password));
    if (wallet.getMnemonicKeyStore() != null) {
      // The entropy was stored as a private key, and as a number it loses leading zero bytes;
      // padding to 32 bytes puts them back before the entropy is cut from the right end.
      byte[] padded = Numeric.toBytesPadded(
          KeyStoreUtils.decrypt(wallet.getMnemonicKeyStore(), password).getPrivateKey(), 32);
      // Each word carries 4/3 bytes of entropy: 12 words give 16 bytes and 24 words give 32, so a
      // 12-word phrase takes the last 16 of the 32 padded bytes.
      int size = wallet.getMnemonicLength() * 4 / 3;
      byte[] entropy = new byte[size];
      System.arraycopy(padded, 32 - size, entropy, 0, size);
      wallet.setMnemonic(MnemonicUtils.generateMnemonic(entropy));
    }
    // A shielded wallet is handed the 33-byte form of the key on each unlock, because its ask
    // field is never stored.
    if (wallet instanceof ShieldWallet) {
      ((ShieldWallet) wallet).inputSk(wallet.getPrivateKeyBytes33());
    }
    return wallet;
  }

  /**
   * Parses every stored wallet in turn and returns the first whose address matches; a null address
   * parses them all and gives null.
   */
  public static Wallet getWalletForAddress(String address) {
    for (String name : getWalletNames()) {
      Wallet wallet = getWallet(name);
      if (wallet != null && address != null && address.equals(wallet.getAddress())) {
        return wallet;
      }
    }
    return null;
  }

  /**
   * Null when the selected name is null or has no stored entry.
   */
  public static Wallet getSelectedWallet() {
    return getWallet(SpAPI.THIS.getSelectedWallet());
  }

  public static void setSelectedWallet(String name) {
    SpAPI.THIS.setSelectedWallet(name);
  }

  /** Stores a new wallet; its key and phrase are encrypted with the password. */
  public static boolean saveWallet(Wallet wallet, String password) throws InvalidPasswordException,
      InvalidNameException, DuplicateNameException, CipherException {
    // Only an empty password is refused here.
    if (StringTronUtil.isEmpty(password)) {
      throw new InvalidPasswordException("empty password");
    }
    // Name checks come first, so a bad or taken name fails before any encryption work is done.
    checkName(wallet.getWalletName());
    // A wallet without a key gets no keystore and is later opened as watch-only.
    if (wallet.getECKey() != null) {
      wallet.setKeyStore(KeyStoreUtils.encrypt(wallet.getECKey(), password));
    }
    String words = wallet.getMnemonic();
    // A phrase that fails validation is not kept; only the key keystore is written then.
    if (words != null && MnemonicUtils.validateMnemonic(words)) {
      byte[] entropy = MnemonicUtils.generateEntropy(words);
      // The word count is kept in the clear because getWallet needs it to know how many entropy
      // bytes to take back.
      wallet.setMnemonicLength(words.split(" ").length);
      // The entropy, read as a number, becomes the private key of an EC key pair so that the same
      // keystore encryption protects it.
      wallet.setMnemonicKeyStore(KeyStoreUtils.encrypt(
          ECKeyPair.create(Numeric.toBigInt(entropy)), password));
    }
    write(wallet);
    return true;
  }

  /** Stores an address without a key. */
  public static boolean saveWatchOnly(Wallet wallet)
      throws InvalidNameException, DuplicateNameException, CipherException {
    // Watch-only wallets need no password, but the name rules are the same as for saveWallet.
    checkName(wallet.getWalletName());
    wallet.setWatchOnly(true);
    write(wallet);
    return true;
  }

  private static void checkName(String name) throws InvalidNameException, DuplicateNameException {
    if (!StringTronUtil.validataLegalString2(name)) {
      throw new InvalidNameException("illegal name");
    }
    // Names compare exactly, so names that differ only in case count as distinct.
    if (existWallet(name)) {
      throw new DuplicateNameException(name);
    }
  }

  private static void write(Wallet wallet) {
    // commit writes synchronously, so the entry is stored before the caller continues; putString
    // replaces any value under the same key.
    store().edit().putString(wallet.getWalletName(), GSON.toJson(wallet)).commit();
  }

  /** Removes the wallet; a removed selection moves to the first wallet left, or is cleared. */
  public static void deleteWallet(String name) {
    // The entry is removed before the selection is checked, so the deleted wallet cannot be picked
    // as its own replacement.
    store().edit().remove(name).commit();
    if (name.equals(SpAPI.THIS.getSelectedWallet())) {
      Set<String> names = getWalletNames();
      // With no wallets left the selection becomes the empty string; validataLegalString2 refuses
      // blank names, so getWallet finds no entry for it.
      setSelectedWallet(names.isEmpty() ? "" : names.iterator().next());
    }
  }

  /** Stores the wallet under a new legal, unused name; its colour and selection follow it. */
  public static void renameWallet(String name, String newName)
      throws InvalidNameException, DuplicateNameException, IOException {
    Wallet wallet = getWallet(name);
    if (wallet == null) {
      throw new IOException("no wallet named " + name);
    }
    // The new name is checked after loading, so a missing source wallet is reported first.
    checkName(newName);
    wallet.setWalletName(newName);
    // The new entry is written before the old one is removed, so at no point is the wallet stored
    // under neither name.
    write(wallet);
    store().edit().remove(name).commit();
    SpAPI.THIS.saveWalletColor(newName, SpAPI.THIS.getWalletColor(name));
    if (name.equals(SpAPI.THIS.getSelectedWallet())) {
      setSelectedWallet(newName);
    }
  }

  /** Encrypts the key and phrase again with newPassword; a wrong oldPassword throws CipherException. */
  public static void changePassword(String name, String oldPassword, String newPassword)
      throws CipherException, IOException, InvalidPasswordException {
    // Checked before anything is decrypted, so an empty new password costs no decryption.
    if (StringTronUtil.isEmpty(newPassword)) {
      throw new InvalidPasswordException("empty password");
    }
    // Opening with the old password both proves it and yields the plain key to encrypt again.
    Wallet wallet = getWallet(name, oldPassword);
    if (wallet.getKeyStore() != null) {
      wallet.setKeyStore(KeyStoreUtils.encrypt(wallet.getECKey(), newPassword));
    }
    if (wallet.getMnemonicKeyStore() != null) {
      // The phrase keystore is decrypted again because the opened wallet holds only the phrase,
      // not the EC key pair that wraps its entropy.
      wallet.setMnemonicKeyStore(KeyStoreUtils.encrypt(
          KeyStoreUtils.decrypt(wallet.getMnemonicKeyStore(), oldPassword), newPassword));
    }
    // Overwrites the entry under the same name, so both new keystores land in one commit.
    write(wallet);
  }

  /** The wallet's BIP39 phrase, or null when it was imported from a key. */
  public static String mnemonic(String name, String password) throws CipherException, IOException {
    return getWallet(name, password).getMnemonic();
  }

  /** A transaction in its JSON form (contract parameters written out, "txID" added). */
  public static JSONObject printTransactionToJSONs(Protocol.Transaction transaction) {
    // The loop below replaces each contract's parameter in this output with the unpacked contract
    // message.
    JSONObject json = JSONObject.parseObject(JsonFormat.printToString(transaction));
    JSONObject raw = json.getJSONObject("raw_data");
    JSONArray contracts = raw == null ? null : raw.getJSONArray("contract");
    // The JSON array and the protobuf contract list share indexes, so element i is rewritten from
    // contract i.
    for (int i = 0; contracts != null && i < contracts.size(); i++) {
      Protocol.Transaction.Contract contract = transaction.getRawData().getContract(i);
      Class<? extends Message> clazz = TransactionUtils.contractClass(contract.getType());
      // Contract types with no known class keep whatever parameter JsonFormat printed.
      if (clazz == null) {
        continue;
      }
      try {
        // The true flag keeps insertion order in the fastjson object, so value comes before
        // type_url.
        JSONObject parameter = new JSONObject(true);
        parameter.put("value", JSONObject.parseObject(
            JsonFormat.printToString(contract.getParameter().unpack(clazz))));
        parameter.put("type_url", contract.getParameter().getTypeUrl());
        contracts.getJSONObject(i).put("parameter", parameter);
      } catch (IOException e) {
        // unpack throws InvalidProtocolBufferException, an IOException, when the bytes do not fit
        // the class; that contract keeps its printed parameter and the loop goes on.
        e.printStackTrace();
      }
    }
    // txID is the hex SHA-256 of the serialised raw_data alone, so signatures do not change it.
    json.put("txID", ByteArray.toHexString(Hash.sha256(transaction.getRawData().toByteArray())));
    return json;
  }

  /** The transaction that a JSON form gives, or null when it is none. */
  public static Protocol.Transaction packTransaction(String json) {
    try {
      // Any failure below, from a missing field to an unknown type name, ends in the catch and
      // gives null.
      JSONObject tx = JSONObject.parseObject(json);
      JSONArray contracts = tx.getJSONObject("raw_data").getJSONArray("contract");
      // Parameters are built separately and set back by index after the rest of the transaction is
      // merged.
      Map<Integer, Any> params = new java.util.HashMap<>();
      for (int i = 0; i < contracts.size(); i++) {
        JSONObject contract = contracts.getJSONObject(i);
        Protocol.Transaction.Contract.ContractType type =
            Protocol.Transaction.Contract.ContractType.valueOf(contract.getString("type"));
        // The type text must be a ContractType constant name; newBuilder is called by reflection
        // because the message class is known only at run time.
        Message.Builder builder = (Message.Builder) TransactionUtils.contractClass(type)
            .getMethod("newBuilder").invoke(null);
        JsonFormat.merge(contract.getJSONObject("parameter").getJSONObject("value").toJSONString(),
            builder);
        // Any.pack sets the type URL from the message descriptor, so any type_url in the JSON is
        // not used.
        params.put(i, Any.pack(builder.build()));
        // The expanded parameter is dropped so that the whole-transaction merge does not meet it.
        contract.remove("parameter");
      }
      // txID is derived data, not a transaction field, so it is removed before merging.
      tx.remove("txID");
      Protocol.Transaction.Builder builder = Protocol.Transaction.newBuilder();
      JsonFormat.merge(tx.toJSONString(), builder);
      Protocol.Transaction.raw.Builder raw = builder.getRawDataBuilder();
      for (Map.Entry<Integer, Any> e : params.entrySet()) {
        // Contract i was merged without a parameter; its builder is copied with the packed Any
        // added and put back at the same index.
        raw.setContract(e.getKey(), raw.getContract(e.getKey()).toBuilder().setParameter(e.getValue()));
      }
      return builder.build();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static Bitmap strToQR(String text, int width, int height, Bitmap logo) {
    try {
      Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
      // UTF-8 lets non-ASCII text encode; MARGIN 1 keeps a one-module quiet zone instead of
      // zxing's default of 4.
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
      hints.put(EncodeHintType.MARGIN, 1);
      BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          // matrix.get takes x before y, and set bits are dark modules, painted black on white.
          pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        }
      }
      Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
      if (logo != null) {
        // A bitmap made from a pixel array is immutable, so Canvas needs this mutable copy to draw
        // on.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The logo is scaled to a fifth of each side and centred: for 500×500 it becomes 100×100,
        // drawn at (200, 200).
        Bitmap small = Bitmap.createScaledBitmap(logo, width / 5, height / 5, true);
        new Canvas(bitmap).drawBitmap(small, (width - small.getWidth()) / 2f,
            (height - small.getHeight()) / 2f, null);
      }
      return bitmap;
    } catch (WriterException | IllegalArgumentException e) {
      e.printStackTrace();
      return null;
    }
  }

  /** A QR image with the icon in its middle. */
  public static Bitmap strToQR2(String text, int width, int height, Bitmap icon) {
    return strToQR(text, width, height, icon);
  }

  /** The wallet's account as last loaded from the node; an empty account before the first load. */
  public static Protocol.Account getAccount(Context context, String name) {
    try {
      byte[] b = stored(context, name);
      // No stored bytes and unparsable bytes both give the empty default account, never null.
      return b == null ? Protocol.Account.getDefaultInstance() : Protocol.Account.parseFrom(b);
    } catch (IOException e) {
      return Protocol.Account.getDefaultInstance();
    }
  }

  /** The wallet's bandwidth and energy as last loaded from the node. */
  public static GrpcAPI.AccountResourceMessage getAccountRes(Context context, String name) {
    try {
      // Resources are kept under the wallet name plus _res, in the same file as the account.
      byte[] b = stored(context, name + "_res");
      return b == null ? GrpcAPI.AccountResourceMessage.getDefaultInstance()
          : GrpcAPI.AccountResourceMessage.parseFrom(b);
    } catch (IOException e) {
      return GrpcAPI.AccountResourceMessage.getDefaultInstance();
    }
  }

  /**
   * Either part may be null; a null part leaves the value stored earlier under its key unchanged.
   */
  public static void saveAccount(String name, Protocol.Account account, GrpcAPI.AccountResourceMessage res) {
    SharedPreferences.Editor e = AppContextUtil.getContext().getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE).edit();
    if (account != null) {
      // NO_WRAP keeps the Base64 on one line and matches the flag stored uses to decode.
      e.putString(name, android.util.Base64.encodeToString(account.toByteArray(), android.util.Base64.NO_WRAP));
    }
    if (res != null) {
      e.putString(name + "_res", android.util.Base64.encodeToString(res.toByteArray(), android.util.Base64.NO_WRAP));
    }
    e.commit();
  }

  private static byte[] stored(Context context, String key) {
    // A null context falls back to the application context.
    String s = (context == null ? AppContextUtil.getContext() : context)
        .getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE).getString(key, null);
    return s == null ? null : android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
  }

  /**
   * Whether the address alone can sign with the owner permission: a key of its own whose weight
   * reaches the threshold, or no owner permission set (the account's own key is its owner).
   */
  public static boolean checkHaveOwnerPers(String address, Protocol.Permission owner) throws PermissionException {
    // An address that does not decode to a 21-byte address throws instead of returning false.
    byte[] own = StringTronUtil.decodeFromBase58Check(address);
    if (own == null) {
      throw new PermissionException("invalid address " + address);
    }
    if (owner == null || owner.getKeysCount() == 0) {
      return true;
    }
    // Only the first key entry with this address counts, and an address not among the keys gives
    // false; with threshold 2, an own weight of 1 gives false and a weight of 2 gives true.
    for (Protocol.Key key : owner.getKeysList()) {
      if (java.util.Arrays.equals(own, key.getAddress().toByteArray())) {
        return key.getWeight() >= owner.getThreshold();
      }
    }
    return false;
  }

  /** The contract types (ContractType numbers) that a permission's operations bits allow. */
  public static List<Integer> getPermissionOprations(Protocol.Permission permission) throws PermissionException {
    List<Integer> list = new ArrayList<>();
    byte[] ops = permission.getOperations().toByteArray();
    // Bits are read least significant first within each byte: byte 0 of 0x03 gives types 0 and 1,
    // and the lowest bit of byte 1 gives 8.
    for (int i = 0; i < ops.length * 8; i++) {
      // The byte is sign-extended before the shift, but masking with 1 after a shift of at most 7
      // still reads only bit i % 8.
      if ((ops[i / 8] >> (i % 8) & 1) == 1) {
        list.add(i);
      }
    }
    return list;
  }
}
