/*
 * Sends GET, POST and PUT requests and returns the whole response body as one string. Each public
 * method goes through send, which may redirect the host, appends the URL-encoded key as the query
 * string, writes any JSON payload, and wraps every failure with the method and URL.
 */
package me.Zensator.jca.web;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import me.Zensator.jca.JCA;

/**
 * HTTP calls to the Challonge API with JCA.api_key; the system property challonge.api, when set,
 * replaces https://api.challonge.com at the start of every URL. Failures are thrown unchecked.
 */
public class Web {
    private static final String HOST = "https://api.challonge.com";

    public static String get(String url, int timeout) {
        return send("GET", url, null, timeout);
    }

    public static String post(String url, String payload, int timeout) {
        return send("POST", url, payload, timeout);
    }

    public static String put(String url, String payload, int timeout) {
        return send("PUT", url, payload, timeout);
    }

    private static String send(String method, String url, String payload, int timeout) {
        try {
            String api = System.getProperty("challonge.api");
            if (api != null && url.startsWith(HOST)) {
                url = api + url.substring(HOST.length());
            }
            // If JCA.api_key is null, URLEncoder.encode throws NullPointerException, which reaches
            // the caller wrapped like any other failure.
            HttpURLConnection con = (HttpURLConnection) new URL(url + "?api_key=" + URLEncoder.encode(JCA.api_key, "UTF-8"))
                    .openConnection();
            con.setRequestMethod(method);
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            // GET passes a null payload, so it sends no body and no Content-Type.
            if (payload != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json");
                con.getOutputStream().write(payload.getBytes("UTF-8"));
            }
            // An HTTP error status makes getInputStream throw
            return new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Also reached when the body is empty, because Scanner.next then finds no token; the
            // message holds the URL before the key is appended, so the key is not printed.
            throw new RuntimeException(method + " " + url + " failed", e);
        }
    }
}
