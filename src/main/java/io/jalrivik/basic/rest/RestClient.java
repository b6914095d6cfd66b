/*
 * Performs blocking JSON calls over HttpURLConnection. send opens baseUrl plus the endpoint, sets
 * the method and headers, writes the Gson body, then parses either the success body into the
 * requested type or the error body into an IOException. baseUrl is read from resources once per
 * instance, and one Gson instance both writes and parses. The callers shown run these calls off
 * the main thread, inside Single.fromCallable or AsyncTask.doInBackground.
 */
package io.jalrivik.basic.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends JSON requests to the business's backend, whose address is the base_url setting.
 */
public class RestClient {

    private final Gson gson = new Gson();
    private final String baseUrl;

    public RestClient(Context context) {
        // Endpoints are appended as they are, as in base_url + "/consumers/signin".
        baseUrl = context.getString(R.string.base_url);
    }

    public <T> T getObjectWithAuthorization(String endPoint, String token, Class<T> type) throws IOException {
        // A GET with no body; the token, if any, goes in the Authorization header.
        return send("GET", endPoint, token, null, type);
    }

    /**
     * An error answer throws an IOException whose message is the backend's error code.
     */
    public <T> T send(String method, String endPoint, String token, Object body, Class<T> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + endPoint).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                // The token is sent as it is, with no scheme prefix added.
                connection.setRequestProperty("Authorization", token);
            }
            if (body != null) {
                // Output is switched on only when there is a body, and the body is written before
                // getResponseCode sends the request.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Any status of 300 or above is an error. For example, a 404 with {"code":"X"} throws
            // IOException("X"), and a 404 with no body or no code throws "HTTP 404".
            if (status >= 300) {
                JsonObject error = read(connection.getErrorStream(), JsonObject.class);
                throw new IOException(error != null && error.has("code") ? error.get("code").getAsString() : "HTTP " + status);
            }
            return read(connection.getInputStream(), type);
        } finally {
            // Runs after the body has been read or an exception has been thrown, so every call
            // releases its connection.
            connection.disconnect();
        }
    }

    /**
     * Returns null for a missing stream. Gson also yields null for an empty body, so callers can
     * receive null even on success.
     */
    private <T> T read(InputStream in, Class<T> type) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }
}
