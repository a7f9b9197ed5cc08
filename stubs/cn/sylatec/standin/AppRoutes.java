// Part of the stand-in for the app's HTTP servers: the endpoints of the app's current screens (messages, settings, phone check, favourites, first-run collection).
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class AppRoutes {

    private AppRoutes() {
    }

    static void register(StandInServer server) {
    }
}
