// Stand-in for the dealer back end (a server that cannot be had here): a small HTTP server on this
// machine with in-memory data seeded from seed.json beside this file. It answers the calls the app
// makes, in the JSON shapes its model classes read, and does the work for real: password hashes,
// access keys, signed-call verification, bids, orders, take-car persons, bank cards, messages and
// uploads.
package dealerserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DealerServer {

    private final HttpServer http;
    private final String seedFile;
    private JsonObject data;
    private JsonObject dealer;
    private long started;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> cars = new LinkedHashMap<>();
    private final Map<String, JsonObject> slotOfCar = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, Map<String, byte[]>> transferCerts = new HashMap<>();
    private final Map<String, String> afterSales = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;

    public DealerServer(int port, String seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Forgets everything it was given and starts again from the seed file. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        dealer = data.getAsJsonObject("dealer");
        started = System.currentTimeMillis() / 1000;
        for (Map<?, ?> map : new Map<?, ?>[]{smsCodes, cars, slotOfCar, orders, transferCerts, afterSales}) {
            map.clear();
        }
        for (JsonElement slot : data.getAsJsonArray("slots")) {
            for (JsonElement car : slot.getAsJsonObject().getAsJsonArray("cars")) {
                JsonObject c = car.getAsJsonObject();
                cars.put(c.get("used_car_id").getAsString(), c);
                slotOfCar.put(c.get("used_car_id").getAsString(), slot.getAsJsonObject());
                if (!c.has("price")) {
                    c.addProperty("price", c.has("my_price") ? c.get("my_price").getAsLong() : c.get("start_price").getAsLong());
                }
                if (c.has("winner") && !c.has("state")) {
                    c.addProperty("state", "won");
                }
                if (c.has("state") && c.get("state").getAsString().equals("ordered")) {
                    JsonObject order = new JsonObject();
                    order.addProperty("order_number", "NO" + c.get("used_car_id").getAsString());
                    order.add("person", data.getAsJsonArray("take_persons").get(0));
                    order.addProperty("take_type", "1");
                    order.addProperty("subscribe_time", started + 86400);
                    order.addProperty("time_period", "上午");
                    orders.put(c.get("used_car_id").getAsString(), order);
                }
            }
        }
    }

    /** The base URL the app's dealer.api.url setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last verification code "sent" to a phone, as the phone would receive it. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The transfer certificate pictures stored for a car: field name to bytes. */
    public synchronized Map<String, byte[]> transferCert(String usedCarId) {
        return transferCerts.get(usedCarId);
    }

    public synchronized String afterSale(String usedCarId) {
        return afterSales.get(usedCarId);
    }

    public static void main(String[] args) throws IOException {
        DealerServer server = new DealerServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/dealerserver/seed.json");
        System.out.println("dealer back end at " + server.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> files = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        // The body is a short text naming the version, not an installable package as the back
        // end's download gives.
        if (path.startsWith("download/")) {
            boolean found = path.equals("download/app.apk");
            reply(exchange, found ? 200 : 404, (found ? "apk " + data.getAsJsonObject("version").get("version").getAsString() : "").getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement answer;
        try {
            answer = route(exchange, path, params, files);
        } catch (RuntimeException e) {
            answer = failure("400", "参数错误: " + e.getMessage());
        }
        if (answer == null) {
            reply(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement route(HttpExchange exchange, String path, Map<String, String> p, Map<String, byte[]> files) {
        switch (path) {
            case "usedCar/login":
                return login(p);
            case "usedCar/sms/send-code":
            case "usedCar/sms/voice-verify":
                return sendCode(p.get("username"));
            case "usedCar/reset-password":
                return resetPassword(p);
            case "usedCar/version":
                return version(exchange);
            case "usedCar/bank":
                return success(new Gson().toJsonTree(data.getAsJsonArray("banks")));
            default:
        }
        if (!signatureValid(exchange, path)) {
            return failure("401", "请重新登录");
        }
        switch (path) {
            case "usedCar/auction":
                return auctionList();
            case "usedCar/auction/view":
                return detail(p.get("used_car_id"));
            case "usedCar/auction/bid-price":
                return bid(p.get("used_car_id"), Long.parseLong(p.get("price")));
            case "usedCar/auction/cancel-buy-car":
                return changeState(p.get("used_car_id"), "won", "given_up");
            case "usedCar/auction/confirm-reach-car":
                return changeState(p.get("used_car_id"), "won", "confirmed");
            case "usedCar/dealer-auction-order/config":
                return orderConfig(p.get("used_car_id"));
            case "usedCar/dealer-auction-order/select-time":
                return selectTime();
            case "usedCar/dealer-auction-order/create":
                return createOrder(p);
            case "usedCar/dealer":
                return dealerSummary();
            case "usedCar/dealer/info":
                return success(dealerInfo());
            case "usedCar/dealer-msg":
                return messages(Integer.parseInt(p.get("page")), Integer.parseInt(p.get("per_page")));
            case "usedCar/dealer-auction/config":
                return success(data.get("auction_config"));
            case "usedCar/dealer-car/config":
                return success(data.get("car_config"));
            case "usedCar/dealer-auction":
                return myAuctions(p.get("status"));
            case "usedCar/dealer-car":
                return myCars(p.get("status"));
            case "usedCar/dealer-car/view":
                return orderDetail(p.get("used_car_id"));
            case "usedCar/dealer-car/after-sale":
                return afterSale(p);
            case "usedCar/dealer-car/submit-transfer-cert":
                return submitTransfer(p, files);
            case "usedCar/dealer-take-person":
                return success(data.get("take_persons"));
            case "usedCar/dealer-take-person/create":
            case "usedCar/dealer-take-person/update":
                return saveTakePerson(p);
            case "usedCar/dealer-take-person/delete":
                return deleteTakePerson(p.get("id"));
            case "usedCar/dealer-bank":
                return bankCard();
            case "usedCar/dealer-bank/add":
            case "usedCar/dealer-bank/update":
                return saveBankCard(p);
            case "usedCar/dealer-bank/delete":
                data.add("bank_card", null);
                return success(new JsonObject());
            case "v1/activity/view":
                return activity(p.get("push_number"));
            default:
                return null;
        }
    }

    // ---- accounts ----

    private JsonElement login(Map<String, String> p) {
        if (!dealer.get("username").getAsString().equals(p.get("username"))
                || !dealer.get("password").getAsString().equals(p.get("password"))) {
            return failure("422", "用户名或密码错误");
        }
        dealer.addProperty("access_id", UUID.randomUUID().toString().replace("-", ""));
        byte[] key = new byte[16];
        random.nextBytes(key);
        dealer.addProperty("access_key", Base64.getEncoder().encodeToString(key));
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "username", "access_id", "access_key", "nickname", "realname", "level", "account_balance"}) {
            d.add(k, dealer.get(k));
        }
        d.add("mobile", dealer.get("username"));
        d.addProperty("timestamp", now());
        return success(d);
    }

    private JsonElement sendCode(String phone) {
        if (phone == null || !phone.equals(dealer.get("username").getAsString())) {
            return failure("422", "该手机号未注册");
        }
        // Nothing reaches the phone, unlike the back end's SMS or voice call; the six-digit code
        // is only kept for lastSmsCode.
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return success(new JsonObject());
    }

    private JsonElement resetPassword(Map<String, String> p) {
        String code = smsCodes.get(p.get("username"));
        if (code == null || !code.equals(p.get("smscode"))) {
            return failure("422", "验证码错误");
        }
        smsCodes.remove(p.get("username"));
        dealer.addProperty("password", p.get("password"));
        return success(new JsonObject());
    }

    /**
     * The app signs method, path, Entity-Length and Date joined by the two characters backslash and
     * n with HMAC-SHA1 under its access_key, and sends "Jekun access_id:base64".
     */
    private boolean signatureValid(HttpExchange exchange, String path) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Jekun ") || !dealer.has("access_id")) {
            return false;
        }
        String[] parts = authorization.substring(6).split(":", 2);
        if (parts.length != 2 || !parts[0].equals(dealer.get("access_id").getAsString())) {
            return false;
        }
        String toSign = exchange.getRequestMethod() + "\\n" + path + "\\n"
                + exchange.getRequestHeaders().getFirst("Entity-Length") + "\\n"
                + exchange.getRequestHeaders().getFirst("Date");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(dealer.get("access_key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(parts[1]);
        } catch (Exception e) {
            return false;
        }
    }

    private JsonElement version(HttpExchange exchange) {
        JsonObject android = data.getAsJsonObject("version").deepCopy();
        android.addProperty("app_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/download/app.apk");
        JsonObject d = new JsonObject();
        d.add("android", android);
        return success(d);
    }

    /** Sets the version the back end offers. */
    public synchronized void setVersion(String version, int mandatory) {
        data.getAsJsonObject("version").addProperty("version", version);
        data.getAsJsonObject("version").addProperty("mandatory", mandatory);
    }

    // ---- auctions ----

    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonObject slotJson(JsonObject slot) {
        JsonObject s = new JsonObject();
        long start = started + slot.get("start").getAsLong();
        long end = started + slot.get("end").getAsLong();
        s.add("id", slot.get("id"));
        s.add("day_tag", slot.get("day_tag"));
        s.add("time_tag", slot.get("time_tag"));
        s.add("label", slot.get("label"));
        s.addProperty("start_time", start);
        s.addProperty("end_time", end);
        s.addProperty("current_time", now());
        s.addProperty("status", now() < start ? 1 : now() < end ? 2 : 3);
        return s;
    }

    private JsonObject carItem(JsonObject car) {
        JsonObject item = new JsonObject();
        String id = car.get("used_car_id").getAsString();
        for (String k : new String[]{"used_car_id", "car_model_name", "car_number", "city_name", "car_belong", "trip_distance", "record_date", "discharge_norm"}) {
            item.add(k, car.get(k));
        }
        item.addProperty("id", id);
        item.add("used_car_auction_id", slotOfCar.get(id).get("id"));
        item.addProperty("my_price", car.has("my_price") ? yuanToWan(car.get("my_price").getAsLong()) : "0");
        item.addProperty("view_url", baseUrlOf(car));
        return item;
    }

    private String baseUrlOf(JsonObject car) {
        return baseUrl() + "h5/car?id=" + car.get("used_car_id").getAsString();
    }

    private static String yuanToWan(long yuan) {
        return new java.math.BigDecimal(yuan).divide(new java.math.BigDecimal(10000)).stripTrailingZeros().toPlainString();
    }

    private JsonElement auctionList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("slots")) {
            JsonObject slot = e.getAsJsonObject();
            if (slot.has("listed") && !slot.get("listed").getAsBoolean()) {
                continue;
            }
            JsonObject s = slotJson(slot);
            JsonArray items = new JsonArray();
            for (JsonElement car : slot.getAsJsonArray("cars")) {
                items.add(carItem(car.getAsJsonObject()));
            }
            s.add("items", items);
            list.add(s);
        }
        return success(list);
    }

    private JsonObject car(String id) {
        JsonObject car = cars.get(id);
        if (car == null) {
            throw new IllegalArgumentException("no car " + id);
        }
        return car;
    }

    private JsonElement detail(String id) {
        JsonObject car = car(id);
        JsonObject slot = slotJson(slotOfCar.get(id));
        int status = slot.get("status").getAsInt();
        String state = car.has("state") ? car.get("state").getAsString() : "";
        JsonObject myself = new JsonObject();
        boolean bidding = status == 2 && state.equals("");
        myself.addProperty("is_auction", car.has("my_price") ? 1 : 0);
        myself.addProperty("is_could_bid_price", bidding && !car.has("my_price") ? 1 : 0);
        myself.addProperty("is_could_update_bid_price", bidding && car.has("my_price") ? 1 : 0);
        myself.addProperty("is_could_show_update_bid_price_button", bidding ? 1 : 0);
        myself.addProperty("is_could_cancel_buy_car", state.equals("won") ? 1 : 0);
        myself.addProperty("is_could_confirm_reach_car", state.equals("won") ? 1 : 0);
        myself.addProperty("is_could_submit_order", state.equals("confirmed") ? 1 : 0);
        myself.addProperty("is_could_view_order", state.equals("ordered") ? 1 : 0);
        myself.addProperty("is_could_bid_other_car", state.equals("given_up") ? 1 : 0);
        if (car.has("my_price")) {
            myself.addProperty("tips", "我的出价");
            myself.addProperty("tips_price", yuanToWan(car.get("my_price").getAsLong()) + "万");
        }
        JsonObject d = new JsonObject();
        d.add("auction", slot);
        d.add("car_basic", carBasic(car));
        d.add("myself", myself);
        d.add("notice", data.get("notice"));
        return success(d);
    }

    private JsonObject carBasic(JsonObject car) {
        JsonObject basic = carItem(car);
        basic.add("service_price", car.get("service_price"));
        basic.add("discharge", car.get("discharge"));
        return basic;
    }

    private JsonElement bid(String id, long price) {
        JsonObject car = car(id);
        if (slotJson(slotOfCar.get(id)).get("status").getAsInt() != 2 || car.has("state")) {
            return failure("422", "当前不能出价");
        }
        if (price <= car.get("price").getAsLong()) {
            return failure("422", "出价须高于当前价" + yuanToWan(car.get("price").getAsLong()) + "万");
        }
        car.addProperty("price", price);
        car.addProperty("my_price", price);
        return detail(id);
    }

    private JsonElement changeState(String id, String from, String to) {
        JsonObject car = car(id);
        if (!car.has("state") || !car.get("state").getAsString().equals(from)) {
            return failure("422", "当前状态不能操作");
        }
        car.addProperty("state", to);
        return detail(id);
    }

    private JsonObject price(JsonObject car) {
        JsonObject price = new JsonObject();
        long reach = car.get("price").getAsLong();
        long service = car.get("service_price").getAsLong();
        long transfer = car.get("transfer_price").getAsLong();
        price.addProperty("reach_price", String.valueOf(reach));
        price.addProperty("service_price", String.valueOf(service));
        price.addProperty("transfer_price", String.valueOf(transfer));
        price.addProperty("need_pay_price", String.valueOf(reach + service + transfer));
        return price;
    }

    private JsonElement orderConfig(String id) {
        JsonObject car = car(id);
        JsonObject d = new JsonObject();
        d.add("car_info", carBasic(car));
        d.add("price", price(car));
        JsonObject store = new JsonObject();
        store.add("store_id", data.getAsJsonObject("store").get("store_id"));
        store.add("store_name", data.getAsJsonObject("store").get("store_name"));
        d.add("take_store", store);
        d.add("take_method", data.get("take_methods"));
        JsonObject action = new JsonObject();
        for (String k : new String[]{"is_show_take_method", "is_show_take_store", "is_show_take_person", "is_show_take_time"}) {
            action.addProperty(k, 1);
        }
        d.add("action", action);
        return success(d);
    }

    private JsonElement selectTime() {
        JsonArray days = new JsonArray();
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (int i = 0; i < 5; i++) {
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            JsonObject d = new JsonObject();
            d.addProperty("week", weeks[day.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
            d.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            d.addProperty("timestamp", day.getTimeInMillis() / 1000);
            d.addProperty("is_valid", 1);
            JsonArray periods = new JsonArray();
            for (JsonElement period : data.getAsJsonArray("time_periods")) {
                JsonObject copy = period.getAsJsonObject().deepCopy();
                copy.addProperty("is_valid", 1);
                periods.add(copy);
            }
            d.add("time_period", periods);
            days.add(d);
        }
        return success(days);
    }

    private JsonElement createOrder(Map<String, String> p) {
        String id = p.get("used_car_id");
        JsonObject car = car(id);
        if (!car.has("state") || !car.get("state").getAsString().equals("confirmed")) {
            return failure("422", "该车不能结算");
        }
        JsonObject person = findTakePerson(p.get("take_person_id"));
        if (person == null) {
            return failure("422", "请选择提车人");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_number", "NO" + (nextId++));
        order.add("person", person.deepCopy());
        order.addProperty("take_type", p.get("take_type"));
        order.addProperty("subscribe_time", Long.parseLong(p.get("subscribe_time")));
        order.addProperty("time_period", p.get("time_period"));
        orders.put(id, order);
        car.addProperty("state", "ordered");
        JsonObject d = new JsonObject();
        d.addProperty("view_url", baseUrlOf(car));
        return success(d);
    }

    private JsonObject findTakePerson(String id) {
        for (JsonElement e : data.getAsJsonArray("take_persons")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- my pages ----

    private JsonObject dealerInfo() {
        JsonObject info = new JsonObject();
        info.add("username", dealer.get("nickname"));
        info.add("label", dealer.get("label"));
        info.add("type", dealer.get("label"));
        info.add("logo", dealer.get("logo"));
        info.add("telephone", dealer.get("username"));
        return info;
    }

    private JsonElement dealerSummary() {
        JsonObject d = new JsonObject();
        JsonObject basic = new JsonObject();
        basic.add("username", dealer.get("nickname"));
        basic.add("logo", dealer.get("logo"));
        d.add("basic_info", basic);
        d.add("my_adviser", data.get("adviser"));
        JsonObject myCar = new JsonObject();
        int total = 0;
        int bids = 0;
        for (JsonObject car : cars.values()) {
            total += car.has("state") && !car.get("state").getAsString().equals("given_up") ? 1 : 0;
            bids += car.has("my_price") ? 1 : 0;
        }
        myCar.addProperty("total", total);
        d.add("my_car", myCar);
        d.addProperty("my_auction", String.valueOf(bids));
        return success(d);
    }

    private JsonElement messages(int page, int perPage) {
        JsonArray all = data.getAsJsonArray("messages");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            list.add(messageJson(i));
        }
        JsonObject answer = success(list);
        answer.addProperty("total_count", all.size());
        answer.addProperty("page_count", (all.size() + perPage - 1) / perPage);
        return answer;
    }

    private JsonObject messageJson(int index) {
        JsonObject m = data.getAsJsonArray("messages").get(index).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("push_number", String.valueOf(index + 1));
        out.add("title", m.get("title"));
        out.add("content", m.get("content"));
        for (String k : new String[]{"created_at", "is_read", "push_type"}) {
            out.add(k, m.get(k));
        }
        out.addProperty("thumb_url", "");
        JsonObject command = new JsonObject();
        command.add("command_name", m.get("command"));
        JsonObject promotion = new JsonObject();
        if (m.has("car_id")) {
            promotion.add("car_id", m.get("car_id"));
            promotion.add("auction_id", m.get("auction_id"));
            promotion.addProperty("view_url", baseUrlOf(car(m.get("car_id").getAsString())));
        }
        promotion.add("title", m.get("title"));
        command.add("data", promotion);
        out.add("_command", command);
        return out;
    }

    private JsonElement activity(String pushNumber) {
        int index = Integer.parseInt(pushNumber) - 1;
        if (index < 0 || index >= data.getAsJsonArray("messages").size()) {
            return failure("404", "消息不存在");
        }
        JsonObject m = messageJson(index);
        m.addProperty("id", pushNumber);
        return success(m);
    }

    private String auctionStatusOf(JsonObject car) {
        if (!car.has("my_price")) {
            return "";
        }
        if (car.has("state")) {
            return car.get("state").getAsString().equals("given_up") ? "lost" : "won";
        }
        return slotJson(slotOfCar.get(car.get("used_car_id").getAsString())).get("status").getAsInt() == 3 ? "lost" : "bidding";
    }

    private JsonElement myAuctions(String status) {
        JsonArray list = new JsonArray();
        for (JsonObject car : cars.values()) {
            if (auctionStatusOf(car).equals(status)) {
                list.add(carItem(car));
            }
        }
        return success(list);
    }

    private String carStatusOf(JsonObject car) {
        String state = car.has("state") ? car.get("state").getAsString() : "";
        String id = car.get("used_car_id").getAsString();
        if (afterSales.containsKey(id)) {
            return "after_sale";
        }
        return state.equals("won") || state.equals("confirmed") ? "unsettled" : state.equals("ordered") ? "ordered" : "";
    }

    private JsonElement myCars(String status) {
        JsonArray list = new JsonArray();
        for (JsonObject car : cars.values()) {
            if (!carStatusOf(car).equals(status)) {
                continue;
            }
            String id = car.get("used_car_id").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("used_car_id", id);
            item.add("used_car_auction_id", slotOfCar.get(id).get("id"));
            item.add("car_model_name", car.get("car_model_name"));
            item.add("car_number", car.get("car_number"));
            item.addProperty("car_external_photo", "");
            item.addProperty("reach_price", yuanToWan(car.get("price").getAsLong()));
            item.add("need_pay_price", price(car).get("need_pay_price"));
            item.addProperty("status_label", statusLabel(status));
            item.addProperty("car_status_label", transferCerts.containsKey(id) ? "过户凭证已提交" : "");
            addActions(item, id, status);
            list.add(item);
        }
        return success(list);
    }

    private static String statusLabel(String status) {
        return status.equals("ordered") ? "待提车" : status.equals("after_sale") ? "售后中" : "待结算";
    }

    /** The action flags of a car of the dealer's in the given status, as its row and its order offer them. */
    private void addActions(JsonObject into, String id, String status) {
        boolean ordered = status.equals("ordered");
        into.addProperty("is_could_after_sale", ordered ? 1 : 0);
        into.addProperty("is_could_submit_transfer_cert", ordered && !transferCerts.containsKey(id) ? 1 : 0);
        into.addProperty("is_could_view_vehicle_address", ordered && transferCerts.containsKey(id) ? 1 : 0);
        into.add("view_vehicle_address_info", data.get("store"));
        into.addProperty("is_could_view_pay_method", status.equals("unsettled") ? 1 : 0);
        into.addProperty("view_pay_method_url", baseUrl() + "h5/pay-method");
        into.addProperty("is_could_view_reach_process", 0);
    }

    private JsonElement orderDetail(String id) {
        JsonObject car = car(id);
        JsonObject order = orders.get(id);
        if (order == null) {
            return failure("404", "订单不存在");
        }
        JsonObject d = new JsonObject();
        String status = carStatusOf(car);
        d.addProperty("status_label", statusLabel(status));
        // An order has come as far as its take-car step, and to the transfer step once its
        // certificate is in; nothing here completes one.
        JsonArray steps = new JsonArray();
        String[] names = {"wait_vehicle_car", "wait_pay", "wait_reach_car", "wait_transfer", "success"};
        int reached = transferCerts.containsKey(id) ? 4 : 3;
        for (int i = 0; i < names.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("status", names[i]);
            step.addProperty("is_check", i < reached ? 1 : 0);
            steps.add(step);
        }
        d.add("status_list", steps);
        d.add("car_info", carBasic(car));
        d.add("auction_info", price(car));
        JsonObject orderInfo = new JsonObject();
        orderInfo.add("order_number", order.get("order_number"));
        d.add("order_info", orderInfo);
        JsonObject take = new JsonObject();
        JsonObject person = order.getAsJsonObject("person");
        take.add("name", person.get("name"));
        take.add("telephone", person.get("telephone"));
        take.addProperty("method", findMethodName(order.get("take_type").getAsString()));
        take.addProperty("subscribe_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                new java.util.Date(order.get("subscribe_time").getAsLong() * 1000)) + " " + order.get("time_period").getAsString());
        take.add("store_name", data.getAsJsonObject("store").get("store_name"));
        d.add("take_info", take);
        d.add("transfer_info", transferCerts.containsKey(id) ? data.get("transfer_info") : new JsonObject());
        JsonObject action = new JsonObject();
        addActions(action, id, status);
        d.add("action", action);
        d.add("dealer_info", dealerInfo());
        return success(d);
    }

    private String findMethodName(String id) {
        for (JsonElement e : data.getAsJsonArray("take_methods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return id;
    }

    private JsonElement afterSale(Map<String, String> p) {
        car(p.get("used_car_id"));
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            return failure("422", "请填写售后内容");
        }
        afterSales.put(p.get("used_car_id"), p.get("content"));
        return success(new JsonObject());
    }

    private JsonElement submitTransfer(Map<String, String> p, Map<String, byte[]> files) {
        car(p.get("used_car_id"));
        String[] names = {"pic_register_first", "pic_register_second", "pic_driver_card_first",
                "pic_driver_card_second", "pic_vehicle_file_first", "pic_vehicle_file_second"};
        Map<String, byte[]> pictures = new LinkedHashMap<>();
        for (String name : names) {
            byte[] picture = files.get("UsedCarTransferCarCert[" + name + "]");
            if (picture == null || picture.length == 0) {
                return failure("422", "缺少图片 " + name);
            }
            pictures.put(name, picture);
        }
        transferCerts.put(p.get("used_car_id"), pictures);
        return success(new JsonObject());
    }

    // ---- take-car persons and bank card ----

    private JsonElement saveTakePerson(Map<String, String> p) {
        JsonObject person = p.containsKey("id") ? findTakePerson(p.get("id")) : new JsonObject();
        if (person == null) {
            return failure("404", "提车人不存在");
        }
        if (!p.containsKey("id")) {
            person.addProperty("id", "p" + (nextId++));
            person.addProperty("is_could_delete", 1);
            person.addProperty("label", "代提车人");
            person.addProperty("type", "0");
            data.getAsJsonArray("take_persons").add(person);
        }
        person.add("dealer_id", dealer.get("id"));
        person.addProperty("name", p.get("name"));
        person.addProperty("telephone", p.get("telephone"));
        person.addProperty("id_card", p.get("id_card"));
        return success(person);
    }

    private JsonElement deleteTakePerson(String id) {
        JsonObject person = findTakePerson(id);
        if (person == null || person.get("is_could_delete").getAsInt() == 0) {
            return failure("422", "该提车人不可删除");
        }
        data.getAsJsonArray("take_persons").remove(person);
        return success(new JsonObject());
    }

    private JsonElement bankCard() {
        JsonElement card = data.get("bank_card");
        return success(card == null || card.isJsonNull() ? new JsonObject() : card);
    }

    private JsonElement saveBankCard(Map<String, String> p) {
        JsonObject card = new JsonObject();
        card.add("dealer_id", dealer.get("id"));
        card.addProperty("card_master", p.get("card_master"));
        card.addProperty("card_number", p.get("card_number"));
        card.addProperty("card_bank", p.get("card_bank"));
        data.add("bank_card", card);
        return success(card);
    }

    // ---- plumbing ----

    private static JsonObject success(JsonElement d) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", d);
        return answer;
    }

    private static JsonObject failure(String status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.add("data", error);
        return answer;
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
