// Part of the stand-in for the app's HTTP servers: the ad server that the ad service's stand-in
// (cn.sylatec.library.ad.AdManager) asks for the ads of its slots.
package cn.sylatec.standin;

/**
 * Registers this part's endpoints on the stand-in server.
 *
 * <p>Data file: ad_slots (one ad per slot: slot_id, id, material_src the picture, a path on this
 * server as in PictureRoutes, url the link).
 */
final class AdRoutes {

    private AdRoutes() {
    }

    static void register(final StandInServer server) {
        // The ads of every slot (AdManager.init), or of one slot with slot_id.
        server.on("GET", "/ad/slots", PictureRoutes.located(server, server.list("ad_slots", "slot_id", "slot_id"), "material_src"));
    }
}
