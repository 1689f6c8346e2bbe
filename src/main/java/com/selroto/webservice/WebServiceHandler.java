/*
 * Runs one HTTP request per call on a new worker thread and hands the answer's body to
 * serviceListener. get, getWithOutHeader and postJSON only choose the body and the JSON-header
 * flag passed to send, which resolves the address on the caller's thread. The worker writes any
 * body as UTF-8, reads the whole answer into memory and decodes it as UTF-8. Failures on the
 * worker are only logged, so the listener then hears nothing.
 */
package com.selroto.webservice;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request on a worker thread and hands the answer's body to serviceListener.
 *
 * Each request goes to its URL as written, unless the system property "selroto.server" names a
 * server (such as http://127.0.0.1:8080): then the URL's scheme and host are replaced by it and
 * its path is kept.
 */
public class WebServiceHandler {

    public WebServiceListener serviceListener;

    public WebServiceHandler(Context context) {
    }

    /** A GET with a JSON content-type header. */
    public void get(String url) throws IOException {
        send(url, null, true);
    }

    /** A GET without headers. */
    public void getWithOutHeader(String url) throws IOException {
        send(url, null, false);
    }

    /** A POST of the JSON body, with a JSON content-type header. */
    public void postJSON(String url, String json) throws IOException {
        send(url, json, true);
    }

    private void send(String url, final String body, final boolean jsonHeader) throws IOException {
        // Because the URL is parsed here, a malformed one throws from the calling method instead
        // of being logged.
        URL target = new URL(url);
        String server = System.getProperty("selroto.server");
        // getFile is the path plus the query, so a file such as /api/x?id=3 is kept whole after
        // the server's scheme and host.
        final URL address = server == null ? target : new URL(server + target.getFile());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) address.openConnection();
                    if (jsonHeader) {
                        connection.setRequestProperty("Content-Type", "application/json");
                    }
                    if (body != null) {
                        // A non-null body is the only thing that makes a POST; doOutput is set
                        // before getOutputStream is requested.
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    // getInputStream throws on an error status, so such answers reach the log, not
                    // the listener.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            answer.write(buffer, 0, n);
                        }
                    }
                    serviceListener.onResponse(answer.toString("UTF-8"));
                } catch (IOException e) {
                    Log.e("WebServiceHandler", address + ": " + e);
                }
            }
        }).start();
    }
}
