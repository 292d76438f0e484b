package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Addresses, course and goods orders, pay arguments. No payment is ever made here: orders stay unpaid. */
public final class OrderApi {
    private static final long PAY_MILLIS = 30 * 60_000L;
    private static final String CONTRACT_PATH = "https://m.company.example/protocol/pay.html";
    private static OrderApi current;

    private final Backend b;
    private final List<JsonObject> addresses = new ArrayList<>(), orders = new ArrayList<>(), goods = new ArrayList<>();
    private int nextAddressId = 101, nextOrder = 1;

    private OrderApi(Backend b) { this.b = b; }

    /** For tests only: the payment service (not rebuilt here) reports the order as paid. */
    public static synchronized void settleForTest(String orderNo) {
        JsonObject o = current.order(orderNo);
        o.addProperty("payState", 1);
        if (o.has("courseId")) current.b.user(o.get("userId").getAsInt()).getAsJsonArray("courses").add(o.get("courseId").getAsInt());
    }

    static void register(Backend b) throws IOException {
        OrderApi a = current = new OrderApi(b);
        for (JsonElement e : JsonParser.parseString(Backend.readSeed()).getAsJsonObject().getAsJsonArray("goods")) a.goods.add(e.getAsJsonObject());

        b.route("GET", "address/list", r -> {
            int uid = a.owner(r);
            JsonArray list = new JsonArray();
            for (JsonObject ad : a.addresses) if (ad.get("userId").getAsInt() == uid) list.add(a.entity(ad));
            return list;
        });
        b.route("POST", "address/remove", r -> {
            a.addresses.remove(a.address(b.requireUser(r).get("id").getAsInt(), num(r.query.get("addressId"))));
            return null;
        });
        b.route("POST", "address/default", r -> {
            int uid = a.owner(r);
            JsonObject ad = a.address(uid, num(r.query.get("addressId")));
            a.makeDefault(uid, ad);
            return "设置成功";
        });
        b.route("POST", "address/save", r -> {
            int uid = a.owner(r);
            JsonObject ad = new JsonObject();
            ad.addProperty("id", a.nextAddressId++);
            ad.addProperty("userId", uid);
            a.fill(uid, ad, r.json());
            a.addresses.add(0, ad);
            return 1;
        });
        b.route("POST", "address/update", r -> {
            int uid = a.owner(r);
            JsonObject p = r.json();
            a.fill(uid, a.address(uid, p.has("id") ? p.get("id").getAsInt() : 0), p);
            return 1;
        });

        b.route("POST", "course/order/confirm", r -> {
            JsonObject u = b.requireUser(r), p = r.json();
            if (!p.has("id") || p.get("id").getAsInt() != u.get("id").getAsInt()) throw new Backend.Fail("A00001", "参数错误");
            JsonObject c = a.payableCourse(u, p.has("idI") ? p.get("idI").getAsString() : "");
            JsonObject d = new JsonObject();
            d.addProperty("courseName", c.get("name").getAsString());
            d.addProperty("price", yuan(c.get("price").getAsString()));
            d.addProperty("actualPrice", yuan(c.get("discountPrice").getAsString()));
            d.addProperty("discountPrice", yuan(new BigDecimal(c.get("price").getAsString()).subtract(new BigDecimal(c.get("discountPrice").getAsString())).toPlainString()));
            JsonObject ad = a.defaultAddress(u.get("id").getAsInt());
            d.addProperty("addressid", noAddress(c) ? 1 : ad == null ? 0 : ad.get("id").getAsInt());
            if (!noAddress(c) && ad != null) {
                for (String k : new String[]{"name", "phone", "province"}) d.addProperty(k, ad.get(k).getAsString());
                d.addProperty("addressDetail", ad.get("detailed").getAsString());
            }
            a.contract(d);
            return d;
        });
        b.route("POST", "pay/sign", r -> {
            JsonObject o = a.courseOrder(r, 2);
            JsonObject args = new JsonObject(), ali = new JsonObject();
            ali.addProperty("orderstr", a.orderString(o));
            ali.addProperty("orderid", o.get("orderno").getAsString());
            args.add("aliparam", ali);
            return args;
        });
        b.route("POST", "wxpay/wxsave", r -> {
            JsonObject o = a.courseOrder(r, 1), args = wxArgs(o);
            args.addProperty("orderno", o.get("orderno").getAsString());
            return args;
        });
        b.route("GET", "order/course/detail", r -> {
            JsonObject o = a.mine(r, r.query.get("orderId"));
            JsonObject s = new JsonObject();
            s.addProperty("courseId", o.get("courseId").getAsString());
            s.addProperty("orderNo", o.get("orderno").getAsString());
            s.addProperty("payStatus", a.state(o));
            s.addProperty("jumpPath", Backend.jumpPath(o.get("courseId").getAsInt()));
            return s;
        });
        b.route("POST", "contract/terms/bind", r -> {
            JsonObject p = r.json(), o = a.mine(r, p.has("orderId") ? p.get("orderId").getAsString() : null);
            for (String k : new String[]{"contractCode", "contractVersion"}) o.addProperty(k, p.has(k) ? p.get(k).getAsString() : "");
            return "绑定成功";
        });
        b.route("POST", "myorders/list", r -> {
            int uid = b.requireUser(r).get("id").getAsInt();
            JsonObject p = r.json();
            String state = p.has("idI") ? p.get("idI").getAsString() : "";
            JsonArray items = new JsonArray();
            for (int i = a.orders.size() - 1; i >= 0; i--) {
                JsonObject o = a.orders.get(i);
                if (o.get("userId").getAsInt() == uid && String.valueOf(a.state(o)).equals(state)) items.add(a.item(o));
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("total", items.size());
            resp.add("items", items);
            return resp;
        });

        b.route("GET", "goods/order/preview", r -> a.goodsDetail(b.requireUser(r), a.goods(r.query.get("goodsCode")), null));
        b.route("GET", "goods/order/detail", r -> {
            JsonObject o = a.mine(r, r.query.get("orderId"));
            if (!o.has("goodsCode")) throw new Backend.Fail("A00021", "订单不存在");
            return a.goodsDetail(b.requireUser(r), a.goods(o.get("goodsCode").getAsString()), o);
        });
        b.route("GET", "goods/order/state", r -> {
            JsonObject o = a.mine(r, r.query.get("orderCode")), s = new JsonObject();
            s.addProperty("orderCode", o.get("orderno").getAsString());
            s.addProperty("payStatus", a.state(o));
            s.addProperty("jumpPath", "/order/list");
            return s;
        });
        b.route("POST", "goods/pay/alipay", r -> {
            JsonObject o = a.goodsOrder(r, 2), args = new JsonObject();
            args.addProperty("orderCode", o.get("orderno").getAsString());
            args.addProperty("payCode", "P" + o.get("orderno").getAsString());
            args.addProperty("payParam", a.orderString(o));
            return args;
        });
        b.route("POST", "goods/pay/wxpay", r -> {
            JsonObject o = a.goodsOrder(r, 1), args = wxArgs(o);
            args.addProperty("orderCode", o.get("orderno").getAsString());
            args.addProperty("payCode", "P" + o.get("orderno").getAsString());
            return args;
        });
    }

    private int owner(Backend.Req r) {
        int uid = b.requireUser(r).get("id").getAsInt();
        if (!String.valueOf(uid).equals(r.query.get("userId"))) throw new Backend.Fail("A00001", "参数错误");
        return uid;
    }

    private JsonObject address(int uid, int id) {
        for (JsonObject ad : addresses) if (ad.get("id").getAsInt() == id && ad.get("userId").getAsInt() == uid) return ad;
        throw new Backend.Fail("A00020", "地址不存在");
    }

    private JsonObject defaultAddress(int uid) {
        for (JsonObject ad : addresses) if (ad.get("userId").getAsInt() == uid && ad.get("addressstatus").getAsInt() == 1) return ad;
        return null;
    }

    private void makeDefault(int uid, JsonObject chosen) {
        for (JsonObject ad : addresses) if (ad.get("userId").getAsInt() == uid) ad.addProperty("addressstatus", ad == chosen ? 1 : 0);
    }

    private void fill(int uid, JsonObject ad, JsonObject p) {
        for (String k : new String[]{"name", "phone", "province", "detailed"}) {
            String v = p.has(k) && !p.get(k).isJsonNull() ? p.get(k).getAsString().trim() : "";
            if (v.isEmpty()) throw new Backend.Fail("A00001", "请填写完整的收货信息");
            ad.addProperty(k, v);
        }
        if (!ad.get("phone").getAsString().matches("1\\d{10}")) throw new Backend.Fail("A00001", "手机号格式不正确");
        boolean isDefault = p.has("addressstatus") && "1".equals(p.get("addressstatus").getAsString());
        ad.addProperty("addressstatus", isDefault ? 1 : 0);
        if (isDefault) makeDefault(uid, ad);
    }

    private JsonObject entity(JsonObject ad) {
        JsonObject e = ad.deepCopy();
        e.remove("userId");
        e.addProperty("defult", ad.get("addressstatus").getAsInt() == 1);
        return e;
    }

    private static boolean noAddress(JsonObject c) { return c.has("noAddress") && c.get("noAddress").getAsBoolean(); }

    private JsonObject payableCourse(JsonObject u, String id) {
        JsonObject c = id.matches("\\d+") ? b.course(Integer.parseInt(id)) : null;
        if (c == null) throw new Backend.Fail("A00022", "课程不存在");
        if (new BigDecimal(c.get("discountPrice").getAsString()).signum() <= 0) throw new Backend.Fail("A00023", "免费课程无需购买");
        if (Backend.enrolled(u, c.get("id").getAsInt())) throw new Backend.Fail("A00024", "您已购买该课程");
        return c;
    }

    private void contract(JsonObject d) {
        d.addProperty("contractCode", "PAY_PROTOCOL");
        d.addProperty("contractVersion", "1.0");
        d.addProperty("contractJumpPath", CONTRACT_PATH);
    }

    /** The user's open order for the course (made on the first pay attempt), checked against what the pay page sent. */
    private JsonObject courseOrder(Backend.Req r, int payType) {
        JsonObject u = b.requireUser(r), p = r.json();
        int uid = u.get("id").getAsInt();
        if (!p.has("userId") || p.get("userId").getAsInt() != uid) throw new Backend.Fail("A00001", "参数错误");
        JsonObject c = payableCourse(u, p.has("courseid") ? p.get("courseid").getAsString() : "");
        if (!p.has("total_amount") || new BigDecimal(c.get("discountPrice").getAsString()).compareTo(new BigDecimal(p.get("total_amount").getAsString())) != 0)
            throw new Backend.Fail("A00025", "订单金额有误");
        int addressId = noAddress(c) ? 1 : address(uid, p.has("address") ? p.get("address").getAsInt() : 0).get("id").getAsInt();
        JsonObject o = null;
        for (JsonObject x : orders)
            if (x.get("userId").getAsInt() == uid && x.has("courseId") && x.get("courseId").getAsInt() == c.get("id").getAsInt() && state(x) == 0) o = x;
        if (o == null) {
            o = newOrder(uid, "C", c.get("name").getAsString(), yuan(c.get("discountPrice").getAsString()), yuan(c.get("price").getAsString()));
            o.addProperty("courseId", c.get("id").getAsInt());
        }
        o.addProperty("payType", payType);
        o.addProperty("addressId", addressId);
        return o;
    }

    private JsonObject goodsOrder(Backend.Req r, int payType) {
        JsonObject u = b.requireUser(r), p = r.json();
        int uid = u.get("id").getAsInt();
        String code = p.has("orderCode") ? p.get("orderCode").getAsString() : "";
        JsonObject o = code.isEmpty() ? null : mine(r, code);
        JsonObject g = goods(o != null ? o.get("goodsCode").getAsString() : p.has("goodsCode") ? p.get("goodsCode").getAsString() : null);
        if (o != null && state(o) != 0) throw new Backend.Fail("A00026", "订单已支付或已关闭");
        JsonObject cash = p.has("payMap") && p.get("payMap").isJsonObject() ? p.getAsJsonObject("payMap").getAsJsonObject("cash") : null;
        if (cash == null || cash.get("amount").getAsInt() != g.get("discountPrice").getAsInt()) throw new Backend.Fail("A00025", "订单金额有误");
        int addressId = g.get("needAddress").getAsBoolean() ? address(uid, p.has("addressId") ? p.get("addressId").getAsInt() : 0).get("id").getAsInt() : 1;
        if (o == null) {
            o = newOrder(uid, "G", g.get("title").getAsString(), fen(g.get("discountPrice").getAsInt()), fen(g.get("price").getAsInt()));
            o.addProperty("goodsCode", g.get("goodsCode").getAsString());
        }
        o.addProperty("payType", payType);
        o.addProperty("addressId", addressId);
        if (p.has("contractCode") && !p.get("contractCode").isJsonNull()) o.addProperty("contractCode", p.get("contractCode").getAsString());
        return o;
    }

    private JsonObject newOrder(int uid, String prefix, String name, String price, String originalPrice) {
        JsonObject o = new JsonObject();
        o.addProperty("orderno", prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++));
        o.addProperty("userId", uid);
        o.addProperty("goodsName", name);
        o.addProperty("orderPrice", price);
        o.addProperty("originalPrice", originalPrice);
        o.addProperty("createdAt", System.currentTimeMillis());
        o.addProperty("payState", 0);
        orders.add(o);
        return o;
    }

    private JsonObject order(String orderNo) {
        for (JsonObject o : orders) if (o.get("orderno").getAsString().equals(orderNo)) return o;
        throw new Backend.Fail("A00021", "订单不存在");
    }

    private JsonObject mine(Backend.Req r, String orderNo) {
        JsonObject o = order(orderNo == null ? "" : orderNo);
        if (o.get("userId").getAsInt() != b.requireUser(r).get("id").getAsInt()) throw new Backend.Fail("A00021", "订单不存在");
        return o;
    }

    /** 0 unpaid, 1 paid, 2 closed: an order left unpaid for the pay time closes. */
    private int state(JsonObject o) {
        int s = o.get("payState").getAsInt();
        return s == 0 && System.currentTimeMillis() - o.get("createdAt").getAsLong() >= PAY_MILLIS ? 2 : s;
    }

    private JsonObject item(JsonObject o) {
        JsonObject e = new JsonObject();
        for (String k : new String[]{"orderno", "goodsName", "orderPrice", "originalPrice"}) e.add(k, o.get(k));
        int state = state(o);
        e.addProperty("courseId", o.has("courseId") ? o.get("courseId").getAsInt() : 0);
        e.addProperty("goodsCode", o.has("goodsCode") ? o.get("goodsCode").getAsString() : "");
        e.addProperty("orderType", o.has("goodsCode") ? 1 : 0);
        e.addProperty("payState", state);
        e.addProperty("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.get("createdAt").getAsLong())));
        e.addProperty("countDown", state == 0 ? (o.get("createdAt").getAsLong() + PAY_MILLIS - System.currentTimeMillis()) / 1000 : 0);
        if (state == 1 && o.has("contractCode")) e.addProperty("contractJumpPath", CONTRACT_PATH);
        return e;
    }

    private JsonObject goods(String code) {
        for (JsonObject g : goods) if (g.get("goodsCode").getAsString().equals(code)) return g;
        throw new Backend.Fail("A00027", "商品不存在");
    }

    private JsonObject goodsDetail(JsonObject u, JsonObject g, JsonObject order) {
        int uid = u.get("id").getAsInt();
        JsonObject d = new JsonObject(), good = g.deepCopy(), cash = new JsonObject(), payMap = new JsonObject();
        good.remove("needAddress");
        d.add("goods", good);
        cash.addProperty("amount", g.get("discountPrice").getAsInt());
        cash.addProperty("code", "CASH");
        cash.addProperty("payType", 0);
        cash.addProperty("promoteCode", "");
        cash.addProperty("resourceCode", g.get("goodsCode").getAsString());
        cash.addProperty("status", 0);
        cash.addProperty("unit", "fen");
        cash.addProperty("userId", uid);
        payMap.add("cash", cash);
        d.add("payMap", payMap);
        JsonObject ad = null;
        if (order != null && order.get("addressId").getAsInt() != 1) ad = address(uid, order.get("addressId").getAsInt());
        else if (order == null) ad = defaultAddress(uid);
        boolean needAddress = g.get("needAddress").getAsBoolean();
        d.addProperty("addressId", !needAddress ? 1 : ad == null ? 0 : ad.get("id").getAsInt());
        if (needAddress && ad != null) {
            JsonObject a = new JsonObject();
            for (String k : new String[]{"name", "phone", "province", "detailed"}) a.add(k, ad.get(k));
            a.add("addressId", ad.get("id"));
            d.add("address", a);
        }
        d.addProperty("goodsCode", g.get("goodsCode").getAsString());
        d.addProperty("code", order == null ? "" : order.get("orderno").getAsString());
        d.addProperty("ip", "");
        contract(d);
        return d;
    }

    private String orderString(JsonObject o) {
        return "out_trade_no=" + o.get("orderno").getAsString() + "&subject=" + o.get("goodsName").getAsString()
                + "&total_amount=" + o.get("orderPrice").getAsString();
    }

    private static JsonObject wxArgs(JsonObject o) throws Exception {
        String nonce = UUID.randomUUID().toString().replace("-", ""), prepay = "wx" + o.get("orderno").getAsString();
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("prepayid=" + prepay + "&noncestr=" + nonce).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte x : md5) sign.append(String.format("%02X", x));
        JsonObject args = new JsonObject();
        args.addProperty("prepayId", prepay);
        args.addProperty("noncestr", nonce);
        args.addProperty("sign", sign.toString());
        return args;
    }

    private static int num(String s) {
        if (s == null || !s.matches("\\d+")) throw new Backend.Fail("A00001", "参数错误");
        return Integer.parseInt(s);
    }

    private static String yuan(String amount) { return new BigDecimal(amount).setScale(2).toPlainString(); }

    private static String fen(int fen) { return BigDecimal.valueOf(fen, 2).toPlainString(); }
}
