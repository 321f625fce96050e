/*
 * Stateless static helpers: UI text reads, base58 and base58check coding, address checks for plain
 * and shielded-prefixed text, and the rules for names, private keys, passwords and e-mail.
 * Base58check adds a 4-byte double-SHA-256 checksum to the payload. decodeFromBase58Check then
 * also requires a 21-byte payload starting with 0x41, so only chain addresses pass. Number
 * formatting truncates rather than rounds.
 */
package org.velrarex.walletserver;

import android.widget.TextView;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

import org.velrarex.common.crypto.Hash;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.regex.Pattern;

/** Text helpers, base58check addresses and the name, key and password rules. */
public class StringTronUtil {

  /** First byte of every address on this chain. */
  public static final byte ADD_PRE_FIX_BYTE = 0x41;
  /**
   * One prefix byte plus a 20-byte hash.
   */
  public static final int ADDRESS_SIZE = 21;
  private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
  /**
   * isAddressValid2 checks only this prefix and that something follows it; the rest of a shielded
   * address is not parsed.
   */
  private static final String SHIELD_PREFIX = "ztron1";
  /**
   * Exclusive upper bound for keys in isPrivateKeyValid.
   */
  private static final BigInteger CURVE_N = new BigInteger(
      "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141", 16);

  /**
   * Result of isAddressValid2: NULL for empty or invalid text, TRON for a checked address, ZTRON
   * for the shielded prefix.
   */
  public enum TronAddress {
    NULL, TRON, ZTRON
  }

  public static String getResString(int id) {
    return AppContextUtil.getContext().getString(id);
  }

  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  public static boolean isNullOrEmpty(String s) {
    // Blank text and the literal text "null" also count as empty.
    return s == null || s.trim().isEmpty() || "null".equals(s);
  }

  public static String getText(TextView view) {
    // Both leading and trailing whitespace are trimmed.
    return view.getText().toString().trim();
  }

  /** The name as typed, trailing blanks dropped. */
  public static String getTextTrimEnd(TextView view) throws InvalidNameException {
    return trimEnd(view.getText().toString().toCharArray());
  }

  /** Drops trailing blanks; a name holding a control character (e.g. a line break) is refused. */
  public static String trimEnd(char[] chars) throws InvalidNameException {
    int end = chars.length;
    while (end > 0 && Character.isWhitespace(chars[end - 1])) {
      end--;
    }
    // Only the kept part is checked, so a trailing line break is trimmed rather than refused:
    // "abc\n" gives "abc", while "a\nb" throws.
    for (int i = 0; i < end; i++) {
      if (Character.isISOControl(chars[i])) {
        throw new InvalidNameException("illegal character in name");
      }
    }
    return new String(chars, 0, end);
  }

  public static String encode58Check(byte[] input) {
    // The checksum is the first 4 bytes of SHA-256 applied twice, appended after the payload.
    byte[] hash = Hash.sha256(Hash.sha256(input));
    byte[] all = Arrays.copyOf(input, input.length + 4);
    System.arraycopy(hash, 0, all, input.length, 4);
    return encode58(all);
  }

  /** The payload of a base58check text, or null when it is not base58 or its checksum is wrong. */
  public static byte[] decode58Check(String input) {
    byte[] all = decode58(input);
    // Four bytes or fewer leave no payload once the checksum is removed.
    if (all == null || all.length <= 4) {
      return null;
    }
    byte[] data = Arrays.copyOf(all, all.length - 4);
    byte[] hash = Hash.sha256(Hash.sha256(data));
    // A mismatch in any of the 4 checksum bytes rejects the whole text.
    for (int i = 0; i < 4; i++) {
      if (hash[i] != all[data.length + i]) {
        return null;
      }
    }
    return data;
  }

  /** The address bytes of a base58check address text, or null when it is no address. */
  public static byte[] decodeFromBase58Check(String address) {
    if (isEmpty(address)) {
      return null;
    }
    byte[] data = decode58Check(address);
    // Decoding alone accepts any payload; this adds the length and prefix rule.
    return isAddressValid(data) ? data : null;
  }

  public static boolean isAddressValid(byte[] address) {
    return address != null && address.length == ADDRESS_SIZE && address[0] == ADD_PRE_FIX_BYTE;
  }

  public static TronAddress isAddressValid2(String address) {
    if (isEmpty(address)) {
      return TronAddress.NULL;
    }
    // The prefix is tested before base58, so any text with the prefix and at least one more
    // character counts as ZTRON.
    if (address.startsWith(SHIELD_PREFIX) && address.length() > SHIELD_PREFIX.length()) {
      return TronAddress.ZTRON;
    }
    return decodeFromBase58Check(address) != null ? TronAddress.TRON : TronAddress.NULL;
  }

  /** 64 hex digits giving a key in 1..n-1 of the curve. */
  public static boolean isPrivateKeyValid(String key) {
    // Exactly 64 hex digits with no 0x prefix; the range check then refuses zero, so 64 zeros
    // gives false.
    if (key == null || !key.matches("[0-9a-fA-F]{64}")) {
      return false;
    }
    BigInteger k = new BigInteger(key, 16);
    return k.signum() > 0 && k.compareTo(CURVE_N) < 0;
  }

  /** At least 8 characters with an upper-case letter, a lower-case letter and a digit. */
  public static boolean isOkPasswordTwo(String pwd) {
    // Only ASCII letters count as upper or lower case, and each class needs to match just once
    // anywhere.
    return pwd != null && pwd.length() >= 8 && pwd.matches(".*[A-Z].*")
        && pwd.matches(".*[a-z].*") && pwd.matches(".*[0-9].*");
  }

  /** A wallet name: not blank, no control characters and no leading blank. */
  public static boolean validataLegalString2(String name) {
    // Only the first character is tested for whitespace, so trailing blanks pass.
    if (name == null || name.trim().isEmpty() || Character.isWhitespace(name.charAt(0))) {
      return false;
    }
    for (int i = 0; i < name.length(); i++) {
      if (Character.isISOControl(name.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  public static boolean validateEmail(String email) {
    return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
  }

  public static String formatNumber3(double d) {
    // The #,##0 part gives grouping separators and at least one integer digit, using the default
    // locale's symbols.
    return format(d, "#,##0.###");
  }

  public static String formatNumber6(double d) {
    return format(d, "#,##0.######");
  }

  private static String format(double d, String pattern) {
    DecimalFormat df = new DecimalFormat(pattern);
    // DOWN truncates toward zero: formatNumber3(1.23456) gives 1.234, and -1.23456 gives -1.234.
    df.setRoundingMode(RoundingMode.DOWN);
    // Going through Double.toString uses the short decimal form, so 0.1 stays 0.1 and not its
    // binary expansion.
    return df.format(new BigDecimal(Double.toString(d)));
  }

  private static String encode58(byte[] input) {
    BigInteger n = new BigInteger(1, input);
    StringBuilder sb = new StringBuilder();
    BigInteger base = BigInteger.valueOf(58);
    while (n.signum() > 0) {
      BigInteger[] qr = n.divideAndRemainder(base);
      sb.append(ALPHABET.charAt(qr[1].intValue()));
      n = qr[0];
    }
    // Leading zero bytes are lost in the number, so each becomes a '1'; they are appended last
    // because the string is then reversed.
    for (int i = 0; i < input.length && input[i] == 0; i++) {
      sb.append('1');
    }
    return sb.reverse().toString();
  }

  private static byte[] decode58(String input) {
    if (isEmpty(input)) {
      return null;
    }
    BigInteger n = BigInteger.ZERO;
    int zeros = 0;
    for (int i = 0; i < input.length(); i++) {
      int digit = ALPHABET.indexOf(input.charAt(i));
      if (digit < 0) {
        return null;
      }
      // Counts only the leading '1' digits, while the value is still zero; each stands for a zero
      // byte.
      if (n.signum() == 0 && digit == 0) {
        zeros++;
      }
      n = n.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit));
    }
    byte[] bytes = n.signum() == 0 ? new byte[0] : n.toByteArray();
    int strip = bytes.length > 1 && bytes[0] == 0 ? 1 : 0;
    // toByteArray may add a zero sign byte, which is stripped unless it is the only byte; "11"
    // gives zeros 2 and an empty array, so two zero bytes.
    byte[] out = new byte[zeros + bytes.length - strip];
    System.arraycopy(bytes, strip, out, zeros, bytes.length - strip);
    return out;
  }
}
