/*
 * Signs a request map by joining its sorted key=value pairs with & and returning the lowercase hex
 * MD5 of their UTF-8 bytes.
 */
package com.obdanix.mobile.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

public class Md5Utils {

    public static String sign(SortedMap<String, String> map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // Null values become empty, so {a=1, b=null} is signed as a=1&b=.
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // %032x restores leading zero digits that BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
