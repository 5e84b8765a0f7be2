package com.dorrivan.gamecenter.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DataUtil {

    /**
     * Makes a value safe for a url query or a form body (UTF-8 url encoding, a space becomes
     * "+"). The signed text is this encoded text too.
     */
    public static String StringFilter(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
            throw new IllegalStateException(e);
        }
    }
}
