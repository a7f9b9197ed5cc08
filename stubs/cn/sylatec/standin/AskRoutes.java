// Part of the stand-in for the app's HTTP servers: the endpoints of ask a doctor (questions, orders, doctors, hospitals, drugs, FAQ).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map.Entry;

/** Registers this part's endpoints on the stand-in server. */
final class AskRoutes {

    private AskRoutes() {
    }

    static void register(final StandInServer server) {
        // Doctors, departments, disease tags, hospitals (public).
        server.on("GET", "/app/i/ask/account", server.list("ask_doctors", "id", "id", "simuid", "simuid",
                "section_group_id", "section_group_id"));
        server.on("GET", "/app/i/ask/account/items", server.list("ask_doctor_items", "id", "doctor_user_id"));
        server.on("GET", "/app/i/ask/sectiongroup/list", server.list("ask_section_groups"));
        server.on("GET", "/app/i/ask/sectiongroup/voice/list", server.list("ask_section_groups"));
        server.on("GET", "/app/i/ask/sectiongroup", server.list("ask_section_groups", "id", "id"));
        server.on("GET", "/app/i/ask/sectiongroup/member/search", server.list("ask_doctors",
                "section_group_id", "section_group_id", "recommend", "recommend"));
        server.on("GET", "/app/i/ask/sectiongroup/member/modules", server.list("ask_section_filters"));
        server.on("GET", "/app/i/ask/sectiongroup/ad", server.list("ask_section_banners", "section_group_id", "section_group_id"));
        server.on("GET", "/app/i/ask/diseasetag/list", server.list("ask_disease_tags"));
        server.on("GET", "/app/i/ask/diseasetag/member", server.list("ask_doctors", "disease_tag_id", "disease_tag_ids"));
        server.on("GET", "/app/i/ask/hospital/doctor", server.list("ask_doctors", "hospital_id", "hospital_id"));
        server.on("GET", "/app/i/hospital/single", server.list("ask_hospitals", "id", "id"));
        server.on("GET", "/app/i/ask/question/comments", server.list("ask_comments", "doctor_user_id", "doctor_user_id"));
        server.on("GET", "/app/i/ask/question/list/answered/public", server.list("ask_public_questions",
                "doctor_user_id", "doctor_user_id"));
        server.on("GET", "/app/i/ask/faq/list", server.list("ask_faq"));
        server.on("GET", "/app/i/ask/faq", server.list("ask_faq", "id", "id"));
        server.on("GET", "/app/i/ask/report/analysis/config", server.object("ask_report_config"));
        server.on("GET", "/app/i/ask/av/portal", server.object("ask_voice_portal"));
        server.on("GET", "/app/i/ask/vipcard", server.list("ask_vipcards", "doctor_user_ids", "doctor_user_id"));

        // The signed-in user's own records.
        server.on("GET", "/app/i/user/ask/healthrecord/list", mine(server, "ask_family_members", null));
        server.on("GET", "/app/i/user/ask/healthrecord", mine(server, "ask_family_members", "id"));
        server.on("POST", "/app/i/user/ask/healthrecord", addMine(server, "ask_family_members"));
        server.on("PATCH", "/app/i/user/ask/healthrecord", editMine(server, "ask_family_members", false));
        server.on("DELETE", "/app/i/user/ask/healthrecord", editMine(server, "ask_family_members", true));
        server.on("GET", "/app/i/user/ask/relation/list/following", mine(server, "ask_following", null));
        server.on("GET", "/app/i/user/ask/biz/card/list", mine(server, "ask_coupons", null));
        server.on("GET", "/app/i/user/ask/biz/card/canConsumeList", mine(server, "ask_coupons", null));
        server.on("GET", "/app/i/user/ask/biz/card/get", mine(server, "ask_coupons", "card_id"));
        server.on("POST", "/app/i/user/ask/card/exchange", exchangeCoupon(server));
        server.on("GET", "/app/i/user/ask/relation", followRelation(server));
        server.on("POST", "/app/i/user/ask/relation/follow", follow(server));
        server.on("GET", "/app/i/ask/biz/question", bizQuestion(server));
        server.on("GET", "/app/i/ask/volunteer_care/recommend", server.list("ask_volunteer_recommend",
                "question_id", "question_id"));
        server.on("GET", "/app/i/user/ask/question/list", mine(server, "ask_questions", null));
        server.on("GET", "/app/i/user/ask/question", mine(server, "ask_questions", "id"));
        server.on("POST", "/app/i/user/ask/question/cancel", setStatus(server, "question_id", 5, "cancelled"));
        server.on("POST", "/app/i/user/ask/question/delete", editMine(server, "ask_questions", true));
        server.on("GET", "/app/i/user/ask/question/calling/v2", mine(server, "ask_calling", null));

        // The map's nearby place search (the LBS web service's path).
        server.on("GET", "/ws/place/v1/search", places(server));

        // The drug server (same host here).
        server.on("POST", "/api/search/strip/code", stripCode(server));
        server.on("POST", "/api/v2/search", searchDrugs(server));
        server.on("POST", "/api/v2/detail", drugDetail(server));
    }

    /** The user's items of a collection (field "owner"), or the one whose idField equals the parameter. */
    static StandInServer.Handler mine(final StandInServer server, final String collection, final String idField) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String owner = StandInServer.text(user, "username");
            String wanted = idField == null ? null : request.param(idField, "question_id");
            JsonArray matched = new JsonArray();
            synchronized (server) {
                for (JsonElement item : server.items(collection)) {
                    JsonObject o = item.getAsJsonObject();
                    if (owner.equals(StandInServer.text(o, "owner"))
                            && (wanted == null || wanted.equals(StandInServer.text(o, idField)))
                            && StandInServer.matches(o, request, new String[]{"status", "status"})) {
                        matched.add(o);
                    }
                }
            }
            if (wanted != null && matched.size() == 0) {
                return StandInServer.appError(404, "没有数据");
            }
            int page = StandInServer.intParam(request, new String[]{"page_index", "page"}, 1);
            int size = StandInServer.intParam(request, new String[]{"items_per_page", "size"}, 20);
            return StandInServer.page(matched, Math.max(page, 1), Math.max(size, 1), matched.size());
        };
    }

    /** Keeps the posted fields as a new item of the user's, answering with its id. */
    static StandInServer.Handler addMine(final StandInServer server, final String collection) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            if (request.param("name") == null) {
                return StandInServer.appError(400, "请填写姓名");
            }
            JsonObject item = new JsonObject();
            int id = server.newId();
            item.addProperty("id", id);
            item.addProperty("owner", StandInServer.text(user, "username"));
            for (Entry<String, String> e : request.params.entrySet()) {
                if (!"id".equals(e.getKey())) {
                    item.addProperty(e.getKey(), e.getValue());
                }
            }
            synchronized (server) {
                server.items(collection).add(item);
            }
            return StandInServer.tiny(id, "added");
        };
    }

    /** Changes (or deletes) the user's item named by the id parameter. */
    static StandInServer.Handler editMine(final StandInServer server, final String collection, final boolean delete) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String id = request.param("id");
            synchronized (server) {
                JsonObject item = server.findById(collection, id);
                if (item == null || !StandInServer.text(user, "username").equals(StandInServer.text(item, "owner"))) {
                    return StandInServer.appError(404, "没有数据");
                }
                if (delete) {
                    server.items(collection).remove(item);
                } else {
                    for (Entry<String, String> e : request.params.entrySet()) {
                        if (!"id".equals(e.getKey())) {
                            item.add(e.getKey(), StandInServer.typed(item.get(e.getKey()), e.getValue()));
                        }
                    }
                }
                return StandInServer.tiny(item.get("id").getAsInt(), delete ? "deleted" : "updated");
            }
        };
    }

    /** Sets the status of the user's question named by idParam. */
    static StandInServer.Handler setStatus(final StandInServer server, final String idParam, final int status,
                                           final String flag) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            synchronized (server) {
                JsonObject item = server.findById("ask_questions", request.param(idParam));
                if (item == null || !StandInServer.text(user, "username").equals(StandInServer.text(item, "owner"))) {
                    return StandInServer.appError(404, "问题不存在");
                }
                item.addProperty("status", status);
                return StandInServer.tiny(item.get("id").getAsInt(), flag);
            }
        };
    }

    /** The user's question of the id, as the question page and pay result read it ({question: ...}). */
    static StandInServer.Handler bizQuestion(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject question = server.findById("ask_questions", request.param("id"));
            if (question == null || !StandInServer.text(user, "username").equals(StandInServer.text(question, "owner"))) {
                return StandInServer.appError(404, "问题不存在");
            }
            JsonObject biz = new JsonObject();
            biz.add("question", question);
            return StandInServer.page(StandInServer.single(biz), 1, 1, 1);
        };
    }

    /** Whether the user follows the doctor named by target_user_id. */
    static StandInServer.Handler followRelation(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String target = request.param("target_user_id");
            JsonObject relation = new JsonObject();
            relation.addProperty("user_id", user.getAsJsonObject("profile").get("id").getAsInt());
            relation.addProperty("target_user_id", target == null ? 0 : Integer.parseInt(target));
            relation.addProperty("followed", followed(server, user, target) != null);
            return StandInServer.page(StandInServer.single(relation), 1, 1, 1);
        };
    }

    /** Follows (followed=true) or unfollows the doctor named by target_user_id. */
    static StandInServer.Handler follow(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String target = request.param("target_user_id");
            JsonObject doctor = server.findById("ask_doctors", target);
            if (doctor == null) {
                return StandInServer.appError(404, "医生不存在");
            }
            boolean wanted = Boolean.parseBoolean(request.param("followed"));
            synchronized (server) {
                JsonObject existing = followed(server, user, target);
                if (wanted && existing == null) {
                    JsonObject item = doctor.deepCopy();
                    item.addProperty("owner", StandInServer.text(user, "username"));
                    item.addProperty("target_user_id", doctor.get("id").getAsInt());
                    server.items("ask_following").add(item);
                } else if (!wanted && existing != null) {
                    server.items("ask_following").remove(existing);
                }
            }
            return StandInServer.tiny(Integer.parseInt(target), wanted ? "followed" : "unfollowed");
        };
    }

    private static JsonObject followed(StandInServer server, JsonObject user, String target) {
        synchronized (server) {
            for (JsonElement e : server.items("ask_following")) {
                JsonObject o = e.getAsJsonObject();
                if (StandInServer.text(user, "username").equals(StandInServer.text(o, "owner"))
                        && StandInServer.text(o, "target_user_id").equals(target)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** A code of ask_coupon_codes becomes a coupon of the user's, once. */
    static StandInServer.Handler exchangeCoupon(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String code = request.param("id", "code");
            synchronized (server) {
                for (JsonElement e : server.items("ask_coupon_codes")) {
                    JsonObject offer = e.getAsJsonObject();
                    if (code != null && code.equals(StandInServer.text(offer, "code"))) {
                        if (offer.has("used")) {
                            return StandInServer.appError(1001, "兑换码已使用");
                        }
                        offer.addProperty("used", true);
                        JsonObject coupon = offer.getAsJsonObject("coupon").deepCopy();
                        coupon.addProperty("card_id", String.valueOf(server.newId()));
                        coupon.addProperty("owner", StandInServer.text(user, "username"));
                        server.items("ask_coupons").add(coupon);
                        JsonObject result = new JsonObject();
                        result.addProperty("success", true);
                        result.addProperty("id", StandInServer.text(coupon, "card_id"));
                        result.addProperty("value", "兑换成功");
                        return StandInServer.page(StandInServer.single(result), 1, 1, 1);
                    }
                }
            }
            return StandInServer.appError(1000, "兑换码无效");
        };
    }

    /** Places whose text holds the keyword, in the LBS search's reply (status, count, data). */
    static StandInServer.Handler places(final StandInServer server) {
        return request -> {
            String keyword = request.param("keyword");
            JsonArray data = new JsonArray();
            synchronized (server) {
                for (JsonElement e : server.items("ask_places")) {
                    if (keyword == null || StandInServer.containsText(e, keyword.toLowerCase(java.util.Locale.ROOT))) {
                        data.add(e);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 0);
            reply.addProperty("count", data.size());
            reply.add("data", data);
            return reply;
        };
    }

    /** The drug a barcode names (the reply is the bean itself), or success false. */
    static StandInServer.Handler stripCode(final StandInServer server) {
        return request -> {
            String code = request.param("stripCode");
            synchronized (server) {
                for (JsonElement e : server.items("ask_strip_codes")) {
                    JsonObject o = e.getAsJsonObject();
                    if (code != null && code.equals(StandInServer.text(o, "code"))) {
                        JsonObject reply = o.deepCopy();
                        reply.remove("code");
                        reply.addProperty("success", true);
                        return reply;
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("message", "暂未收录该条形码");
            return reply;
        };
    }

    /** One drug by id in the drug server's envelope (success, data); 404 when there is none. */
    static StandInServer.Handler drugDetail(final StandInServer server) {
        return request -> {
            JsonObject drug = server.findById("ask_drugs", request.param("id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("success", drug != null);
            if (drug == null) {
                reply.addProperty("message", "药品不存在");
            } else if ("2".equals(request.param("category"))) {
                reply.add("data", StandInServer.single(drug));
            } else {
                reply.add("data", drug);
            }
            return reply;
        };
    }

    /** Drug search in the drug server's envelope (success, count, page, data). */
    static StandInServer.Handler searchDrugs(final StandInServer server) {
        return request -> {
            String keywords = request.param("keywords");
            JsonArray data = new JsonArray();
            synchronized (server) {
                for (JsonElement e : server.items("ask_drugs")) {
                    if (keywords == null || StandInServer.containsText(e, keywords.toLowerCase(java.util.Locale.ROOT))) {
                        data.add(e);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("count", data.size());
            reply.addProperty("page", StandInServer.intParam(request, new String[]{"page"}, 1));
            reply.add("data", data);
            return reply;
        };
    }
}
