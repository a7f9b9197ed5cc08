// Part of the stand-in for the app's HTTP servers: the endpoints of the app's current screens (messages, settings, phone check, favourites, first-run collection).
package cn.sylatec.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Registers this part's endpoints on the stand-in server. */
final class AppRoutes {

    private static final String PHONE_PATTERN = "1[0-9]{10}";

    private AppRoutes() {
    }

    static void register(final StandInServer server) {
        final SecureRandom random = new SecureRandom();
        // phone → the SMS code sent to it; phone → the code the user is asked to text (uplink SMS).
        final Map<String, String> smsCodes = new HashMap<>();
        final Map<String, String> uplinkCodes = new HashMap<>();
        // Users whose favourites of app_favorites were already handed to the favourites collection.
        final Set<String> seededFavorites = new HashSet<>();

        // Phone binding (UserPresenter: BindPhoneActivity, PhoneCheckWith{Auto,Hand}CodeActivity).
        server.on("GET", "/app/i/user/ask/identify/phone/check", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                String phone = request.param("phone");
                if (phone == null || !phone.matches(PHONE_PATTERN)) {
                    return StandInServer.appError(400, "手机号格式不正确");
                }
                JsonObject owner = server.findUser(phone);
                if (owner != null && owner != user) {
                    return StandInServer.appError(400, "该手机号已绑定其他账号");
                }
                return phoneResult(phone);
            }
        });
        server.on("POST", "/app/i/user/ask/identify/phone/code", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                if (server.currentUser(request) == null) {
                    return StandInServer.notSignedIn();
                }
                String phone = request.param("phone");
                if (phone == null || !phone.matches(PHONE_PATTERN)) {
                    return StandInServer.appError(400, "手机号格式不正确");
                }
                boolean uplink = Boolean.parseBoolean(request.param("is_mo"));
                JsonObject sent = new JsonObject();
                sent.addProperty("send", true);
                sent.addProperty("mo", uplink);
                synchronized (server) {
                    if (uplink) {
                        // The user texts this code to the number; the stand-in takes the text as sent.
                        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                        uplinkCodes.put(phone, code);
                        sent.addProperty("mo_number", "10690000");
                        sent.addProperty("mo_code", code);
                    } else {
                        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                        smsCodes.put(phone, code);
                        System.out.println("stand-in server: code " + code + " sent to " + phone);
                        sent.add("mo_number", null);
                        sent.add("mo_code", null);
                    }
                }
                return StandInServer.page(StandInServer.single(sent), 1, 1, 1);
            }
        });
        server.on("POST", "/app/i/user/ask/identify/phone/checkcode/bind", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                String phone = request.param("phone");
                String code = request.param("code");
                synchronized (server) {
                    if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
                        return StandInServer.appError(400, "验证码错误");
                    }
                    smsCodes.remove(phone);
                }
                return bind(server, user, phone);
            }
        });
        server.on("POST", "/app/i/user/ask/identify/phone/checkmsg/bind", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                String phone = request.param("phone");
                synchronized (server) {
                    if (phone == null || uplinkCodes.remove(phone) == null) {
                        return StandInServer.appError(400, "未收到上行短信");
                    }
                }
                return bind(server, user, phone);
            }
        });

        // Notices (NoticeListFragment): status 10 is what a long-press delete sets, so those leave the list.
        server.on("GET", "/app/i/user/msg/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                com.google.gson.JsonArray kept = new com.google.gson.JsonArray();
                synchronized (server) {
                    for (JsonElement message : server.items("messages")) {
                        if (!"10".equals(StandInServer.text(message.getAsJsonObject(), "status"))) {
                            kept.add(message);
                        }
                    }
                }
                int pageIndex = StandInServer.intParam(request, new String[]{"page_index"}, 1);
                int size = StandInServer.intParam(request, new String[]{"items_per_page"}, 20);
                return StandInServer.page(kept, Math.max(pageIndex, 1), Math.max(size, 1), kept.size());
            }
        });
        // My favourites (FavoritesListFragment): the signed-in user's favourites as feed cards.
        // Adding and removing one is /app/i/user/fav, kept in the favourites collection.
        server.on("GET", "/app/i/user/fav/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                String name = StandInServer.text(user, "username");
                com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
                synchronized (server) {
                    if (seededFavorites.add(name)) {
                        for (JsonElement fav : server.items("app_favorites")) {
                            if (name.equals(StandInServer.text(fav.getAsJsonObject(), "user"))) {
                                server.items("core_favorites").add(fav.getAsJsonObject().deepCopy());
                            }
                        }
                    }
                    for (JsonElement fav : server.items("core_favorites")) {
                        JsonObject f = fav.getAsJsonObject();
                        if (name.equals(StandInServer.text(f, "user"))) {
                            JsonObject card = feedCard(server, StandInServer.text(f, "obj_id"), StandInServer.text(f, "type"));
                            if (card != null) {
                                cards.add(card);
                            }
                        }
                    }
                }
                int pageIndex = StandInServer.intParam(request, new String[]{"page_index"}, 1);
                int size = StandInServer.intParam(request, new String[]{"items_per_page"}, 20);
                return StandInServer.page(cards, Math.max(pageIndex, 1), Math.max(size, 1), cards.size());
            }
        });
    }

    private static JsonObject phoneResult(String phone) {
        JsonObject result = new JsonObject();
        result.addProperty("id", phone);
        result.addProperty("success", true);
        return StandInServer.page(StandInServer.single(result), 1, 1, 1);
    }

    /** Binds the phone to the user's account, unless another account holds it. */
    private static JsonObject bind(StandInServer server, JsonObject user, String phone) {
        synchronized (server) {
            JsonObject owner = server.findUser(phone);
            if (owner != null && owner != user) {
                return StandInServer.appError(400, "该手机号已绑定其他账号");
            }
            user.addProperty("phone", phone);
            JsonObject profile = user.getAsJsonObject("profile");
            profile.addProperty("cellphone", phone);
            profile.addProperty("mobile", phone);
            profile.addProperty("mobile_status", 2);
        }
        return phoneResult(phone);
    }

    /** The feed card of the given type whose content object has the given id. */
    private static JsonObject feedCard(StandInServer server, String objId, String type) {
        for (JsonElement item : server.items("feed")) {
            JsonObject card = item.getAsJsonObject();
            if (!type.equals(StandInServer.text(card, "type"))) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : card.entrySet()) {
                if (e.getValue().isJsonObject() && objId.equals(StandInServer.text(e.getValue().getAsJsonObject(), "id"))) {
                    return card;
                }
            }
        }
        return null;
    }
}
