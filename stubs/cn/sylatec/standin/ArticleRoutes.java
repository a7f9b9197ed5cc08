// Part of the stand-in for the app's HTTP servers: the endpoints of articles, diseases and search.
package cn.sylatec.standin;

/** Registers this part's endpoints on the stand-in server. */
final class ArticleRoutes {

    private ArticleRoutes() {
    }

    static void register(StandInServer server) {
    }
}
