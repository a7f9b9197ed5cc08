// Part of the stand-in for the app's HTTP servers: the endpoints of the shared feature layer (pay, coupons, feedback, uploads, links, favourites).
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register(StandInServer server) {
    }
}
