// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 lookups (drug, pregnancy, true-or-false, symptom, health food, barcode, baike, fake drugs).
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class LookupRoutes {

    private LookupRoutes() {
    }

    static void register(StandInServer server) {
    }
}
