// Stand-in for HMS GRS's GrsApi: resolves service URLs for the serving country from the app's route config asset grs_route_config.json.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class GrsApi {
    private static final String ROUTE_CONFIG = "grs_route_config.json";

    private static JSONObject services;
    private static String countryGroup;

    /** Loads the route config and picks the group of the serving country. Returns 0, or -1 when the config can't be read. */
    public static synchronized int grsSdkInit(Context context, GrsBaseInfo info) {
        try (InputStream in = context.getAssets().open(ROUTE_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            countryGroup = findGroup(config, info.getSerCountry());
            services = config.getJSONObject("services");
            return 0;
        } catch (IOException | JSONException e) {
            services = null;
            return -1;
        }
    }

    /** The URL of one key of a service, or "" when there is none. */
    public static synchronized String synGetGrsUrl(String service, String key) {
        Map<String, String> urls = synGetGrsUrls(service);
        String url = urls == null ? null : urls.get(key);
        return url == null ? "" : url;
    }

    /** All key/URL pairs of a service for the serving country; null before a successful init. */
    public static synchronized Map<String, String> synGetGrsUrls(String service) {
        if (services == null) {
            return null;
        }
        Map<String, String> urls = new HashMap<>();
        JSONObject groups = services.optJSONObject(service);
        JSONObject addresses = groups == null ? null : groups.optJSONObject(countryGroup);
        if (addresses != null) {
            for (Iterator<String> keys = addresses.keys(); keys.hasNext(); ) {
                String key = keys.next();
                urls.put(key, addresses.optString(key));
            }
        }
        return urls;
    }

    /** The group whose list names the country, else the default group. */
    private static String findGroup(JSONObject config, String country) throws JSONException {
        JSONArray groups = config.getJSONArray("countryGroups");
        String wanted = country == null ? "" : country.toUpperCase(Locale.ENGLISH);
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONArray countries = group.getJSONArray("countriesOrAreas");
            for (int j = 0; j < countries.length(); j++) {
                if (wanted.equals(countries.getString(j))) {
                    return group.getString("id");
                }
            }
        }
        return config.getString("defaultGroup");
    }
}
