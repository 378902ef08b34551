/*
 * Encrypts a string with an embedded RSA public key. The message is cut into 39-character pieces,
 * and each piece is encrypted with RSA and PKCS#1 padding, then Base64 encoded. The pieces are
 * written as a JSON array, and that JSON text is Base64 encoded again. The key is kept as Base64
 * of an X.509 public key structure and parsed again for each piece.
 */
package com.lorvelia.tubroker.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import com.google.gson.Gson;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class TDataCoderUtils {

    private final static String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDgvxMorfTl9Rmq0e9tto4qF8JWHFKaWR96ZDM/OCBluOhifKzCQhYgdID9z9rNhWHKLHwGMqGJFjH/57AK84ThadfudlUFATnk46Fwr5vmclTI5HNLSXh/rwGey3kHXavqIaPdn8sEI+kwCh+poVExYl8O7DmOpeE7McmG0iGLOQIDAQAB";
    private static BASE64Decoder base64decoder = new BASE64Decoder();//用于解码字符串
    private static BASE64Encoder base64encoder = new BASE64Encoder();//用于编码字符串

    /**
     * @param message 要加密的信息
     * @return 加密后的信息
     *
     */
    public static String encode(String message) throws Exception {
        if (KEY == null) {
            throw new Exception("please set key!");
        }

        String encodedData = "";

        // 如果message为null，则不编码
        String strEntityJson = "";
        // Piece order is kept in the JSON array so the pieces can be decrypted and joined in
        // sequence; an empty message gives no pieces and encodes the JSON [].
        String[] chunks = splitString(message, 39);
        if (chunks != null) {
            for (int i = 0; i < chunks.length; i++) {
                byte[] result = rsaEncode(chunks[i], KEY);
                chunks[i] = encryptBASE64(result);
            }
            Gson gson = new Gson();
            strEntityJson = gson.toJson(chunks);
            // getBytes uses the platform default charset here and in rsaEncode.
            byte[] result = strEntityJson.getBytes();
            encodedData = encryptBASE64(result);
        }

        return encodedData;
    }

    /***************************
     * 加密前的预处理
     *****************************/
    /**
     * @param splitLen 要分割的长度
     * @return 分割字符串
     *
     */
    private static String[] splitString(String text, int splitLen) {
        if (text == null) {
            return null;
        }
        // Ceiling division: 100 characters with length 39 give 2 + 1 = 3 pieces covering 0–39,
        // 39–78 and 78–100; 78 characters give exactly 2.
        int nLen = text.length() / splitLen + (text.length() % splitLen == 0 ? 0 : 1);
        String[] sa = new String[nLen];
        for (int i = 0; i < nLen; i++) {
            String subString = "";
            // Only the last piece may be shorter, and it holds the remainder.
            if (i == (nLen - 1) && (text.length() % splitLen) != 0) {
                subString = text.substring(splitLen * i, splitLen * i + (text.length() % splitLen));
            } else {
                subString = text.substring(splitLen * i, splitLen * i + splitLen);
            }
            sa[i] = subString;
        }
        return sa;
    }

    /***************************
     * RSA 加密
     *****************************/
    /**
     * @return 加密标识（经rsa公钥加密后的字符串）
     *
     */
    private static byte[] rsaEncode(String message, String key) throws Exception {
        byte[] data = message.getBytes();
        byte[] encodedData = encryptByPublicKey(data, key);
        return encodedData;
    }

    /*****************************
     * 以下是使用的加密算法
     ****************************/
    /**
     * BASE64解码
     *
     * @return 将字符串解码
     *
     */
    private static byte[] decryptBASE64(String key) throws Exception {
        return base64decoder.decodeBuffer(key);
    }

    /**
     * BASE64编码
     *
     * @return 将字符串编码
     *
     */
    private static String encryptBASE64(byte[] key) throws Exception {
        return base64encoder.encodeBuffer(key);
    }

    /**
     * 用公钥加密
     *
     * @return 公钥加密后byt
     *
     */
    private static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
        // 对公钥解密，公钥的规范编码是X509EncodedKeySpec
        byte[] keyBytes = decryptBASE64(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        // 取公钥匙对象
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // PKCS#1 encryption padding is random, so the same piece encrypts to different bytes on
        // each call.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

}
