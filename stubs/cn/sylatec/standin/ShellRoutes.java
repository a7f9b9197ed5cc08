// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 shells (home, drawer main, login, welcome) and the drug-advisory chat.
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/** Registers this part's endpoints on the stand-in server. */
final class ShellRoutes {

    private ShellRoutes() {
    }

    static void register(final StandInServer server) {
        // Drug-advisory chat (AdvisoryPresenter): one guided step by its number.
        server.on("GET", "/app/i/drug/advisory/step", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject step = server.findById("shell_advisory_steps", request.param("next"));
                return step == null ? StandInServer.appError(404, "没有这一步")
                        : StandInServer.page(StandInServer.single(step), 1, 1, 1);
            }
        });
        // Drug-advisory chat: the answer to a question, the first whose keyword the question holds.
        server.on("POST", "/app/i/drug/advisory/ask", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String question = request.param("question");
                if (question == null) {
                    return StandInServer.appError(400, "请输入咨询的问题");
                }
                JsonObject fallback = null;
                for (JsonElement item : server.items("shell_advisory_answers")) {
                    JsonObject answer = item.getAsJsonObject();
                    String keyword = StandInServer.text(answer, "keyword");
                    if (keyword.isEmpty()) {
                        fallback = answer;
                    } else if (question.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                        return StandInServer.page(StandInServer.single(answer), 1, 1, 1);
                    }
                }
                return fallback == null ? StandInServer.appError(404, "没有数据")
                        : StandInServer.page(StandInServer.single(fallback), 1, 1, 1);
            }
        });
        // v6 index feed pieces by key (FeedPresenter: ask_feed_index_pic, ask_feed_free_limit_question),
        // and the special topics (ask_feed_question_collection: a topic's "tail" is the key a type-55
        // push carries, its "question" the ids of shell_topic_questions).
        server.on("GET", "/app/i/ask/feed/list", server.list("shell_feed_items", "key", "key"));
        // A special topic's questions (SpecialTopicActivity): "id" holds their ids joined by ",".
        // Other ids are the v6 question detail's (OldRoutes).
        server.on("GET", "/app/i/ask/question", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray matched = new JsonArray();
                String ids = request.param("id");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    JsonObject question = server.findById("shell_topic_questions", id.trim());
                    if (question != null) {
                        matched.add(question);
                    }
                }
                return matched.size() == 0 ? StandInServer.appError(404, "问题不存在")
                        : StandInServer.page(matched, 1, matched.size(), matched.size());
            }
        });
        // Old ask-doctor chat (AskDoctorApi): the doctor's messages newer than "since".
        server.on("GET", "/app/i/ask/doctor/message/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                long since;
                try {
                    since = Long.parseLong(request.param("since"));
                } catch (RuntimeException e) {
                    return StandInServer.appError(400, "since 不是时间");
                }
                JsonArray newer = new JsonArray();
                for (JsonElement item : server.items("shell_doctor_messages")) {
                    if (item.getAsJsonObject().get("time").getAsLong() > since) {
                        newer.add(item);
                    }
                }
                return StandInServer.page(newer, 1, Math.max(newer.size(), 1), newer.size());
            }
        });
        // v1 news item (NewsInfoActivity): by infoId, for the device that asks (uuid).
        server.on("GET", "/news/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String uuid = request.param("uuid");
                if (uuid == null || "null".equals(uuid)) {
                    return StandInServer.appError(400, "缺少设备标识");
                }
                JsonObject news = server.findById("shell_news", request.param("infoId"));
                if (news == null) {
                    return StandInServer.appError(404, "资讯不存在");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.add("data", news);
                return reply;
            }
        });
    }
}
