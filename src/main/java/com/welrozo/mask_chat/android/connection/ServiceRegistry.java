/*
 * Fetches a JSON service list from the configured server and keeps two results from it in static
 * state: one mobile host chosen by the caller's service id, and the list of file service entries.
 * loadServiceList does the network fetch and fills both, and findFileUrl later scans the cached
 * entries, so it returns an empty string until a load has filled them. The loaded flag records a
 * completed parse, and callers can reset it without discarding the cached host or entries.
 */
package com.welrozo.mask_chat.android.connection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import com.welrozo.mask_chat.android.data.Settings;
import com.welrozo.mask_chat.android.e.FileServiceEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceRegistry {
    /**
     * Set only after both arrays have parsed, so it stays false when the fetch or the parse fails.
     */
    private static boolean loaded = false;
    private static ArrayList fileServices = new ArrayList();
    /**
     * An empty string means no host has been chosen yet, and loadServiceList goes to the network
     * only in that case unless forced.
     */
    private static String mobileHost = "";

    public static String findFileUrl(String serviceId) {
        String result = "";
        try {
            int count = fileServices.size();
            for (int i = 0; i < count; i++) {
                FileServiceEntry entry = (FileServiceEntry) fileServices.get(i);
                // Ids compare as strings, not numbers, and the first entry in list order wins:
                // with ids "0500" and "9999", serviceId "0123" gives the "0500" url, and "1000"
                // sorts before "999".
                if (entry.id.compareTo(serviceId) >= 0) {
                    return entry.url;
                }
            }
        } catch (Exception e) {
        }
        // Reached when no id is at or above serviceId, or when the scan throws, for example on a
        // null serviceId with a non-empty list; either way the caller gets an empty string.
        return result;
    }

    public static String loadServiceList(String serviceId, boolean force) {
        // Without force, a host that is already set is returned with no network call.
        if (force || mobileHost == null || mobileHost.equals("")) {
            StringBuffer content = new StringBuffer();
            BufferedReader reader = null;
            try {
                if (fileServices == null) {
                    fileServices = new ArrayList();
                }
                String serviceUrl = "https://" + Settings.getServerAddress() + "/esi/service_list.txt";
                String line;
                String code;
                JSONObject payload;
                JSONArray serviceArray;
                JSONObject jo;
                FileServiceEntry fileService;
                HttpURLConnection conn = (HttpURLConnection) new URL(serviceUrl).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("Accept-Language", "ko-kr");
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Lines are appended without separators, so the whole response is parsed as one
                // JSON document.
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        // the last four characters of the service id select the mobile host
                        code = serviceId.substring(serviceId.length() - 4, serviceId.length());
                        payload = new JSONObject(content.toString());
                        serviceArray = payload.getJSONArray("mobile_service");
                        for (int i = 0; i < serviceArray.length(); i++) {
                            jo = serviceArray.optJSONObject(i);
                            String id = jo.getString("id");
                            String host = jo.getString("host");
                            // If no entry qualifies, mobileHost keeps its earlier value, which may
                            // be empty.
                            if (id.compareTo(code) >= 0) {
                                mobileHost = host;
                                break;
                            }
                        }

                        serviceArray = payload.getJSONArray("file_service");
                        // The list is cleared only after the mobile array has parsed, and a bad
                        // later entry leaves it partly refilled with loaded still false.
                        fileServices.clear();
                        for (int i = 0; i < serviceArray.length(); i++) {
                            fileService = new FileServiceEntry();
                            jo = serviceArray.optJSONObject(i);
                            fileService.id = jo.getString("id");
                            fileService.url = jo.getString("url");
                            fileServices.add(fileService);
                        }
                        loaded = true;
                        break;
                    }
                    content.append(line);
                }
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Network and JSON failures are absorbed silently, so the returned host may be stale or
        // empty.
        return mobileHost;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Only the flag is reset, and the cached host and entries stay in use.
     */
    public static void clearLoaded() {
        loaded = false;
    }
}
