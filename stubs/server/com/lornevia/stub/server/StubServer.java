/* Stand-in for the app's backend server, which can't be had: see the class comment below and the README. */
package com.lornevia.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import rsautil.Md5Utils;
import rsautil.RsaUtils;

/**
 * In-process stand-in for the app's backend on 127.0.0.1. It answers the FinancialApi endpoints
 * from in-memory state seeded from seed.json: it decrypts the RSA-encrypted body fields with the
 * private key in keys.properties, checks signatures, and answers errors the way BaseSubscriber
 * reads them (HTTP 400 with code and message). SMS codes are kept in state and printed.
 */
public final class StubServer {

    private static final String PREFIX = "/webp2p_interface_mysql/";
    private static final String DIR = "stubs/server/com/lornevia/stub/server/";
    private static final long DAY = 24L * 3600 * 1000;
    private static final Set<String> ENCRYPTED = new HashSet<String>(Arrays.asList("mobilePhone", "picCode",
            "verifyCode", "loginPwd", "newPwd", "oldPwd", "contactName", "idNo", "openBankCardNo", "openMobilePhone",
            "userName", "phoneNo", "validateCode", "bankCardNo", "imagePath", "newCardNo", "investNo", "couponsId",
            "sourceInvestNo"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<Route> ROUTES = new ArrayList<Route>();
    private static final Random RANDOM = new Random();

    private static HttpServer server;
    private static String host;
    private static String privateKey;
    private static volatile long tokenTtlMillis = 30 * 60 * 1000L;
    private static volatile boolean maintenance;
    private static volatile boolean forceUpdate;
    private static volatile boolean splashAd;

    private static JsonObject seed;
    private static JsonArray products;
    private static Map<String, JsonObject> users;
    private static Map<String, Session> sessions;
    private static Map<String, JsonObject> refreshTokens;
    private static Map<String, String> smsCodes;
    private static Map<String, String> captchas;
    private static Map<String, String> verifyIds;
    private static Map<String, byte[]> files;
    private static List<String> uploads;
    private static int seq;

    private StubServer() {
    }

    // ---------------------------------------------------------------- lifecycle and switches

    /** Starts the server once and returns the API base URL; sets the properties the app reads. */
    public static synchronized String start() {
        if (server == null) {
            try {
                Properties keys = new Properties();
                keys.load(open("keys.properties"));
                privateKey = keys.getProperty("private.key");
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(exchange);
                    }
                });
                server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "stub-server");
                        thread.setDaemon(true);
                        return thread;
                    }
                }));
                server.start();
                host = "http://127.0.0.1:" + server.getAddress().getPort();
                if (ROUTES.isEmpty()) {
                    routes();
                }
                reset();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("lornevia.api.baseUrl", host + PREFIX);
        System.setProperty("lornevia.track.baseUrl", host);
        return host + PREFIX;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Drops all state and loads the seed again. */
    public static synchronized void reset() {
        try {
            String text = new String(readAll(System.getProperty("lornevia.stub.seed") != null
                    ? new FileInputStream(System.getProperty("lornevia.stub.seed")) : open("seed.json")), StandardCharsets.UTF_8);
            seed = JsonParser.parseString(text.replace("${host}", host)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users = new LinkedHashMap<String, JsonObject>();
        sessions = new HashMap<String, Session>();
        refreshTokens = new HashMap<String, JsonObject>();
        smsCodes = new HashMap<String, String>();
        captchas = new HashMap<String, String>();
        verifyIds = new HashMap<String, String>();
        files = new HashMap<String, byte[]>();
        uploads = new ArrayList<String>();
        long now = System.currentTimeMillis();
        products = seed.getAsJsonArray("products");
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("saleTime", now - DAY);
            p.addProperty("closeTime", now + 30 * DAY);
            p.addProperty("remainDays", 30);
            p.addProperty("shareUrl", host + "/h5/product/" + str(p, "uuid"));
            p.addProperty("status", "1");
            updateFull(p);
        }
        for (JsonElement e : seed.getAsJsonArray("announcements")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("_time", now - (long) num(a, "daysAgo") * DAY);
            a.addProperty("publicTime", a.get("_time").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            setUp(e.getAsJsonObject());
        }
        tokenTtlMillis = 30 * 60 * 1000L;
        maintenance = false;
        forceUpdate = false;
        splashAd = false;
    }

    /** Access tokens issued from now on expire after this many milliseconds. */
    public static void setTokenTtlMillis(long millis) {
        tokenTtlMillis = millis;
    }

    /** Every API request answers HTTP 503 (maintenance) while on. */
    public static void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Every API request answers HTTP 400 FAPP_9981 (forced update) while on. */
    public static void setForceUpdate(boolean on) {
        forceUpdate = on;
    }

    /** The splash configuration (app_open_page) carries an image ad while on. */
    public static void setSplashAd(boolean on) {
        splashAd = on;
    }

    /** The live seed state (page configuration, splash ad, version ...); reset() loads it anew. */
    public static synchronized JsonObject seed() {
        return seed;
    }

    /** The live state of the user with that phone, or null. */
    public static synchronized JsonObject user(String phone) {
        return users.get(phone);
    }

    /** Records the device the user last logged in with, so a login from another device gets FUS_1101. */
    public static synchronized void setLastDevice(String phone, String device) {
        users.get(phone).addProperty("lastDevice", device);
    }

    /** The last SMS code sent to the phone and not yet used, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The picture code last drawn for the phone and not yet tried, or null. */
    public static synchronized String lastPictureCode(String phone) {
        return captchas.get(phone);
    }

    /** The analytics uploads received since the last reset, each as its path and query. */
    public static synchronized List<String> trackedUploads() {
        return new ArrayList<String>(uploads);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Stub server: " + start());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routes

    private static void routes() {
        // users and tokens
        on("PUT", "sms/verifycode", false, StubServer::sendSms);
        on("PUT", "sms/verifycode/{uuid}/token", true, StubServer::sendSms);
        on("GET", "sms/graphicCaptcha/{mobilePhone}", false, StubServer::captcha);
        on("POST", "auth/register/check", false, r -> checkCode(r, true));
        on("POST", "auth/resetPwd/check", false, r -> checkCode(r, false));
        on("POST", "auth/register/mobilePhone", false, StubServer::register);
        on("POST", "auth/resetPwd/modify", false, StubServer::resetPassword);
        on("POST", "auth/login", false, r -> login(r, false));
        on("POST", "auth/login/smsCode", false, r -> login(r, true));
        on("POST", "auth/logout/{uuid}", true, StubServer::logout);
        on("POST", "auth/token/{uuid}/refresh", false, StubServer::refresh);
        on("POST", "auth/modifyPwd/{uuid}", true, StubServer::modifyPassword);
        on("POST", "auth/modify/{uuid}", true, StubServer::modifyUser);
        on("POST", "auth/userinfo/{uuid}", true, StubServer::userInfo);
        on("POST", "file/imageUpload/{customerUid}", true, StubServer::upload);
        // depository account and bank card
        on("POST", "account/fuiou/userinfo", true, StubServer::queryAccount);
        on("POST", "account/open/{uuid}", true, StubServer::openAccount);
        on("POST", "account/link/{uuid}", true, StubServer::linkAccount);
        on("POST", "account/support/banklist", false, r -> ok(obj("result", "0000", "supportbanks", seed.get("supportBanks"))));
        on("POST", "account/cardinfo", false, StubServer::cardInfo);
        on("GET", "{uuid}/queryCardPrepareSigned", true, StubServer::prepareSign);
        on("POST", "{uuid}/queryCardConfirmSigned", true, StubServer::confirmSign);
        on("POST", "account/verify/phone", true, r -> {
            useCode(r.p("mobilePhone"), r.p("verifyCode"));
            return ok(null);
        });
        on("POST", "{uuid}/prepareChangeCard", true, StubServer::prepareChangeCard);
        on("POST", "{uuid}/confirmChangeCard/{smsCode}", true, StubServer::confirmChangeCard);
        on("POST", "account/changeCard/{uuid}", true, StubServer::changeCard);
        on("POST", "account/queryChangeCard/{uuid}", true, StubServer::queryChangeCard);
        on("POST", "account/certification/{customerUid}/email", true, StubServer::email);
        // money
        on("POST", "account/entrust/{uuid}/recharge", true, r -> move(r, 1));
        on("POST", "account/entrust/{uuid}/withdraw", true, r -> move(r, -1));
        on("POST", "account/{uuid}/rechargeTransfer", true, StubServer::rechargeTransfer);
        on("POST", "account/transfer/{customerUid}/record", true, r -> ok(obj("lsRecord", page(arr(r.user, "records"), r),
                "count", arr(r.user, "records").size())));
        on("POST", "investment/my/{uuid}/assetsTotal", true, StubServer::assets);
        on("GET", "account/{uuid}/queryLimitQuota", true, r -> ok(activeAmount(r.user)));
        // products and lending
        on("POST", "investment/product/queryProductList", false, StubServer::productList);
        on("POST", "investment/product/list", false, StubServer::productsByType);
        on("GET", "investment/product/{productUid}/detail", false, r -> ok(product(r.p("productUid"))));
        on("GET", "investment/product/record", false, StubServer::investRecords);
        on("POST", "investment/{uuid}/invest", true, StubServer::invest);
        on("GET", "activity/{uuid}/getGiftDetailList", true, StubServer::coupons);
        on("POST", "activity/{uuid}/findGiftCouponList", true, StubServer::coupons);
        on("PUT", "activity/{uuid}/exchangeCoupons/{couponsCode}", true, StubServer::exchangeCoupon);
        on("POST", "investment/my/{uuid}/investlist", true, StubServer::myInvestments);
        on("GET", "investment/my/{uuid}/debtlist", true, StubServer::myDebtTransfers);
        on("POST", "investment/my/{uuid}/detail", true, r -> ok(obj("investDetail", inv(r))));
        on("GET", "investment/my/{uuid}/queryRedeem", true, StubServer::queryRedeem);
        on("POST", "investment/my/{uuid}/redemption", true, StubServer::redeem);
        on("POST", "invest/{uuid}/earlyRedeem", true, StubServer::redeem);
        on("POST", "investment/my/{uuid}/redemption/detail", true, StubServer::redeemDetail);
        on("POST", "investment/product/list/{uuid}/transfer", true, r -> ok(obj("lsProduct", plans("isTransfer"))));
        on("POST", "investment/my/{uuid}/product/transfer", true, StubServer::transferProduct);
        on("POST", "invest/{uuid}/investContinuation", true, r -> {
            inv(r).addProperty("isCancelZdxt", "cancel".equals(r.p("type")) ? "2" : "1");
            return ok(null);
        });
        on("GET", "investment/{uuid}/subscribe/queryPreclearInvestAmount", true, StubServer::preclearAmount);
        on("GET", "investment/{uuid}/subscribe/querySubscribeInvestDetail", true, StubServer::reservation);
        on("POST", "invest/{uuid}/subscribe/saveSubscribeInvest", true, StubServer::saveReservation);
        on("POST", "investment/{uuid}/subscribe/cancel", true, StubServer::cancelReservation);
        on("POST", "investment/my/{uuid}/getTransferListNew", true, r -> ok(obj("normalProductList",
                plans("isTransfer", r, switchAmount(r)), "remainProductList", new JsonArray())));
        on("POST", "investment/my/{uuid}/getTransferList", true, r -> ok(plans("isTransfer", r, switchAmount(r))));
        on("POST", "investment/my/{uuid}/getCustomizeList", true, r -> ok(plans("isCustomize", r,
                dbl(r.p("subscribeAmount")) / 100)));
        on("POST", "investment/my/{uuid}/ncpbill", true, r -> bills(r, "listBillInfo"));
        on("POST", "investment/my/{uuid}/ftsbill", true, r -> bills(r, "billList"));
        on("POST", "investment/my/{uuid}/offlinebill", true, r -> bills(r, "billList"));
        on("POST", "investment/my/{uuid}/ncpdebt", true, StubServer::debts);
        on("POST", "investment/my/{uuid}/ftsdebt", true, StubServer::debts);
        on("POST", "investment/my/{uuid}/offlinedebt", true, StubServer::debts);
        on("POST", "investment/fts/{customerUid}/dynamic", true, StubServer::dynamics);
        on("POST", "investment/offline/{customerUid}/dynamic", true, StubServer::dynamics);
        on("POST", "investment/ncp/{uuid}/dynamic", true, StubServer::dynamics);
        on("POST", "investment/findDisclosure", false, r -> ok(find(seed.getAsJsonArray("borrowers"), "loanContractNo",
                r.p("loanContractNo"), "FIV_4011", "借款信息不存在")));
        on("POST", "investment/queryInvestDebtList", false, StubServer::debtList);
        on("POST", "partner/plan/unconfirmed/{uuid}", true, StubServer::unconfirmedPlan);
        on("GET", "partner/plan/whetherPopUp/{uuid}", true, r -> ok(unconfirmed(r.user).size() > 0));
        // page configuration, news and announcements
        on("GET", "apppageconfig/getAppPageConfig", false, r -> ok(newHandStep(pageConfig(null), r.p("customerUid"))));
        on("GET", "apppageconfig/getAppPageConfig/{configarea}", false, r -> ok(pageConfig(r.p("configarea"))));
        on("GET", "apppageconfig/getAppHomeProductList", false, StubServer::homeProducts);
        on("GET", "discovery/news/trends", false, r -> ok(obj("lsNewsDto", page(seed.getAsJsonArray("news"), r))));
        on("GET", "announcement/getAnnouncementList/{isHomePage}", false, r -> ok("2".equals(r.p("isHomePage"))
                ? obj("lsAnnouncement", page(seed.getAsJsonArray("announcements"), r)) : seed.get("announcements")));
        on("GET", "announcement/findAnnouncementDetail/{batchNo}", false, r -> detail(find(seed.getAsJsonArray("announcements"),
                "batchNo", r.p("batchNo"), "FAPP_4004", "公告不存在")));
        // messages
        on("POST", "app/message/{customerUid}", true, StubServer::messages);
        on("POST", "app/message/{customerUid}/unread/list", true, r -> ok(obj("count", unread(r.user))));
        on("POST", "app/message/{id}/read", true, r -> {
            find(arr(r.user, "messages"), "id", r.p("id"), "FAPP_4004", "消息不存在").addProperty("isRead", "2");
            return ok(null);
        });
        on("POST", "app/message/{customerUid}/delete", true, StubServer::deleteMessages);
        on("POST", "app/messageDetail/{customerUid}/{batchNo}", true, r -> detail(find(arr(r.user, "messages"), "batchNo",
                r.p("batchNo"), "FAPP_4004", "消息不存在")));
        // addresses and other app services
        on("POST", "account/address/{customerUid}/list", true, r -> ok(obj("lsAddress", arr(r.user, "addresses"))));
        on("POST", "account/address/{customerUid}/add", true, r -> saveAddress(r, new JsonObject()));
        on("POST", "account/address/{customerUid}/update/{id}", true, r -> saveAddress(r, find(arr(r.user, "addresses"),
                "id", r.p("id"), "FAD_1002", "地址不存在")));
        on("POST", "app/version/query", false, r -> ok(seed.get("version")));
        on("POST", "app/feedback/{customerUid}", true, StubServer::feedback);
        on("POST", "app/binding/{uuid}/device", true, r -> {
            r.user.addProperty("boundDevice", r.header("deviceno"));
            return ok(null);
        });
        on("POST", "app/toProtocolValidation/{customerUid}", true, r -> set(r.user, "protocolValidation", 0));
        on("POST", "app/tograntauthorization/{customerUid}", true, r -> set(r.user, "tograntauthorization", "1"));
        on("GET", "app/my/{customerUid}/inviting", true, r -> {
            JsonObject data = seed.getAsJsonObject("inviting").deepCopy();
            data.addProperty("invitingHtml", str(data, "invitingHtml") + "?code=" + str(r.user, "customerUid"));
            return ok(data);
        });
        on("POST", "app/errorlog", false, r -> ok(null));
    }

    // ---------------------------------------------------------------- users and tokens

    private static Object sendSms(Req r) {
        String phone = r.p("mobilePhone") != null ? r.p("mobilePhone") : str(r.user, "mobilePhone");
        String intent = r.p("intent");
        boolean registered = users.containsKey(phone);
        if ("1".equals(intent) && registered) {
            throw fail("FUS_1005", "该手机号已注册");
        }
        if (("2".equals(intent) || "3".equals(intent)) && !registered) {
            throw fail("FUS_1006", "该手机号未注册");
        }
        if ("1".equals(intent) || "2".equals(intent)) {
            checkPicture(phone, r.p("picCode"));
        }
        sendCode(phone, "intent " + intent);
        return ok(null);
    }

    /**
     * A register or reset code asked for again while the last one is unused needs the picture
     * code last drawn for the phone; each drawn code serves one try.
     */
    private static void checkPicture(String phone, String picCode) {
        if (picCode == null || picCode.isEmpty()) {
            if (smsCodes.containsKey(phone)) {
                throw fail("FAPP_1001", "请输入图形验证码");
            }
        } else if (!picCode.equals(captchas.remove(phone))) {
            throw fail("FAPP_1002", "图形验证码错误，请重新输入");
        }
    }

    private static void sendCode(String phone, String why) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stub] SMS code " + code + " sent to " + phone + " (" + why + ")");
    }

    private static void useCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw fail("FUS_1003", "验证码错误或已失效");
        }
        smsCodes.remove(phone);
    }

    private static Object captcha(Req r) throws IOException {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        captchas.put(r.p("mobilePhone"), code);
        System.out.println("[stub] picture code " + code + " for " + r.p("mobilePhone"));
        return digitsPng(code);
    }

    private static Object checkCode(Req r, boolean register) {
        String phone = r.p("mobilePhone");
        if (register == users.containsKey(phone)) {
            throw register ? fail("FUS_1005", "该手机号已注册") : fail("FUS_1006", "该手机号未注册");
        }
        useCode(phone, r.p("verifyCode"));
        String verifyId = token();
        verifyIds.put(verifyId, phone);
        return ok(obj("verifyId", verifyId));
    }

    private static String verified(Req r) {
        String phone = r.p("mobilePhone");
        if (phone == null || !phone.equals(verifyIds.remove(r.p("verifyId")))) {
            throw fail("FUS_1004", "验证信息已失效，请重新获取验证码");
        }
        return phone;
    }

    private static void checkPassword(String pwd) {
        if (pwd == null || !pwd.matches("^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,20}$")) {
            throw fail("FUS_1007", "密码需为6-20位字母、数字、符号的组合");
        }
    }

    private static Object register(Req r) {
        String phone = verified(r);
        if (users.containsKey(phone)) {
            throw fail("FUS_1005", "该手机号已注册");
        }
        checkPassword(r.p("loginPwd"));
        JsonObject u = seed.getAsJsonObject("newUser").deepCopy();
        u.addProperty("mobilePhone", phone);
        u.addProperty("loginPwd", r.p("loginPwd"));
        u.addProperty("uuid", "u" + phone);
        u.addProperty("customerUid", "c" + phone);
        u.addProperty("createTime", System.currentTimeMillis());
        setUp(u);
        JsonObject data = new JsonObject();
        for (String k : new String[]{"uuid", "customerUid", "mobilePhone", "accountStatus", "customerStatus",
                "tograntauthorization", "createTime"}) {
            data.add(k, u.get(k));
        }
        return ok(data);
    }

    private static Object resetPassword(Req r) {
        String phone = verified(r);
        checkPassword(r.p("newPwd"));
        users.get(phone).addProperty("loginPwd", r.p("newPwd"));
        return ok(null);
    }

    private static Object login(Req r, boolean bySms) {
        JsonObject u = users.get(r.p("mobilePhone"));
        if (u == null || !str(u, "loginPwd").equals(r.p("loginPwd"))) {
            throw fail("FUS_1008", "用户名或密码错误");
        }
        String device = r.header("deviceno") == null ? "" : r.header("deviceno");
        if (bySms) {
            useCode(str(u, "mobilePhone"), r.p("smsCode"));
        } else if (!u.get("lastDevice").isJsonNull() && !device.equals(str(u, "lastDevice"))) {
            throw fail("FUS_1101", "检测到您在新设备登录，请进行短信验证");
        }
        u.addProperty("lastDevice", device);
        String refreshToken = token();
        refreshTokens.put(refreshToken, u);
        return ok(obj("accessToken", newSession(u), "refreshToken", refreshToken, "uuid", str(u, "uuid"),
                "customerUid", str(u, "customerUid")));
    }

    private static String newSession(JsonObject u) {
        String accessToken = token();
        sessions.put(accessToken, new Session(u, System.currentTimeMillis() + tokenTtlMillis));
        return accessToken;
    }

    private static Object logout(Req r) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().user == r.user) {
                it.remove();
            }
        }
        refreshTokens.values().removeAll(Arrays.asList(r.user));
        return ok(null);
    }

    private static Object refresh(Req r) {
        JsonObject u = refreshTokens.get(r.p("refreshToken"));
        if (u == null || !str(u, "uuid").equals(r.p("uuid"))) {
            throw fail("FUS_2001", "登录已失效，请重新登录");
        }
        return ok(obj("accessToken", newSession(u)));
    }

    private static Object modifyPassword(Req r) {
        if (!str(r.user, "loginPwd").equals(r.p("oldPwd"))) {
            // the third wrong old password in a row asks for a new login
            int wrong = r.user.has("wrongOldPwd") ? r.user.get("wrongOldPwd").getAsInt() + 1 : 1;
            r.user.addProperty("wrongOldPwd", wrong);
            throw wrong >= 3 ? fail("FUS_1010", "原密码错误次数过多，请重新登录") : fail("FUS_1009", "原密码错误");
        }
        r.user.remove("wrongOldPwd");
        checkPassword(r.p("newPwd"));
        r.user.addProperty("loginPwd", r.p("newPwd"));
        return ok(null);
    }

    private static Object modifyUser(Req r) {
        for (String k : new String[]{"headImgUrl", "email", "riskLevel"}) {
            if (r.p(k) != null) {
                r.user.addProperty(k, r.p(k));
            }
        }
        return ok(null);
    }

    private static Object userInfo(Req r) {
        JsonObject u = r.user;
        JsonObject data = new JsonObject();
        for (String k : new String[]{"headImgUrl", "accountStatus", "realName", "bankCode", "idNo", "email", "customerStatus",
                "tograntauthorization", "signed", "riskLevel", "financialPhone", "financialName", "protocolValidation",
                "riskConfirm", "openAccountCityNo", "mobilePhone"}) {
            data.add(k, u.get(k));
        }
        data.addProperty("openBankCardNo", str(u, "bankCardNo"));
        data.addProperty("openAccountIdno", str(u, "idNo"));
        data.addProperty("bankPicUrl", host + "/files/bank" + str(u, "bankCode") + ".png");
        return ok(data);
    }

    private static Object upload(Req r) {
        String head = new String(r.raw, StandardCharsets.ISO_8859_1);
        String boundary = head.substring(0, head.indexOf("\r\n"));
        int start = head.indexOf("\r\n\r\n") + 4;
        Matcher name = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(head);
        String file = "upload" + (++seq) + (name.find() && name.group(1) != null ? name.group(1) : ".png");
        files.put(file, Arrays.copyOfRange(r.raw, start, head.indexOf("\r\n" + boundary, start)));
        return ok(obj("headImgUrl", host + "/files/" + file));
    }

    // ---------------------------------------------------------------- depository account and bank card

    private static Object queryAccount(Req r) {
        return ok(obj("hasAccount", seed.getAsJsonObject("depositoryAccounts").has(r.p("phoneNo")) ? "0" : "1"));
    }

    private static JsonObject bin(String cardNo) {
        JsonObject bins = seed.getAsJsonObject("cardBins");
        return cardNo != null && cardNo.length() >= 16 && bins.has(cardNo.substring(0, 6))
                ? bins.getAsJsonObject(cardNo.substring(0, 6)) : null;
    }

    private static Object cardInfo(Req r) {
        JsonObject bank = bin(r.p("bankCardNo"));
        return ok(bank == null ? obj("bankName", "", "bankCode", "", "businessSupport", "1")
                : obj("bankName", str(bank, "bankName"), "bankCode", str(bank, "bankCode"), "businessSupport", "0"));
    }

    private static Object openAccount(Req r) {
        JsonObject u = r.user;
        if ("2".equals(str(u, "accountStatus"))) {
            throw fail("FUS_4003", "存管账户已开通");
        }
        if (r.p("userName") == null || r.p("userName").isEmpty()) {
            throw fail("FUS_4000", "请输入真实姓名");
        }
        if (r.p("idNo") == null || !r.p("idNo").matches("\\d{17}[\\dXx]")) {
            throw fail("FUS_4001", "身份证号格式不正确");
        }
        JsonObject bank = bin(r.p("openBankCardNo"));
        if (bank == null) {
            throw fail("FUS_4002", "暂不支持该银行卡");
        }
        opened(u, r.p("openMobilePhone"), r.p("userName"), r.p("idNo"), r.p("openBankCardNo"), str(bank, "bankCode"));
        u.addProperty("openAccountCityNo", r.p("openAccountCityNo"));
        return ok(obj("signed", "2"));
    }

    private static Object linkAccount(Req r) {
        JsonObject account = seed.getAsJsonObject("depositoryAccounts").getAsJsonObject(r.p("phoneNo"));
        if (account == null) {
            throw fail("FUS_4016", "未查询到存管账户");
        }
        if (account.has("linkedTo")) {
            throw fail("FUS_4015", "该存管账户已关联其他账号");
        }
        if (!str(account, "userName").equals(r.p("userName")) || !str(account, "idNo").equalsIgnoreCase(r.p("idNo"))) {
            throw fail("FUS_4009", "姓名或身份证号与存管账户不一致");
        }
        opened(r.user, r.p("phoneNo"), r.p("userName"), r.p("idNo"), str(account, "bankCardNo"), str(account, "bankCode"));
        return ok(obj("signed", "2"));
    }

    /** Marks the user's account opened and signed "2" (not yet signed); the depository account of the phone is linked to the user. */
    private static void opened(JsonObject u, String phone, String name, String idNo, String cardNo, String bankCode) {
        seed.getAsJsonObject("depositoryAccounts").add(phone, obj("userName", name, "idNo", idNo, "bankCardNo", cardNo,
                "bankCode", bankCode, "linkedTo", str(u, "uuid")));
        u.addProperty("realName", name);
        u.addProperty("idNo", idNo);
        u.addProperty("bankCardNo", cardNo);
        u.addProperty("bankCode", bankCode);
        u.addProperty("accountStatus", "2");
        u.addProperty("signed", "2");
    }

    private static Object prepareSign(Req r) {
        if (!"2".equals(str(r.user, "accountStatus"))) {
            throw fail("FUS_3001", "请先开通存管账户");
        }
        String ref = token();
        r.user.addProperty("signRef", ref);
        sendCode(str(r.user, "mobilePhone"), "card signing");
        return ok(ref);
    }

    private static Object confirmSign(Req r) {
        if (r.p("requestRefNo") == null || !r.p("requestRefNo").equals(str(r.user, "signRef"))) {
            throw fail("FUS_4006", "签约请求已失效，请重新获取验证码");
        }
        useCode(str(r.user, "mobilePhone"), r.p("smsCd"));
        r.user.addProperty("signed", "1");
        return ok(null);
    }

    private static Object prepareChangeCard(Req r) {
        JsonObject bank = bin(r.p("bankCardNo"));
        if (bank == null) {
            throw fail("FUS_4002", "暂不支持该银行卡");
        }
        r.user.addProperty("newCard", r.p("bankCardNo"));
        r.user.addProperty("newCardConfirmed", false);
        sendCode(str(r.user, "mobilePhone"), "change card");
        return ok(null);
    }

    private static Object confirmChangeCard(Req r) {
        if (!r.user.has("newCard")) {
            throw fail("FUS_4010", "请先提交新银行卡信息");
        }
        useCode(str(r.user, "mobilePhone"), r.p("smsCode"));
        r.user.addProperty("newCardConfirmed", true);
        // the app's flow ends here (feedback page "银行卡更换成功"), so the new card is in force
        r.user.addProperty("bankCardNo", str(r.user, "newCard"));
        r.user.addProperty("bankCode", str(bin(str(r.user, "newCard")), "bankCode"));
        return ok(null);
    }

    private static Object changeCard(Req r) {
        JsonObject u = r.user;
        if (!u.has("newCard") || !u.get("newCardConfirmed").getAsBoolean() || !str(u, "newCard").equals(r.p("newCardNo"))) {
            throw fail("FUS_4010", "请先完成新银行卡短信验证");
        }
        if (r.p("imagePath") == null || r.p("imagePath").isEmpty()) {
            throw fail("FUS_4011", "请上传手持身份证及银行卡照片");
        }
        u.addProperty("bankCardNo", str(u, "newCard"));
        u.addProperty("bankCode", str(bin(str(u, "newCard")), "bankCode"));
        u.remove("newCard");
        u.addProperty("changeCardStatus", "0");
        return ok(null);
    }

    private static Object queryChangeCard(Req r) {
        JsonObject u = r.user;
        JsonArray cards = new JsonArray();
        cards.add(obj("cardFlag", "0", "bankPicUrl", host + "/files/bank" + str(u, "bankCode") + ".png",
                "openBankCardNo", str(u, "bankCardNo"), "bankCode", str(u, "bankCode")));
        return ok(obj("status", u.has("changeCardStatus") ? str(u, "changeCardStatus") : "0", "cardList", cards));
    }

    private static Object email(Req r) {
        if (r.p("email") == null || !r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail("FUS_1201", "邮箱格式不正确");
        }
        return set(r.user, "email", r.p("email"));
    }

    // ---------------------------------------------------------------- money

    private static void requireAccount(JsonObject u) {
        if (!"2".equals(str(u, "accountStatus"))) {
            throw fail("FUS_3001", "请先开通存管账户");
        }
        if (!"1".equals(str(u, "signed"))) {
            throw fail("FUS_3002", "请先完成银行卡签约");
        }
    }

    /** Quick recharge (sign 1) or withdrawal (sign -1) of the amount in cents, confirmed by SMS code; recorded as jyType 1 or 2. */
    private static Object move(Req r, int sign) {
        JsonObject u = r.user;
        requireAccount(u);
        double amount = dbl(r.p("amount")) / 100;
        if (amount <= 0) {
            throw fail("FUS_3004", "请输入正确的金额");
        }
        if (sign < 0 && amount > num(u, "balance")) {
            throw fail("FUS_3003", "可用余额不足");
        }
        useCode(str(u, "mobilePhone"), r.p("validateCode"));
        u.addProperty("balance", round(num(u, "balance") + sign * amount));
        arr(u, "records").add(obj("jyType", sign > 0 ? "1" : "2", "amount", amount, "jyTime", System.currentTimeMillis()));
        return ok(null);
    }

    private static Object rechargeTransfer(Req r) {
        requireAccount(r.user);
        double amount = dbl(r.p("transferAmount")) / 100;
        if (amount <= 0) {
            throw fail("FUS_3004", "请输入正确的金额");
        }
        useCode(str(r.user, "mobilePhone"), r.p("verifyCode"));
        JsonObject data = seed.getAsJsonObject("depository").deepCopy();
        data.addProperty("chgCd", "CHG" + (100000 + ++seq));
        data.addProperty("chgDt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        data.addProperty("transferAmount", String.valueOf(Math.round(amount * 100)));
        return ok(data);
    }

    private static Object assets(Req r) {
        double balance = num(r.user, "balance");
        double interest = 0;
        for (JsonElement e : arr(r.user, "investments")) {
            interest += active(e.getAsJsonObject()) ? num(e.getAsJsonObject(), "interest") : 0;
        }
        return ok(obj("accountAmount", money(balance + activeAmount(r.user) + interest),
                "profits", money(num(r.user, "profits") + interest), "availableBalance", money(balance)));
    }

    // ---------------------------------------------------------------- products and lending

    private static JsonObject product(String key) {
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "uuid").equals(key) || str(p, "contractPrefix").equals(key)) {
                return p;
            }
        }
        throw fail("FIV_4004", "出借计划不存在");
    }

    private static void updateFull(JsonObject p) {
        p.addProperty("isFull", num(p, "finishAmount") >= num(p, "planAmount") ? 1 : 0);
    }

    private static JsonArray plans(String flag) {
        JsonArray list = new JsonArray();
        for (JsonElement e : products) {
            if (num(e.getAsJsonObject(), flag) == 1 && num(e.getAsJsonObject(), "isFull") == 0) {
                list.add(e);
            }
        }
        return list;
    }

    /** The plans of the flag that match the asked term (investDeadLine), pay mode (destProType) and amount. */
    private static JsonArray plans(String flag, Req r, double amount) {
        JsonArray list = new JsonArray();
        for (JsonElement e : plans(flag)) {
            JsonObject p = e.getAsJsonObject();
            if (term(p) == (int) dbl(r.p("investDeadLine")) && str(p, "payMode").equals(r.p("destProType"))
                    && amount >= num(p, "lowestAmount")) {
                list.add(p);
            }
        }
        return list;
    }

    /** The term class of a plan: 1 up to 90 days, 2 up to 180 days, 3 longer. */
    private static int term(JsonObject p) {
        double days = num(p, "freezePeriod");
        return days <= 90 ? 1 : days <= 180 ? 2 : 3;
    }

    private static Object productList(Req r) {
        int type = (int) dbl(r.p("productListType"));
        int[] counts = new int[4];
        JsonArray list = new JsonArray();
        for (JsonElement e : products) {
            int term = term(e.getAsJsonObject());
            counts[term]++;
            if (type == 0 || type == term) {
                list.add(e);
            }
        }
        return ok(obj("productList", list, "nowTime", System.currentTimeMillis(), "totalCount", list.size(),
                "stpCount", counts[1], "mtpCount", counts[2], "ltpCount", counts[3], "returnCount", 0));
    }

    private static Object productsByType(Req r) {
        JsonArray types = new JsonArray();
        for (String type : new String[]{"1", "2"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : products) {
                if (type.equals(str(e.getAsJsonObject(), "productType"))) {
                    list.add(e);
                }
            }
            types.add(obj("productTypeName", "1".equals(type) ? "出借计划" : "专属计划", "lsProduct", list));
        }
        return ok(obj("nowTime", System.currentTimeMillis(), "productTypeCount", types.size(), "lsProductType", types));
    }

    private static Object homeProducts(Req r) {
        JsonArray newbie = new JsonArray();
        JsonArray old = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            ("1".equals(str(p, "isNewBie")) ? newbie : old).add(p);
            if (num(p, "recommendedState") == 1) {
                recommended.add(p);
            }
        }
        return ok(obj("app_new_product", newbie, "app_old_product", old, "app_recommend_product", recommended,
                "nowTime", System.currentTimeMillis()));
    }

    private static Object investRecords(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject u : users.values()) {
            for (JsonElement e : arr(u, "investments")) {
                JsonObject i = e.getAsJsonObject();
                String phone = str(u, "mobilePhone");
                list.add(obj("mobilePhone", phone.substring(0, 3) + "****" + phone.substring(7), "headImgUrl", str(u, "headImgUrl"),
                        "createTime", i.get("_start"), "investorName", str(u, "realName"), "lendAmount", dbl(str(i, "amount")),
                        "investNo", str(i, "investNo"), "productName", str(i, "productName")));
            }
        }
        return ok(obj("count", list.size(), "lsirr", list));
    }

    private static Object invest(Req r) {
        JsonObject u = r.user;
        requireAccount(u);
        JsonObject p = product(r.p("planNo"));
        double amount = dbl(r.p("amount")) / 100;
        if (amount <= 0 || amount < num(p, "lowestAmount")) {
            throw fail("FIV_4001", "出借金额不能低于起投金额" + money(num(p, "lowestAmount")) + "元");
        }
        if (num(p, "investunit") > 0 && Math.round(amount * 100) % Math.round(num(p, "investunit") * 100) != 0) {
            throw fail("FIV_4002", "出借金额须为" + money(num(p, "investunit")) + "元的整数倍");
        }
        if (num(p, "highestAmount") > 0 && amount > num(p, "highestAmount")) {
            throw fail("FIV_4002", "超过单笔出借上限");
        }
        if (amount > num(p, "planAmount") - num(p, "finishAmount")) {
            throw fail("FIV_4003", "计划剩余可出借金额不足");
        }
        if ("1".equals(str(p, "isNewBie")) && arr(u, "investments").size() > 0) {
            throw fail("FIV_4005", "新手计划仅限首次出借");
        }
        int level = (int) dbl(str(u, "riskLevel"));
        if (level < 1) {
            throw fail("FIV_4006", "请先完成风险测评");
        }
        JsonArray limits = seed.getAsJsonObject("pageConfig").getAsJsonArray("risk_limit_cash");
        if (activeAmount(u) + amount > dbl(str(limits.get(Math.min(level, limits.size()) - 1).getAsJsonObject(), "content"))) {
            throw fail("FIV_4007", "出借总额超过当前风险等级的出借上限");
        }
        if (amount > num(u, "balance")) {
            throw fail("FUS_3003", "可用余额不足");
        }
        String giftName = useCoupon(u, r.p("giftDetailId"), amount, str(p, "productName"));
        u.addProperty("balance", round(num(u, "balance") - amount));
        u.addProperty("customerStatus", "2");
        p.addProperty("finishAmount", round(num(p, "finishAmount") + amount));
        updateFull(p);
        createInvestment(u, p, amount, System.currentTimeMillis()).addProperty("giftName", giftName);
        message(u, "出借成功", "您已成功出借" + money(amount) + "元至" + str(p, "productName") + "。", 0);
        return ok(null);
    }

    private static String useCoupon(JsonObject u, String id, double amount, String planName) {
        if (id == null || id.isEmpty() || "-1".equals(id)) {
            return "";
        }
        JsonObject c = find(arr(u, "coupons"), "giftDetailId", String.valueOf((long) dbl(id)), "FIV_4008", "优惠券不存在");
        if (!usable(c) || amount < num(c, "lendAmount")) {
            throw fail("FIV_4008", "该优惠券不可用");
        }
        c.addProperty("status", 2);
        c.addProperty("useTime", System.currentTimeMillis());
        c.addProperty("planName", planName);
        return str(c, "giftName");
    }

    private static JsonObject createInvestment(JsonObject u, JsonObject p, double amount, long start) {
        int days = (int) num(p, "freezePeriod");
        String no = "INV" + (100000 + ++seq);
        JsonArray agreements = new JsonArray();
        agreements.add(obj("protocolName", "出借协议", "htmlUrl", host + "/h5/agreement/" + no));
        JsonObject i = obj("investId", no, "investNo", no, "planNo", str(p, "contractPrefix"), "productUid", str(p, "uuid"),
                "productName", str(p, "productName"), "proType", str(p, "productType"), "amount", money(amount),
                "investAmount", money(amount), "accountAmount", money(amount), "minYield", str(p, "minYield"),
                "maxYield", str(p, "maxYield"), "yearRate", str(p, "maxYield"), "yearrate", str(p, "maxYield"),
                "expectedBenefitAmount", money(amount * num(p, "maxYield") / 100 * days / 365), "applyDate", date(start),
                "interestStartDate", date(start + DAY), "closeDate", date(start + (days + 1) * DAY), "closeDays", String.valueOf(days),
                "queueDays", "0", "investStatus", "1", "isrede", "0", "source", "3", "investSource", "FTS", "redeemType", "0",
                "forwardType", "0", "isApplyForward", 1, "isAbleForward", 2, "isAbleFlexibleForward", "1",
                "isAbleFlexibleredeem", "1", "isCancelZdxt", "1", "exitDate", "", "redeAmount", "0.00", "ransomAmount", "0.00",
                "agreementList", agreements, "_start", start, "_days", days);
        arr(u, "investments").add(i);
        return accrue(i);
    }

    /** Brings the interest, remaining days and status of an investment up to the current time. */
    private static JsonObject accrue(JsonObject i) {
        long start = i.get("_start").getAsLong();
        int days = i.get("_days").getAsInt();
        long elapsed = Math.max(0, Math.min(days, (System.currentTimeMillis() - start) / DAY - 1));
        if ("1".equals(str(i, "investStatus")) && System.currentTimeMillis() >= start + DAY) {
            i.addProperty("investStatus", "2");
        }
        i.addProperty("interest", money(dbl(str(i, "amount")) * dbl(str(i, "maxYield")) / 100 * elapsed / 365));
        i.addProperty("remainDays", String.valueOf(days - elapsed));
        return i;
    }

    private static boolean active(JsonObject i) {
        return "1".equals(str(i, "investStatus")) || "2".equals(str(i, "investStatus"));
    }

    private static double activeAmount(JsonObject u) {
        double sum = 0;
        for (JsonElement e : arr(u, "investments")) {
            sum += active(e.getAsJsonObject()) ? dbl(str(e.getAsJsonObject(), "amount")) : 0;
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** The user's investment named by investNo, investId or sourceInvestNo, or by the path id. */
    private static JsonObject inv(Req r) {
        for (String key : new String[]{r.p("investNo"), r.p("investId"), r.p("sourceInvestNo"), r.p("uuid")}) {
            for (JsonElement e : arr(r.user, "investments")) {
                JsonObject i = e.getAsJsonObject();
                if (key != null && (key.equals(str(i, "investNo")) || key.equals(str(i, "investId")))) {
                    return accrue(i);
                }
            }
        }
        throw fail("FIV_4009", "出借记录不存在");
    }

    private static Object myInvestments(Req r) {
        String type = r.p("investStatusType");
        List<String> statuses = type == null ? Arrays.asList("1", "2", "3", "4", "5", "6", "7")
                : Arrays.asList(new String[][]{{"1"}, {"2"}, {"4", "7"}, {"1", "2"}, {"3", "5", "6"}}[(int) dbl(type)]);
        JsonArray list = new JsonArray();
        int[] counts = new int[8];
        for (JsonElement e : arr(r.user, "investments")) {
            JsonObject i = accrue(e.getAsJsonObject());
            counts[(int) dbl(str(i, "investStatus"))]++;
            if (statuses.contains(str(i, "investStatus"))) {
                list.add(i);
            }
        }
        return ok(obj("investList", page(list, r), "totalCount", list.size(), "untreatedCount", counts[1],
                "interestCount", counts[1] + counts[2], "holdCount", counts[1] + counts[2],
                "processCount", counts[3] + counts[5] + counts[6], "retiredCount", counts[4] + counts[7],
                "returnCount", counts[4] + counts[7]));
    }

    /** The user's own debt transfers of the asked type (purchase: the ones the user took over). */
    private static Object myDebtTransfers(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(r.user, "debtTransfers")) {
            if (str(e.getAsJsonObject(), "type").equals(r.p("type"))) {
                list.add(e);
            }
        }
        return ok(list);
    }

    private static Object queryRedeem(Req r) {
        JsonObject i = inv(r);
        double total = dbl(str(i, "amount")) + dbl(str(i, "interest"));
        return ok(obj("actualAmount", money(total), "deadLine", String.valueOf(System.currentTimeMillis()),
                "serviceCharge", "0.00", "totalAssets", money(total)));
    }

    /** Exit (with SMS code) or early exit of a debt transfer: the investment becomes "exiting". */
    private static Object redeem(Req r) {
        JsonObject i = inv(r);
        if (!active(i)) {
            throw fail("FIV_4012", "该出借当前不可退出");
        }
        if (r.path.endsWith("redemption")) {
            useCode(r.p("mobilePhone"), r.p("verifyCode"));
        }
        i.addProperty("investStatus", "5");
        i.addProperty("redeemType", r.path.endsWith("redemption") ? "1" : r.p("redeemType"));
        i.addProperty("exitDate", date(System.currentTimeMillis() + 3 * DAY));
        i.addProperty("ransomAmount", money(dbl(str(i, "amount")) + dbl(str(i, "interest"))));
        return ok(null);
    }

    private static Object redeemDetail(Req r) {
        JsonObject i = inv(r);
        JsonArray list = new JsonArray();
        if ("5".equals(str(i, "investStatus"))) {
            list.add(obj("amount", str(i, "ransomAmount"), "capital", str(i, "amount"), "profit", str(i, "interest"),
                    "transferdate", str(i, "exitDate")));
        }
        return ok(obj("detail", obj("resultList", list, "totalCapital", dbl(str(i, "amount")),
                "totalProfit", dbl(str(i, "interest")))));
    }

    private static Object transferProduct(Req r) {
        JsonObject source = inv(r);
        JsonObject target = product(r.p("planNo"));
        if (!active(source)) {
            throw fail("FIV_4012", "该出借当前不可转投");
        }
        useCode(r.p("mobilePhone"), r.p("verifyCode"));
        double amount = dbl(str(source, "amount"));
        String giftName = useCoupon(r.user, r.p("giftDetailId"), amount, str(target, "productName"));
        source.addProperty("investStatus", "6");
        source.addProperty("forwardType", "1");
        source.addProperty("exitDate", date(System.currentTimeMillis()));
        target.addProperty("finishAmount", round(num(target, "finishAmount") + amount));
        updateFull(target);
        createInvestment(r.user, target, amount, System.currentTimeMillis()).addProperty("giftName", giftName);
        return ok(null);
    }

    private static Object preclearAmount(Req r) {
        JsonObject i = inv(r);
        // cents: the switch screens hand these on as the amount the coupon choice divides by 100
        return ok(obj("principal", Math.round(dbl(str(i, "amount")) * 100),
                "priinst", Math.round((dbl(str(i, "amount")) + dbl(str(i, "expectedBenefitAmount"))) * 100)));
    }

    /** What a switch of the source investment moves: its principal (investWay 1) or principal and expected interest (2). */
    private static double switchAmount(Req r) {
        JsonObject i = inv(r);
        return dbl(str(i, "amount")) + ("2".equals(r.p("investWay")) ? dbl(str(i, "expectedBenefitAmount")) : 0);
    }

    private static Object saveReservation(Req r) {
        JsonObject i = inv(r);
        JsonObject p = product(r.p("destPlanNo"));
        String giftName = "";
        if (r.p("couponsId") != null && dbl(r.p("couponsId")) > 0) {
            giftName = str(find(arr(r.user, "coupons"), "giftDetailId", r.p("couponsId"), "FIV_4008", "优惠券不存在"), "giftName");
        }
        reserve(i, p, giftName, (int) dbl(r.p("investWay")), r.p("subscribeChannel"));
        return ok(null);
    }

    /** Reserves the switch of the investment into plan p when it ends (channel 4: auto switch of an auto-invest). */
    private static void reserve(JsonObject i, JsonObject p, String giftName, int investWay, String channel) {
        long start = i.get("_start").getAsLong() + (i.get("_days").getAsInt() + 1) * DAY;
        i.add("_reservation", obj("productName", str(p, "productName"), "productType", str(p, "productType"), "giftName", giftName,
                "startInvestTime", start, "closeTime", start + (long) num(p, "freezePeriod") * DAY, "minYield", num(p, "minYield") / 100,
                "maxYield", num(p, "maxYield") / 100, "investWay", investWay));
        if ("4".equals(channel)) {
            i.addProperty("investStatus", "6");
            i.addProperty("forwardType", "2");
        } else {
            i.addProperty("isAbleForward", 1);
            i.addProperty("isApplyForward", 2);
        }
    }

    private static Object reservation(Req r) {
        JsonObject i = inv(r);
        if (!i.has("_reservation")) {
            throw fail("FIV_4010", "暂无预约信息");
        }
        return ok(i.get("_reservation"));
    }

    private static Object cancelReservation(Req r) {
        JsonObject i = inv(r);
        if (i.remove("_reservation") == null) {
            throw fail("FIV_4010", "暂无预约信息");
        }
        i.addProperty("isAbleForward", 2);
        i.addProperty("isApplyForward", 1);
        return ok(null);
    }

    /** One bill per elapsed 30-day cycle of the investment; the same items serve all three bill shapes. */
    private static Object bills(Req r, String listName) {
        JsonObject i = inv(r);
        double amount = dbl(str(i, "amount"));
        double rate = dbl(str(i, "maxYield"));
        long start = i.get("_start").getAsLong() + DAY;
        int days = i.get("_days").getAsInt();
        long elapsed = Math.max(0, Math.min(days, (System.currentTimeMillis() - start) / DAY));
        JsonArray list = new JsonArray();
        double total = 0;
        for (int k = 0; k == 0 || k * 30L < elapsed; k++) {
            long cycleDays = Math.min(30, Math.max(0, elapsed - k * 30L));
            double profit = amount * rate / 100 * cycleDays / 365;
            total += profit;
            String from = date(start + k * 30L * DAY);
            list.add(obj("cycleDate", from, "billDate", from, "billStartDate", from, "billEndDate", date(start + (k * 30L + 30) * DAY),
                    "billDays", String.valueOf(cycleDays), "planNo", str(i, "planNo"), "investNo", str(i, "investNo"),
                    "investAmount", money(amount), "beginningAmount", money(amount), "endingAmount", money(amount),
                    "startDebtAmount", money(amount), "endAmount", money(amount), "redeemAmount", "0.00", "redeemCapital", "0.00",
                    "newCapital", "0.00", "withdrawedCapital", "0.00", "rebateInterest", "0.00", "ptProfit", "0.00",
                    "annualisedReturnRate", String.valueOf(rate), "realInterestRate", String.valueOf(rate),
                    "investProfit", money(profit), "debtProfit", money(profit), "profit", money(profit), "interest", money(profit),
                    "payableBenefit", money(profit), "prepayBenefit", money(profit), "endingProfitSum", money(total),
                    "addUpProfits", money(total), "payableBenefitTotal", money(total), "prepayBenefitTotal", money(total)));
        }
        JsonObject data = obj(listName, list, "investNo", str(i, "investNo"), "currencyUnit", "元", "benefitPayMode", "到期还本付息",
                "interestStartDate", str(i, "interestStartDate"), "interestEndDate", str(i, "closeDate"),
                "annualizedYieldSingle", str(i, "minYield"), "annualizedYieldDouble", str(i, "maxYield"));
        if (!active(i)) {
            data.add("finalBillInfo", obj("investNo", str(i, "investNo"), "planNo", str(i, "planNo"), "investDays", String.valueOf(elapsed),
                    "payablePrincipal", money(amount), "actualPayPrincipal", money(amount), "payableBenefitTotal", money(total),
                    "prepayBenefitTotal", money(total), "actualPayBenefit", money(total), "actualAnnualizedYieldDouble",
                    String.valueOf(rate), "cycleDate", str(i, "exitDate"), "billDate", str(i, "exitDate")));
        }
        return ok(data);
    }

    /** The investment spread over the seed borrowers; the items carry the fields of all three debt shapes. */
    private static Object debts(Req r) {
        JsonObject i = inv(r);
        JsonArray borrowers = seed.getAsJsonArray("borrowers");
        String share = money(dbl(str(i, "amount")) / borrowers.size());
        JsonArray list = new JsonArray();
        for (int k = 0; k < borrowers.size(); k++) {
            JsonObject b = borrowers.get(k).getAsJsonObject();
            String rightsNo = str(i, "investNo") + "-" + (k + 1);
            list.add(obj("investNo", str(i, "investNo"), "loanContractNo", str(b, "loanContractNo"), "loanProductNo", str(b, "loanProductNo"),
                    "loanerIdNo", str(b, "loanerIdNo"), "loanerName", str(b, "loanerName"), "rightsAmount", share, "rightAmount", share,
                    "rightsBalance", share, "rightsNo", rightsNo, "rightNo", rightsNo, "rightsStatus", "1", "rightStatus", "1",
                    "effectiveDate", str(i, "interestStartDate"), "closedDate", str(i, "closeDate"), "crfUid", str(r.user, "customerUid"),
                    "borrowerName", str(b, "loanerName"), "borrowerIdNumber", str(b, "loanerIdNo"), "detailUse", str(b, "loanPurpose"),
                    "borrowerContractNo", str(b, "loanContractNo"), "borrowerProfession", str(b, "industry"), "surplusCapital", share,
                    "payTerm", "0", "dueinTerm", str(b, "loanTerm"), "transferCapital", share, "dueinCapital", share,
                    "yearofProfit", str(i, "maxYield"), "agreementList", i.get("agreementList")));
        }
        return ok(obj("rightsList", list, "debtList", list, "invest", obj("investAmount", str(i, "amount"), "loanAmount", str(i, "amount")),
                "nowDay", date(System.currentTimeMillis()), "resultX", "0000", "requestRefNo", str(i, "investNo"),
                "idleAmount", "0.00", "startInvestAmount", str(i, "amount"), "debtMakeDate", str(i, "interestStartDate"),
                "contractNumber", str(i, "investNo"), "productname", str(i, "productName"), "debtAmount", str(i, "amount"),
                "startInvestDate", str(i, "interestStartDate")));
    }

    /** The user's active investments whose debt list awaits the user's confirmation. */
    private static List<JsonObject> unconfirmed(JsonObject u) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr(u, "investments")) {
            JsonObject i = accrue(e.getAsJsonObject());
            if (i.has("unconfirmed") && i.get("unconfirmed").getAsBoolean() && active(i)) {
                list.add(i);
            }
        }
        return list;
    }

    /** The debt list awaiting confirmation: the borrowers' shares of the user's unconfirmed investments. */
    private static Object unconfirmedPlan(Req r) {
        double amount = 0;
        double interest = 0;
        for (JsonObject i : unconfirmed(r.user)) {
            amount += num(i, "amount");
            interest += num(i, "interest");
        }
        JsonArray borrowers = seed.getAsJsonArray("borrowers");
        JsonArray details = new JsonArray();
        for (int k = 0; amount > 0 && k < borrowers.size(); k++) {
            JsonObject b = borrowers.get(k).getAsJsonObject();
            details.add(obj("number", String.format("%03d", k + 1), "loanerName", str(b, "loanerName"), "loanAmount",
                    money(amount / borrowers.size()), "InterestAmount", money(interest / borrowers.size()),
                    "loanNo", str(b, "loanContractNo"), "memory", ""));
        }
        JsonObject body = env(obj("details", details, "totalAmount", money(amount)));
        body.addProperty("message", "尊敬的用户：\n\n此清单为截止到" + date(System.currentTimeMillis()) + "最新的债权清单，请您认真查看，并确认。");
        return body;
    }

    /** The lending dynamics kept with the investment (seed _dynamics), or none. */
    private static Object dynamics(Req r) {
        JsonObject i = inv(r);
        return ok(obj("dynamiclist", i.has("_dynamics") ? i.get("_dynamics") : new JsonArray()));
    }

    private static Object debtList(Req r) {
        JsonArray open = new JsonArray();
        JsonArray done = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("debts")) {
            (num(e.getAsJsonObject(), "transferStatus") == 0 ? open : done).add(e);
        }
        JsonObject body = ok(obj("resultList", page(open, r)));
        body.add("finishData", done);
        return body;
    }

    // ---------------------------------------------------------------- coupons

    private static JsonObject coupon(String code, long now) {
        JsonObject template = seed.getAsJsonObject("couponCodes").getAsJsonObject(code);
        JsonObject c = template.deepCopy();
        c.addProperty("giftDetailId", 1000 + ++seq);
        c.addProperty("createTime", now);
        c.addProperty("invalidTime", now + (long) num(template, "validDays") * DAY);
        c.addProperty("status", 1);
        c.addProperty("code", code);
        c.addProperty("planName", "");
        return c;
    }

    private static boolean usable(JsonObject c) {
        return num(c, "status") == 1 && num(c, "invalidTime") > System.currentTimeMillis();
    }

    /** The user's coupons (status 1 usable, 2 used, 3 expired), filtered by status; couponIsUse 1 when usable for investAmount (cents). */
    private static Object coupons(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(r.user, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "status") == 1 && !usable(c)) {
                c.addProperty("status", 3);
            }
            boolean fits = usable(c) && (r.p("investAmount") == null || dbl(r.p("investAmount")) / 100 >= num(c, "lendAmount"));
            c.addProperty("couponIsUse", fits ? "1" : "2");
            if (r.p("status") == null || dbl(r.p("status")) == num(c, "status")) {
                list.add(c);
            }
        }
        return ok(list);
    }

    private static Object exchangeCoupon(Req r) {
        String code = r.p("couponsCode");
        if (!seed.getAsJsonObject("couponCodes").has(code)) {
            throw fail("FAC_1001", "兑换码无效");
        }
        for (JsonElement e : arr(r.user, "coupons")) {
            if (code.equals(str(e.getAsJsonObject(), "code"))) {
                throw fail("FAC_1002", "该兑换码已兑换");
            }
        }
        arr(r.user, "coupons").add(coupon(code, System.currentTimeMillis()));
        return ok(null);
    }

    // ---------------------------------------------------------------- pages, messages, addresses

    private static JsonObject pageConfig(String area) {
        JsonObject all = seed.getAsJsonObject("pageConfig").deepCopy();
        all.add("app_open_page", splashAd ? seed.get("splashAd") : new JsonArray());
        if (area == null) {
            all.addProperty("nowTime", System.currentTimeMillis());
            return all;
        }
        return obj(area, all.has(area) ? all.get(area) : new JsonArray());
    }

    /** The new-user step (app_new_exclusive urlKey) follows the user's state: register, open an account, invest. */
    private static JsonObject newHandStep(JsonObject config, String customerUid) {
        JsonObject u = null;
        for (JsonObject each : users.values()) {
            u = str(each, "customerUid").equals(customerUid) ? each : u;
        }
        String key = u == null ? "xinshou_register" : "2".equals(str(u, "accountStatus")) ? "xinshou_investment" : "xinshou_openaccount";
        for (JsonElement e : config.getAsJsonArray("app_new_exclusive")) {
            e.getAsJsonObject().addProperty("urlKey", key);
        }
        return config;
    }

    private static JsonObject detail(JsonObject item) {
        return env(obj("detail", obj("title", item.has("subject") ? str(item, "subject") : str(item, "title"),
                "summary", item.has("content") ? str(item, "content") : str(item, "title"),
                "imageUrl", "", "createTime", item.get("_time"))));
    }

    private static void message(JsonObject u, String subject, String content, int daysAgo) {
        long time = System.currentTimeMillis() - daysAgo * DAY;
        int id = ++seq;
        JsonArray messages = new JsonArray();
        messages.add(obj("id", String.valueOf(id), "batchNo", "M" + id, "subject", subject, "content", content,
                "pushTime", String.valueOf(time), "isRead", "1", "_time", time));
        messages.addAll(arr(u, "messages"));
        u.add("messages", messages);
    }

    private static int unread(JsonObject u) {
        int count = 0;
        for (JsonElement e : arr(u, "messages")) {
            count += "1".equals(str(e.getAsJsonObject(), "isRead")) ? 1 : 0;
        }
        return count;
    }

    private static Object messages(Req r) {
        return ok(obj("lsMsg", page(arr(r.user, "messages"), r), "unReadCount", unread(r.user)));
    }

    private static Object deleteMessages(Req r) {
        Set<String> ids = new HashSet<String>();
        if (r.body.has("ids")) {
            for (JsonElement e : r.body.getAsJsonArray("ids")) {
                ids.add(new java.math.BigDecimal(e.getAsString()).stripTrailingZeros().toPlainString());
            }
        }
        for (Iterator<JsonElement> it = arr(r.user, "messages").iterator(); it.hasNext(); ) {
            if (ids.contains(str(it.next().getAsJsonObject(), "id"))) {
                it.remove();
            }
        }
        return ok(null);
    }

    private static Object saveAddress(Req r, JsonObject a) {
        if (r.p("mobilePhone") == null || !r.p("mobilePhone").matches("1\\d{10}")) {
            throw fail("FAD_1001", "请输入正确的手机号");
        }
        if (r.p("contactName") == null || r.p("contactName").isEmpty() || r.p("address") == null || r.p("address").isEmpty()) {
            throw fail("FAD_1003", "请填写收货人及详细地址");
        }
        for (String k : new String[]{"contactName", "mobilePhone", "address", "postCode", "provinceCode", "cityCode",
                "districtCode", "provinceName", "cityName", "districtName"}) {
            if (r.p(k) != null) {
                a.addProperty(k, r.p(k));
            }
        }
        if (!a.has("id")) {
            a.addProperty("id", ++seq);
            arr(r.user, "addresses").add(a);
        }
        return ok(null);
    }

    private static Object feedback(Req r) {
        String content = r.p("content");
        if (content == null || content.trim().isEmpty()) {
            throw fail("FAPP_1004", "请输入反馈内容");
        }
        arr(r.user, "feedback").add(content);
        return ok(null);
    }

    // ---------------------------------------------------------------- set-up of the seed users

    private static void setUp(JsonObject u) {
        long now = System.currentTimeMillis();
        JsonArray codes = u.has("coupons") ? u.getAsJsonArray("coupons") : new JsonArray();
        JsonArray specs = u.has("investments") ? u.getAsJsonArray("investments") : new JsonArray();
        JsonArray notes = u.has("messages") ? u.getAsJsonArray("messages") : new JsonArray();
        u.add("coupons", new JsonArray());
        u.add("investments", new JsonArray());
        u.add("messages", new JsonArray());
        if (!u.has("lastDevice")) {
            u.add("lastDevice", null);
        }
        for (JsonElement code : codes) {
            arr(u, "coupons").add(coupon(code.getAsString(), now));
        }
        for (JsonElement e : specs) {
            JsonObject spec = e.getAsJsonObject();
            JsonObject i = createInvestment(u, product(str(spec, "planNo")), num(spec, "amount"), now - (long) num(spec, "daysAgo") * DAY);
            for (Map.Entry<String, JsonElement> field : spec.entrySet()) {
                if (!Arrays.asList("planNo", "amount", "daysAgo", "reservePlanNo").contains(field.getKey())) {
                    i.add(field.getKey(), field.getValue());
                }
            }
            if (spec.has("reservePlanNo")) {
                reserve(i, product(str(spec, "reservePlanNo")), "", 1, "1");
            }
        }
        for (int k = notes.size() - 1; k >= 0; k--) {
            JsonObject note = notes.get(k).getAsJsonObject();
            message(u, str(note, "subject"), str(note, "content"), (int) num(note, "daysAgo"));
        }
        users.put(str(u, "mobilePhone"), u);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<String>();
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            this.pattern = Pattern.compile(regex.append(Pattern.quote(path.substring(last))).toString());
        }
    }

    private static void on(String method, String path, boolean auth, Handler handler) {
        ROUTES.add(new Route(method, path, auth, handler));
    }

    private static final class Session {
        final JsonObject user;
        final long expiry;

        Session(JsonObject user, long expiry) {
            this.user = user;
            this.expiry = expiry;
        }
    }

    /** One request: path variables, decrypted JSON body, query parameters and the user of the token. */
    private static final class Req {
        String path;
        HttpExchange exchange;
        byte[] raw;
        JsonObject body = new JsonObject();
        Map<String, String> vars = new HashMap<String, String>();
        Map<String, String> query = new HashMap<String, String>();
        JsonObject user;

        String p(String key) {
            if (vars.containsKey(key)) {
                return vars.get(key);
            }
            JsonElement v = body.get(key);
            if (v != null && !v.isJsonNull()) {
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
            return query.get(key);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static Fail fail(String code, String message) {
        return new Fail(400, code, message);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("[stub] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            Req r = new Req();
            r.exchange = exchange;
            r.raw = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                send(exchange, 200, name.endsWith(".zip") ? "application/zip" : "image/png",
                        files.containsKey(name) ? files.get(name) : name.endsWith(".zip") ? iconZip() : png(name));
                return;
            }
            r.path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
            Route route = null;
            for (Route candidate : ROUTES) {
                Matcher m = candidate.pattern.matcher(r.path);
                if (candidate.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    route = candidate;
                    for (int k = 0; k < candidate.names.size(); k++) {
                        r.vars.put(candidate.names.get(k), URLDecoder.decode(m.group(k + 1), "UTF-8"));
                    }
                    break;
                }
            }
            if (route == null && path.startsWith(PREFIX)) {
                throw new Fail(404, "FAPP_4040", "接口不存在");
            }
            if (route == null) {
                // analytics uploads and H5 pages
                boolean page = path.startsWith("/h5/");
                if (!page) {
                    synchronized (StubServer.class) {
                        uploads.add(exchange.getRequestURI().toString());
                    }
                }
                send(exchange, 200, page ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8",
                        (page ? "<html><body>" + path + "</body></html>" : "{\"result\":\"0000\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (maintenance) {
                throw new Fail(503, "FAPP_9998", "系统维护中，请稍后再试");
            }
            if (forceUpdate) {
                JsonObject version = seed.getAsJsonObject("version");
                throw fail("FAPP_9981", GSON.toJson(obj("appTips", "发现新版本，请更新后使用", "appLink", str(version, "appLink"))));
            }
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                r.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.body = JsonParser.parseString(text).getAsJsonObject();
            }
            Object result;
            synchronized (StubServer.class) {
                if (route.auth) {
                    Session session = sessions.get(r.header("accessToken"));
                    if (session == null) {
                        throw fail("FAPP_9999", "登录已失效，请重新登录");
                    }
                    if (session.expiry < System.currentTimeMillis()) {
                        throw fail("FUS_2000", "登录已过期");
                    }
                    r.user = session.user;
                }
                verifySignature(r.body);
                decrypt(r.body);
                result = route.handler.handle(r);
            }
            if (result instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) result);
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            System.out.println("[stub]   -> " + f.status + " " + f.code + " " + f.getMessage());
            send(exchange, f.status, "application/json;charset=UTF-8",
                    GSON.toJson(obj("code", f.code, "message", f.getMessage())).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8",
                    GSON.toJson(obj("code", "FAPP_9000", "message", "服务器繁忙，请稍后再试")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Checks the signature: the RSA-encrypted MD5 hex of "k=v" pairs sorted by key, joined by "&". */
    private static void verifySignature(JsonObject body) throws Exception {
        if (!body.has("signature")) {
            return;
        }
        StringBuilder canonical = new StringBuilder();
        for (String key : new TreeSet<String>(body.keySet())) {
            JsonElement v = body.get(key);
            if ("signature".equals(key) || v.isJsonNull()) {
                continue;
            }
            if (canonical.length() > 0) {
                canonical.append('&');
            }
            canonical.append(key).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        String signed;
        try {
            signed = new String(RsaUtils.decryptByPrivateKey(body.get("signature").getAsString(), privateKey), StandardCharsets.UTF_8);
        } catch (Exception e) {
            signed = null;
        }
        if (!Md5Utils.md5Bytes(canonical.toString().getBytes(StandardCharsets.UTF_8)).equals(signed)) {
            throw fail("FAPP_1002", "签名错误");
        }
    }

    /** Replaces each encrypted field (Base64 of whole 128-byte RSA blocks) by its plain text. */
    private static void decrypt(JsonObject body) {
        for (String key : ENCRYPTED) {
            JsonElement v = body.get(key);
            if (v == null || !v.isJsonPrimitive()) {
                continue;
            }
            byte[] cipher;
            try {
                cipher = Base64.getMimeDecoder().decode(v.getAsString());
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (cipher.length == 0 || cipher.length % 128 != 0) {
                continue;
            }
            try {
                body.addProperty(key, new String(RsaUtils.decryptByPrivateKey(v.getAsString(), privateKey), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw fail("FAPP_1003", "数据解密失败");
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---------------------------------------------------------------- small helpers

    private static InputStream open(String name) throws IOException {
        File file = new File(DIR + name);
        InputStream in = file.exists() ? new FileInputStream(file) : StubServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("not found: " + file.getAbsolutePath());
        }
        return in;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** A small PNG whose colour depends on the text. */
    private static byte[] png(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        int colour = text.hashCode() | 0x808080;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? colour : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The picture of a picture code: its digits as seven-segment figures on white. */
    private static byte[] digitsPng(String digits) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new java.awt.Color(0x2B3A55));
        // segments a to g of a 20 x 36 figure, as x, y, width, height; the bits of each digit name its segments
        int[][] segments = {{3, 0, 14, 3}, {17, 3, 3, 14}, {17, 19, 3, 14}, {3, 33, 14, 3}, {0, 19, 3, 14}, {0, 3, 3, 14}, {3, 16, 14, 3}};
        int[] figures = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int k = 0; k < digits.length(); k++) {
            for (int s = 0; s < segments.length; s++) {
                if ((figures[digits.charAt(k) - '0'] >> s & 1) == 1) {
                    g.fillRect(12 + 26 * k + segments[s][0], 6 + segments[s][1], segments[s][2], segments[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The tab bar icon package: one PNG for each tab, selected and unselected, under AndroidIcon/. */
    private static byte[] iconZip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (String tab : new String[]{"home", "invest", "discovery", "mine"}) {
            for (String state : new String[]{"selected", "unselected"}) {
                String name = "AndroidIcon/tabbar_" + tab + "_" + state + ".png";
                zip.putNextEntry(new ZipEntry(name));
                zip.write(png(name));
                zip.closeEntry();
            }
        }
        zip.close();
        return out.toByteArray();
    }

    /** The success envelope around data. */
    private static JsonObject ok(Object data) {
        JsonObject body = env(new JsonObject());
        body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return body;
    }

    /** The success envelope with the given top-level fields. */
    private static JsonObject env(JsonObject fields) {
        fields.addProperty("result", "0000");
        fields.addProperty("message", "成功");
        return fields;
    }

    private static JsonObject set(JsonObject o, String key, Object value) {
        o.add(key, GSON.toJsonTree(value));
        return ok(null);
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            Object v = pairs[k + 1] instanceof Double && (Double) pairs[k + 1] == Math.rint((Double) pairs[k + 1])
                    ? (Object) ((Double) pairs[k + 1]).longValue() : pairs[k + 1];
            o.add((String) pairs[k], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject find(JsonArray list, String key, String value, String code, String message) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw fail(code, message);
    }

    private static JsonArray page(JsonArray all, Req r) {
        int size = r.p("pageSize") == null ? 10 : (int) dbl(r.p("pageSize"));
        int number = (int) dbl(r.p("pageNumber") != null ? r.p("pageNumber") : r.p("pageIndex") != null ? r.p("pageIndex") : "1");
        JsonArray page = new JsonArray();
        for (int k = Math.max(0, number - 1) * size; k < all.size() && page.size() < size; k++) {
            page.add(all.get(k));
        }
        return page;
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double num(JsonObject o, String key) {
        return dbl(str(o, key));
    }

    private static double dbl(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw fail("FAPP_1005", "参数格式错误");
        }
    }

    private static Number round(double v) {
        double cents = Math.round(v * 100) / 100.0;
        return cents == Math.rint(cents) ? (Number) (long) cents : (Number) cents;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
