/*
 * Computes MD5 digests and hex strings. Each md5 variant passes its arguments to md5Core, which
 * hashes a byte range, then an optional salt, and can rewrite the digest's last eight bytes.
 * md5Hex combines md5 and toHex, upper-cases the result, and returns an empty string if hashing
 * throws. The methods keep no state between calls.
 */
package app.net.util;

import java.security.MessageDigest;

/**
 * MD5签名工具类
 */
public class Md5Util {
    private static final char HEX_DIGITS[] = "0123456789abcdef".toCharArray();

    /**
     * 以大写十六进制输出MD5
     */
    public String md5Hex(byte[] bytes) {
        try {
            return toHex(md5(bytes)).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将字节数组转换为小写十六进制字符串
     */
    public String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first. Byte 0xA7 gives 'a' from (b >> 4) & 0x0f = 10 and '7'
            // from b & 0x0f. The mask also drops the sign bits that a negative byte carries after
            // the shift.
            ret.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[b & 0x0f]);
        }
        return ret.toString();
    }

    /**
     * 计算MD5签名
     */
    public byte[] md5(byte[] bytes) throws Exception {
        return md5Full(bytes, null, false);
    }

    /**
     * 计算部分MD5签名
     */
    public byte[] md5Range(byte[] bytes, int offset, int length) throws Exception {
        return md5Core(bytes, null, false, offset, length);
    }

    /**
     * 计算MD5签名
     */
    public byte[] md5WithFlag(byte[] bytes, boolean appendStrin) throws Exception {
        return md5Full(bytes, null, appendStrin);
    }

    /**
     * 计算MD5签名
     */
    public byte[] md5Salted(byte[] bytes, byte[] salt) throws Exception {
        return md5Full(bytes, salt, false);
    }

    /**
     * 计算MD5签名
     */
    public byte[] md5Full(byte[] bytes, byte[] salt, boolean appendString) throws Exception {
        // Hashes the whole array, so offset is 0 and length is bytes.length.
        return md5Core(bytes, salt, appendString, 0, bytes.length);
    }

    /**
     * 计算MD5签名
     */
    public byte[] md5Core(byte[] bytes, byte[] salt, boolean appendString, int offset, int length) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(bytes, offset, length);
        if (salt != null && salt.length != 0) {
            messageDigest.update(salt);
        }

        // digest() also resets messageDigest, so the update below starts a fresh hash over only
        // digest[8..15]. The last eight bytes of that second hash then replace the last eight
        // bytes of the first.
        byte[] digest = messageDigest.digest();
        if (appendString) {
            // 用后8字节再次摘要的结果替换后8字节
            messageDigest.update(digest, 8, 8);
            byte[] digest16 = messageDigest.digest();
            System.arraycopy(digest16, 8, digest, 8, 8);
        }

        return digest;
    }
}
