/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Every call uses the same
 * IV constant, and the key is the raw bytes of a string. encrypt returns Base64 bytes in the
 * default alphabet, and decrypt reverses it. encryptToBase64 runs the same cipher but returns a
 * URL-safe string with no padding and no line breaks.
 */
package app.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
  private final static String iv = "16-Bytes--String";

  public static String decrypt(byte[] cipher, String keyString) throws Exception {
    cipher = Base64.decode(cipher,Base64.DEFAULT);
    // getBytes here uses the platform default charset. The result must be 16, 24 or 32 bytes long,
    // or init throws InvalidKeyException.
    byte[] key = keyString.getBytes();
    SecretKeySpec ob_keyspec = new SecretKeySpec(key, "AES");
    // CBC needs a 16-byte IV, so this constant must encode to exactly 16 bytes or init throws.
    byte[] ivByte = iv.getBytes();
    IvParameterSpec ivParamSpec = new IvParameterSpec(ivByte);
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    c.init(Cipher.DECRYPT_MODE, ob_keyspec, ivParamSpec);
    // doFinal strips the PKCS5 padding. It throws BadPaddingException when that padding is
    // invalid, which a wrong key or altered input usually causes.
    byte[] plaintext = c.doFinal(cipher);
    return new String(plaintext, StandardCharsets.UTF_8);
  }

  public static byte[] encrypt(String plainText, String keyString) throws Exception {
    byte[] plaintextByte = plainText.getBytes(StandardCharsets.UTF_8);
    byte[] key = keyString.getBytes();
    SecretKeySpec ob_keyspec = new SecretKeySpec(key, "AES");
    byte[] ivByte = iv.getBytes();
    IvParameterSpec ivParamSpec = new IvParameterSpec(ivByte);
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    c.init(Cipher.ENCRYPT_MODE, ob_keyspec, ivParamSpec);
    byte[] ciphertext = c.doFinal(plaintextByte);
    // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the returned bytes
    // are not one line.
    ciphertext = Base64.encode(ciphertext,Base64.DEFAULT);
    return ciphertext;
  }

  public static String encryptToBase64(String plainText, String keyString) throws Exception {
    byte[] plaintextByte = plainText.getBytes(StandardCharsets.UTF_8);
    byte[] key = keyString.getBytes();
    SecretKeySpec ob_keyspec = new SecretKeySpec(key, "AES");
    byte[] ivByte = iv.getBytes();
    IvParameterSpec ivParamSpec = new IvParameterSpec(ivByte);
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    c.init(Cipher.ENCRYPT_MODE, ob_keyspec, ivParamSpec);
    byte[] ciphertext = c.doFinal(plaintextByte);
    // URL_SAFE writes '-' and '_' instead of '+' and '/', NO_PADDING drops trailing '=', and
    // NO_WRAP keeps the result on one line.
    return
        Base64.encodeToString(
            ciphertext, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
