// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 drug, disease and hospital screens.
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/** Registers this part's endpoints on the stand-in server. */
final class OldDrugRoutes {

    private OldDrugRoutes() {
    }

    static void register(final StandInServer server) {
        // Drug detail (DrugMultipleActivity): the drug by id, its interactions kept to the drugs
        // the family's boxes hold ("names", "A|B|").
        server.on("POST", "/drugs/multipletables", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject drug = find(server, "olddrug_drugs", "id", request.param("id"));
                if (drug == null) {
                    return StandInServer.appError(404, "没有该药品");
                }
                JsonObject reply = drug.deepCopy();
                reply.add("actions", familyActions(drug, request.param("names")));
                return StandInServer.page(StandInServer.single(reply), 1, 1, 1);
            }
        });
        // The simple manual: the diseases the drug treats.
        server.on("GET", "/drug/simple", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject drug = find(server, "olddrug_drugs", "id", request.param("id"));
                if (drug == null) {
                    return StandInServer.appError(404, "没有该药品");
                }
                JsonObject reply = StandInServer.page(new JsonArray(), 1, 1, 0);
                reply.getAsJsonObject("data").add("diseases", drug.get("diseases"));
                return reply;
            }
        });
        // The professional manual: the related drugs (by manualId) or the manual's sections (by id).
        server.on("POST", "/drug/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String manualId = request.param("manualId");
                JsonObject drug = manualId != null ? find(server, "olddrug_drugs", "manualId", manualId)
                        : find(server, "olddrug_drugs", "id", request.param("id"));
                if (drug == null) {
                    return StandInServer.appError(404, "没有说明书");
                }
                if (manualId == null) {
                    JsonObject manual = new JsonObject();
                    manual.add("infoItems", drug.get("infoItems"));
                    return StandInServer.page(StandInServer.single(manual), 1, 1, 1);
                }
                JsonArray related = new JsonArray();
                for (JsonElement id : drug.getAsJsonArray("related")) {
                    JsonObject other = find(server, "olddrug_drugs", "id", id.getAsString());
                    if (other != null) {
                        related.add(other);
                    }
                }
                return StandInServer.page(related, 1, Math.max(related.size(), 1), related.size());
            }
        });
        StandInServer.Handler drugSearch = server.list("olddrug_drugs");
        server.on("GET", "/drug/search", drugSearch);
        server.on("POST", "/drug/search", drugSearch);
        server.on("GET", "/drugs/diseaselist", server.list("olddrug_faqs"));
        server.on("GET", "/keyword", server.list("olddrug_articles"));
        server.on("GET", "/inner/article/search", server.list("olddrug_articles"));
        server.on("GET", "/faq/roundtable/search", server.list("olddrug_faqs"));
        // Safety warnings by id ("ids" = "71,72"); all of them without ids.
        server.on("GET", "/warn", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String ids = request.param("ids");
                List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
                JsonArray matched = new JsonArray();
                for (JsonElement warning : server.items("olddrug_warnings")) {
                    if (wanted == null || wanted.contains(warning.getAsJsonObject().get("id").getAsString())) {
                        matched.add(warning);
                    }
                }
                return StandInServer.page(matched, 1, Math.max(matched.size(), 1), matched.size());
            }
        });
        server.on("GET", "/news/info", byField(server, "olddrug_news", "id", "infoId"));
        server.on("POST", "/action/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                for (JsonElement action : server.items("olddrug_actions")) {
                    JsonObject a = action.getAsJsonObject();
                    if (a.get("drugA").getAsString().equals(request.param("drugA"))
                            && a.get("drugB").getAsString().equals(request.param("drugB"))) {
                        return StandInServer.page(StandInServer.single(a), 1, 1, 1);
                    }
                }
                return StandInServer.appError(404, "没有相互作用说明");
            }
        });

        // Diseases.
        server.on("POST", "/disease/detail", byField(server, "olddrug_diseases", "id", "id"));
        server.on("POST", "/disease/list", server.list("olddrug_common_diseases"));
        // The hospitals that treat a disease ("q"), with the region they were found in.
        server.on("POST", "/disease/hospital", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray matched = hospitalsFor(server, request.param("q"));
                int size = intParam(request.param("items_per_page"), 5);
                JsonObject reply = StandInServer.page(matched, 1, size, matched.size());
                JsonObject location = new JsonObject();
                location.addProperty("postCode", matched.size() == 0 ? ""
                        : matched.get(0).getAsJsonObject().get("postCode").getAsString());
                location.addProperty("locationLevel", 2);
                reply.getAsJsonObject("data").add("location", location);
                return reply;
            }
        });

        // Hospitals.
        server.on("GET", "/hospital/disease", server.list("olddrug_hospitals", "postcode", "postCode"));
        server.on("GET", "/hospital/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject hospital = find(server, "olddrug_hospitals", "hospitalId", request.param("id"));
                if (hospital == null) {
                    return StandInServer.appError(404, "没有该医院");
                }
                JsonObject detail = hospital.deepCopy();
                detail.add("id", hospital.get("hospitalId"));
                return StandInServer.page(StandInServer.single(detail), 1, 1, 1);
            }
        });
        server.on("GET", "/doctors", server.list("olddrug_doctors", "hospital_id", "hospitalId", "section_id", "sectionId"));

        // Health self-evaluations (HealthEvaluationActivity), paged by "page".
        server.on("GET", "/list/health/evaluation", server.list("olddrug_health_evaluations"));
    }

    /** The items of collection whose field equals the request's param. */
    private static StandInServer.Handler byField(final StandInServer server, final String collection,
            final String field, final String param) {
        return new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject item = find(server, collection, field, request.param(param));
                return item == null ? StandInServer.appError(404, "没有数据")
                        : StandInServer.page(StandInServer.single(item), 1, 1, 1);
            }
        };
    }

    static JsonObject find(StandInServer server, String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement item : server.items(collection)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The drug's interactions whose other drug is one of the family's ("A|B|"). */
    static JsonArray familyActions(JsonObject drug, String names) {
        JsonArray kept = new JsonArray();
        if (names == null || names.isEmpty() || !drug.has("actions")) {
            return kept;
        }
        List<String> family = Arrays.asList(names.split("\\|"));
        for (JsonElement action : drug.getAsJsonArray("actions")) {
            if (family.contains(action.getAsJsonObject().get("drugB").getAsString())) {
                kept.add(action);
            }
        }
        return kept;
    }

    static JsonArray hospitalsFor(StandInServer server, String disease) {
        JsonArray matched = new JsonArray();
        for (JsonElement hospital : server.items("olddrug_hospitals")) {
            for (JsonElement name : hospital.getAsJsonObject().getAsJsonArray("diseases")) {
                if (name.getAsString().equals(disease)) {
                    matched.add(hospital);
                    break;
                }
            }
        }
        return matched;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
