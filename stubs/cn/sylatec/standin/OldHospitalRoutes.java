// Part of the stand-in for the app's HTTP servers: the endpoints of the v5 hospital page (model.api.ApiImpl).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers this part's endpoints on the stand-in server: a hospital's detail, its booking ways
 * and its sections (HospitalDetailPresenter, SectionListActivity), each by the hospital's "id";
 * and the v5 search's hospital lists (SearchActivity, SearchHospitalActivity, a disease's page).
 *
 * <p>Data file: old_hospitals (HospitalDetailBean plus "sections", each {section_id, name,
 * diseases}, the region's "postcode", and the booking ways "online_booking" {title, href} and
 * "tele_booking"). A section's doctor count is the number of its doctors in old_doctors (the v5
 * doctor list, /api/doctor/list).
 * The lists hold the hospitals of the region picked ("postcode" at "location_level": 2 a province,
 * 3 a city; the whole country, 000001 at 1, or none sent holds all); their region ("self") is the
 * article_regions entry of that "postcode" (000001 is its "0").
 */
final class OldHospitalRoutes {

    private static final String[] BOOKING = {"online_booking", "tele_booking"};

    private OldHospitalRoutes() {
    }

    static void register(final StandInServer server) {
        server.on("GET", "/api/hospital/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject hospital = server.findById("old_hospitals", request.params.get("id"));
                if (hospital == null) {
                    return StandInServer.appError(404, "没有这家医院");
                }
                JsonObject detail = hospital.deepCopy();
                detail.remove("sections");
                for (String way : BOOKING) {
                    detail.remove(way);
                }
                return StandInServer.page(StandInServer.single(detail), 1, 1, 1);
            }
        });
        // The booking ways of a hospital that offers any; another has none to show.
        server.on("GET", "/api/hospital/booking", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject hospital = server.findById("old_hospitals", request.params.get("id"));
                JsonObject booking = new JsonObject();
                int ways = 0;
                for (String way : BOOKING) {
                    JsonArray list = hospital == null ? null : hospital.getAsJsonArray(way);
                    booking.add(way, list == null ? new JsonArray() : list);
                    ways += list == null ? 0 : list.size();
                }
                return ways == 0 ? StandInServer.appError(404, "该医院暂无预约方式")
                        : StandInServer.page(StandInServer.single(booking), 1, 1, 1);
            }
        });
        // Pages of the hospital's sections ("items_per_page", 0 for the usual 20; "page_index").
        server.on("GET", "/api/hospital/section/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String id = request.params.get("id");
                JsonObject hospital = server.findById("old_hospitals", id);
                if (hospital == null) {
                    return StandInServer.appError(404, "没有这家医院");
                }
                JsonArray sections = new JsonArray();
                synchronized (server) {
                    for (JsonElement e : hospital.getAsJsonArray("sections")) {
                        JsonObject section = e.getAsJsonObject().deepCopy();
                        int doctors = 0;
                        for (JsonElement doctor : server.items("old_doctors")) {
                            doctors += id.equals(StandInServer.text(doctor.getAsJsonObject(), "hospital_id"))
                                    && StandInServer.text(section, "section_id").equals(
                                            StandInServer.text(doctor.getAsJsonObject(), "section_id")) ? 1 : 0;
                        }
                        section.addProperty("doctor_number", doctors);
                        sections.add(section);
                    }
                }
                int pageIndex = Math.max(1, StandInServer.intParam(request, new String[]{"page_index"}, 1));
                int size = StandInServer.intParam(request, new String[]{"items_per_page"}, 0);
                size = size > 0 ? size : 20;
                return StandInServer.page(sections, pageIndex, size, sections.size());
            }
        });
        // The sections of the hospitals whose name or section holds the words "q"; when none does,
        // the app asks the sections that treat the disease the words name (their "diseases").
        server.on("GET", "/api/hospital/list", sectionRows(server, false));
        server.on("GET", "/api/section/list", sectionRows(server, true));
        // The hospitals of the region related to the words (by name, section or a section's
        // disease), highest grade first.
        server.on("GET", "/api/hospital/rank/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String q = request.params.get("q");
                List<JsonObject> found = new ArrayList<>();
                synchronized (server) {
                    for (JsonElement e : server.items("old_hospitals")) {
                        JsonObject hospital = e.getAsJsonObject();
                        boolean related = holds(hospital, "name", q);
                        for (JsonElement section : hospital.getAsJsonArray("sections")) {
                            related |= holds(section.getAsJsonObject(), "name", q)
                                    || holds(section.getAsJsonObject(), "diseases", q);
                        }
                        if (related && inRegion(hospital, request)) {
                            JsonObject row = new JsonObject();
                            row.add("hospital_id", hospital.get("id"));
                            row.add("hospital_name", hospital.get("name"));
                            row.add("hospital_grade", hospital.get("grade_name"));
                            row.add("grade", hospital.get("grade"));
                            found.add(row);
                        }
                    }
                }
                found.sort((a, b) -> b.get("grade").getAsInt() - a.get("grade").getAsInt());
                JsonArray rows = new JsonArray();
                for (JsonObject row : found) {
                    rows.add(row);
                }
                return paged(request, rows);
            }
        });
    }

    /** Rows {id, hospital_id, hospital_name, section_id, section} of the sections the words name. */
    private static StandInServer.Handler sectionRows(final StandInServer server, final boolean byDisease) {
        return new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String q = request.params.get("q");
                JsonArray rows = new JsonArray();
                synchronized (server) {
                    for (JsonElement e : server.items("old_hospitals")) {
                        JsonObject hospital = e.getAsJsonObject();
                        for (JsonElement s : hospital.getAsJsonArray("sections")) {
                            JsonObject section = s.getAsJsonObject();
                            if (inRegion(hospital, request) && (byDisease ? holds(section, "diseases", q)
                                    : holds(hospital, "name", q) || holds(section, "name", q))) {
                                JsonObject row = new JsonObject();
                                row.addProperty("id", StandInServer.text(hospital, "id") + "_"
                                        + StandInServer.text(section, "section_id"));
                                row.add("hospital_id", hospital.get("id"));
                                row.add("hospital_name", hospital.get("name"));
                                row.add("hospital_grade", hospital.get("grade_name"));
                                row.add("address", hospital.get("address"));
                                row.add("section_id", section.get("section_id"));
                                row.add("section", section.get("name"));
                                rows.add(row);
                            }
                        }
                    }
                }
                JsonObject reply = paged(request, rows);
                // The region searched (HospitalSelfBean): the one of the post code sent, else the
                // whole country; post_current is its name.
                String postcode = request.params.get("postcode");
                JsonObject region = server.findBy("article_regions", "post_code",
                        postcode == null || "000001".equals(postcode) ? "0" : postcode);
                if (region != null) {
                    JsonObject self = region.deepCopy();
                    self.addProperty("post_current", self.has("post_city")
                            ? StandInServer.text(self, "post_city") : StandInServer.text(self, "post_province"));
                    reply.getAsJsonObject("data").add("self", self);
                }
                return reply;
            }
        };
    }

    /** Whether the hospital is in the region picked: a province by the first two digits of its postcode, a city by four. */
    private static boolean inRegion(JsonObject hospital, StandInServer.Request request) {
        String postcode = request.params.get("postcode");
        String level = request.params.get("location_level");
        int digits = "2".equals(level) ? 2 : 4;
        return postcode == null || "1".equals(level) || "000001".equals(postcode)
                || postcode.length() >= digits && StandInServer.text(hospital, "postcode").startsWith(postcode.substring(0, digits));
    }

    /** Whether the field (a text, or a list of texts) holds the words. */
    private static boolean holds(JsonObject item, String field, String q) {
        JsonElement value = item.get(field);
        return q != null && !q.trim().isEmpty() && value != null
                && StandInServer.containsText(value, q.trim().toLowerCase(Locale.ROOT));
    }

    /** A page of rows by "page_index" and "items_per_page" (the app asks 10). */
    private static JsonObject paged(StandInServer.Request request, JsonArray rows) {
        int pageIndex = Math.max(1, StandInServer.intParam(request, new String[]{"page_index"}, 1));
        int size = Math.max(1, StandInServer.intParam(request, new String[]{"items_per_page"}, 10));
        return StandInServer.page(rows, pageIndex, size, rows.size());
    }
}
