// Stand-in for the app's server (its backend cannot be had): the object storage behind the post
// and comment pictures. comt_communityimage (newcommentossauth alike) hands a signed-in user
// temporary credentials (key id, secret, security token, expiry) for one new object of the bucket;
// the storage SDK's upload then comes to the endpoint host (one PUT, or multipart: initiate, parts,
// complete), each request signed with them (header Authorization "OSS id:signature", HMAC-SHA1
// over the request's canonical string) and refused unless the signature, token, expiry and object
// are those handed out. Completed objects are served back on the picture host at their key.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.raldazo.server.Json.m;

final class ObjectStorage {

    /** The endpoint host of the app (Constants.ossEndPoint), bound to the one bucket. */
    static final String HOST = "oss.example";
    static final String BUCKET = "community";
    private static final long LIFE = 3600_000L;
    private static final Pattern PART = Pattern.compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>");

    /** Credentials handed out: for one user and one object key, until expires. */
    private static final class Grant {
        String uid, secret, token, key;
        long expires;
    }

    /** A multipart upload under way: its key, content type and parts by number. */
    private static final class Upload {
        String key, type;
        final Map<Integer, byte[]> parts = new TreeMap<>();
    }

    /** An answer of the storage: status, content type, ETag (or null) and body. */
    static final class Reply {
        final int code;
        final String type, etag;
        final byte[] body;

        Reply(int code, String type, String etag, byte[] body) {
            this.code = code;
            this.type = type;
            this.etag = etag;
            this.body = body;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> grants = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** New credentials for this user and a new object (CommunityOssBean); its key is also the picture's name. */
    Map<String, Object> grant(Store.User user) {
        Grant g = new Grant();
        String id = "STS." + hex(8);
        g.uid = user.uid;
        g.secret = hex(16);
        g.token = hex(24);
        g.key = "community/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/" + user.uid + "_" + hex(6) + ".jpg";
        g.expires = System.currentTimeMillis() + LIFE;
        grants.put(id, g);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("GMT"));
        return m("AccessKeyId", id, "AccessKeySecret", g.secret, "SecurityToken", g.token,
                "Expiration", iso.format(new Date(g.expires)), "BucketName", BUCKET, "Image", g.key);
    }

    /** A stored object at the start of this picture path (the app may add a size suffix), or null. */
    Reply picture(String path) {
        for (Map.Entry<String, byte[]> o : objects.entrySet()) {
            if (path.startsWith("/" + o.getKey())) {
                return new Reply(200, types.get(o.getKey()), null, o.getValue());
            }
        }
        return null;
    }

    /** A request on the endpoint host: an object (PUT), initiate (POST ?uploads), a part (PUT ?partNumber&uploadId), complete (POST ?uploadId). */
    Reply handle(Req r) {
        // The SDK names the bucket first in the path: /bucket/key.
        String[] bucketKey = r.path.replaceFirst("^/+", "").split("/", 2);
        if (bucketKey.length < 2 || !bucketKey[0].equals(BUCKET)) {
            return error(404, "NoSuchBucket", "存储空间不存在");
        }
        String key = bucketKey[1];
        Map<String, String> query = new TreeMap<>();
        String raw = r.ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        String refused = refused(r, key, query);
        if (refused != null) {
            return error(403, refused, "请求的签名或凭证无效");
        }
        String method = r.ex.getRequestMethod();
        if (method.equals("PUT") && query.isEmpty()) { // a whole object in one request (PutObject)
            objects.put(key, r.body);
            types.put(key, r.header("Content-Type").isEmpty() ? "application/octet-stream" : r.header("Content-Type"));
            return new Reply(200, "application/xml", "\"" + md5(r.body) + "\"", new byte[0]);
        }
        Upload u = uploads.get(query.getOrDefault("uploadId", ""));
        if (method.equals("POST") && query.containsKey("uploads")) {
            String id = hex(16).toUpperCase(Locale.US);
            Upload nu = new Upload();
            nu.key = key;
            nu.type = r.header("Content-Type");
            uploads.put(id, nu);
            return xml("InitiateMultipartUploadResult", "<Bucket>" + BUCKET + "</Bucket><Key>" + key + "</Key><UploadId>" + id + "</UploadId>");
        }
        if (u == null || !u.key.equals(key)) {
            return error(404, "NoSuchUpload", "分片上传不存在");
        }
        if (method.equals("PUT") && query.containsKey("partNumber")) {
            int n = Integer.parseInt(query.get("partNumber"));
            if (n < 1 || n > 10000) {
                return error(400, "InvalidArgument", "分片号无效");
            }
            u.parts.put(n, r.body);
            return new Reply(200, "application/xml", "\"" + md5(r.body) + "\"", new byte[0]);
        }
        if (method.equals("POST")) {
            Matcher m = PART.matcher(new String(r.body, StandardCharsets.UTF_8));
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            int last = 0;
            while (m.find()) {
                int n = Integer.parseInt(m.group(1));
                byte[] part = u.parts.get(n);
                if (n <= last) {
                    return error(400, "InvalidPartOrder", "分片须按序号升序");
                }
                if (part == null || !m.group(2).replace("&quot;", "").replace("\"", "").equals(md5(part))) {
                    return error(400, "InvalidPart", "分片不存在或ETag不符");
                }
                whole.write(part, 0, part.length);
                last = n;
            }
            if (last == 0) {
                return error(400, "MalformedXML", "没有分片");
            }
            uploads.remove(query.get("uploadId"));
            objects.put(key, whole.toByteArray());
            types.put(key, u.type.isEmpty() ? "application/octet-stream" : u.type);
            String etag = "\"" + md5(whole.toByteArray()) + "-" + u.parts.size() + "\"";
            return xml("CompleteMultipartUploadResult", "<Location>http://" + HOST + "/" + key + "</Location><Bucket>" + BUCKET
                    + "</Bucket><Key>" + key + "</Key><ETag>" + etag.replace("\"", "&quot;") + "</ETag>");
        }
        return error(405, "MethodNotAllowed", "不支持的请求");
    }

    /**
     * Why the request is refused (an error code), or null: the key id must be one handed out and
     * unexpired, for this object, with its security token, and the signature that of its secret.
     */
    private String refused(Req r, String key, Map<String, String> query) {
        String auth = r.header("Authorization");
        int colon = auth.lastIndexOf(':');
        Grant g = auth.startsWith("OSS ") && colon > 4 ? grants.get(auth.substring(4, colon)) : null;
        if (g == null || g.expires < System.currentTimeMillis()) {
            return "InvalidAccessKeyId";
        }
        if (!g.token.equals(r.header("x-oss-security-token")) || !g.key.equals(key)) {
            return "AccessDenied";
        }
        // The canonical string: verb, Content-MD5, Content-Type, Date, the x-oss- headers sorted, the resource.
        StringBuilder text = new StringBuilder(r.ex.getRequestMethod()).append('\n').append(r.header("Content-MD5")).append('\n')
                .append(r.header("Content-Type")).append('\n').append(r.header("Date")).append('\n');
        Map<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : r.ex.getRequestHeaders().entrySet()) {
            if (h.getKey().toLowerCase(Locale.US).startsWith("x-oss-")) {
                oss.put(h.getKey().toLowerCase(Locale.US), h.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> h : oss.entrySet()) {
            text.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        text.append('/').append(BUCKET).append('/').append(key);
        List<String> sub = new ArrayList<>();
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (q.getKey().matches("uploads|uploadId|partNumber")) {
                sub.add(q.getValue().isEmpty() ? q.getKey() : q.getKey() + "=" + q.getValue());
            }
        }
        text.append(sub.isEmpty() ? "" : "?" + String.join("&", sub));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(g.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
            return sign.equals(auth.substring(colon + 1)) ? null : "SignatureDoesNotMatch";
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply xml(String root, String inner) {
        return new Reply(200, "application/xml", null, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">" + inner
                + "</" + root + ">").getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int code, String error, String message) {
        Reply x = xml("Error", "<Code>" + error + "</Code><Message>" + message + "</Message><HostId>" + HOST + "</HostId>");
        return new Reply(code, x.type, null, x.body);
    }
}
