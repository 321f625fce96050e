package com.samsung.android.sdk.coldwallet;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Stand-in for the Samsung hardware keystore of the device (served by no registry). It keeps one
 * seed, as the owner sets it up on the device, and signs 32-byte hashes with the key at a BIP44
 * path. getInstance() is null on a device without the keystore.
 */
public class ScwService {

    private static ScwService device = new ScwService();
    private byte[] seed;

    public static ScwService getInstance() {
        return device;
    }

    /** The device's own setting: present false removes the keystore; phrase null leaves it without a seed. */
    public static void setUp(boolean present, String phrase) {
        device = present ? new ScwService() : null;
        if (device != null && phrase != null) {
            device.seed = MnemonicUtils.generateSeed(phrase, "");
        }
    }

    /** Hex hash of the seed, "" when there is none. */
    public String getSeedHash() {
        return seed == null ? "" : Numeric.toHexStringNoPrefix(Hash.sha256(seed));
    }

    /** The 64-byte public key at the path, or null without a seed. */
    public byte[] getPublicKey(int[] path) {
        return seed == null ? null : Numeric.toBytesPadded(key(path).getPublicKey(), 64);
    }

    /** r, s and v (27 + recovery id) over the hash, or null without a seed. */
    public byte[] sign(int[] path, byte[] hash) {
        if (seed == null) {
            return null;
        }
        Sign.SignatureData s = Sign.signMessage(hash, key(path), false);
        byte[] out = new byte[65];
        System.arraycopy(s.getR(), 0, out, 0, 32);
        System.arraycopy(s.getS(), 0, out, 32, 32);
        out[64] = s.getV()[0];
        return out;
    }

    private Bip32ECKeyPair key(int[] path) {
        return Bip32ECKeyPair.deriveKeyPair(Bip32ECKeyPair.generateKeyPair(seed), path);
    }
}
