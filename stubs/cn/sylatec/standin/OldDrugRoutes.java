// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 drug, disease and hospital screens.
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class OldDrugRoutes {

    private OldDrugRoutes() {
    }

    static void register(StandInServer server) {
    }
}
