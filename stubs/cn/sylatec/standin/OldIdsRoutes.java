// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 screens that held resource numbers of an older numbering (the v2 drug-advisory chat, the baike topics' news items).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Registers this part's endpoints on the stand-in server. Data files: oldids_advisory_answers
 * (the rows answering a question that holds the keyword; the entry without one answers the
 * rest), oldids_advisory_questions (answers to the suggested questions, by title), oldids_news
 * (the news items of the baike topics). The conversation is kept in memory.
 */
final class OldIdsRoutes {

    private static final int HISTORY_PAGE = 10;

    private OldIdsRoutes() {
    }

    static void register(final StandInServer server) {
        // DrugAdvisoryActivity's history: the rows kept before "time", the newest ten, oldest first.
        server.on("POST", "/app/i/drug/advisory/history", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                long before;
                try {
                    before = Long.parseLong(request.param("time"));
                } catch (RuntimeException e) {
                    return StandInServer.appError(400, "time 不是时间");
                }
                JsonArray older = new JsonArray();
                synchronized (server) {
                    for (JsonElement row : server.items("oldids_advisory_rows")) {
                        if (row.getAsJsonObject().get("time").getAsLong() < before) {
                            older.add(row);
                        }
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = Math.max(0, older.size() - HISTORY_PAGE); i < older.size(); i++) {
                    page.add(older.get(i));
                }
                return StandInServer.page(page, 1, Math.max(page.size(), 1), page.size());
            }
        });
        // DrugAdvisoryActivity's question: the answer's rows; question and answer join the history.
        server.on("POST", "/app/i/drug/advisory/send", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String question = request.param("question");
                if (question == null) {
                    return StandInServer.appError(400, "请输入咨询的问题");
                }
                JsonArray rows = null;
                for (JsonElement item : server.items("oldids_advisory_answers")) {
                    JsonObject answer = item.getAsJsonObject();
                    String keyword = StandInServer.text(answer, "keyword").toLowerCase(Locale.ROOT);
                    if (keyword.isEmpty() ? rows == null : question.toLowerCase(Locale.ROOT).contains(keyword)) {
                        rows = answer.getAsJsonArray("rows");
                        if (!keyword.isEmpty()) {
                            break;
                        }
                    }
                }
                if (rows == null) {
                    return StandInServer.appError(404, "没有数据");
                }
                long now = System.currentTimeMillis();
                JsonArray answer = new JsonArray();
                synchronized (server) {
                    JsonArray kept = server.items("oldids_advisory_rows");
                    kept.add(row(0, question, now));
                    for (JsonElement item : rows) {
                        JsonObject row = row(item.getAsJsonObject().get("type").getAsInt(),
                                StandInServer.text(item.getAsJsonObject(), "content"), ++now);
                        kept.add(row);
                        answer.add(row);
                    }
                }
                return StandInServer.page(answer, 1, answer.size(), answer.size());
            }
        });
        // DrugAdvisoryActivity's suggested question ("id" is its title): its title and answer.
        server.on("GET", "/app/i/drug/advisory/answer", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                for (JsonElement item : server.items("oldids_advisory_questions")) {
                    if (StandInServer.text(item.getAsJsonObject(), "title").equals(request.param("id"))) {
                        return StandInServer.page(StandInServer.single(item), 1, 1, 1);
                    }
                }
                return StandInServer.appError(404, "暂无答案");
            }
        });
        // The news items of the baike topics (BaikeNewsDetailActivity), by infoId; others are
        // looked up by the earlier /news/detail.
        server.on("GET", "/news/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject news = server.findById("oldids_news", request.param("infoId"));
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

    private static JsonObject row(int type, String content, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("content", content);
        row.addProperty("time", time);
        return row;
    }
}
