/*
 * Resolves host names for OkHttp. lookup first tries httpDns and falls back to the system resolver
 * whenever httpDns gives null or an empty list. httpDns skips literal addresses, returns a cached
 * answer that has not expired, and otherwise queries the configured server, keeps the A records
 * and caches them. The single instance's ConcurrentHashMap cache is shared by every thread that
 * resolves through OkHttp.
 */
package com.raldazo.icartoon.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldazo.icartoon.utils.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * Host lookup for the app's OkHttp clients. When an HTTP-DNS server is set (preference
 * "HTTP_DNS_SERVER", a DNS JSON endpoint answering {@code ?name=host&type=A}), its answers are used
 * and kept for their TTL; without one, or when it does not answer, the system resolver is asked.
 */
public class OkHttpDns implements Dns {

    /**
     * Created once by getInstance.
     */
    private static OkHttpDns instance;
    private final Context context;
    /**
     * Keyed by host name; an expired entry is not removed, only overwritten by the next successful
     * query for that host.
     */
    private final Map<String, Answer> cache = new ConcurrentHashMap<>();

    private static class Answer {
        final List<InetAddress> addresses;
        /**
         * Expiry time in epoch milliseconds.
         */
        final long expires;

        Answer(List<InetAddress> addresses, long expires) {
            this.addresses = addresses;
            this.expires = expires;
        }
    }

    private OkHttpDns(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> list = httpDns(hostname);
        // An empty list also falls back, so a server that answers with no A records still leaves
        // the host resolvable.
        return list != null && !list.isEmpty() ? list : Dns.SYSTEM.lookup(hostname);
    }

    private List<InetAddress> httpDns(String host) {
        if (host == null || host.matches("[0-9.]+|.*:.*")) {
            return null;
        }
        Answer answer = cache.get(host);
        if (answer != null && answer.expires > System.currentTimeMillis()) {
            return answer.addresses;
        }
        // Read on every cache miss, so a changed preference applies at the next uncached lookup,
        // and an empty value turns HTTP DNS off.
        String server = PreferenceUtil.getString("HTTP_DNS_SERVER", "", context);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // A server URL without a query gets "?name=<host>&type=A"; one that already has a
            // query gets "&name=...".
            conn = (HttpURLConnection) new URL(server + (server.contains("?") ? "&" : "?") + "name=" + URLEncoder.encode(host, "UTF-8") + "&type=A").openConnection();
            // A server that is down can stall a lookup for up to about 3 s to connect plus 3 s to
            // read before the fallback.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestProperty("Accept", "application/dns-json");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            // With no "Answer" array, records is null, the loop does nothing, and the empty list
            // makes lookup fall back.
            JSONArray records = JSON.parseObject(out.toString("UTF-8")).getJSONArray("Answer");
            List<InetAddress> list = new ArrayList<>();
            // The TTL is capped at 600 s and each A record can lower it, with a floor of 30 s:
            // record TTLs of 120 and 10 give min(600,120)=120, then min(120, max(30,10))=30 s.
            long ttl = 600;
            for (int i = 0; records != null && i < records.size(); i++) {
                JSONObject record = records.getJSONObject(i);
                // DNS type 1 is an A record; CNAME and other records are skipped.
                if (record.getIntValue("type") == 1) {
                    list.add(InetAddress.getByName(record.getString("data")));
                    ttl = Math.min(ttl, Math.max(30, record.getLongValue("TTL")));
                }
            }
            if (!list.isEmpty()) {
                // Only non-empty results are cached, so a host with no A records is queried again
                // on every lookup.
                cache.put(host, new Answer(list, System.currentTimeMillis() + ttl * 1000L));
            }
            return list;
        } catch (Exception e) {
            // Any error, such as a timeout, bad JSON or an unparsable address, gives null, and
            // lookup then uses the system resolver.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
