// Part of the stand-in for the app's HTTP servers: the endpoints of the shared feature layer (pay, coupons, feedback, uploads, links, favourites).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Registers this part's endpoints on the stand-in server.
 *
 * <p>Data files: core_force_login (ForceLoginBean: the server-driven login scenes, also served as
 * the v5 login scenes), core_orders (the one order store, OrderBean plus "user": every order the
 * app creates, for a question, a drug order, a course or a doctor card, is kept here; status 0
 * unpaid, 1 paid, 10 closed), core_goods (goods that WeChat-only checkout pays for: id, price,
 * title), core_files (file centre entries: id, center_file_id, the ask server's ask_file_id,
 * cdn_url, ...; the bundled prescription record is a placeholder PNG served from data/pictures).
 * Payments answer unpaid: the pay
 * endpoints hand out order strings / prepay parameters for the pay SDK stand-ins, and the order
 * stays unpaid because no SDK ever confirms it.
 */
final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register(final StandInServer server) {
        // Force-login scenes (ForceLoginManager).
        server.on("GET", "/app/i/feed/forceloginswitch/list", server.list("core_force_login"));
        // The v5 screens ask for the same scenes (ForceLogin, ApiImpl.loginScene).
        server.on("GET", "/api/login/scene", server.list("core_force_login"));

        // The signed-in user's ask account (AccountPresenter: patient or doctor).
        server.on("GET", "/app/i/user/ask/account", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                JsonObject profile = user.getAsJsonObject("profile");
                JsonObject account = new JsonObject();
                account.add("id", profile.get("id"));
                account.addProperty("current_user", true);
                account.addProperty("nickname", StandInServer.text(user, "nickname"));
                account.addProperty("avatar", StandInServer.text(user, "avatar"));
                account.add("sex", profile.get("sex"));
                if (user.has("doctor")) {
                    account.add("doctor", user.get("doctor"));
                }
                return StandInServer.page(StandInServer.single(account), 1, 1, 1);
            }
        });

        // One order of the user's (OrderPresenter, the doctor card's PayPresenter).
        server.on("GET", "/app/i/ask/order", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                JsonObject order = server.findById("core_orders", request.param("id"));
                return order == null || !ownedBy(order, user) ? StandInServer.appError(404, "订单不存在")
                        : StandInServer.page(StandInServer.single(order), 1, 1, 1);
            }
        });

        // Unified payment (PayPresenter): Alipay order string, WeChat prepay parameters.
        server.on("POST", "/app/i/ask/pay/alipay", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject order = payableOrder(server, request);
                if (!order.has("id")) {
                    return order;
                }
                JsonObject alipay = new JsonObject();
                alipay.addProperty("pay_url", "");
                // The Alipay order string holds only biz_content, with the trade number and the
                // amount in yuan (a price of 1999 fen gives "19.99"), plus channel_id. A real
                // Alipay app order string is URL-encoded and also carries app_id, method,
                // timestamp and a sign.
                alipay.addProperty("alipay_app_order_string", String.format(Locale.ROOT,
                        "biz_content={\"out_trade_no\":\"%s\",\"total_amount\":\"%.2f\"}&channel_id=%s",
                        StandInServer.text(order, "out_trade_no"), order.get("price").getAsInt() / 100.0,
                        request.param("channel_id")));
                JsonObject pay = payBean(order);
                pay.add("dxy_pay_params", alipay);
                return StandInServer.page(StandInServer.single(pay), 1, 1, 1);
            }
        });
        server.on("POST", "/app/i/ask/pay/wechat", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject order = payableOrder(server, request);
                if (!order.has("id")) {
                    return order;
                }
                JsonObject pay = payBean(order);
                pay.add("detail", prepay(server, StandInServer.text(order, "out_trade_no"),
                        order.get("price").getAsInt(), request.param("trade_type")));
                return StandInServer.page(StandInServer.single(pay), 1, 1, 1);
            }
        });
        // WeChat-only checkout of one goods item (obj_id) of a goods type (obj_type).
        server.on("POST", "/app/i/user/ask/order", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                if (server.currentUser(request) == null) {
                    return StandInServer.notSignedIn();
                }
                JsonObject goods = server.findById("core_goods", request.param("obj_id"));
                if (goods == null) {
                    return StandInServer.appError(404, "商品不存在");
                }
                String tradeNo = "T" + server.newId();
                JsonObject params = prepay(server, tradeNo, goods.get("price").getAsInt(), request.param("trade_type"));
                params.addProperty("id", goods.get("id").getAsString());
                return StandInServer.page(StandInServer.single(params), 1, 1, 1);
            }
        });

        // Feedback chat (FeedbackPresenter): one conversation per user and source tag.
        server.on("GET", "/app/i/user/ask/repair/app/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("locked", 0);
                detail.addProperty("source", 0);
                detail.add("chat", chat(server, user, request.param("source_tag")));
                return StandInServer.page(StandInServer.single(detail), 1, 1, 1);
            }
        });
        server.on("POST", "/app/i/user/ask/repair/app/save", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                String content = request.param("content");
                String files = request.param("fileids");
                if (content == null && files == null) {
                    return StandInServer.appError(400, "反馈内容不能为空");
                }
                JsonObject message = new JsonObject();
                int id = server.newId();
                message.addProperty("id", id);
                // The user's own message (type 0; staff replies are 1), timed as the chat shows it.
                message.addProperty("type", 0);
                message.addProperty("comments", content == null ? "" : content);
                message.addProperty("create_time",
                        new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date()));
                synchronized (server) {
                    chat(server, user, request.param("source_tag")).add(message);
                }
                JsonObject result = new JsonObject();
                result.addProperty("id", id);
                result.addProperty("success", true);
                result.addProperty("msg", "感谢反馈，我们会尽快回复您");
                return StandInServer.page(StandInServer.single(result), 1, 1, 1);
            }
        });

        // Uploads (FileUploader): an access token, then the file centre.
        server.on("GET", "/app/i/user/ask/att/upload/access", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                JsonObject token = new JsonObject();
                token.addProperty("userId", user.getAsJsonObject("profile").get("id").getAsInt());
                token.addProperty("access", server.newToken());
                token.addProperty("timeout", System.currentTimeMillis() + 10 * 60 * 1000L);
                return StandInServer.page(StandInServer.single(token), 1, 1, 1);
            }
        });
        server.on("POST", "/japi/platform/115020002", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // The file centre answers in its own envelope (FileCenterBean).
                JsonObject reply = new JsonObject();
                String type = request.headers.get("content-type");
                if (type == null || !type.startsWith("multipart/")) {
                    reply.addProperty("success", false);
                    reply.addProperty("errorCode", 400);
                    return reply;
                }
                // The multipart body is never read or kept. Only the content-type header is
                // checked, and the file-centre entry recorded here holds a new id and a made-up
                // .jpg cdn_url, not the uploaded bytes that a real file centre would store.
                int id = server.newId();
                JsonObject file = new JsonObject();
                file.addProperty("id", id);
                file.addProperty("center_file_id", id);
                file.addProperty("cdn_url", "https://cdn.example/att/" + id + ".jpg");
                synchronized (server) {
                    server.items("core_files").add(file);
                }
                JsonObject results = new JsonObject();
                results.addProperty("id", id);
                reply.addProperty("success", true);
                reply.addProperty("errorCode", 0);
                reply.add("results", results);
                return reply;
            }
        });
        server.on("GET", "/app/i/user/ask/att", PictureRoutes.located(server, new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // By the file centre's ids, or by the ask server's (a prescription's record image).
                JsonArray found = new JsonArray();
                String field = request.param("center_file_id") != null ? "center_file_id" : "ask_file_id";
                String ids = request.param(field);
                if (ids != null) {
                    for (String id : ids.split(",")) {
                        JsonObject file = server.findBy("core_files", field, id.trim());
                        if (file != null) {
                            found.add(file);
                        }
                    }
                }
                return StandInServer.page(found, 1, Math.max(found.size(), 1), found.size());
            }
        }, "cdn_url"));

        // Rating a doctor or course (EvaluatePresenter).
        server.on("POST", "/app/i/user/ask/course/comment/v2/reply", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                int rank = StandInServer.intParam(request, new String[]{"rank"}, 0);
                if (rank < 1 || rank > 5) {
                    return StandInServer.appError(400, "请选择评分");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", server.newId());
                comment.addProperty("success", true);
                comment.addProperty("userId", user.getAsJsonObject("profile").get("id").getAsInt());
                comment.addProperty("nickname", StandInServer.text(user, "nickname"));
                comment.addProperty("rank", rank);
                comment.addProperty("comments", request.param("comment") == null ? "" : request.param("comment"));
                comment.addProperty("courseId", StandInServer.intParam(request, new String[]{"course_id"}, 0));
                synchronized (server) {
                    server.items("core_comments").add(comment);
                }
                return StandInServer.page(StandInServer.single(comment), 1, 1, 1);
            }
        });

        // Favourites (FavoritesPresenterImpl): per user, by object id and type.
        server.on("GET", "/app/i/user/fav", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                JsonObject exist = new JsonObject();
                exist.addProperty("exist", user != null && favorite(server, user, request) != null);
                return StandInServer.page(StandInServer.single(exist), 1, 1, 1);
            }
        });
        server.on("POST", "/app/i/user/fav", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                synchronized (server) {
                    JsonObject fav = favorite(server, user, request);
                    if (fav == null) {
                        fav = new JsonObject();
                        fav.addProperty("id", server.newId());
                        fav.addProperty("user", StandInServer.text(user, "username"));
                        fav.addProperty("obj_id", request.param("obj_id"));
                        fav.addProperty("type", request.param("type"));
                        server.items("core_favorites").add(fav);
                    }
                    JsonObject added = new JsonObject();
                    added.add("id", fav.get("id"));
                    return StandInServer.page(StandInServer.single(added), 1, 1, 1);
                }
            }
        });
        server.on("DELETE", "/app/i/user/fav", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                synchronized (server) {
                    JsonObject fav = favorite(server, user, request);
                    if (fav != null) {
                        server.items("core_favorites").remove(fav);
                    }
                    JsonObject deleted = new JsonObject();
                    deleted.addProperty("deleted", fav != null);
                    return StandInServer.page(StandInServer.single(deleted), 1, 1, 1);
                }
            }
        });
    }

    /**
     * A new unpaid order of the user's (null when signed out) for an object of a type
     * (OrderType: question 2, course 9, drug 11, doctor card 12), kept in the one order store.
     */
    static JsonObject newOrder(StandInServer server, JsonObject user, int price, String name, int objId, int objType) {
        JsonObject order = new JsonObject();
        int id = server.newId();
        order.addProperty("id", id);
        order.addProperty("user", user == null ? "" : StandInServer.text(user, "username"));
        order.addProperty("price", price);
        order.addProperty("status", 0);
        order.addProperty("name", name);
        order.addProperty("obj_id", objId);
        order.addProperty("obj_type", objType);
        order.addProperty("out_trade_no", "A" + id);
        order.addProperty("expired_timestamp", System.currentTimeMillis() + 30 * 60 * 1000L);
        JsonObject detail = new JsonObject();
        detail.addProperty("name", name);
        order.add("detail", detail);
        synchronized (server) {
            server.items("core_orders").add(order);
        }
        return order;
    }

    /** An order made while signed out (the store's) belongs to whoever pays it. */
    private static boolean ownedBy(JsonObject order, JsonObject user) {
        String owner = StandInServer.text(order, "user");
        return owner.isEmpty() || owner.equals(StandInServer.text(user, "username"));
    }

    /** The signed-in user's unpaid order named by order_id, or an error reply (which has no "id"). */
    private static JsonObject payableOrder(StandInServer server, StandInServer.Request request) {
        JsonObject user = server.currentUser(request);
        if (user == null) {
            return StandInServer.notSignedIn();
        }
        JsonObject order = server.findById("core_orders", request.param("order_id"));
        if (order == null || !ownedBy(order, user)) {
            return StandInServer.appError(404, "订单不存在");
        }
        if (order.get("status").getAsInt() != 0) {
            return StandInServer.appError(400, "订单状态不可支付");
        }
        return order;
    }

    private static JsonObject payBean(JsonObject order) {
        JsonObject pay = new JsonObject();
        pay.add("id", order.get("id"));
        pay.add("price", order.get("price"));
        return pay;
    }

    /** WeChat prepay parameters for a trade (WxPayParamsBean). */
    private static JsonObject prepay(StandInServer server, String tradeNo, int price, String tradeType) {
        JsonObject params = new JsonObject();
        params.addProperty("appid", "YOUR_WECHAT_APP_ID");
        params.addProperty("partnerid", "standin");
        params.addProperty("prepayid", "wx" + server.newToken());
        params.addProperty("noncestr", server.newToken());
        params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addProperty("package", "Sign=WXPay");
        params.addProperty("signType", tradeType == null ? "APP" : tradeType);
        // Here paySign is a random token. WeChat Pay expects a signature computed with the
        // merchant key over appid, partnerid, prepayid, noncestr, timestamp and package.
        params.addProperty("paySign", server.newToken());
        params.addProperty("out_trade_no", tradeNo);
        params.addProperty("price", String.valueOf(price));
        return params;
    }

    /** The chat of one user and source tag, created empty on first use. */
    private static synchronized JsonArray chat(StandInServer server, JsonObject user, String sourceTag) {
        String key = StandInServer.text(user, "username") + "/" + (sourceTag == null ? "user_feedback" : sourceTag);
        for (JsonElement item : server.items("core_feedback")) {
            JsonObject conversation = item.getAsJsonObject();
            if (key.equals(StandInServer.text(conversation, "key"))) {
                return conversation.getAsJsonArray("chat");
            }
        }
        JsonObject conversation = new JsonObject();
        conversation.addProperty("key", key);
        conversation.add("chat", new JsonArray());
        server.items("core_feedback").add(conversation);
        return conversation.getAsJsonArray("chat");
    }

    private static JsonObject favorite(StandInServer server, JsonObject user, StandInServer.Request request) {
        String owner = StandInServer.text(user, "username");
        for (JsonElement item : server.items("core_favorites")) {
            JsonObject fav = item.getAsJsonObject();
            if (owner.equals(StandInServer.text(fav, "user"))
                    && StandInServer.text(fav, "obj_id").equals(request.param("obj_id"))
                    && StandInServer.text(fav, "type").equals(request.param("type"))) {
                return fav;
            }
        }
        return null;
    }
}
