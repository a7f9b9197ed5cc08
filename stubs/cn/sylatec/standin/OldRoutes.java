// Part of the stand-in for the app's HTTP servers: the endpoints of the app's older screen generations (v1 to v6).
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class OldRoutes {

    private OldRoutes() {
    }

    static void register(StandInServer server) {
        // v4-5 screens (ui.activity.*, model.api.ApiImpl): paths are the R.string values on the host.
        server.on("GET", "/api/doctor/list", server.list("old_doctors", "hospital_id", "hospital_id", "section_id", "section_id"));
    }
}
