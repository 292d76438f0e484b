/*
 * Registers routes on a Backend that mimic an object-storage upload flow, with all state kept in
 * memory. The config route, which needs a logged-in user, returns the bucket, endpoint, folder and
 * CDN host, and points the client at the token route. The token route stores a random key id,
 * secret and security token that stay valid for one hour. A PUT under the bucket folder needs an
 * "OSS id:signature" header matching a stored, unexpired key and its token, checked by recomputing
 * the signature in sign. A GET returns the stored object or an XML NoSuchKey error.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Upload settings, the STS token server and an object store (PUT by the OSS SDK, read back at the CDN host). */
final class OssApi {
    static final String BUCKET = "galdefen-app", FOLDER = "upload/", CDN_HOST = "cdn.service.example", SCENE = "upload";
    private static final long TOKEN_MILLIS = 3_600_000L;

    private OssApi() {}

    static void register(Backend b) {
        Map<String, String[]> keys = new HashMap<>();
        Map<String, Backend.Raw> objects = new HashMap<>();

        b.route("GET", "oss/config", r -> {
            b.requireUser(r);
            JsonObject o = new JsonObject();
            o.addProperty("bucket", BUCKET);
            o.addProperty("endpoint", b.url().replaceAll("/$", ""));
            o.addProperty("folder", FOLDER);
            o.addProperty("cdnHost", CDN_HOST);
            o.addProperty("api", "oss/sts?scene=" + SCENE);
            return o;
        });

        b.route("GET", "oss/sts", r -> {
            JsonObject o = new JsonObject();
            if (!SCENE.equals(r.query.get("scene"))) {
                o.addProperty("StatusCode", 400);
                o.addProperty("ErrorCode", "InvalidScene");
                o.addProperty("ErrorMessage", "未知的上传场景");
                return Backend.Raw.json(o);
            }
            String id = "STS." + hex(16), secret = hex(30), token = hex(64);
            long expires = System.currentTimeMillis() + TOKEN_MILLIS;
            keys.put(id, new String[]{secret, token, String.valueOf(expires)});
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            o.addProperty("StatusCode", 200);
            o.addProperty("AccessKeyId", id);
            o.addProperty("AccessKeySecret", secret);
            o.addProperty("SecurityToken", token);
            o.addProperty("Expiration", iso.format(new Date(expires)));
            return Backend.Raw.json(o);
        });

        b.route("PUT", BUCKET + "/" + FOLDER + "*", r -> {
            String auth = r.header("Authorization");
            int colon = auth == null ? -1 : auth.indexOf(':');
            String[] key = auth != null && auth.startsWith("OSS ") && colon > 4 ? keys.get(auth.substring(4, colon)) : null;
            if (key == null || !key[1].equals(r.header("x-oss-security-token")) || Long.parseLong(key[2]) < System.currentTimeMillis())
                return error(403, "InvalidAccessKeyId", "凭证无效或已过期");
            if (!auth.substring(colon + 1).equals(sign(r, key[0])))
                return error(403, "SignatureDoesNotMatch", "签名不符");
            String type = r.header("Content-Type");
            objects.put(FOLDER + r.param, new Backend.Raw(200, type == null ? "application/octet-stream" : type, r.body));
            System.out.println("[backend] stored object " + FOLDER + r.param + " (" + r.body.length + " bytes)");
            Backend.Raw ok = new Backend.Raw(200, null, new byte[0]);
            ok.headers.put("ETag", "\"" + md5(r.body) + "\"");
            ok.headers.put("x-oss-request-id", hex(12));
            return ok;
        });

        b.route("GET", FOLDER + "*", r -> objects.getOrDefault(r.path, error(404, "NoSuchKey", "对象不存在")));
    }

    /** OSS header signature: HMAC-SHA1 over verb, Content-MD5, Content-Type, Date, x-oss headers and /bucket/key. */
    private static String sign(Backend.Req r, String secret) throws Exception {
        List<String> oss = new ArrayList<>();
        r.ex.getRequestHeaders().forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) oss.add(k.toLowerCase() + ":" + v.get(0).trim() + "\n");
        });
        oss.sort(null);
        String text = r.method + "\n" + nz(r.header("Content-MD5")) + "\n" + nz(r.header("Content-Type")) + "\n"
                + nz(r.header("Date")) + "\n" + String.join("", oss) + "/" + r.path;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static Backend.Raw error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + hex(12) + "</RequestId><HostId>" + CDN_HOST + "</HostId></Error>";
        return new Backend.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) s.append(UUID.randomUUID().toString().replace("-", ""));
        return s.substring(0, length).toUpperCase();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02X", x));
        return s.toString();
    }

    private static String nz(String s) { return s == null ? "" : s; }
}
