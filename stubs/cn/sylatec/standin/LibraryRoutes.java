// Part of the stand-in for the app's HTTP servers: the endpoints of the in-house libraries (share, log, update, hot-fix, hybrid, push, feedback, sign-in).
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class LibraryRoutes {

    private LibraryRoutes() {
    }

    static void register(StandInServer server) {
    }
}
