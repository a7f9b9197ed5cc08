// Part of the stand-in for the app's HTTP servers: the push endpoints of a registered device (v5 data layer, model.api.ApiImpl).
package cn.sylatec.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Registers this part's endpoints on the stand-in server: the device's push id (RegisterDeviceService)
 * and its push switches (PushMessageSettingPresenter). Each request names the device by the
 * "device_name" and "secret" its registration answered; another device is refused.
 *
 * <p>Data file: push_switches (the switches of a new device, each on, and "show", the tip text of
 * each). A device's push id and switches are kept with its registration (device_registrations).
 */
final class PushRoutes {

    private PushRoutes() {
    }

    static void register(final StandInServer server) {
        // Step two of the registration: the push id ("reg_id") joins the device.
        server.on("POST", "/api/device/push/token", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject device = device(server, request);
                if (device == null) {
                    return StandInServer.appError(403, "设备未注册");
                }
                synchronized (server) {
                    device.addProperty("reg_id", request.params.get("reg_id"));
                    device.addProperty("reg_type", request.params.get("reg_type"));
                }
                return StandInServer.page(StandInServer.single(device), 1, 1, 1);
            }
        });
        server.on("POST", "/api/device/push/token/refresh", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject device = device(server, request);
                return device == null ? StandInServer.appError(403, "设备未注册")
                        : StandInServer.page(StandInServer.single(device), 1, 1, 1);
            }
        });
        // The switches: a switch named with "true" or "false" is set; the answer holds them all.
        server.on("POST", "/api/push/switch", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject device = device(server, request);
                if (device == null) {
                    return StandInServer.appError(403, "设备未注册");
                }
                synchronized (server) {
                    JsonObject switches = device.getAsJsonObject("push_switch");
                    if (switches == null) {
                        switches = server.items("push_switches").get(0).getAsJsonObject().deepCopy();
                        device.add("push_switch", switches);
                    }
                    for (Map.Entry<String, JsonElement> e : new ArrayList<>(switches.entrySet())) {
                        String value = request.params.get(e.getKey());
                        if (value != null && e.getValue().isJsonPrimitive()) {
                            switches.addProperty(e.getKey(), Boolean.parseBoolean(value));
                        }
                    }
                    return StandInServer.page(StandInServer.single(switches), 1, 1, 1);
                }
            }
        });
    }

    /** The registered device the request names, when its secret matches. */
    private static JsonObject device(StandInServer server, StandInServer.Request request) {
        JsonObject device = server.findBy("device_registrations", "unique_id", request.params.get("device_name"));
        return device != null && StandInServer.text(device, "secret").equals(request.params.get("secret"))
                ? device : null;
    }
}
