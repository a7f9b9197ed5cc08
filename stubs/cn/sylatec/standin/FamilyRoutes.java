// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 family health, drug box, reminder and person-info screens.
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

/** Registers this part's endpoints on the stand-in server. */
final class FamilyRoutes {

    private FamilyRoutes() {
    }

    static void register(final StandInServer server) {
        // The signed-in user's profile (ApiImpl.selectPersonInfo): data.items[0].
        server.on("GET", "/api/person/info/single", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                return StandInServer.page(StandInServer.single(user.getAsJsonObject("profile")), 1, 1, 1);
            }
        });
        // One profile field (ApiImpl.updatePersonInfo): nick_name, sex, age (a yyyy-MM-dd
        // birthday) or avatar_id.
        server.on("PATCH", "/api/person/info/patch", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                JsonObject profile = user.getAsJsonObject("profile");
                synchronized (server) {
                    String nickName = request.param("nick_name");
                    if (request.params.containsKey("nick_name")) {
                        if (nickName == null || nickName.trim().isEmpty()) {
                            return StandInServer.appError(400, "昵称不能为空");
                        }
                        profile.addProperty("nick_name", nickName.trim());
                    }
                    String sex = request.param("sex");
                    if (sex != null) {
                        if (!"0".equals(sex) && !"1".equals(sex) && !"2".equals(sex)) {
                            return StandInServer.appError(400, "性别不正确");
                        }
                        profile.addProperty("sex", Integer.parseInt(sex));
                    }
                    String birthday = request.param("age");
                    if (birthday != null) {
                        if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                            return StandInServer.appError(400, "生日格式不正确");
                        }
                        profile.addProperty("birthday", birthday);
                    }
                    String avatar = request.param("avatar_id");
                    if (avatar != null) {
                        profile.addProperty("avatar_id", avatar);
                    }
                }
                return StandInServer.tiny(profile.get("id").getAsInt(), "updated");
            }
        });
        // The family drug box (ApiImpl.syncDrugBoxFamily): add / delete (drugs), add_health /
        // delete_health (health products) and recommended (remarks on recommended drugs) are JSON
        // arrays of {infoId, remark}; each call answers with the box as it stands. The box belongs
        // to the signed-in user, or to the device ("mc") before sign-in.
        server.on("POST", "/api/drug/box/family", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                String owner = user != null ? "user:" + StandInServer.text(user, "username") : "device:" + request.param("mc");
                synchronized (server) {
                    JsonArray box = server.items("family_box_drugs");
                    JsonArray recommended = server.items("family_box_recommended");
                    JsonElement refused = null;
                    refused = firstNonNull(refused, put(server, box, owner, request.param("add"), 1));
                    refused = firstNonNull(refused, put(server, box, owner, request.param("add_health"), 2));
                    remove(box, owner, request.param("delete"));
                    remove(box, owner, request.param("delete_health"));
                    for (JsonElement e : entries(request.param("recommended"))) {
                        JsonObject edit = e.getAsJsonObject();
                        JsonObject item = find(recommended, owner, StandInServer.text(edit, "infoId"));
                        if (item == null) {
                            item = new JsonObject();
                            item.addProperty("owner", owner);
                            item.addProperty("drugId", Integer.parseInt(StandInServer.text(edit, "infoId")));
                            recommended.add(item);
                        }
                        item.addProperty("remark", StandInServer.text(edit, "remark"));
                    }
                    if (refused != null) {
                        return refused;
                    }
                    JsonObject reply = new JsonObject();
                    reply.addProperty("success", true);
                    JsonArray data = owned(box, owner);
                    reply.addProperty("count", data.size());
                    reply.add("data", data);
                    reply.add("recommendedData", owned(recommended, owner));
                    return reply;
                }
            }
        });
    }

    private static JsonElement firstNonNull(JsonElement a, JsonElement b) {
        return a != null ? a : b;
    }

    private static JsonArray entries(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JsonArray();
        }
        JsonElement parsed = new JsonParser().parse(json);
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject find(JsonArray items, String owner, String drugId) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (owner.equals(StandInServer.text(item, "owner")) && StandInServer.text(item, "drugId").equals(drugId)) {
                return item;
            }
        }
        return null;
    }

    /** Adds or re-remarks the posted drugs of one kind; an id not in the catalogue is refused. */
    private static JsonElement put(StandInServer server, JsonArray box, String owner, String json, int type) {
        for (JsonElement e : entries(json)) {
            JsonObject edit = e.getAsJsonObject();
            String id = StandInServer.text(edit, "infoId");
            JsonObject item = find(box, owner, id);
            if (item == null) {
                JsonObject drug = null;
                for (JsonElement d : server.items("family_drugs")) {
                    if (StandInServer.text(d.getAsJsonObject(), "drugId").equals(id)) {
                        drug = d.getAsJsonObject();
                    }
                }
                if (drug == null) {
                    return StandInServer.appError(404, "没有这种药品");
                }
                item = drug.deepCopy();
                item.addProperty("owner", owner);
                item.addProperty("type", type);
                box.add(item);
            }
            item.addProperty("remark", StandInServer.text(edit, "remark"));
        }
        return null;
    }

    private static void remove(JsonArray box, String owner, String json) {
        for (JsonElement e : entries(json)) {
            String id = StandInServer.text(e.getAsJsonObject(), "infoId");
            for (Iterator<JsonElement> it = box.iterator(); it.hasNext(); ) {
                JsonObject item = it.next().getAsJsonObject();
                if (owner.equals(StandInServer.text(item, "owner")) && StandInServer.text(item, "drugId").equals(id)) {
                    it.remove();
                }
            }
        }
    }

    private static JsonArray owned(JsonArray items, String owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (owner.equals(StandInServer.text(e.getAsJsonObject(), "owner"))) {
                out.add(e);
            }
        }
        return out;
    }
}
