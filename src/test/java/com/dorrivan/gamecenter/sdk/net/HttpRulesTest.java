/*
 * Tests Http's request rules. The sign is the MD5 of the URL-encoded values joined in map order,
 * followed by an app key. buildUrlOrParams joins encoded key=value pairs onto a base. An identical
 * GET or POST sent again at once is answered with status 401 and the operation_too_often text.
 */
package com.dorrivan.gamecenter.sdk.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorrivan.SdkTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRulesTest extends SdkTestBase {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // %032x keeps the leading zeros that BigInteger drops, so the hex always has 32
        // characters.
        return String.format("%032x", new BigInteger(1, d));
    }

    /**
     * Takes alternating key and value arguments. A LinkedHashMap keeps insertion order, which the
     * sign depends on.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void signIsTheMd5OfTheEncodedValuesInMapOrderAndTheAppKey() throws Exception {
        startApp();
        Map<String, Object> m = params("b", "x y&", "a", 7);
        // "x y&" encodes to "x+y%26", then 7 follows. Keys are not part of the sign, and the
        // second overload replaces the default key with "k2".
        assertEquals(md5("x+y%267dyb_local_app_key"), Http.signParams(m));
        assertEquals(md5("x+y%267k2"), Http.signParams(m, "k2"));
    }

    @Test
    public void buildUrlOrParamsJoinsEncodedPairs() {
        Map<String, Object> m = params("a", "1", "b", "", "c", "x y");
        // A base ending in "?" gets no second "?". An empty base gives only the pairs, and an
        // empty map or a null base gives "".
        assertEquals("http://h/p?a=1&b=&c=x+y", Http.buildUrlOrParams("http://h/p", m));
        assertEquals("http://h/p?a=1&b=&c=x+y", Http.buildUrlOrParams("http://h/p?", m));
        assertEquals("a=1&b=&c=x+y", Http.buildUrlOrParams("", m));
        assertEquals("", Http.buildUrlOrParams("http://h/p", params()));
        assertEquals("", Http.buildUrlOrParams(null, m));
    }

    @Test
    public void anIdenticalGetOrPostRepeatedAtOnceIsRefused() throws Exception {
        Activity app = startApp();
        String tooOften = app.getString(app.getResources().getIdentifier("operation_too_often", "string",
                app.getPackageName()));
        // Status 1 is an accepted request. Repeating the same URL at once gives 401, while a POST
        // with a different body (a=2) is accepted, so the refusal depends on the body as well as
        // the URL.
        assertEquals(1, status(Http.get(HttpConstant.QUERY_IP), null));
        assertEquals(401, status(Http.get(HttpConstant.QUERY_IP), tooOften));
        assertEquals(1, status(Http.postUrlencoded(HttpConstant.QUERY_IP, "a=1"), null));
        assertEquals(401, status(Http.postUrlencoded(HttpConstant.QUERY_IP, "a=1"), tooOften));
        assertEquals(1, status(Http.postUrlencoded(HttpConstant.QUERY_IP, "a=2"), null));
    }

    private static int status(String answer, String info) throws Exception {
        JSONObject json = new JSONObject(answer);
        // optString with a null default gives null when the answer has no info field, so passing
        // null asserts that the field is absent.
        assertEquals(info, json.optString("info", null));
        return json.getInt("status");
    }
}
