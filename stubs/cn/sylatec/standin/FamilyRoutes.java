// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 family health, drug box, reminder and person-info screens.
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class FamilyRoutes {

    private FamilyRoutes() {
    }

    static void register(StandInServer server) {
    }
}
