// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 shells (home, drawer main, login, welcome) and the drug-advisory chat.
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class ShellRoutes {

    private ShellRoutes() {
    }

    static void register(StandInServer server) {
    }
}
