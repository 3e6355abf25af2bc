/*
 * Builds request signatures and Authorization header values. getSign() turns a parameter map into
 * a canonical "key=value&..." string, hashes it, and hashes that digest again together with the
 * app secret. It falls back to hashing the secret alone when nothing is left to sign. encryptMd5
 * renders the digest as 32 lowercase hex characters.
 */
package com.qualerix.android.metting.libbase.utils;

import android.os.Build;
import android.text.TextUtils;

import com.qualerix.android.metting.libbase.AppGlobals;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * 签名工具类<br>
 *
 * 签名规则如下：
 * （1.按key排序拼接业务参数 key=value&key=value）
 * （2.md5 加密 body=MD5(拼接业务参数)）
 * （3.拼接字符串 appSecret=xxx&body=xxx）
 * （4.md5 加密）
 * 示例：sign = MD5(appSecret=xxx&body=xxx)
 *
 * 不需要签名参数：
 * sign = MD5(appSecret=xxx)
 */
public class SignUtils {

    private static final String TAG = "SignUtils";

    /**
     * 创建签名对象
     * @param params 待签名参数
     * @return 签名结果
     */
    public static String getSign(Map<String, String> params) {
        // This stays null for a null map or one whose values are all empty, which selects the
        // secret-only form below.
        String sb = null;
        if (params != null) {
            // Both branches build the same string: entries with empty values are dropped, keys are
            // sorted ascending and pairs are joined with "&".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sb = getSortedStr(params);
            } else {
                //字典序排列
                Map<String, String> sortMap = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        // Negating the reversed comparison yields ascending natural order, which
                        // is the same as o1.compareTo(o2).
                        return -o2.compareTo(o1);
                    }
                });
                sortMap.putAll(params);

                StringBuilder sb1 = new StringBuilder();
                for (String key : sortMap.keySet()) {
                    if (TextUtils.isEmpty(sortMap.get(key))) {
                        continue;
                    }
                    sb1.append(key).append("=").append(sortMap.get(key)).append("&");
                }

                // The trailing "&" is removed. If every value was empty, sb is left null.
                if (sb1.length() > 0) {
                    sb1.deleteCharAt(sb1.length() - 1);
                    sb = sb1.toString();
                }
            }
        }
        // Example: {b=2, a=1, c=""} becomes "a=1&b=2". The sign is then encryptMd5("appSecret=" +
        // secret + "&body=" + encryptMd5("a=1&b=2")).
        if (TextUtils.isEmpty(sb)) {
            return encryptMd5("appSecret=" + AppGlobals.getAppSecret());
        } else {
            return encryptMd5("appSecret=" + AppGlobals.getAppSecret() + "&body=" + encryptMd5(sb));
        }
    }

    /**
     * 生成授权信息
     *  @return 授权信息
     */
    public static String getBasicAuthorization(String appSecret) {
        String authorization;
        // Both branches produce standard Base64 of "appKey:appSecret" with no line breaks, using
        // the platform default charset for the bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            authorization = "Basic " + Base64.getEncoder().encodeToString((AppGlobals.getAppKey() + ":" + appSecret).getBytes());
        } else {
            authorization = "Basic "
                    +
                    android.util.Base64.encodeToString((AppGlobals.getAppKey() + ":" + appSecret).getBytes(), android.util.Base64.NO_WRAP)
                            .trim();
        }
        return authorization;
    }

    public static String getAuthorization(String sToken) {
       // String concatenation turns a null token into "Bearer null".
       return "Bearer "+sToken;
    }

    /**
     * 根据传入的字符串，返回其MD5加密结果
     * @param data String
     * @return String MD5对象
     */
    public static String encryptMd5(String data) {
        // The data must not be null. Bytes use the platform default charset, so non-ASCII input
        // hashes differently across charsets.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.getBytes());
            byte[] messageDigest = md5.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // A negative byte is moved into 0..255, so -1 becomes 255 and prints "ff". Values
                // below 16 get a leading zero, so 10 prints "0a". That keeps each of the 16 bytes
                // at two hex digits.
                if (messageDigest[i] < 0) {
                    int num = 256 + messageDigest[i];
                    if (num < 16) {
                        hexString.append("0");
                    }
                    hexString.append(Integer.toHexString(num));
                } else {
                    if (messageDigest[i] < 16) {
                        hexString.append("0");
                    }
                    hexString.append(Integer.toHexString(messageDigest[i]));
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers receive null if MD5 is unavailable.
            e.printStackTrace();
        }
        return null;
    }

    // 使用 stream API，需要 API 24 及以上
    private static String getSortedStr(Map<String, String> params){
        // Sorting uses natural String order by key, matching the TreeMap path.
        String s = params.entrySet().stream()
                .filter(x -> !TextUtils.isEmpty(x.getValue()))
                .sorted(Map.Entry.comparingByKey())
                .map(x -> x.getKey() + "=" + x.getValue())
                .collect(Collectors.joining("&"));
        return s;
    }
}
