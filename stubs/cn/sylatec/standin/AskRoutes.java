// Part of the stand-in for the app's HTTP servers: the endpoints of ask a doctor (questions, orders, doctors, hospitals, drugs, FAQ).
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class AskRoutes {

    private AskRoutes() {
    }

    static void register(StandInServer server) {
    }
}
