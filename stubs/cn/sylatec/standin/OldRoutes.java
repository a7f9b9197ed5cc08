// Part of the stand-in for the app's HTTP servers: the endpoints of the app's older screen generations (v1 to v6).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Locale;

/**
 * Registers this part's endpoints on the stand-in server.
 *
 * <p>Data files: old_family_members (v6 FamilyMemberListBean items), old_cards (v6
 * CouponListBizBean items), old_audio_specials (v6 AudioSpecialBean), old_questions (v6 QuestionDetailList items), old_drugs (v5 Volley
 * drug search rows, SearchDrugBean), old_xx_details (v5 drug and disease entries; a disease's
 * "showName" is its search row's, SearchDiseaseBean). The v6 doctor search is the ask part's (AskRoutes).
 */
final class OldRoutes {

    private OldRoutes() {
    }

    static void register(final StandInServer server) {
        // v6 family members (FamilyMemberPresenter).
        server.on("GET", "/app/i/user/ask/healthrecord/list", server.list("old_family_members"));
        server.on("POST", "/app/i/user/ask/healthrecord", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String name = request.params.get("name");
                if (name == null || name.trim().isEmpty()) {
                    return StandInServer.appError(400, "请填写成员姓名");
                }
                JsonObject member = new JsonObject();
                member.addProperty("id", server.newId());
                for (String field : new String[]{"name", "birthday", "disease_info"}) {
                    member.addProperty(field, request.params.get(field));
                }
                for (String field : new String[]{"sex", "height", "weight"}) {
                    String value = request.params.get(field);
                    member.addProperty(field, value == null ? 0 : Float.parseFloat(value));
                }
                member.addProperty("updated", System.currentTimeMillis());
                synchronized (server) {
                    server.items("old_family_members").add(member);
                }
                return StandInServer.page(StandInServer.single(member), 1, 1, 1);
            }
        });
        server.on("DELETE", "/app/i/user/ask/healthrecord", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String id = request.params.get("id");
                synchronized (server) {
                    JsonArray members = server.items("old_family_members");
                    for (Iterator<JsonElement> it = members.iterator(); it.hasNext(); ) {
                        JsonObject member = it.next().getAsJsonObject();
                        if (member.get("id").getAsString().equals(id)) {
                            it.remove();
                            return StandInServer.page(StandInServer.single(member), 1, 1, 1);
                        }
                    }
                }
                return StandInServer.appError(404, "成员不存在");
            }
        });

        // v6 doctors (DoctorPresenter): the follow state, which needs a signed-in user (the search by
        // "q" is the ask part's doctor search).
        server.on("GET", "/app/i/user/ask/relation", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                JsonObject relation = new JsonObject();
                relation.addProperty("target_user_id", request.params.get("target_user_id"));
                relation.addProperty("follow", false);
                return StandInServer.page(StandInServer.single(relation), 1, 1, 1);
            }
        });

        // v6 coupons (CouponPresenter) and question detail (QuestionPresenter).
        server.on("GET", "/app/i/user/ask/biz/card/list", server.list("old_cards"));
        server.on("GET", "/app/i/ask/question", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject question = server.findById("old_questions", request.params.get("id"));
                return question == null ? StandInServer.appError(404, "问题不存在")
                        : StandInServer.page(StandInServer.single(question), 1, 1, 1);
            }
        });

        // v6 audio columns (AudioPresenter.getAudioSpecial): "id" holds the wanted ids joined by ",".
        server.on("GET", "/app/i/columns/special/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray matched = new JsonArray();
                String ids = request.params.get("id");
                if (ids != null) {
                    for (String id : ids.split(",")) {
                        JsonObject special = server.findById("old_audio_specials", id.trim());
                        if (special != null) {
                            matched.add(special);
                        }
                    }
                }
                return StandInServer.page(matched, 1, Math.max(1, matched.size()), matched.size());
            }
        });

        // v5 drug and disease search on the drugs host (ApiImpl.selectDrug, selectDisease): form
        // "keywords", "category" (1 drugs, 3 the disease entries of old_xx_details) and a 1-based
        // "page"; the answer is {page, count, data[]} with 20 rows a page, not the app envelope.
        server.on("POST", "/api/search/url", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String keywords = request.params.get("keywords");
                int page = 1;
                try {
                    page = Math.max(1, Integer.parseInt(request.params.get("page")));
                } catch (NumberFormatException e) {
                    // no page: the first one
                }
                JsonArray matched = new JsonArray();
                boolean diseases = "3".equals(request.params.get("category"));
                for (JsonElement drug : server.items(diseases ? "old_xx_details" : "old_drugs")) {
                    JsonObject row = drug.getAsJsonObject();
                    if (diseases && !"4".equals(StandInServer.text(row, "category"))) {
                        continue;
                    }
                    String text = (StandInServer.text(row, "showName") + " " + StandInServer.text(row, "commonName"))
                            .toLowerCase(Locale.ROOT);
                    if (keywords == null || text.contains(keywords.toLowerCase(Locale.ROOT))) {
                        matched.add(row);
                    }
                }
                JsonArray rows = new JsonArray();
                for (int i = (page - 1) * 20; i < matched.size() && i < page * 20; i++) {
                    rows.add(matched.get(i));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("page", page);
                reply.addProperty("count", matched.size());
                reply.add("data", rows);
                return reply;
            }
        });
    
        // v4-5 screens of ui.activity (model.api.ApiImpl): the paths are the R.string values on the host.
        server.on("GET", "/api/doctor/list", server.list("old_doctors", "hospital_id", "hospital_id", "section_id", "section_id"));
        server.on("GET", "/api/message/list/url", server.list("messages"));
        server.on("GET", "/api/collection/list/url", server.list("old_collections"));
        server.on("PATCH", "/api/message/change/status/url", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String id = request.params.get("id");
                synchronized (server) {
                    for (JsonElement item : server.items("messages")) {
                        if (StandInServer.text(item.getAsJsonObject(), "id").equals(id)) {
                            item.getAsJsonObject().addProperty("status", 1);
                            return StandInServer.tiny(Integer.parseInt(id), "read");
                        }
                    }
                }
                return StandInServer.appError(404, "没有这条消息");
            }
        });
        // The vaccine schedule (ApiImpl.selectVaccineList): "data" is the list of every vaccine.
        server.on("POST", "/api/vaccine/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.add("data", server.items("old_vaccines"));
                return reply;
            }
        });
        // Family members of the drug box (ApiImpl.requestMember), each kept for the signed-in user
        // (or the device, "mc") that added it: type 1 lists them, type 2 adds the posted member and
        // answers with its new drug-box id.
        server.on("POST", "/api/drug/box/member", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String type = request.params.get("type");
                JsonObject user = server.currentUser(request);
                String owner = user != null ? "user:" + StandInServer.text(user, "username") : "device:" + request.param("mc");
                if ("1".equals(type)) {
                    JsonArray mine = new JsonArray();
                    synchronized (server) {
                        for (JsonElement member : server.items("old_box_members")) {
                            if (owner.equals(StandInServer.text(member.getAsJsonObject(), "owner"))) {
                                mine.add(member);
                            }
                        }
                    }
                    JsonObject reply = new JsonObject();
                    reply.addProperty("success", true);
                    reply.add("data", mine);
                    return reply;
                }
                if (!("2".equals(type) || "3".equals(type) || "4".equals(type)) || request.params.get("data") == null) {
                    return StandInServer.appError(400, "不支持的操作");
                }
                JsonObject member = new com.google.gson.JsonParser().parse(request.params.get("data")).getAsJsonObject();
                if (!"2".equals(type)) {
                    // 3 updates the member with the same drugBoxId (the reply holds it), 4 deletes it.
                    synchronized (server) {
                        JsonArray members = server.items("old_box_members");
                        for (int i = 0; i < members.size(); i++) {
                            if (StandInServer.text(members.get(i).getAsJsonObject(), "drugBoxId")
                                    .equals(StandInServer.text(member, "drugBoxId"))) {
                                JsonObject reply = new JsonObject();
                                reply.addProperty("success", true);
                                if ("3".equals(type)) {
                                    member.add("owner", members.get(i).getAsJsonObject().get("owner"));
                                    members.set(i, member);
                                    reply.add("data", member);
                                } else {
                                    members.remove(i);
                                }
                                return reply;
                            }
                        }
                    }
                    return StandInServer.appError(404, "没有这个成员");
                }
                int id = server.newId();
                member.addProperty("drugBoxId", id);
                member.addProperty("owner", owner);
                synchronized (server) {
                    server.items("old_box_members").add(member);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.addProperty("data", id);
                return reply;
            }
        });
        // Vaccine lookup (ApiImpl.selectVaccineDetail): "data" is the vaccine itself.
        server.on("POST", "/api/vaccine/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                for (JsonElement item : server.items("old_vaccines")) {
                    if (StandInServer.text(item.getAsJsonObject(), "id").equals(request.params.get("id"))) {
                        JsonObject reply = new JsonObject();
                        reply.addProperty("success", true);
                        reply.add("data", item);
                        return reply;
                    }
                }
                return StandInServer.appError(404, "没有这种疫苗");
            }
        });
        // Fake-drug notices (ApiImpl.selectFakeDrug): pages of 20 as {page, count, data}.
        server.on("POST", "/api/fake/drug/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String keywords = request.params.get("keywords");
                int page = Math.max(1, StandInServer.intParam(request, new String[]{"page"}, 1));
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("old_fake_drugs")) {
                    if (keywords == null || StandInServer.containsText(item, keywords.toLowerCase(Locale.ROOT))) {
                        matched.add(item);
                    }
                }
                JsonArray rows = new JsonArray();
                for (int i = (page - 1) * 20; i < matched.size() && i < page * 20; i++) {
                    rows.add(matched.get(i));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("page", page);
                reply.addProperty("count", matched.size());
                reply.add("data", rows);
                return reply;
            }
        });
        server.on("GET", "/api/author/single", server.list("old_authors", "id", "author_id"));
        server.on("GET", "/api/author/article", server.list("articles", "author_id", "author_id"));
        // Drug (category 2) and disease (category 4) entries: "data" is the entry itself.
        server.on("POST", "/api/xx/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                for (JsonElement item : server.items("old_xx_details")) {
                    JsonObject entry = item.getAsJsonObject();
                    if (StandInServer.text(entry, "category").equals(request.params.get("category"))
                            && StandInServer.text(entry, "id").equals(request.params.get("id"))) {
                        JsonObject reply = new JsonObject();
                        reply.addProperty("success", true);
                        reply.add("data", entry);
                        return reply;
                    }
                }
                return StandInServer.appError(404, "没有这个条目");
            }
        });
    }
}
