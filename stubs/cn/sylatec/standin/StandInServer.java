// Stands in for the app's HTTP servers (the ask/web API, the SSO login server and the library hosts),
// which are not reachable here. It answers from the JSON files of a data folder and keeps what
// clients post, on 127.0.0.1 only.
package cn.sylatec.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local server for the endpoints of the app's start-up jobs (home feed, Mine tab, sign-in).
 *
 * <p>App paths answer in the app's envelope (CommonItemArray: success / message / errorCode /
 * error / data{total_items, total_pages, page_index, items_per_page, items}); paths under /api/
 * answer in the SSO envelope (SSOBaseBean: success / error / message). Data comes from
 * {@code <dataDir>/<collection>.json}; lists are filtered and paged from the request's
 * parameters; posted items and edits are kept in memory for later requests.
 *
 * <p>Data files: biz_feed (BizIndexBean), feed (FeedListBean plus "tag_ids" for the section
 * tabs), feed_popup and index_columns (BannerBean / IndexColumnBean), account_control
 * (FeatureControlInfoBean), users (SSO user with password, "profile" = PersonInfoBean, "stat" =
 * UserAccountStatDetail), messages / activity_messages (MessageBean), articles (ArticleBean),
 * search_hot / search_tips (SearchHotBean / SearchTipBean). A signed-out device's profile
 * (PersonInfoBean plus its "mc") is kept in memory only, as device_profiles.
 */
public class StandInServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Parameter names the app sends for a page number, for a page size and for a keyword. */
    private static final String[] PAGE_PARAMS = {"page_index", "index", "page", "pageNo", "pageIndex"};
    private static final String[] SIZE_PARAMS = {"items_per_page", "size", "page_size", "pageSize", "limit"};
    private static final String[] KEYWORD_PARAMS = {"q", "keyword", "kw", "name", "key"};
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final File dataDir;
    private final Gson gson = new Gson();
    private final Map<String, JsonElement> collections = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** token → username of a signed-in session. */
    private final Map<String, String> sessions = new HashMap<>();
    /** phone → last verification code sent to it; step key → phone it was given for. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> keys = new HashMap<>();
    /** key → phone whose code was checked in registration step 2. */
    private final Map<String, String> verifiedPhones = new HashMap<>();
    /** token → user name whose code was checked in a password reset. */
    private final Map<String, String> resetTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private HttpServer server;
    private ExecutorService executor;
    private int nextId = 100000;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
        registerRoutes();
    }

    /** Binds to 127.0.0.1 on a free port and returns the base URL, e.g. {@code http://127.0.0.1:PORT/}. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        PictureRoutes.serve(server, dataDir);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return getBaseUrl();
    }

    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void shutdown() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * The last verification code "sent" to a phone. A real server texts it; here it is printed and
     * kept so a tester can type it in.
     */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/cn/sylatec/standin/data");
        StandInServer standIn = new StandInServer(dir);
        System.out.println(standIn.start());
    }

    // ---------------------------------------------------------------- routes

    interface Handler {
        JsonElement handle(Request request);
    }

    static final class Request {
        String method;
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        String param(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null && value.length() > 0) {
                    return value;
                }
            }
            return null;
        }
    }

    /** Paths of one route by method. */
    private static final class Route {
        final Map<String, Handler> byMethod = new HashMap<>();
        final boolean sso;

        Route(boolean sso) {
            this.sso = sso;
        }
    }

    void on(String method, String path, final Handler handler) {
        Route route = routes.get(path);
        if (route == null) {
            route = new Route(path.startsWith("/api/"));
            routes.put(path, route);
        }
        final Handler earlier = route.byMethod.get(method);
        if (earlier == null) {
            route.byMethod.put(method, handler);
            return;
        }
        // Two parts serve the same path from their own data: what the later one does not hold
        // (it answers 404) is looked up by the earlier one.
        route.byMethod.put(method, new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonElement reply = handler.handle(request);
                return isNotFound(reply) ? earlier.handle(request) : reply;
            }
        });
    }

    private static boolean isNotFound(JsonElement reply) {
        return reply != null && reply.isJsonObject() && reply.getAsJsonObject().has("errorCode")
                && reply.getAsJsonObject().get("errorCode").getAsInt() == 404;
    }

    private void registerRoutes() {
        // Home feed (HomeFragment, FeedListFragment, MainActivity).
        on("GET", "/app/i/ask/biz/feed", object("biz_feed"));
        on("GET", "/app/i/ask/biz/feed/popup", list("feed_popup"));
        on("GET", "/app/i/ask/discover/feed/list", list("feed", "tag_id", "tag_ids"));
        on("GET", "/app/i/ask/indexcolumn/item/list", list("feed", "tag_id", "tag_ids"));
        on("GET", "/app/i/ask/indexcolumn", list("index_columns", "id", "id"));
        on("GET", "/app/i/ask/account/control", object("account_control"));
        on("POST", "/app/i/push/register", add("push_registrations"));
        Handler deviceRegister = new Handler() {
            @Override
            public JsonElement handle(Request request) {
                // One id per device: the machine code comes as the app-mc header (or mc param).
                String machine = request.headers.get("app-mc");
                if (machine == null) {
                    machine = request.param("mc");
                }
                synchronized (StandInServer.this) {
                    JsonObject device = null;
                    for (JsonElement item : items("device_registrations")) {
                        if (machine != null && machine.equals(text(item.getAsJsonObject(), "mc"))) {
                            device = item.getAsJsonObject();
                        }
                    }
                    if (device == null) {
                        device = new JsonObject();
                        device.addProperty("mc", machine == null ? "" : machine);
                        device.addProperty("unique_id", newToken());
                        device.addProperty("secret", newToken());
                        device.addProperty("auth_type", 1);
                        device.addProperty("timestamp", System.currentTimeMillis() / 1000);
                        items("device_registrations").add(device);
                    }
                    return page(single(device), 1, 1, 1);
                }
            }
        };
        on("POST", "/auth/device/register", deviceRegister);
        // The same registration for the v5 screens' data layer (model.api.ApiImpl.getDeveiceId).
        on("POST", "/api/device/register", deviceRegister);

        // Mine tab and the signed-in account.
        // Signed out (the first-run page on a first start), the profile is the one kept for the
        // device that asks.
        on("GET", "/app/i/user/account/info/single", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject profile = currentProfile(request);
                return profile == null ? notSignedIn() : page(single(profile), 1, 1, 1);
            }
        });
        on("PATCH", "/app/i/user/account/info/patch", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject profile = currentProfile(request);
                if (profile == null) {
                    return notSignedIn();
                }
                for (Entry<String, String> e : request.params.entrySet()) {
                    if (profile.has(e.getKey())) {
                        profile.add(e.getKey(), typed(profile.get(e.getKey()), e.getValue()));
                    }
                }
                return tiny(profile.get("id").getAsInt(), "updated");
            }
        });
        on("POST", "/app/i/user/ask/account/configure/change", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject user = currentUser(request);
                if (user == null) {
                    return notSignedIn();
                }
                JsonObject profile = user.getAsJsonObject("profile");
                profile.addProperty("agree_privacy_protocol",
                        Boolean.parseBoolean(request.param("agree_privacy_protocol")));
                return tiny(profile.get("id").getAsInt(), "updated");
            }
        });
        on("GET", "/app/i/user/ask/account/stat", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject user = currentUser(request);
                return user == null ? notSignedIn() : page(single(user.getAsJsonObject("stat")), 1, 1, 1);
            }
        });
        on("GET", "/app/i/user/msg/list", list("messages"));
        on("GET", "/app/i/user/msg/activity/list", list("activity_messages"));
        on("PATCH", "/app/i/user/msg/changestatus", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject message = findById("messages", request.param("id"));
                if (message == null) {
                    return appError(404, "消息不存在");
                }
                // Without a status the call marks the notice read (NoticeListFragment's tap); with
                // one it sets it (10: deleted by a long press).
                String status = request.param("status");
                message.addProperty("status", status == null ? 1 : Integer.parseInt(status));
                return tiny(message.get("id").getAsInt(), "updated");
            }
        });

        // Search and article lists.
        on("GET", "/app/i/ask/search/hot", list("search_hot"));
        on("GET", "/app/i/columns/search/tips/v2", list("search_tips"));
        on("GET", "/api/search/tips", list("search_tips"));
        on("GET", "/app/i/columns/article/related", list("articles"));
        on("GET", "/app/i/columns/search/tag", list("articles"));
        on("GET", "/app/i/ask/article/index/list", list("articles"));

        // SSO login server (base .../api/).
        on("POST", "/api/login/v2", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject user = findUser(request.param("u", "username"));
                if (user == null || !user.has("password")
                        || !user.get("password").getAsString().equals(request.param("p", "password"))) {
                    return ssoError(1001, "用户名或密码错误");
                }
                return signIn(user);
            }
        });
        on("POST", "/api/login/v2/phoneCode", sendCode("phone"));
        on("POST", "/api/login/v2/phone", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                String phone = request.param("phone", "mobile");
                if (!checkCode(phone, request.param("phoneCode", "code"))) {
                    return ssoError(1002, "验证码错误");
                }
                JsonObject user = findUser(phone);
                if (user == null) {
                    user = createUser(phone, null);
                }
                return signIn(user);
            }
        });
        on("POST", "/api/reg2/phone/s1", sendCode("phone"));
        on("POST", "/api/reg2/phone/s2", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                String phone = request.param("phone");
                synchronized (StandInServer.this) {
                    // The key of step 1 must belong to this phone.
                    String key = request.param("key");
                    if (phone == null || key == null || !phone.equals(keys.get(key))) {
                        return ssoError(1003, "注册信息已失效");
                    }
                }
                if (!checkCode(phone, request.param("code"))) {
                    return ssoError(1002, "验证码错误");
                }
                // Step 2 answers the key of step 3 in message, as DxyUserManager reads it.
                return keyReply(verifiedPhones, phone);
            }
        });
        Handler registrationStep3 = new Handler() {
            @Override
            public JsonElement handle(Request request) {
                String phone = request.param("phone");
                synchronized (StandInServer.this) {
                    String key = request.param("key");
                    if (phone == null || key == null || !phone.equals(verifiedPhones.get(key))) {
                        return ssoError(1003, "注册信息已失效");
                    }
                    verifiedPhones.remove(key);
                }
                if (findUser(phone) != null) {
                    return ssoError(1004, "手机号已注册");
                }
                String password = request.param("password");
                if (password == null || password.length() < 6) {
                    return ssoError(1007, "密码至少6位");
                }
                return signIn(createUser(phone, password));
            }
        };
        // SSOService sends step 3 as PUT; older clients post it.
        on("POST", "/api/reg2/phone/s3", registrationStep3);
        on("PUT", "/api/reg2/phone/s3", registrationStep3);
        // Password reset (SSOService getpasswd*): the account's bound phone gets a code, the
        // code gives a reset token, the token sets the new password.
        on("POST", "/api/getpasswd", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                String account = request.param("account");
                JsonObject user = findUser(account);
                for (JsonElement item : items("users")) {
                    if (user == null && account != null && account.equals(text(item.getAsJsonObject(), "email"))) {
                        user = item.getAsJsonObject();
                    }
                }
                if (user == null) {
                    return ssoError(1008, "账号不存在");
                }
                String phone = text(user, "phone");
                if (phone.length() > 0) {
                    textCode(phone);
                }
                JsonObject reply = ssoOk();
                reply.addProperty("username", text(user, "username"));
                reply.addProperty("phone", phone);
                reply.addProperty("email", text(user, "email"));
                return reply;
            }
        });
        on("POST", "/api/getpasswd/sms", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject user = findUser(request.param("username"));
                if (user == null || !checkCode(text(user, "phone"), request.param("code"))) {
                    return ssoError(1002, "验证码错误");
                }
                return keyReply(resetTokens, text(user, "username"));
            }
        });
        on("POST", "/api/getpasswd/reset", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                String password = request.param("passwd");
                synchronized (StandInServer.this) {
                    String username = resetTokens.get(request.param("token"));
                    JsonObject user = findUser(request.param("username"));
                    if (username == null || user == null || !username.equals(text(user, "username"))) {
                        return ssoError(1003, "重置信息已失效");
                    }
                    if (password == null || password.length() < 6 || !password.equals(request.param("repasswd"))) {
                        return ssoError(1007, "密码至少6位，两次输入须一致");
                    }
                    resetTokens.remove(request.param("token"));
                    user.addProperty("password", password);
                }
                return ssoOk();
            }
        });
        // WeChat sign-in (SSOService): a WeChat account has an account here once it signed in with
        // it (user name = open id) or was bound to one; signing in with an unknown one registers it.
        on("GET", "/api/oauth2/wechat/check", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject reply = ssoOk();
                reply.addProperty("bind", findWechatUser(request.param("openId")) != null);
                return reply;
            }
        });
        on("POST", "/api/oauth2/wechat/register", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                String openId = request.param("openId");
                JsonObject user = findWechatUser(openId);
                if (user == null) {
                    user = createUser("", null);
                    user.addProperty("username", openId);
                }
                return signIn(user);
            }
        });
        // Binding WeChat to an account (WechatBindFragment): the account signed in with its
        // password first; its session token comes as DXY-AUTH-TOKEN.
        on("POST", "/api/oauth2/wechat/bind", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject user = currentUser(request);
                if (user == null) {
                    return ssoError(1009, "请先登录");
                }
                String openId = request.param("openId");
                JsonObject bound = findWechatUser(openId);
                if (openId == null || bound != null && bound != user) {
                    return ssoError(1010, openId == null ? "微信授权已失效" : "该微信已绑定其他账号");
                }
                bindWechat(user, openId);
                return ssoOk();
            }
        });
        // WeChat in the app's settings (BindPresenter, LinkWechatPresenter): the code of WeChat's
        // answer gives the WeChat user (WeChat's one stand-in user authorises every code, as at
        // /sns/oauth2/access_token); linking binds that user's union id to the signed-in account.
        on("GET", "/auth/login/wechat_app", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                if (request.param("code") == null) {
                    return appError(400, "微信授权已失效");
                }
                JsonObject wechat = items("library_wechat_users").get(0).getAsJsonObject();
                JsonObject login = new JsonObject();
                login.addProperty("nick_name", text(wechat, "nickname"));
                login.addProperty("unique_id", text(wechat, "unionid"));
                return page(single(login), 1, 1, 1);
            }
        });
        Handler linkWechat = new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject user = currentUser(request);
                if (user == null) {
                    return notSignedIn();
                }
                JsonObject wechat = findBy("library_wechat_users", "unionid", request.param("unionid"));
                JsonObject bound = wechat == null ? null : findWechatUser(text(wechat, "openid"));
                if (wechat == null || bound != null && bound != user) {
                    return appError(400, wechat == null ? "微信授权已失效" : "该微信已绑定其他账号");
                }
                bindWechat(user, text(wechat, "openid"));
                return tiny(user.getAsJsonObject("profile").get("id").getAsInt(), "updated");
            }
        };
        on("POST", "/auth/link/wechat", linkWechat);
        on("POST", "/auth/link/wechat_app", linkWechat);
        on("GET", "/api/captcha/check", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject reply = ssoOk();
                JsonObject results = new JsonObject();
                results.addProperty("on", false);
                reply.add("results", results);
                return reply;
            }
        });
        on("POST", "/api/sms/isReceivedCode", new Handler() {
            @Override
            public JsonElement handle(Request request) {
                return codeSentTo(request.param("mobile", "phone")) != null
                        ? ssoOk() : ssoError(1005, "未收到短信");
            }
        });

        // Endpoints of the other parts, each in its own file beside this one.
        CoreRoutes.register(this);
        LibraryRoutes.register(this);
        ArticleRoutes.register(this);
        AppRoutes.register(this);
        // The older screens' endpoints first: the current ask-doctor ones serve the same paths.
        OldRoutes.register(this);
        OldHospitalRoutes.register(this);
        LookupRoutes.register(this);
        OldArticleRoutes.register(this);
        OldDrugRoutes.register(this);
        FamilyRoutes.register(this);
        ShellRoutes.register(this);
        AskRoutes.register(this);
        StoreRoutes.register(this);
        AdRoutes.register(this);
        OldIdsRoutes.register(this);
        PushRoutes.register(this);
        PictureRoutes.register(this);
    }

    // ---------------------------------------------------------------- handler kinds

    /** The first object of a collection (a file holding one object or a list). */
    Handler object(final String collection) {
        return new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonArray all = items(collection);
                return all.size() == 0 ? appError(404, "没有数据") : page(single(all.get(0)), 1, 1, 1);
            }
        };
    }

    /**
     * A paged list. {@code filters} pairs a request parameter with an item field: an item is kept
     * when the field equals the value (or one of a comma list of values) or, for a list field,
     * holds it. A keyword keeps the items whose text holds it.
     */
    Handler list(final String collection, final String... filters) {
        return new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonArray matched = new JsonArray();
                String keyword = request.param(KEYWORD_PARAMS);
                for (JsonElement item : items(collection)) {
                    if (matches(item, request, filters)
                            && (keyword == null || containsText(item, keyword.toLowerCase(Locale.ROOT)))) {
                        matched.add(item);
                    }
                }
                int pageIndex = intParam(request, PAGE_PARAMS, 1);
                int size = intParam(request, SIZE_PARAMS, DEFAULT_PAGE_SIZE);
                return page(matched, Math.max(pageIndex, 1), Math.max(size, 1), matched.size());
            }
        };
    }

    /** A fresh id for an item that a client creates. */
    synchronized int newId() {
        return nextId++;
    }

    /** Stores the posted fields as a new item of the collection and answers with its id. */
    Handler add(final String collection) {
        return new Handler() {
            @Override
            public JsonElement handle(Request request) {
                JsonObject item = new JsonObject();
                int id = newId();
                item.addProperty("id", id);
                for (Entry<String, String> e : request.params.entrySet()) {
                    if (!"id".equals(e.getKey())) {
                        item.addProperty(e.getKey(), e.getValue());
                    }
                }
                synchronized (StandInServer.this) {
                    items(collection).add(item);
                }
                return tiny(id, "added");
            }
        };
    }

    Handler sendCode(final String... phoneParams) {
        return new Handler() {
            @Override
            public JsonElement handle(Request request) {
                String phone = request.param(phoneParams);
                if (phone == null || !phone.matches("\\+?[0-9-]{6,20}")) {
                    return ssoError(1006, "手机号格式不正确");
                }
                textCode(phone);
                return keyReply(keys, phone);
            }
        };
    }

    /** "Texts" a new verification code to the phone: kept for the check and printed. */
    private void textCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        synchronized (this) {
            codes.put(phone, code);
        }
        System.out.println("stand-in server: code " + code + " sent to " + phone);
    }

    /** A success reply naming a new step key for the phone, in message (as DxyUserManager reads
     * it) and in token (SSOSmsBean). */
    private JsonObject keyReply(Map<String, String> into, String phone) {
        String key = newToken();
        synchronized (this) {
            into.put(key, phone);
        }
        JsonObject reply = ssoOk();
        reply.addProperty("message", key);
        reply.addProperty("token", key);
        return reply;
    }

    // ---------------------------------------------------------------- data

    /** A collection's items, read from its file on first use; later changes stay in memory. */
    synchronized JsonArray items(String collection) {
        JsonElement data = collections.get(collection);
        if (data == null) {
            File file = new File(dataDir, collection + ".json");
            if (file.isFile()) {
                try (Reader reader = new InputStreamReader(new java.io.FileInputStream(file), UTF8)) {
                    data = new JsonParser().parse(reader);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
            if (data == null || data.isJsonNull()) {
                data = new JsonArray();
            } else if (!data.isJsonArray()) {
                data = single(data);
            }
            collections.put(collection, data);
        }
        return data.getAsJsonArray();
    }

    synchronized JsonObject findById(String collection, String id) {
        return findBy(collection, "id", id);
    }

    /** The first item of a collection whose field holds the value. */
    synchronized JsonObject findBy(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement item : items(collection)) {
            if (item.isJsonObject() && item.getAsJsonObject().has(field)
                    && value.equals(item.getAsJsonObject().get(field).getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user by user name or phone. */
    synchronized JsonObject findUser(String name) {
        if (name == null) {
            return null;
        }
        for (JsonElement item : items("users")) {
            JsonObject user = item.getAsJsonObject();
            if (name.equals(text(user, "username")) || name.equals(text(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    /** The account a WeChat open id was bound to, else the one it signed up (user name = open id). */
    synchronized JsonObject findWechatUser(String openId) {
        JsonObject bound = findBy("users", "wechat_open_id", openId);
        return bound != null ? bound : findUser(openId);
    }

    /** Keeps the WeChat open id on the account, and the WeChat nickname in its profile (settings' WeChat row). */
    private synchronized void bindWechat(JsonObject user, String openId) {
        user.addProperty("wechat_open_id", openId);
        JsonObject wechat = findBy("library_wechat_users", "openid", openId);
        if (wechat != null) {
            user.getAsJsonObject("profile").addProperty("wechat_nickname", text(wechat, "nickname"));
        }
    }

    private synchronized JsonObject createUser(String phone, String password) {
        int id = nextId++;
        JsonObject user = new JsonObject();
        user.addProperty("username", "u" + phone);
        user.addProperty("phone", phone);
        user.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("avatar", "");
        user.addProperty("email", "");
        if (password != null) {
            user.addProperty("password", password);
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", id);
        profile.addProperty("nick_name", text(user, "nickname"));
        profile.addProperty("cellphone", phone);
        profile.addProperty("mobile", phone);
        profile.addProperty("avatar", "");
        profile.addProperty("mobile_status", 2);
        profile.addProperty("email_status", 1);
        profile.addProperty("sex", 0);
        profile.addProperty("agree_privacy_protocol", false);
        user.add("profile", profile);
        JsonObject stat = new JsonObject();
        stat.addProperty("user_id", id);
        user.add("stat", stat);
        items("users").add(user);
        return user;
    }

    /**
     * The user of the session named by the ticket (the token of the sign-in reply): the common
     * query parameter "u", or a ticket/auth header. A user name with an open session counts too.
     */
    synchronized JsonObject currentUser(Request request) {
        String authorization = request.headers.get("authorization");
        String[] candidates = {request.param("u"), request.headers.get("dxy-auth-token"),
                request.headers.get("ticket"), request.headers.get("dxy-user"),
                authorization == null ? null : authorization.replaceFirst("^Bearer\\s+", "")};
        for (String candidate : candidates) {
            if (candidate == null || candidate.isEmpty()) {
                continue;
            }
            if (sessions.containsKey(candidate)) {
                return findUser(sessions.get(candidate));
            }
            if (sessions.containsValue(candidate)) {
                return findUser(candidate);
            }
        }
        return null;
    }

    /**
     * The signed-in user's profile, else the profile kept for the device named by the app-mc
     * header (new devices start with no sex and no baby choice); null without either.
     */
    synchronized JsonObject currentProfile(Request request) {
        JsonObject user = currentUser(request);
        if (user != null) {
            return user.getAsJsonObject("profile");
        }
        String machine = request.headers.get("app-mc");
        if (machine == null || machine.isEmpty()) {
            return null;
        }
        JsonObject profile = findBy("device_profiles", "mc", machine);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("id", 0);
            profile.addProperty("mc", machine);
            profile.addProperty("sex", 0);
            profile.addProperty("children_type", 0);
            items("device_profiles").add(profile);
        }
        return profile;
    }

    private synchronized JsonObject signIn(JsonObject user) {
        String token = newToken();
        sessions.put(token, text(user, "username"));
        JsonObject reply = ssoOk();
        reply.addProperty("token", token);
        reply.addProperty("username", text(user, "username"));
        reply.addProperty("nickname", text(user, "nickname"));
        reply.addProperty("avatar", text(user, "avatar"));
        reply.addProperty("phone", text(user, "phone"));
        reply.addProperty("email", text(user, "email"));
        reply.addProperty("phoneVerified", text(user, "phone").length() > 0);
        reply.addProperty("emailVerified", text(user, "email").length() > 0);
        return reply;
    }

    private synchronized boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    // ---------------------------------------------------------------- matching

    static boolean matches(JsonElement item, Request request, String[] filters) {
        for (int i = 0; i + 1 < filters.length; i += 2) {
            String value = request.param(filters[i]);
            // 0 is the app's "all" tag (FeedListFragment sends tag_id 0 when it has none).
            if (value == null || "0".equals(value) || !item.isJsonObject()) {
                continue;
            }
            JsonElement field = item.getAsJsonObject().get(filters[i + 1]);
            if (field == null || field.isJsonNull()) {
                continue;
            }
            if (field.isJsonArray()) {
                boolean found = false;
                for (JsonElement e : field.getAsJsonArray()) {
                    found |= e.isJsonPrimitive() && anyOf(value, e.getAsString());
                }
                if (!found) {
                    return false;
                }
            } else if (!field.isJsonPrimitive() || !anyOf(value, field.getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** Whether a filter value (one value or a comma list such as status=1,3,4) names the field's value. */
    private static boolean anyOf(String value, String fieldValue) {
        return value.equals(fieldValue) || java.util.Arrays.asList(value.split(",")).contains(fieldValue);
    }

    static boolean containsText(JsonElement element, String keyword) {
        if (element.isJsonPrimitive()) {
            JsonPrimitive p = element.getAsJsonPrimitive();
            return p.isString() && p.getAsString().toLowerCase(Locale.ROOT).contains(keyword);
        }
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                if (containsText(e, keyword)) {
                    return true;
                }
            }
        } else if (element.isJsonObject()) {
            for (Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (containsText(e.getValue(), keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int intParam(Request request, String[] names, int fallback) {
        String value = request.param(names);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The new value typed like the old one (number, boolean or text). */
    static JsonElement typed(JsonElement old, String value) {
        if (old != null && old.isJsonPrimitive()) {
            JsonPrimitive p = old.getAsJsonPrimitive();
            try {
                if (p.isBoolean()) {
                    return new JsonPrimitive(Boolean.parseBoolean(value));
                }
                if (p.isNumber()) {
                    return value.contains(".") ? new JsonPrimitive(Double.parseDouble(value))
                            : new JsonPrimitive(Long.parseLong(value));
                }
            } catch (NumberFormatException e) {
                return new JsonPrimitive(value);
            }
        }
        return new JsonPrimitive(value);
    }

    static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray single(JsonElement item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    // ---------------------------------------------------------------- envelopes

    /** CommonItemArray with the given page of the matched items. */
    static JsonObject page(JsonArray matched, int pageIndex, int size, int total) {
        JsonArray items = new JsonArray();
        int start = (pageIndex - 1) * size;
        for (int i = start; i < matched.size() && i < start + size; i++) {
            items.add(matched.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_items", total);
        data.addProperty("total_pages", (total + size - 1) / size);
        data.addProperty("start_index", start + 1);
        data.addProperty("items_per_page", size);
        data.addProperty("current_item_count", items.size());
        data.addProperty("page_index", pageIndex);
        data.add("items", items);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "成功");
        reply.addProperty("errorCode", 0);
        reply.add("data", data);
        return reply;
    }

    static JsonObject tiny(int id, String flag) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        // TinyBean's "updated" is a time; its other flags are booleans.
        if ("updated".equals(flag)) {
            bean.addProperty(flag, System.currentTimeMillis());
        } else {
            bean.addProperty(flag, true);
        }
        bean.addProperty("success", true);
        bean.addProperty("timestamp", System.currentTimeMillis());
        return page(single(bean), 1, 1, 1);
    }

    static JsonObject appError(int code, String message) {
        JsonObject unit = new JsonObject();
        unit.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(unit);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        reply.addProperty("errorCode", code);
        reply.add("error", error);
        return reply;
    }

    /** The app's "please sign in" reply (AccountPresenter treats 409 as force-login). */
    static JsonObject notSignedIn() {
        return appError(409, "请先登录");
    }

    static JsonObject ssoOk() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("error", 0);
        reply.addProperty("message", "");
        return reply;
    }

    static JsonObject ssoError(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("error", code);
        reply.addProperty("message", message);
        return reply;
    }

    // ---------------------------------------------------------------- HTTP

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            Request request = read(exchange);
            Route route = routes.get(request.path);
            if (route == null) {
                status = 404;
                body = request.path.startsWith("/api/") ? ssoError(404, "Not Found: " + request.path)
                        : appError(404, "Not Found: " + request.path);
            } else if (!route.byMethod.containsKey(request.method)) {
                status = 405;
                body = route.sso ? ssoError(405, "Method Not Allowed") : appError(405, "Method Not Allowed");
            } else {
                body = route.byMethod.get(request.method).handle(request);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = appError(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = gson.toJson(body).getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        java.net.URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        // A target such as "//app/i/..." (a base ending in "/" joined to a path starting with
        // one) parses as authority "app"; put it back into the path.
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            path = "/" + uri.getRawAuthority() + path;
        }
        request.path = path.replaceAll("/{2,}", "/");
        if (request.path.length() > 1 && request.path.endsWith("/")) {
            request.path = request.path.substring(0, request.path.length() - 1);
        }
        for (Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                request.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
        }
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] raw = readAll(exchange.getRequestBody());
        if (raw.length > 0) {
            String text = new String(raw, UTF8);
            String type = request.headers.get("content-type");
            if (type != null && type.contains("json") || text.trim().startsWith("{")) {
                JsonElement json = new JsonParser().parse(text);
                if (json.isJsonObject()) {
                    for (Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        request.params.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else if (type == null || !type.startsWith("multipart/")) {
                // A multipart body (a file with its fields) is no url-encoded form: its bytes
                // would be url-decoded, and a '%' among them fails the whole request.
                parseForm(text, request.params);
            }
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
