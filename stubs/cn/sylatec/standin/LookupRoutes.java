// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 lookups (drug, pregnancy, true-or-false, symptom, health food, barcode, baike, fake drugs).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Registers this part's endpoints on the stand-in server: the form POSTs of the v1-v2 tasks
 * (cn.sylatec.android.aspirin.api.ApiClient and its kin), answered as {success, count, page,
 * data} like the old drugs host.
 *
 * <p>Data files: lookup_drugs (drugs with their instruction sections and prices), lookup_health_foods,
 * lookup_categories (category 3 diseases, 2 health foods), lookup_symptoms (category 4 disease
 * symptoms, 2 health functions), lookup_topics (baike topic entries), lookup_warnings (by drugId;
 * by id, their "content"), lookup_interactions (pairs of vsName).
 */
final class LookupRoutes {

    private static final int PAGE_SIZE = 20;

    private LookupRoutes() {
    }

    static void register(final StandInServer server) {
        // Keyword search of the pregnancy and true-or-false lookups (DrugQueryTask).
        server.on("POST", "/api/drug/query", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String keywords = request.param("keywords");
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("lookup_drugs")) {
                    JsonObject drug = item.getAsJsonObject();
                    if (keywords == null || matchesDrug(drug, keywords)) {
                        matched.add(drug);
                    }
                }
                return pageOf(matched, StandInServer.intParam(request, new String[]{"page"}, 1));
            }
        });
        // Drugs sold under a barcode (BarcodeQueryTask).
        server.on("POST", "/api/drug/barcode", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("lookup_drugs")) {
                    if (StandInServer.text(item.getAsJsonObject(), "barcode").equals(request.param("barcode"))) {
                        matched.add(item);
                    }
                }
                return pageOf(matched, 1);
            }
        });
        // One drug (DrugLoadTask): searchType 1 the detail, 3 the prices.
        server.on("POST", "/api/drug/load", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject drug = server.findById("lookup_drugs", request.param("id"));
                if (drug == null) {
                    return StandInServer.appError(404, "没有这种药品");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                if ("3".equals(request.param("searchType"))) {
                    reply.add("data", drug.get("prices"));
                } else {
                    reply.add("data", drug);
                }
                return reply;
            }
        });
        // Result lists (DrugSearchTask): category 2 health foods, any other drugs; "id" lists a whole
        // health-food category or the drugs of a component.
        server.on("POST", "/api/drug/search", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                boolean food = "2".equals(request.param("category"));
                String keywords = request.param("keywords");
                String categoryId = request.param("id");
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items(food ? "lookup_health_foods" : "lookup_drugs")) {
                    JsonObject row = item.getAsJsonObject();
                    boolean inCategory = categoryId == null
                            || StandInServer.text(row, food ? "categoryId" : "componentId").equals(categoryId);
                    boolean found = keywords == null || (food ? StandInServer.containsText(row, keywords.toLowerCase(Locale.ROOT))
                            : matchesDrug(row, keywords));
                    if (inCategory && (found || categoryId != null)) {
                        matched.add(row);
                    }
                }
                return pageOf(matched, StandInServer.intParam(request, new String[]{"page"}, 1));
            }
        });
        // Category trees (DiseaseCategoryTask): "category" 3 diseases, 2 health foods.
        server.on("POST", "/api/category/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                return pageOf(byCategory(server, "lookup_categories", request.param("category")), 1);
            }
        });
        // Symptom groups (SymptomListTask, SymptomSearchTask): "category" 4 or 2.
        server.on("POST", "/api/symptom/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                return pageOf(byCategory(server, "lookup_symptoms", request.param("category")), 1);
            }
        });
        // Health-food entries (DiseaseDetailTask category 3); other categories are another part's.
        server.on("POST", "/api/xx/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject food = "3".equals(request.param("category"))
                        ? server.findById("lookup_health_foods", request.param("id")) : null;
                if (food == null) {
                    return StandInServer.appError(404, "没有这个条目");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.add("data", food);
                return reply;
            }
        });
        // Warnings of drug ids joined by "," (DrugWarnTask).
        server.on("POST", "/api/warning/info/url", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String ids = "," + (request.param("ids") == null ? "" : request.param("ids")) + ",";
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("lookup_warnings")) {
                    if (ids.contains("," + StandInServer.text(item.getAsJsonObject(), "drugId") + ",")) {
                        matched.add(item);
                    }
                }
                return pageOf(matched, 1);
            }
        });
        // One warning's text by "infoId" (the clovedoctor DrugInfoActivity): "data" is its "content".
        server.on("GET", "/api/info", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject warning = server.findById("lookup_warnings", request.param("infoId"));
                if (warning == null) {
                    return StandInServer.appError(404, "没有这条资讯");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.add("data", warning.get("content"));
                return reply;
            }
        });
        // Interactions among the favourite drugs' vsNames joined by "|" (FavoriteSyncTask).
        server.on("POST", "/api/drug/favorite/sync", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String names = "|" + (request.param("vsNames") == null ? "" : request.param("vsNames")) + "|";
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("lookup_interactions")) {
                    JsonObject pair = item.getAsJsonObject();
                    if (names.contains("|" + StandInServer.text(pair, "vsName1") + "|")
                            && names.contains("|" + StandInServer.text(pair, "vsName2") + "|")) {
                        matched.add(pair);
                    }
                }
                return pageOf(matched, 1);
            }
        });
        // Entries of a baike topic (TopicLoadTask) on the www host: paged by "page" and "size".
        server.on("POST", "/api/baike/topic/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("lookup_topics")) {
                    if (StandInServer.text(item.getAsJsonObject(), "topicId").equals(request.param("topicId"))) {
                        matched.add(item);
                    }
                }
                int size = Math.max(1, StandInServer.intParam(request, new String[]{"size"}, PAGE_SIZE));
                int page = Math.max(1, StandInServer.intParam(request, new String[]{"page"}, 1));
                JsonArray rows = new JsonArray();
                for (int i = (page - 1) * size; i < matched.size() && i < page * size; i++) {
                    rows.add(matched.get(i));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.addProperty("count", matched.size());
                reply.addProperty("page", page);
                reply.add("data", rows);
                return reply;
            }
        });
    }

    /** Drugs whose names or approval number hold the keyword. */
    static boolean matchesDrug(JsonObject drug, String keywords) {
        String key = keywords.toLowerCase(Locale.ROOT);
        for (String field : new String[]{"drugName", "genericName", "showName", "cnName", "commonName", "engName"}) {
            if (StandInServer.text(drug, field).toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return StandInServer.text(drug, "approvalNumber").toLowerCase(Locale.ROOT).contains(key);
    }

    static JsonArray byCategory(StandInServer server, String collection, String category) {
        JsonArray matched = new JsonArray();
        for (JsonElement item : server.items(collection)) {
            if (StandInServer.text(item.getAsJsonObject(), "category").equals(category)) {
                matched.add(item);
            }
        }
        return matched;
    }

    /** Page (1-based, 20 a page) of the matched rows as {success, count, page, data}. */
    static JsonObject pageOf(JsonArray matched, int page) {
        int p = Math.max(1, page);
        JsonArray rows = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < matched.size() && i < p * PAGE_SIZE; i++) {
            rows.add(matched.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("count", matched.size());
        reply.addProperty("page", p);
        reply.add("data", rows);
        return reply;
    }
}
