/*
 * Counts reports per device in memory, keyed by four identifiers joined with bars, and rejects a
 * report whose identifiers are all empty.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class PromoteApi {
    private PromoteApi() {}

    static void register(Backend b) {
        Map<String, Integer> reports = new HashMap<>();

        b.route("POST", "promote/device/submit", r -> {
            JsonObject p = r.json();
            String[] keys = {"androidId", "openUdid", "imei", "oaId"};
            StringBuilder device = new StringBuilder();
            for (String k : keys) device.append(p.has(k) && !p.get(k).isJsonNull() ? p.get(k).getAsString() : "").append('|');
            if (device.toString().replace("|", "").isEmpty()) throw new Backend.Fail("A00001", "设备标识不能为空");
            int n = reports.merge(device.toString(), 1, Integer::sum);
            JsonObject o = new JsonObject();
            o.addProperty("firstReport", n == 1);
            o.addProperty("reportCount", n);
            o.addProperty("deviceCount", reports.size());
            return o;
        });
    }
}
