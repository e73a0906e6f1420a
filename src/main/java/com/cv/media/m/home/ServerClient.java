package com.cv.media.m.home;

import com.cv.media.aar.R;
import com.cv.media.lib.common_utils.provider.ContextProvider;
import com.cv.media.lib.common_utils.utils.GsonUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's server, at the address that the string resource server_base_url sets. Calls block:
 * make them off the main thread.
 */
public final class ServerClient {

    /**
     * The address of path on the server; an absolute address stays as it is.
     */
    public static URL url(String path) throws MalformedURLException {
        return new URL(new URL(ContextProvider.getContext().getString(R.string.server_base_url)), path);
    }

    /**
     * Gets path from the server and reads its JSON as type.
     */
    public static <T> T getJson(String path, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url(path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return GsonUtil.getGson().fromJson(reader, type);
        } finally {
            connection.disconnect();
        }
    }
}
