// Part of the stand-in for the app's HTTP servers: the endpoints of the store and the courses.
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class StoreRoutes {

    private StoreRoutes() {
    }

    static void register(StandInServer server) {
    }
}
