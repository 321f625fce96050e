/*
 * Hex conversion over Bouncy Castle, where null gives empty results; fromHexString drops a leading
 * "0x" and left-pads odd lengths, so "0xabc" becomes "0abc" and decodes to two bytes.
 */
package org.velrarex.common.utils;

import org.bouncycastle.util.encoders.Hex;

public class ByteArray {

  public static String toHexString(byte[] data) {
    return data == null ? "" : Hex.toHexString(data);
  }

  public static byte[] fromHexString(String data) {
    if (data == null) {
      return new byte[0];
    }
    if (data.startsWith("0x")) {
      data = data.substring(2);
    }
    if (data.length() % 2 != 0) {
      data = "0" + data;
    }
    return Hex.decode(data);
  }
}
