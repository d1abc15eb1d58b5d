/*
 * Signs order content with an RSA private key given as Base64 PKCS#8 text, using SHA1withRSA over
 * the UTF-8 bytes, and returns the signature as Base64.
 */
package com.lannevan.soft.ui.shopcar;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单信息签名：RSA(SHA1)，私钥为pkcs8格式的Base64文本，返回Base64签名
 */
public class SignUtils {

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec));
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line with no newlines.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a bad key, is printed and the method returns null, so callers
            // must check the result.
            e.printStackTrace();
        }
        return null;
    }
}
