/*
 * Stand-in for the broker app's server (TNetApi.BASE_URL, not served), for the analytics SDK's
 * upload and circle-choose hosts (TWebConfig) and for the APK download that the update check links
 * to. It listens on 127.0.0.1 only and keeps its state in memory, seeded from stubs/data.json (or
 * the file named by the system property "stubserver.data"). Every answer is computed from the
 * request and that state: login by an SMS code that it prints to its console, sessions checked on
 * uid/ticket, store lists filtered, sorted and paged, collections, read flags, promotion records,
 * orders and income derived from records, pay password, card binding and withdrawals.
 * API envelope: request {"args":{...}}, answer {"status":200,"result":...} or {"status":N,"error":"text"}.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    private static final String ROUTER = "tubroker://router?type=";
    private static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);

    private final HttpServer http;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final String root;

    private Data d;
    /** phone -> code still valid, and the last code printed for each phone */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> printed = new HashMap<>();
    /** ticket -> uid */
    private final Map<String, String> sessions = new HashMap<>();
    /** uid -> certificate from checkVerifCode; uid -> card waiting for its SMS code */
    private final Map<String, String> certificates = new HashMap<>();
    private final Map<String, Card> pendingCards = new HashMap<>();
    /** what the analytics SDK sent: upload bodies, and circle-choose args keyed by app/version/widget */
    private final List<String> reports = new ArrayList<>();
    private final Map<String, String> selections = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.start();
    }

    /** Starts on the given port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening: " + server.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return root + "cgi/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code printed for this phone, or null. */
    public synchronized String issuedCode(String phone) {
        return printed.get(phone);
    }

    /** Bodies the SDK uploaded to /reportData, oldest first. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** Circle-choose records the SDK inserted or updated (their args as JSON). */
    public synchronized List<String> selections() {
        return new ArrayList<>(selections.values());
    }

    /** Reseeds all state from the data file; sessions, codes and SDK records are dropped. */
    public synchronized void reset() {
        String file = System.getProperty("stubserver.data", "stubs/data.json");
        JsonElement tree;
        try {
            tree = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stub server data not found: " + Paths.get(file).toAbsolutePath(), e);
        }
        d = gson.fromJson(absolutize(tree), Data.class);
        for (Rec r : concat(d.likes, d.shares, d.clicks, d.tickets, d.withdrawals)) r.ts = ts(r.daysAgo, r.time);
        for (Order o : d.orders) o.ts = ts(o.daysAgo, o.time);
        for (Msg m : d.messages) m.ts = ts(m.daysAgo, m.time);
        codes.clear();
        printed.clear();
        sessions.clear();
        certificates.clear();
        pendingCards.clear();
        reports.clear();
        selections.clear();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>途经纪</title></head>"
                        + "<body><h1>途经纪</h1><p>" + path.substring(6) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/")) {
                byte[] apk = apk(path.substring(10));
                if (apk == null) sendJson(ex, 404, fail(404, "没有这个文件"));
                else send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.endsWith("/reportData")) {
                sendJson(ex, 200, report(new String(body, StandardCharsets.UTF_8)));
            } else if (path.endsWith("/circleChoose/insertOrUpdate")) {
                sendJson(ex, 200, select(args(body)));
            } else if (path.startsWith("/cgi/")) {
                Map<String, Object> answer;
                try {
                    JsonObject args = args(body);
                    synchronized (this) {
                        answer = m("status", 200, "result", api(path.substring(5), args, query(ex.getRequestURI().getRawQuery())));
                    }
                } catch (Fail f) {
                    answer = fail(f.status, f.getMessage());
                }
                sendJson(ex, 200, answer);
            } else {
                sendJson(ex, 404, fail(404, "no such path: " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(500, String.valueOf(e)));
        }
    }

    private Map<String, Object> fail(int status, String text) {
        return m("status", status, "error", text, "message", text);
    }

    private void sendJson(HttpExchange ex, int code, Object o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject args(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? obj(e.getAsJsonObject(), "args") : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "请求体不是JSON");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("[&?]")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---------------------------------------------------------------- app API

    private Object api(String path, JsonObject a, Map<String, String> q) {
        switch (path) {
            case "oos/tumanager/tuManagerLoginService/sendVerificationCode":
                issue(phone(str(a, "phoneNum")));
                return 1;
            case "oos/tumanager/tuManagerLoginService/logIn":
                return logIn(phone(str(a, "phoneNum")), str(a, "verifCode"));
            case "oos/tumanager/tumanagerIndexForUI/bannerUrlList": {
                String city = norm(str(a, "cityId"));
                return d.banners.stream().filter(b -> b.cityId.isEmpty() || b.cityId.equals(city))
                        .map(b -> m("imageUrl", b.imageUrl, "jumpUrl", route(b.jump))).collect(Collectors.toList());
            }
            case "oos/tumanager/tumanagerIndexForUI/shopFirstClassifyList": {
                String city = str(a, "cityId");
                return d.categories.stream().filter(c -> d.stores.stream().anyMatch(s -> s.classifyId.equals(c.id) && inCity(s, city)))
                        .map(c -> m("classifyId", c.id, "cityId", city, "classifyName", c.name, "logUrl", c.logo,
                                "jumpUrl", route("1001", m("classifyId", c.id)))).collect(Collectors.toList());
            }
            case "oos/tumanager/tumanagerIndexForUI/shopList":
                return storeList(a);
            case "oos/tumanager/tuManagerClassifyForUI/secondClassifyList": {
                String first = str(a, "firstClassify");
                List<Object> out = new ArrayList<>();
                for (Cate c : d.categories) {
                    if (c.id.equals(first)) for (Sub s : c.children) out.add(m("parentClassifyId", c.id, "classifyId", s.id, "classifyName", s.name));
                }
                return out;
            }
            case "dst/standardDistrict/get/byPid":
                return districts(str(a, "pid"));
            case "oos/tumanager/tumanagerIndexForUI/dimSearchNameList":
                return dimSearch(str(a, "dimName"), str(a, "cityId"), norm(str(a, "areaId")));
            case "oos/tumanager/tuManagerDetailForUI/getShopDetailInfo":
                return shopDetail(store(str(a, "shopId")), str(a, "latitude"), str(a, "longitude"));
            case "oos/tumanager/tuManagerDetailForUI/getCouponsList":
                return coupons(store(str(a, "shopId")));
            case "oos/tumanager/tuManagerDetailForUI/likeOrNot": {
                User u = user(q);
                String shop = store(str(a, "shopId")).id;
                return d.likes.stream().anyMatch(r -> r.uid.equals(u.id) && r.shopId.equals(shop)) ? "1" : "0";
            }
            case "oos/tumanager/tuManagerDetailForUI/likeShop": {
                User u = user(q);
                String shop = store(str(a, "shopId")).id;
                if (!d.likes.removeIf(r -> r.uid.equals(u.id) && r.shopId.equals(shop))) d.likes.add(rec(u.id, shop));
                return "1";
            }
            case "oos/tumanager/tuManagerLikeForUI/getShopList": {
                User u = user(q);
                List<Rec> likes = mine(d.likes, u);
                Collections.reverse(likes);
                return page(likes.stream().map(r -> storeInfo(store(r.shopId))).collect(Collectors.toList()), a);
            }
            case "oos/tumanager/tuManangerRecordService/recordSpread": {
                User u = user(q);
                d.shares.add(rec(u.id, store(str(a, "shopId")).id));
                return "1";
            }
            case "oos/tumanager/tuManagerSpreadShopForUI/shopList":
                return promotedStores(user(q), a);
            case "oos/tumanager/tuManagerSpreadShopDetailForUI/spreadShopDetail":
                return promotedStoreDetail(user(q), a);
            case "oos/tumanager/tuManagerCustomerInfoForUI/sysInfoList":
                return page(myMessages(user(q)).stream().map(this::message).collect(Collectors.toList()), a);
            case "oos/tumanager/tuManagerCustomerInfoForUI/getNoReadInfoAmount": {
                int readType = num(a, "readType", 0);
                return String.valueOf(myMessages(user(q)).stream().filter(msg -> (msg.read ? 1 : 0) == readType).count());
            }
            case "oos/tumanager/tuManagerCustomerInfoForUI/setReadType": {
                int n = 0;
                for (Msg msg : myMessages(user(q))) if (!msg.read) { msg.read = true; n++; }
                return String.valueOf(n);
            }
            case "oos/tumanager/tuManagerCustomerInfoForUI/getShopInfoNum":
                return String.valueOf(messageShops(user(q)).size());
            case "oos/tumanager/tuManagerCustomerInfoForUI/getShopInfoList":
                return messageShops(user(q));
            case "oos/tumanager/tuManagerOrderDetailForUI/getOrderDetail": {
                int type = num(a, "type", 0);
                return page(myOrders(user(q)).stream().filter(o -> type == 0 || o.status == type).map(this::order).collect(Collectors.toList()), a);
            }
            case "oos/tumanager/tuManagerOrderDetailForUI/getOrderReason": {
                String no = str(a, "orderNo");
                return myOrders(user(q)).stream().filter(o -> o.orderNo.equals(no)).findFirst().map(this::order)
                        .orElseThrow(() -> new Fail(404, "订单不存在"));
            }
            case "oos/tumanager/tuManagerIncomeForUI/getIncomeBasicInfo": {
                User u = user(q);
                return m("historySumMoney", brokerage(u, 2), "canPresentedMoney", balance(u), "waitToAccountMoney", brokerage(u, 1));
            }
            case "oos/tumanager/tuManagerIncomeForUI/getIncomeHistory":
                return incomeHistory(user(q), num(a, "historyType", 0));
            case "oos/tumanager/TuManagerIncomeDetailForUI/getIncomeDetailInfo":
                return page(ledger(user(q)), a);
            case "oos/tumanager/tuManagerVersionUpdate/update":
                return update(str(a, "version"), str(a, "platform"));
            case "oos/tumanager/tuManagerIncomeForUI/getBankList":
                return d.banks.stream().map(b -> m("wholeCode", b.code, "bankName", b.name, "arrivedTime", b.arrivedTime)).collect(Collectors.toList());
            case "oos/tumanager/tuManagerIncomeForUI/getVerifCode":
                user(q);
                issue(phone(str(a, "phoneNum")));
                return "1";
            case "oos/tumanager/tuManagerIncomeForUI/checkVerifCode": {
                User u = user(q);
                take(phone(str(a, "phoneNum")), str(a, "verifCode"));
                String certificate = UUID.randomUUID().toString();
                certificates.put(u.id, certificate);
                return m("certificate", certificate);
            }
            case "oos/tumanager/tuManagerIncomeForUI/withdrawCashSetPaySecret": {
                User u = user(q);
                String certificate = str(a, "certificate");
                if (certificate.isEmpty() || !certificate.equals(certificates.get(u.id))) throw new Fail(400, "身份验证已过期，请重新获取验证码");
                if (str(a, "password").isEmpty()) throw new Fail(400, "请输入支付密码");
                certificates.remove(u.id);
                u.hasPassword = true;
                return "1";
            }
            case "oos/tumanager/tuManagerIncomeForUI/bindBankCard":
                return bindCard(user(q), obj(a, "bindBankCardDTO"), obj(a, "userDTO"));
            case "oos/tumanager/tuManagerIncomeForUI/validateVerificationCode": {
                User u = user(q);
                JsonObject v = obj(a, "validateVerificationCode");
                Card card = pendingCards.get(u.id);
                if (card == null || !card.bankAccount.equals(str(v, "bankAccount").replace(" ", ""))) throw new Fail(400, "请先获取验证码");
                take(card.phone, str(v, "MessageCheckCode"));
                pendingCards.remove(u.id);
                u.card = card;
                return "1";
            }
            case "oos/tumanager/tuManagerIncomeForUI/getUserBindCardInfo": {
                User u = user(q);
                if (u.card == null) throw new Fail(101021, "尚未绑定银行卡");
                return m("bankName", u.card.bankName, "bankAccount", u.card.bankAccount, "arrivedTime", bank(u.card.bankCode).arrivedTime);
            }
            case "oos/tumanager/tuManagerIncomeForUI/withdrawCashPredict": {
                User u = user(q);
                return balance(u).signum() <= 0 ? "0" : !u.hasPassword ? "-1" : u.card == null ? "-2" : "1";
            }
            case "oos/tumanager/tuManagerIncomeForUI/withdraw":
                return withdraw(user(q), obj(a, "passwordWithdrawalDTO"));
            default:
                throw new Fail(404, "no such path: " + path);
        }
    }

    // ---------------------------------------------------------------- login and codes

    private String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
        return phone;
    }

    private void issue(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        printed.put(phone, code);
        System.out.println("[stubserver] SMS to " + phone + ": verification code " + code);
    }

    /** Accepts only the code issued for this phone, once. */
    private void take(String phone, String code) {
        String issued = codes.get(phone);
        if (issued == null) throw new Fail(400, "请先获取验证码");
        if (!issued.equals(code)) throw new Fail(400, "验证码错误");
        codes.remove(phone);
    }

    private Object logIn(String phone, String code) {
        take(phone, code);
        User u = d.users.stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(d.users.stream().mapToLong(x -> Long.parseLong(x.id)).max().orElse(10000) + 1);
            u.phone = phone;
            u.name = "经纪人" + phone.substring(7);
            d.users.add(u);
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        sessions.put(ticket, u.id);
        return m("user", m("id", u.id, "ticket", ticket, "name", u.name, "phoneNumber", u.phone));
    }

    private User user(Map<String, String> q) {
        String uid = q.get("uid");
        String ticket = q.get("ticket");
        if (uid == null || ticket == null || !uid.equals(sessions.get(ticket))) throw new Fail(605, "登录已失效，请重新登录");
        return d.users.stream().filter(u -> u.id.equals(uid)).findFirst().orElseThrow(() -> new Fail(605, "用户不存在"));
    }

    // ---------------------------------------------------------------- stores

    private Object storeList(JsonObject a) {
        JsonObject s = obj(a, "shopSearch");
        String city = str(s, "cityId");
        String area = "0".equals(str(s, "areaId")) ? "" : norm(str(s, "areaId"));
        String name = str(s, "shopName").toLowerCase();
        String classify = str(s, "classifyId");
        Set<String> trees = new HashSet<>();
        if (s.has("treeId") && s.get("treeId").isJsonArray()) {
            for (JsonElement e : s.getAsJsonArray("treeId")) trees.add(e.getAsBigDecimal().toBigInteger().toString());
        }
        List<Store> found = d.stores.stream()
                .filter(x -> inCity(x, city) && (area.isEmpty() || x.areaId.equals(area)))
                .filter(x -> name.isEmpty() || x.name.toLowerCase().contains(name))
                .filter(x -> classify.isEmpty() || classify.equals("0") || x.classifyId.equals(classify))
                .filter(x -> trees.isEmpty() || x.treeIds.stream().anyMatch(t -> trees.contains(String.valueOf(t))))
                .collect(Collectors.toList());
        double maxSales = Math.max(1, found.stream().mapToInt(x -> x.monthSales).max().orElse(1));
        double maxRate = Math.max(0.01, found.stream().mapToDouble(x -> x.brokerageRate).max().orElse(1));
        Comparator<Store> order;
        switch (num(s, "sortType", 0)) {
            case 1: order = Comparator.comparingInt(x -> -x.monthSales); break;
            case 2: order = Comparator.comparingDouble(x -> -x.brokerageRate); break;
            case 3: order = Comparator.comparingDouble(x -> -(x.star / 5 * 0.4 + x.monthSales / maxSales * 0.3 + x.brokerageRate / maxRate * 0.3)); break;
            default: order = Comparator.comparingInt(x -> -x.recommend);
        }
        found.sort(order.thenComparingInt(x -> Integer.parseInt(x.id)));
        return page(found.stream().map(this::storeInfo).collect(Collectors.toList()), a);
    }

    private Object dimSearch(String word, String city, String area) {
        String w = word.toLowerCase().replace(" ", "");
        if (w.isEmpty()) return new ArrayList<>();
        return d.stores.stream().filter(s -> inCity(s, city) && (area.isEmpty() || s.areaId.equals(area)) && fuzzy(s.name.toLowerCase(), w))
                .sorted(Comparator.comparingInt(s -> s.name.toLowerCase().contains(w) ? 0 : 1))
                .map(s -> m("dimName", s.name, "shopId", s.id)).limit(20).collect(Collectors.toList());
    }

    /** The word's characters appear in the name in order. */
    private static boolean fuzzy(String name, String word) {
        int i = 0;
        for (int j = 0; j < name.length() && i < word.length(); j++) if (name.charAt(j) == word.charAt(i)) i++;
        return i == word.length();
    }

    private Object districts(String pid) {
        City c = d.cities.stream().filter(x -> x.id.equals(norm(pid))).findFirst().orElseThrow(() -> new Fail(404, "未找到该城市的区域"));
        List<Object> out = new ArrayList<>();
        out.add(m("type", "city", "cid", like(c.id, pid), "level", "2", "pid", like(c.province, pid), "districtName", c.name));
        for (Area x : c.districts) out.add(m("type", "district", "cid", like(x.id, pid), "level", "3", "pid", pid, "districtName", x.name));
        return out;
    }

    private Map<String, Object> storeInfo(Store s) {
        return m("shopId", s.id, "shopName", s.name, "shopLogoImgUrl", s.logo, "areaId", s.areaId, "cityId", s.cityId,
                "mainBusiness", s.mainBusiness, "address", s.address, "shopTabList", s.tabs, "shopType", s.types,
                "earnBrokerUrl", share(s), "ticketSum", ticketSum(s).stripTrailingZeros().toPlainString(), "brokerageRateStr", rateStr(s));
    }

    private Map<String, Object> share(Store s) {
        return m("title", s.name + "：经纪人专享优惠", "content", s.mainBusiness, "imageUrl", s.logo, "isShareXCX", true,
                "xcxInfo", m("xcxUserName", "tubroker", "xcxOriginId", "gh_tubroker", "xcxPath", "pages/shop/index?shopId=" + s.id,
                        "xcxWebPageUrl", root + "page/shop-" + s.id));
    }

    private Object shopDetail(Store s, String lat, String lng) {
        double distance = 0;
        try {
            double la = Math.toRadians(Double.parseDouble(lat)), lo = Math.toRadians(Double.parseDouble(lng));
            double sa = Math.toRadians(s.lat), so = Math.toRadians(s.lng);
            distance = Math.round(6371 * Math.acos(Math.min(1, Math.sin(la) * Math.sin(sa) + Math.cos(la) * Math.cos(sa) * Math.cos(lo - so))) * 100) / 100.0;
        } catch (NumberFormatException e) {
            // no position sent
        }
        JsonArray goods = new JsonArray();
        for (JsonElement g : s.commodities) {
            JsonObject o = g.getAsJsonObject().deepCopy();
            o.addProperty("shopId", Integer.parseInt(s.id));
            goods.add(o);
        }
        Cate cate = d.categories.stream().filter(c -> c.id.equals(s.classifyId)).findFirst().orElse(null);
        Map<String, Object> info = m("shopLogoImgUrl", s.logo, "shopName", s.name, "shopId", Integer.parseInt(s.id), "shopPhoneNum", s.phone,
                "longitude", s.lng, "latitude", s.lat, "brokerageRate", s.brokerageRate, "brokerageRateOld", s.brokerageRate,
                "brokerageRateStr", rateStr(s), "popularizeStatus", s.popularize, "monthSalesCount", s.monthSales,
                "ticketSum", ticketSum(s), "cityId", Long.parseLong(s.cityId), "areaId", Long.parseLong(s.areaId),
                "shopPhoneId", Integer.parseInt(s.id), "businessTime", s.businessTime, "address", s.address, "earnBrokerUrl", share(s),
                "goodsTreeIds", s.treeIds, "shopMasterVideoUrl", new ArrayList<>(), "shopMasterImgUrl", s.images,
                "shopType", s.types, "shopTabList", s.tabs);
        return m("distance", distance, "saleNumPerMonth", s.monthSales, "shopClassifyId", Integer.parseInt(s.classifyId),
                "shopClassifyStr", cate == null ? "" : cate.name, "starLevel", s.star, "shopBasicInfo", info,
                "customerImpressionVO", s.impressions, "commodityList", goods);
    }

    private Object coupons(Store s) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.coupons) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int days = num(c, "validDays", 30);
            c.remove("validDays");
            long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long end = LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1;
            c.addProperty("shopId", Integer.parseInt(s.id));
            c.addProperty("startTime", start);
            c.addProperty("getStartTime", start);
            c.addProperty("endTime", end);
            c.addProperty("getEndTime", end);
            c.addProperty("endDayStr", "有效期至" + LocalDate.now().plusDays(days - 1).format(f));
            c.addProperty("timeLimitType", 1);
            c.addProperty("templateStatus", 1);
            c.addProperty("upDownStatus", 1);
            c.addProperty("templateAwardType", 1);
            out.add(c);
        }
        return out;
    }

    private BigDecimal ticketSum(Store s) {
        BigDecimal sum = ZERO;
        for (JsonElement c : s.coupons) sum = sum.add(c.getAsJsonObject().get("templateAwardValue").getAsBigDecimal());
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static String rateStr(Store s) {
        return BigDecimal.valueOf(s.brokerageRate).stripTrailingZeros().toPlainString() + "%";
    }

    private Store store(String id) {
        return d.stores.stream().filter(s -> s.id.equals(id)).findFirst().orElseThrow(() -> new Fail(404, "店铺不存在"));
    }

    private static boolean inCity(Store s, String city) {
        return city.isEmpty() || s.cityId.equals(norm(city));
    }

    // ---------------------------------------------------------------- promotion, messages, orders

    private Object promotedStores(User u, JsonObject a) {
        Map<String, Long> latest = new LinkedHashMap<>();
        for (Rec r : concat(mine(d.shares, u), mine(d.tickets, u))) latest.merge(r.shopId, r.ts, Long::max);
        List<Object> rows = latest.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).map(e -> {
            Store s = store(e.getKey());
            List<Rec> tickets = mine(d.tickets, u).stream().filter(r -> r.shopId.equals(s.id)).collect(Collectors.toList());
            List<Order> paid = tickets.stream().map(r -> orderOf(u, r)).filter(o -> o != null).collect(Collectors.toList());
            long spreads = mine(d.shares, u).stream().filter(r -> r.shopId.equals(s.id)).count();
            BigDecimal money = ZERO, earn = ZERO;
            for (Order o : paid) {
                money = money.add(o.payAmount);
                if (o.status != 3) earn = earn.add(expected(o));
            }
            return m("shopId", s.id, "shopName", s.name, "shopLogoImgUrl", s.logo, "getTicketsNum", String.valueOf(tickets.size()),
                    "consumeNum", String.valueOf(paid.size()), "consumeMoney", money.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "estimateBrokeMoney", earn.toPlainString(), "spreadNum", String.valueOf(spreads),
                    "getTicketNumPreSpread", spreads == 0 ? "0" : BigDecimal.valueOf(tickets.size()).divide(BigDecimal.valueOf(spreads), 1, RoundingMode.HALF_UP).toPlainString());
        }).collect(Collectors.toList());
        return page(rows, a);
    }

    private Object promotedStoreDetail(User u, JsonObject a) {
        String shop = store(str(a, "shopId")).id;
        boolean consumed = "1".equals(str(a, "status"));
        List<Object> rows = mine(d.tickets, u).stream().filter(r -> r.shopId.equals(shop) && (orderOf(u, r) != null) == consumed)
                .sorted(Comparator.comparingLong((Rec r) -> -r.ts)).map(r -> {
                    Order o = orderOf(u, r);
                    return m("shopId", shop, "type", consumed ? "1" : "0", "weChatName", r.weChatName, "getTicketPhoneNum", mask(r.phone),
                            "getTicketTime", r.ts, "payMoney", o == null ? null : o.payAmount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            "estimateBrokeMoney", o == null ? null : (o.status == 3 ? ZERO : expected(o)).toPlainString(),
                            "status", o == null ? 0 : o.status);
                }).collect(Collectors.toList());
        return page(rows, a);
    }

    private Order orderOf(User u, Rec ticket) {
        return ticket.orderNo == null ? null : myOrders(u).stream().filter(o -> o.orderNo.equals(ticket.orderNo)).findFirst().orElse(null);
    }

    private List<Msg> myMessages(User u) {
        return d.messages.stream().filter(x -> x.uid.equals(u.id)).sorted(Comparator.comparingLong((Msg x) -> -x.ts)).collect(Collectors.toList());
    }

    private Map<String, Object> message(Msg x) {
        Store s = store(x.shopId);
        return m("id", x.id, "shopId", Integer.parseInt(s.id), "shopName", s.name, "shopLogImgUrl", s.logo, "pushedMsg", x.text,
                "msgType", x.msgType, "msgSubType", x.msgSubType, "readType", x.read ? 1 : 0, "triggerTime", x.ts, "jumpUrl", route(x.jump));
    }

    private List<Object> messageShops(User u) {
        Map<String, List<Msg>> byShop = new LinkedHashMap<>();
        for (Msg x : myMessages(u)) byShop.computeIfAbsent(x.shopId, k -> new ArrayList<>()).add(x);
        List<Object> out = new ArrayList<>();
        byShop.forEach((shop, list) -> {
            Store s = store(shop);
            out.add(m("shopId", s.id, "shopName", s.name, "shopLogoImgUrl", s.logo, "noReadAmount", list.stream().filter(x -> !x.read).count(),
                    "pushedMsg", list.get(0).text, "triggerTime", list.get(0).ts));
        });
        return out;
    }

    private List<Order> myOrders(User u) {
        return d.orders.stream().filter(o -> o.uid.equals(u.id)).sorted(Comparator.comparingLong((Order o) -> -o.ts)).collect(Collectors.toList());
    }

    private Map<String, Object> order(Order o) {
        Store s = store(o.shopId);
        String rate = BigDecimal.valueOf(s.brokerageRate).stripTrailingZeros().toPlainString();
        return m("orderId", d.orders.indexOf(o) + 1, "orderNo", Integer.parseInt(o.orderNo), "shopId", Integer.parseInt(s.id),
                "shopName", s.name, "shopLogoImgUrl", s.logo, "customerTelephone", mask(o.phone), "brokerageStatus", o.status,
                "payAmount", o.payAmount, "orderPayTime", o.ts, "expectedBrokerage", expected(o), "brokerageRate", rate,
                "brokerageRateStr", rate + "%", "failedReasonPicUrl", o.failedReasonPicUrl, "failedReasonInfo", o.failedReasonInfo);
    }

    private BigDecimal expected(Order o) {
        return o.payAmount.multiply(BigDecimal.valueOf(store(o.shopId).brokerageRate)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- income and money

    /** Sum of expected brokerage of the user's orders in this brokerage status (1 waiting, 2 settled). */
    private BigDecimal brokerage(User u, int status) {
        return myOrders(u).stream().filter(o -> o.status == status).map(this::expected).reduce(ZERO, BigDecimal::add);
    }

    private BigDecimal balance(User u) {
        return brokerage(u, 2).subtract(mine(d.withdrawals, u).stream().map(r -> r.amount).reduce(ZERO, BigDecimal::add)).setScale(2, RoundingMode.HALF_UP);
    }

    /** historyType 1 today, 2 yesterday, 3 the last 7 days, 4 the last 30 days. */
    private Object incomeHistory(User u, int type) {
        int[][] windows = {{0, 0}, {1, 1}, {6, 0}, {29, 0}};
        if (type < 1 || type > 4) throw new Fail(400, "historyType 须为1-4");
        long from = LocalDate.now().minusDays(windows[type - 1][0]).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long to = LocalDate.now().minusDays(windows[type - 1][1] - 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        Predicate<Long> in = t -> t >= from && t < to;
        List<Order> paid = myOrders(u).stream().filter(o -> in.test(o.ts) && o.status != 3).collect(Collectors.toList());
        return m("clickNum", mine(d.clicks, u).stream().filter(r -> in.test(r.ts)).mapToInt(r -> r.count).sum(),
                "getCouponsNum", mine(d.tickets, u).stream().filter(r -> in.test(r.ts)).count(),
                "payNum", paid.size(), "estimateMoney", paid.stream().map(this::expected).reduce(ZERO, BigDecimal::add));
    }

    /** Settled brokerage (type 1) and withdrawals (type 2), newest first, each with the balance after it. */
    private List<Object> ledger(User u) {
        List<Object[]> events = new ArrayList<>();
        for (Order o : myOrders(u)) if (o.status == 2) events.add(new Object[]{o.ts, expected(o), 1});
        for (Rec r : mine(d.withdrawals, u)) events.add(new Object[]{r.ts, r.amount.setScale(2, RoundingMode.HALF_UP), 2});
        events.sort(Comparator.comparingLong(e -> (Long) e[0]));
        BigDecimal left = ZERO;
        List<Object> rows = new ArrayList<>();
        for (Object[] e : events) {
            left = (Integer) e[2] == 1 ? left.add((BigDecimal) e[1]) : left.subtract((BigDecimal) e[1]);
            rows.add(0, m("date", e[0], "amount", e[1], "cashSurplus", left, "type", e[2]));
        }
        return rows;
    }

    private Object bindCard(User u, JsonObject card, JsonObject owner) {
        Bank bank = bank(str(card, "bankCode"));
        String account = str(card, "bankAccount").replace(" ", "");
        String holder = str(card, "openingAccountName").isEmpty() ? str(card, "userName") : str(card, "openingAccountName");
        if (!account.matches("\\d{12,19}")) throw new Fail(400, "请输入正确的银行卡号");
        if (holder.isEmpty()) throw new Fail(400, "请输入持卡人姓名");
        if (str(owner, "idCard").isEmpty()) throw new Fail(400, "请输入身份证号");
        Card c = new Card();
        c.bankCode = bank.code;
        c.bankName = bank.name;
        c.bankAccount = account;
        c.holder = holder;
        c.phone = phone(str(owner, "phoneNum"));
        pendingCards.put(u.id, c);
        issue(c.phone);
        return m("bankAccount", c.bankAccount, "openingAccountName", c.bankName, "roleTypeId", "3", "userId", u.id, "userName", c.holder);
    }

    private Bank bank(String code) {
        return d.banks.stream().filter(b -> b.code.equals(code)).findFirst().orElseThrow(() -> new Fail(400, "不支持该银行"));
    }

    private Object withdraw(User u, JsonObject dto) {
        if (u.card == null) throw new Fail(101021, "请先绑定银行卡");
        if (!u.hasPassword) throw new Fail(101019, "请先设置支付密码");
        if (str(dto, "password").isEmpty()) throw new Fail(101019, "请输入支付密码");
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(dto, "amount")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Fail(400, "请输入正确的提现金额");
        }
        if (amount.signum() <= 0) throw new Fail(400, "请输入正确的提现金额");
        if (amount.compareTo(balance(u)) > 0) throw new Fail(101020, "提现金额超过可提现余额");
        Rec r = rec(u.id, null);
        r.amount = amount;
        d.withdrawals.add(r);
        return "1";
    }

    // ---------------------------------------------------------------- update and analytics SDK

    private Object update(String version, String platform) {
        if (!platform.isEmpty() && !platform.equalsIgnoreCase("android")) throw new Fail(400, "不支持的平台: " + platform);
        Update up = d.update;
        byte[] apk = apk("tubroker-" + up.version + ".apk");
        return m("check", compareVersions(version, up.version) < 0 ? 1 : 0, "newVersion", up.version,
                "info", m("md5", md5(apk), "link", root + "download/tubroker-" + up.version + ".apk", "title", up.title,
                        "type", up.type, "content", up.content));
    }

    /** An unreadable version sent counts as current: no update is offered. */
    private static int compareVersions(String sent, String latest) {
        String[] x = sent.replaceFirst("^[vV]", "").split("\\.");
        String[] y = latest.replaceFirst("^[vV]", "").split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int a = i < x.length ? Integer.parseInt(x[i]) : 0, b = i < y.length ? Integer.parseInt(y[i]) : 0;
                if (a != b) return Integer.compare(a, b);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return 0;
    }

    /** The stand-in APK of the latest version: small, fixed bytes. */
    private byte[] apk(String name) {
        if (!name.equals("tubroker-" + d.update.version + ".apk")) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 256; i++) sb.append("tubroker stand-in apk ").append(d.update.version).append(" block ").append(i).append('\n');
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Object report(String body) {
        JsonElement e;
        try {
            e = JsonParser.parseString(body);
        } catch (RuntimeException ex) {
            return fail(400, "上报内容不是JSON");
        }
        if (!e.isJsonObject() || !e.getAsJsonObject().has("ev") || !e.getAsJsonObject().get("ev").isJsonArray()
                || e.getAsJsonObject().getAsJsonArray("ev").size() == 0) {
            return fail(400, "缺少事件 ev");
        }
        reports.add(body);
        return m("status", 200, "result", m("received", e.getAsJsonObject().getAsJsonArray("ev").size()));
    }

    private synchronized Object select(JsonObject a) {
        String app = str(a, "appName"), version = str(a, "appVersion"), widget = str(a, "widgetID");
        if (app.isEmpty() || version.isEmpty() || widget.isEmpty()) return fail(400, "缺少 appName/appVersion/widgetID");
        boolean known = selections.containsKey(app + "|" + version + "|" + widget);
        selections.put(app + "|" + version + "|" + widget, a.toString());
        return m("status", 200, "result", m("code", 200, "updated", known));
    }

    // ---------------------------------------------------------------- helpers

    private Object page(List<?> rows, JsonObject a) {
        int page = Math.max(1, num(a, "page", 1));
        int size = Math.min(100, Math.max(1, num(a, "size", 10)));
        int from = Math.min(rows.size(), (page - 1) * size);
        return m("total", rows.size(), "rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private String route(Route r) {
        return r == null ? "" : route(r.type, r.content);
    }

    private String route(String type, Object content) {
        return ROUTER + type + "&content=" + gson.toJson(content == null ? new JsonObject() : content);
    }

    private List<Rec> mine(List<Rec> recs, User u) {
        return recs.stream().filter(r -> r.uid.equals(u.id)).collect(Collectors.toList());
    }

    private static Rec rec(String uid, String shopId) {
        Rec r = new Rec();
        r.uid = uid;
        r.shopId = shopId;
        r.ts = Instant.now().getEpochSecond();
        return r;
    }

    @SafeVarargs
    private static <T> List<T> concat(List<T>... lists) {
        List<T> all = new ArrayList<>();
        for (List<T> l : lists) all.addAll(l);
        return all;
    }

    /** Epoch seconds of a day counted back from today, at "HH:mm" (10:00 when absent). */
    private static long ts(int daysAgo, String time) {
        LocalTime t = time == null ? LocalTime.of(10, 0) : LocalTime.parse(time);
        return LocalDate.now().minusDays(daysAgo).atTime(t).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** City and district ids are 6-digit codes; the app may send them as 12-digit ones ("440300000000"). */
    private static String norm(String id) {
        return id.length() == 12 && id.endsWith("000000") ? id.substring(0, 6) : id;
    }

    /** An id in the same form as the one the app sent. */
    private static String like(String id, String sample) {
        return sample.length() == 12 && id.length() == 6 ? id + "000000" : id;
    }

    private static String mask(String phone) {
        return phone == null || phone.length() != 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? p.getAsBigDecimal().stripTrailingZeros().toPlainString() : p.getAsString().trim();
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return new BigDecimal(str(o, k)).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Relative links in the data ("img/..", "page/..") become absolute links on this server. */
    private JsonElement absolutize(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absolutize(x));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) out.add(x.getKey(), absolutize(x.getValue()));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("(img|page)/.*")) {
            return new JsonPrimitive(root + e.getAsString());
        }
        return e;
    }

    /** A 48x48 PNG of one colour picked from the seed. */
    private static byte[] png(int seed) {
        int w = 48, rgb = 0x404040 | (seed & 0xBFBFBF);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(z, new Deflater(9))) {
            raw.writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** An error answer: {"status":status,"error":message}. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---------------------------------------------------------------- the data file's shape

    private static class Data {
        List<City> cities;
        List<Banner> banners;
        List<Cate> categories;
        List<Store> stores;
        List<Bank> banks;
        List<User> users;
        List<Rec> likes, shares, clicks, tickets, withdrawals;
        List<Order> orders;
        List<Msg> messages;
        Update update;
    }

    private static class City {
        String id, name, province;
        List<Area> districts;
    }

    private static class Area {
        String id, name;
    }

    private static class Banner {
        String cityId = "", imageUrl;
        Route jump;
    }

    /** A router link: tubroker://router?type=TYPE&content=JSON, as TRouterUtil reads it. */
    private static class Route {
        String type;
        JsonObject content;
    }

    private static class Cate {
        String id, name, logo;
        List<Sub> children;
    }

    private static class Sub {
        int id;
        String name;
    }

    private static class Store {
        String id, name, logo, cityId, areaId, classifyId, mainBusiness, address, phone, businessTime;
        List<Integer> treeIds;
        double lng, lat, brokerageRate, star;
        int monthSales, recommend, popularize;
        List<String> tabs, types, images;
        JsonArray impressions, commodities, coupons;
    }

    private static class Bank {
        String code, name, arrivedTime;
    }

    private static class User {
        String id, phone, name;
        boolean hasPassword;
        Card card;
    }

    private static class Card {
        String bankCode, bankName, bankAccount, holder, phone;
    }

    /** A record of a user about a store: a like, a share, clicks, a coupon ticket, or a withdrawal (amount). */
    private static class Rec {
        String uid, shopId, phone, weChatName, orderNo, time;
        int daysAgo, count;
        BigDecimal amount;
        long ts;
    }

    private static class Order {
        String orderNo, uid, shopId, phone, time, failedReasonInfo;
        BigDecimal payAmount;
        int daysAgo, status;
        List<String> failedReasonPicUrl;
        long ts;
    }

    private static class Msg {
        int id, msgType, msgSubType, daysAgo;
        String uid, shopId, text, time;
        boolean read;
        Route jump;
        long ts;
    }

    private static class Update {
        String version, title, content;
        int type;
    }
}
