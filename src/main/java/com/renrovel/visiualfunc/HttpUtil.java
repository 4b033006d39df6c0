/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection, then reads the whole
 * reply as UTF-8 text. Any I/O failure is logged through AppLog and turned into an empty string.
 * The connection is always disconnected at the end.
 */
package com.renrovel.visiualfunc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import com.renrovel.util.AppLog;

/**
 * Posts forms to the visual configuration server.
 */
public class HttpUtil {

    /**
     * Used for both the connect and the read timeout, 10 s each.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Posts the parts as multipart/form-data: text values in UTF-8, parts with bytes or an input
     * stream as file uploads.
     * @param url server address
     * @param parts form parts
     * @return the response text, or an empty string when the request fails
     */
    public static String postForm(String url, List<FormPart> parts) {
        // Uses the current time to make a boundary that is unlikely to appear inside the part
        // data.
        String boundary = "----FormBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            // A null parts list throws a NullPointerException, which is not caught here.
            for (FormPart part : parts) {
                // bytes wins over value: a part with bytes sends them even if value is also set.
                boolean isFile = part.bytes != null || part.value instanceof InputStream;
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(part.name).append("\"");
                if (isFile) {
                    // fileName and contentType are written as given; a null one appears as the
                    // text null.
                    head.append("; filename=\"").append(part.fileName).append("\"\r\n")
                            .append("Content-Type: ").append(part.contentType);
                }
                // The blank line ends the part headers; the body follows.
                head.append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                if (part.bytes != null) {
                    out.write(part.bytes);
                } else if (isFile) {
                    // Copies the stream to its end but does not close it; the caller still owns
                    // it.
                    copy((InputStream) part.value, out);
                } else if (part.value != null) {
                    // Other values are sent through toString, and a null value gives an empty
                    // body.
                    out.write(part.value.toString().getBytes("UTF-8"));
                }
                // The body ends with CRLF before the next boundary line.
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary carries the trailing -- that ends the form.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();

            ByteArrayOutputStream response = new ByteArrayOutputStream();
            // For an HTTP error status, getInputStream throws an IOException, so the method
            // returns an empty string.
            InputStream in = conn.getInputStream();
            copy(in, response);
            in.close();
            return response.toString("UTF-8");
        } catch (IOException e) {
            AppLog.log("e", "postForm failed: " + url + "\t\t" + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
