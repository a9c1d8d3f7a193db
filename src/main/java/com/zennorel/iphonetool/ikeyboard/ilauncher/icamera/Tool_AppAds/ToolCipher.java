/*
 * Encrypts and decrypts strings with AES, using a key built from the bytes of the string returned
 * by CipherClient.solcue(), and uses Base64 for the text form. encrypt returns Base64 of the
 * cipher text and decrypt reverses it. A value round-trips only when both sides use the same key
 * and the same default charset.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.idik.lib.cipher.so.CipherClient;

public class ToolCipher {
    private static String keyValue=CipherClient.solcue();
    private static BASE64Encoder enc;
    private static BASE64Decoder dec;

    static {

        enc = new BASE64Encoder();
        dec = new BASE64Decoder();
    }

    public static String encrypt(String cleartext) throws Exception {
        byte[] rawKey = getRawKey();
        byte[] result = encrypt(rawKey, cleartext.getBytes());
        return enc.encode(result);

    }

    public static String decrypt(String encrypted) throws Exception {
        // This local enc shadows the static encoder and holds the decoded cipher-text bytes.
        byte[] enc = dec.decodeBuffer(encrypted);
        byte[] result = decrypt(enc);
        return new String(result);

    }

    private static byte[] getRawKey() throws Exception {

        byte[] raw = keyValue.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        return skeySpec.getEncoded();
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Cipher.getInstance("AES") takes the provider's default mode and padding. init rejects a
        // key that is not 16, 24 or 32 bytes long with InvalidKeyException.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);

        return encrypted;
    }

    private static byte[] decrypt(byte[] encrypted) throws Exception {
        byte[] enc = keyValue.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(enc, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

}
