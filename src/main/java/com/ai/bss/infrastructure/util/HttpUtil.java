/*
 * Sends a form-encoded HTTP POST with the JDK's HttpURLConnection and returns the response body as
 * text. Parameters are URL-encoded into key=value pairs and written to the request body in the
 * given charset, and the reply is decoded in that same charset. Any I/O failure reaches the caller
 * as an unchecked exception.
 */
package com.ai.bss.infrastructure.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import org.springframework.util.StreamUtils;

public class HttpUtil {

    /**
     * Posts the parameters form-encoded in the given charset and returns the response body.
     */
    public static String sendPostRequest(String url, Map<String, String> params, String charset) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // '&' goes only between pairs, so {a=1, b=2} gives a=1&b=2 with no leading or
                // trailing separator; pair order follows the map's iteration order, and an empty
                // map posts an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder throws on a null key or value, and an unknown charset name raises
                // UnsupportedEncodingException, which is an IOException and so is rewrapped below.
                body.append(URLEncoder.encode(param.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(param.getValue(), charset));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(charset));
            }
            // getInputStream throws an IOException for an error status such as 404, so an error
            // reply surfaces as UncheckedIOException rather than as a returned body.
            try (InputStream in = connection.getInputStream()) {
                return StreamUtils.copyToString(in, Charset.forName(charset));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
