// Replacement for the Tencent OpenAPI v3 Java SDK's signing: HMAC-SHA1, in Base64, of
// METHOD&enc(path)&enc(the key=value pairs sorted by key and joined with &).
package com.qq.open;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SnsSigCheck {
    public static String makeSig(String method, String urlPath, Map<String, String> params, String secret)
            throws OpensnsException {
        StringBuilder pairs = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (param.getValue() == null) {
                throw new OpensnsException(1, "parameter " + param.getKey() + " has no value");
            }
            pairs.append(pairs.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
        }
        try {
            String source = method.toUpperCase() + "&" + encode(urlPath) + "&" + encode(pairs.toString());
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(source.getBytes("UTF-8")));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new OpensnsException(2, e.getMessage());
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
