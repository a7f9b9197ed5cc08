// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 article and FAQ screens.
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class OldArticleRoutes {

    private OldArticleRoutes() {
    }

    static void register(StandInServer server) {
    }
}
