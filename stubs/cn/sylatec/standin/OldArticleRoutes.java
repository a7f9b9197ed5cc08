// Part of the stand-in for the app's HTTP servers: the endpoints of the v1-v2 article and FAQ screens.
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/** Registers this part's endpoints on the stand-in server. */
final class OldArticleRoutes {

    private OldArticleRoutes() {
    }

    static void register(final StandInServer server) {
        // Question search (FAQ detail), article search, topic articles (or one article by id, with
        // its text and tags, for the article screen) and details, channels.
        server.on("GET", "/search/question", server.list("oldarticle_faqs"));
        server.on("GET", "/article/search/v2", server.list("oldarticle_articles"));
        final StandInServer.Handler articles = server.list("oldarticle_articles", "special_id", "special_id", "id", "id");
        // An article that the older drug and disease pages list (olddrug_articles) is found by its id too.
        server.on("GET", "/article", request -> {
            JsonObject listed = server.findById("olddrug_articles", request.param("id"));
            return listed == null ? articles.handle(request) : StandInServer.page(StandInServer.single(listed), 1, 1, 1);
        });
        server.on("GET", "/topic/about", server.list("oldarticle_topics", "id", "id"));
        server.on("GET", "/channels", server.list("oldarticle_channels"));

        // Articles of a subscribed tag: {success, data: [article...]} of the tag's keyword.
        server.on("GET", "/article/tag/articles", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String tag = request.param("q");
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("oldarticle_articles")) {
                    if (tag == null || StandInServer.containsText(item, tag.toLowerCase(Locale.ROOT))) {
                        matched.add(item);
                    }
                }
                return bare(StandInServer.page(matched, StandInServer.intParam(request,
                        new String[] {"page_index"}, 1), StandInServer.intParam(request,
                        new String[] {"items_per_page"}, 10), matched.size()));
            }
        });

        // Subscriptions: the list, one tag's status, subscribe one or several, unsubscribe by ids.
        server.on("GET", "/get/subrictions", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                return ok(copy(server.items("oldarticle_subscriptions")));
            }
        });
        server.on("GET", "/subscribe/status", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("oldarticle_subscriptions")) {
                    if (StandInServer.matches(item, request, new String[] {"tag_id", "tag_id"})) {
                        matched.add(item);
                    }
                }
                return ok(matched);
            }
        });
        server.on("POST", "/subscribe", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject reply = ok(new JsonArray());
                reply.add("data", subscribe(server, request.param("tag_id"), request.param("tag_name"),
                        request.param("tag_type")));
                return reply;
            }
        });
        server.on("POST", "/subscribe/massage", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String ids = request.param("tag_id");
                String names = request.param("tag_name");
                if (ids == null || names == null) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("code", 1);
                    reply.addProperty("msg", "没有选择标签");
                    return reply;
                }
                String[] idList = ids.split(",");
                String[] nameList = names.split(",");
                JsonArray added = new JsonArray();
                for (int i = 0; i < idList.length && i < nameList.length; i++) {
                    added.add(subscribe(server, idList[i], nameList[i], request.param("tag_type")));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.add("data", added);
                return reply;
            }
        });
        StandInServer.Handler unsubscribe = new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String ids = request.param("ids");
                if (ids == null) {
                    return StandInServer.appError(400, "缺少 ids");
                }
                Set<String> gone = new HashSet<>(Arrays.asList(ids.split(",")));
                synchronized (server) {
                    Iterator<JsonElement> it = server.items("oldarticle_subscriptions").iterator();
                    while (it.hasNext()) {
                        if (gone.contains(StandInServer.text(it.next().getAsJsonObject(), "id"))) {
                            it.remove();
                        }
                    }
                }
                return ok(new JsonArray());
            }
        };
        server.on("DELETE", "/unsubscribe", unsubscribe);
        // The v5 interests (MyInterestActivity): the same subscriptions, paged; removed by ids.
        server.on("GET", "/api/subscribe/tag/list", server.list("oldarticle_subscriptions"));
        server.on("DELETE", "/api/subscribe/tag/delete", unsubscribe);

        // Author page: {authors: [...]} and {result: {items, totalItems}}.
        server.on("GET", "/article/author/info", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray authors = new JsonArray();
                JsonObject author = server.findById("oldarticle_authors", request.param("id"));
                if (author != null) {
                    authors.add(author);
                }
                JsonObject reply = new JsonObject();
                reply.add("authors", authors);
                return reply;
            }
        });
        server.on("GET", "/article/author/articles", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("oldarticle_articles")) {
                    if (StandInServer.matches(item, request, new String[] {"author_id", "author_id"})) {
                        matched.add(item);
                    }
                }
                return result(matched, request);
            }
        });

        // Column comments: the paged list of an article, post one, like one.
        server.on("GET", "/comment/list", server.list("oldarticle_comments", "obj_id", "obj_id"));
        server.on("POST", "/comment/add", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String content = request.param("content");
                if (content == null || request.param("obj_id") == null) {
                    return StandInServer.appError(400, "评论内容不能为空");
                }
                JsonObject comment = newComment(server, request.param("obj_id"), content, request.param("u"));
                return StandInServer.page(StandInServer.single(comment), 1, 1, 1);
            }
        });
        StandInServer.Handler like = new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject comment = server.findById("oldarticle_comments", request.param("comment_id"));
                if (comment == null) {
                    return StandInServer.appError(404, "评论不存在");
                }
                synchronized (server) {
                    comment.addProperty("supportCount", comment.get("supportCount").getAsInt() + 1);
                }
                return StandInServer.tiny(comment.get("id").getAsInt(), "liked");
            }
        };
        server.on("POST", "/comment/like", like);
        server.on("POST", "/comment/like/anonymous", like);

        // Article detail comments: {result: {items, totalItems}}; posts and likes answer {head: {message}}.
        StandInServer.Handler articleComments = new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String id = request.param("id", "obj_id");
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("oldarticle_comments")) {
                    if (id != null && id.equals(StandInServer.text(item.getAsJsonObject(), "obj_id"))) {
                        matched.add(item);
                    }
                }
                return result(matched, request);
            }
        };
        server.on("GET", "/article/comment/latest", articleComments);
        server.on("GET", "/article/comment/list", articleComments);
        server.on("POST", "/article/comment/add", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String body = request.param("body");
                if (body == null || request.param("obj_id") == null) {
                    return head(400, "评论内容不能为空");
                }
                newComment(server, request.param("obj_id"), body, null);
                return head(200, "评论成功");
            }
        });
        StandInServer.Handler articleLike = new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject comment = server.findById("oldarticle_comments", request.param("comment_id"));
                if (comment == null) {
                    return head(404, "评论不存在");
                }
                synchronized (server) {
                    comment.addProperty("supportCount", comment.get("supportCount").getAsInt() + 1);
                }
                return head(200, "已赞");
            }
        };
        server.on("POST", "/article/comment/like", articleLike);
        server.on("POST", "/article/comment/like/v2", articleLike);

        // Favourite articles of a signed-in reader: the posted ids are kept, the whole set answered.
        server.on("POST", "/article/favorite/sync", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String ids = request.param("ids");
                synchronized (server) {
                    JsonArray favorites = server.items("oldarticle_favorites");
                    Set<String> known = new HashSet<>();
                    for (JsonElement item : favorites) {
                        known.add(StandInServer.text(item.getAsJsonObject(), "id"));
                    }
                    for (String id : ids == null ? new String[0] : ids.split(",")) {
                        JsonObject article = server.findById("oldarticle_articles", id);
                        if (!id.isEmpty() && !known.contains(id) && article != null) {
                            favorites.add(article);
                            known.add(id);
                        }
                    }
                    JsonArray all = copy(favorites);
                    return StandInServer.page(all, 1, Math.max(all.size(), 1), all.size());
                }
            }
        });
    }

    static JsonObject subscribe(StandInServer server, String tagId, String tagName, String tagType) {
        JsonObject item = new JsonObject();
        item.addProperty("id", server.newId());
        item.addProperty("tag_id", tagId == null ? 0 : Integer.parseInt(tagId.trim()));
        item.addProperty("tag_name", tagName);
        item.addProperty("tag_type", tagType == null ? 1 : Integer.parseInt(tagType.trim()));
        synchronized (server) {
            server.items("oldarticle_subscriptions").add(item);
        }
        return item;
    }

    static JsonObject newComment(StandInServer server, String objId, String content, String user) {
        JsonObject comment = new JsonObject();
        int id = server.newId();
        comment.addProperty("id", id);
        comment.addProperty("commentId", id);
        comment.addProperty("obj_id", objId);
        comment.addProperty("content", content);
        comment.addProperty("nickname", user == null ? "" : user);
        comment.addProperty("username", user == null ? "" : user);
        comment.addProperty("authorName", user == null ? "" : user);
        comment.addProperty("ip", "本地");
        comment.addProperty("location", "本地");
        comment.addProperty("supportCount", 0);
        synchronized (server) {
            server.items("oldarticle_comments").add(comment);
        }
        return comment;
    }

    /** {success, data: [...]} as the subscription screens read it. */
    static JsonObject ok(JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return reply;
    }

    /** A paged reply whose "data" is the page's items alone. */
    static JsonObject bare(JsonObject page) {
        return ok(page.getAsJsonObject("data").getAsJsonArray("items"));
    }

    /** {result: {items, totalItems}} of the older article API. */
    static JsonObject result(JsonArray matched, StandInServer.Request request) {
        int index = StandInServer.intParam(request, new String[] {"page_index"}, 1);
        int size = StandInServer.intParam(request, new String[] {"items_per_page"}, 20);
        JsonObject page = StandInServer.page(matched, Math.max(index, 1), Math.max(size, 1), matched.size());
        JsonObject result = new JsonObject();
        result.add("items", page.getAsJsonObject("data").getAsJsonArray("items"));
        result.addProperty("totalItems", matched.size());
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /** {head: {message: {code, desc}}} of the older comment API. */
    static JsonObject head(int code, String desc) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("desc", desc);
        JsonObject head = new JsonObject();
        head.add("message", message);
        JsonObject reply = new JsonObject();
        reply.add("head", head);
        return reply;
    }

    static JsonArray copy(JsonArray array) {
        JsonArray copy = new JsonArray();
        for (JsonElement item : array) {
            copy.add(item);
        }
        return copy;
    }
}
