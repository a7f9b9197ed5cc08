// Part of the stand-in for the app's HTTP servers: the endpoints of the v5 hospital page (model.api.ApiImpl).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers this part's endpoints on the stand-in server: a hospital's detail, its booking ways
 * and its sections (HospitalDetailPresenter, SectionListActivity), each by the hospital's "id".
 *
 * <p>Data file: old_hospitals (HospitalDetailBean plus "sections", each {section_id, name}, and the
 * booking ways "online_booking" {title, href} and "tele_booking"). A section's doctor count is the
 * number of its doctors in old_doctors (the v5 doctor list, /api/doctor/list).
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
    }
}
