// Part of the stand-in for the app's HTTP servers: the endpoints of the in-house libraries (share, log, update, hot-fix, hybrid, push, feedback, sign-in).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers this part's endpoints on the stand-in server.
 *
 * <p>Data files: library_versions (newest app version first: version, message, default_url),
 * library_patches (hot-fix patch per appCode and appVersion, with the patch text it serves),
 * library_hybrid (resource package offer and test packages per hybrid name), library_wechat_users
 * (WeChat users by open id and access token). Posted logs, push registrations and feedback are kept in memory
 * (collections library_log_uploads, library_push_registrations, library_push_clicks, library_feedback, library_version_checks).
 */
final class LibraryRoutes {

    private LibraryRoutes() {
    }

    static void register(final StandInServer server) {
        // Update check (UpdateChecker: portal version/check; drugs-api v2/check-version, reply ignored).
        server.on("GET", "/app/i/ask/version/check", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray versions = server.items("library_versions");
                if (versions.size() == 0) {
                    return StandInServer.appError(404, "没有版本信息");
                }
                JsonObject latest = versions.get(0).getAsJsonObject().deepCopy();
                String current = request.param("ac", "version");
                latest.addProperty("have_update",
                        current != null && compareVersions(current, StandInServer.text(latest, "version")) < 0);
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                JsonObject data = new JsonObject();
                JsonArray items = new JsonArray();
                items.add(latest);
                data.add("items", items);
                reply.add("data", data);
                return reply;
            }
        });
        server.on("POST", "/api/v2/check-version", server.add("library_version_checks"));

        // Hot-fix patch check (PatchDownloader) and the patch files it offers.
        StandInServer.Handler patchCheck = new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                JsonObject patch = null;
                for (JsonElement item : server.items("library_patches")) {
                    JsonObject p = item.getAsJsonObject();
                    if (String.valueOf(request.param("appCode")).equals(StandInServer.text(p, "appCode"))
                            && String.valueOf(request.param("appVersion")).equals(StandInServer.text(p, "appVersion"))
                            && (Boolean.parseBoolean(request.param("isTest")) || !p.has("test") || !p.get("test").getAsBoolean())) {
                        patch = p;
                    }
                }
                if (patch == null) {
                    reply.add("patchInfo", JsonNull.INSTANCE);
                } else {
                    JsonObject info = new JsonObject();
                    info.addProperty("patchUrl", server.getBaseUrl() + "hotfix/patch?id=" + StandInServer.text(patch, "id"));
                    info.addProperty("patchMd5", md5(new com.google.gson.Gson().toJson(patch.get("content"))));
                    reply.add("patchInfo", info);
                }
                return reply;
            }
        };
        server.on("GET", "/view/i/hotfix/verify", patchCheck);
        server.on("GET", "/dxy/android/get/hotfix/mobile", patchCheck);
        server.on("GET", "/hotfix/patch", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject patch = server.findById("library_patches", request.param("id"));
                return patch == null ? StandInServer.appError(404, "没有补丁") : patch.get("content");
            }
        });

        // Hybrid resource packages (ResourceUpdater): the offer for a hybrid name, and its test list.
        for (JsonElement item : server.items("library_hybrid")) {
            final JsonObject offer = item.getAsJsonObject();
            final String name = StandInServer.text(offer, "name");
            server.on("POST", "/resource/" + name + "/patch", new StandInServer.Handler() {
                @Override
                public JsonElement handle(StandInServer.Request request) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("status", 200);
                    reply.add("result", offer.get("result"));
                    return reply;
                }
            });
            server.on("GET", "/resource/" + name + "/tests", new StandInServer.Handler() {
                @Override
                public JsonElement handle(StandInServer.Request request) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("status", 200);
                    reply.add("result", offer.has("tests") ? offer.get("tests") : new JsonArray());
                    return reply;
                }
            });
        }

        // Statistics uploads (LogUploader JSON and zips, the old SDK's zips): kept, answered success.
        server.on("POST", "/_da_app", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject upload = new JsonObject();
                upload.addProperty("id", server.newId());
                upload.addProperty("json", request.param("lj"));
                upload.addProperty("content_type", request.headers.get("content-type"));
                upload.addProperty("sid", request.param("sid"));
                synchronized (server) {
                    server.items("library_log_uploads").add(upload);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.addProperty("file", upload.get("id").getAsString());
                return reply;
            }
        });

        // Push (PushUploadClient): the client id of a device, and clicks on notifications.
        server.on("POST", "/japi/platform/118020010", pushStatus(server.add("library_push_registrations")));
        server.on("POST", "/japi/platform/118020011", pushStatus(server.add("library_push_clicks")));

        // WeChat's open API (WechatService.userInfo), for the first WeChat sign-in: the user of an
        // access token and open id, or WeChat's error reply.
        server.on("GET", "/sns/userinfo", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                for (JsonElement item : server.items("library_wechat_users")) {
                    JsonObject user = item.getAsJsonObject();
                    if (StandInServer.text(user, "openid").equals(request.param("openid"))
                            && StandInServer.text(user, "access_token").equals(request.param("access_token"))) {
                        JsonObject reply = user.deepCopy();
                        reply.remove("access_token");
                        return reply;
                    }
                }
                // A stored token matches here however long ago it was issued, whereas WeChat
                // rejects an expired access token with its own errcode.
                JsonObject error = new JsonObject();
                error.addProperty("errcode", 40003);
                error.addProperty("errmsg", "invalid openid");
                return error;
            }
        });

        // WeChat's sign-in code exchange (WechatService.accessToken): WeChat's one stand-in user
        // authorises every code.
        server.on("GET", "/sns/oauth2/access_token", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // The code parameter is never read, so every code is exchanged for the first
                // stored user's token. WeChat's own endpoint instead checks the code against the
                // app's id and secret, and answers an invalid or already used code with an errcode
                // reply.
                JsonObject user = server.items("library_wechat_users").get(0).getAsJsonObject();
                // WeChat's reply also carries refresh_token and scope; this stub sends neither.
                JsonObject reply = new JsonObject();
                reply.addProperty("access_token", StandInServer.text(user, "access_token"));
                reply.addProperty("expires_in", 7200);
                reply.addProperty("openid", StandInServer.text(user, "openid"));
                reply.addProperty("unionid", StandInServer.text(user, "unionid"));
                return reply;
            }
        });

        // Feedback chat (FeedbackApi): the session's messages, a posted message, and new replies.
        server.on("GET", "/feedback/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.addProperty("sessionId", session(request));
                JsonArray data = new JsonArray();
                String lastId = request.param("lastId");
                for (JsonElement item : server.items("library_feedback")) {
                    JsonObject message = item.getAsJsonObject();
                    if (String.valueOf(session(request)).equals(StandInServer.text(message, "sessionId"))
                            && (lastId == null || message.get("id").getAsInt() > Integer.parseInt(lastId))) {
                        data.add(message);
                    }
                }
                reply.add("data", data);
                return reply;
            }
        });
        server.on("POST", "/feedback", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String content = request.param("content");
                boolean image = content == null && request.headers.containsKey("content-type")
                        && request.headers.get("content-type").startsWith("multipart/");
                if (content == null && !image) {
                    JsonObject reply = StandInServer.appError(400, "反馈内容不能为空");
                    reply.addProperty("success", false);
                    return reply;
                }
                JsonObject message = new JsonObject();
                message.addProperty("id", server.newId());
                message.addProperty("sessionId", session(request));
                message.addProperty("from", 1);
                message.addProperty("type", image ? 2 : 1);
                message.addProperty("content", image ? server.getBaseUrl() + "feedback/image" : content);
                message.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                synchronized (server) {
                    server.items("library_feedback").add(message);
                }
                JsonObject reply = message.deepCopy();
                reply.addProperty("success", true);
                reply.addProperty("infoType", message.get("type").getAsInt());
                return reply;
            }
        });
        server.on("GET", "/feedback/check-new-reply", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                boolean newReply = false;
                for (JsonElement item : server.items("library_feedback")) {
                    JsonObject message = item.getAsJsonObject();
                    newReply |= message.get("from").getAsInt() == 2
                            && String.valueOf(session(request)).equals(StandInServer.text(message, "sessionId"));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.addProperty("hasNewReply", newReply);
                return reply;
            }
        });
    }

    /** The feedback session: the sessionId sent, else (none, or 0 for "new") 1, one session per stand-in run. */
    private static long session(StandInServer.Request request) {
        String id = request.param("sessionId");
        try {
            long session = id == null ? 0 : Long.parseLong(id);
            return session > 0 ? session : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A kept push record answered in the push API's form (success, errorCode). */
    private static StandInServer.Handler pushStatus(final StandInServer.Handler keep) {
        return new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                keep.handle(request);
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.addProperty("errorCode", 0);
                return reply;
            }
        };
    }

    /** Compares dotted versions number by number: "3.9.2" < "3.10". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
