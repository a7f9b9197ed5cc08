// Part of the stand-in for the app's HTTP servers: the endpoints of articles, diseases and search.
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers this part's endpoints on the stand-in server.
 *
 * <p>Data files: article_comments (ArticleCommentBean plus obj_id), article_specials
 * (SpecialArticleDetailBean), article_authors (AuthorBean), article_videos (VideoDetailBean),
 * article_symptoms (DiseaseTagTitleBean plus hot, and the symptom's content entry: describe, tags
 * and article sections), article_disease_sections (DiseaseSectionBean),
 * article_diseases (a disease's id, title, initial letter and department pinyin),
 * article_disease_details (DiseaseDetailBean), article_disease_articles (FeedArticleBean plus
 * tag_id), article_questions (QuestionDetailList plus tag_id), article_doctors (DoctorFullBean),
 * article_hospitals (HospitalListBean plus postcode), article_regions (PostBean: the regions of the
 * hospital search by post code), article_drugs (SearchDrugBean; an OTC drug also its content entry:
 * describe, tags and article sections), article_faqs
 * (SearchFaqBean). Searches look for the typed words in these files and in articles. Doctor
 * search, department doctors and drug search are the ask part's and the old screens' endpoints.
 */
final class ArticleRoutes {

    /** Module types of the combined search (SearchFullBean.SearchType) and their data. */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_FAQ = 2;
    private static final int TYPE_DRUG = 3;
    private static final int TYPE_HOSPITAL = 4;
    private static final int TYPE_DOCTOR = 5;
    private static final int TYPE_QUESTION = 6;
    private static final int TYPE_DISEASE = 7;
    private static final int TYPE_SYMPTOM = 10;
    private static final int TYPE_OUT_DRUGS = 11;

    private ArticleRoutes() {
    }

    static void register(final StandInServer server) {
        // Articles: specials, authors, videos, recommendations and share logs.
        server.on("GET", "/app/i/columns/special/single", byId(server, "article_specials", "专题不存在"));
        server.on("GET", "/app/i/columns/author/single", byId(server, "article_authors", "作者不存在"));
        server.on("GET", "/app/i/columns/video/article/single", byId(server, "article_videos", "视频不存在"));
        server.on("GET", "/app/i/log/article/share", shareLog(server, "article"));
        server.on("GET", "/app/i/log/special/share", shareLog(server, "special"));
        server.on("GET", "/app/i/columns/article/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // The articles of a special, channel, author or doctor (ask_user_id); an author's
                // also those that the home feed and the disease tabs list (listedArticle), which
                // belong to no special, channel or doctor.
                String[] filters = {"special_id", "special_id", "channel_id", "channel_id",
                        "author_id", "author_id", "ask_user_id", "ask_user_id"};
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("articles")) {
                    if (StandInServer.matches(item, request, filters)) {
                        matched.add(item);
                    }
                }
                String author = request.param("author_id");
                if (author != null && request.param("special_id") == null
                        && request.param("channel_id") == null && request.param("ask_user_id") == null) {
                    JsonArray listed = new JsonArray();
                    for (JsonElement row : server.items("feed")) {
                        if (row.getAsJsonObject().has("article")) {
                            listed.add(row.getAsJsonObject().get("article"));
                        }
                    }
                    listed.addAll(server.items("article_disease_articles"));
                    for (JsonElement item : listed) {
                        JsonObject article = listedArticle(server, StandInServer.text(item.getAsJsonObject(), "id"));
                        if (author.equals(StandInServer.text(article, "author_id"))) {
                            matched.add(article);
                        }
                    }
                }
                return paged(request, matched);
            }
        });
        server.on("GET", "/app/i/columns/article/related/recommend", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // Articles of the same special as the given one, the given one left out.
                JsonObject article = server.findById("articles", request.param("id"));
                if (article == null) {
                    return StandInServer.appError(404, "文章不存在");
                }
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("articles")) {
                    JsonObject other = item.getAsJsonObject();
                    if (!StandInServer.text(other, "id").equals(StandInServer.text(article, "id"))
                            && StandInServer.text(other, "special_id").equals(StandInServer.text(article, "special_id"))) {
                        matched.add(other);
                    }
                }
                return paged(request, matched);
            }
        });

        server.on("GET", "/app/i/ask/special/topic/complex", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // A special's topic page (SpecialDetailBean): its header, then a module of its
                // articles (ArticleSingleBean) and one of the doctors who answer (DoctorFullBean).
                JsonObject special = server.findById("article_specials", request.param("id"));
                if (special == null) {
                    return StandInServer.appError(404, "专题不存在");
                }
                JsonObject topic = new JsonObject();
                topic.add("id", special.get("id"));
                topic.add("title", special.get("name"));
                topic.add("text", special.get("desc"));
                topic.add("pic_url", special.get("cover"));
                JsonArray articles = new JsonArray();
                for (JsonElement item : server.items("articles")) {
                    JsonObject article = item.getAsJsonObject();
                    if (StandInServer.text(article, "special_id").equals(StandInServer.text(special, "id"))) {
                        JsonObject single = new JsonObject();
                        for (String field : new String[]{"id", "title", "author", "cover_small", "publish_time", "special_id"}) {
                            single.add(field, article.get(field));
                        }
                        single.add("article_id", article.get("id"));
                        single.add("content_brief", article.get("summary"));
                        articles.add(single);
                    }
                }
                JsonArray doctors = new JsonArray();
                for (JsonElement item : server.items("ask_doctors")) {
                    doctors.add(item.getAsJsonObject().get("doctor"));
                }
                JsonArray modules = new JsonArray();
                modules.add(module("专题文章", "article_iterms", articles));
                modules.add(module("推荐医生", "doctor_iterms", doctors));
                JsonObject detail = new JsonObject();
                detail.add("special_topic", topic);
                detail.add("special_topic_modules", modules);
                return StandInServer.page(StandInServer.single(detail), 1, 1, 1);
            }
        });

        server.on("GET", "/app/i/columns/article/single", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // One article as the detail page asks for it through the JS bridge
                // (ArticleSingleBean): its text, author, special, channel and tags. An article
                // of the home feed or of a disease's 科普文章 tab is found where it is listed.
                JsonObject article = server.findById("articles", request.param("id"));
                if (article == null) {
                    article = listedArticle(server, request.param("id"));
                }
                if (article == null) {
                    return StandInServer.appError(404, "文章不存在");
                }
                JsonObject single = new JsonObject();
                for (String field : new String[]{"id", "title", "author", "author_id", "cover_small", "publish_time", "references"}) {
                    single.add(field, article.get(field));
                }
                single.add("article_id", article.get("id"));
                single.add("special_id", article.get("special_id"));
                single.add("content_brief", article.get("summary"));
                single.addProperty("content", "<p>" + StandInServer.text(article, "summary") + "</p>");
                JsonArray channels = new JsonArray();
                JsonObject channel = new JsonObject();
                channel.add("id", article.get("channel_id"));
                channel.addProperty("status", 0);
                channels.add(channel);
                single.add("channels", channels);
                single.add("tags", tagsOf(server, article));
                return StandInServer.page(StandInServer.single(single), 1, 1, 1);
            }
        });

        // Comments of articles (type 1) and videos (type 7).
        server.on("GET", "/app/i/comments/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                return paged(request, commentsOf(server, request));
            }
        });
        server.on("GET", "/app/i/comments/list/hot", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // Liked comments, most liked first, at most three.
                List<JsonObject> liked = new ArrayList<>();
                for (JsonElement item : commentsOf(server, request)) {
                    if (item.getAsJsonObject().get("like_count").getAsInt() > 0) {
                        liked.add(item.getAsJsonObject());
                    }
                }
                liked.sort((a, b) -> b.get("like_count").getAsInt() - a.get("like_count").getAsInt());
                JsonArray hot = new JsonArray();
                for (int i = 0; i < liked.size() && i < 3; i++) {
                    hot.add(liked.get(i));
                }
                return StandInServer.page(hot, 1, Math.max(hot.size(), 1), hot.size());
            }
        });
        server.on("GET", "/app/i/comments/single", byId(server, "article_comments", "评论不存在"));
        server.on("POST", "/app/i/user/comments/add", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                String content = request.param("content");
                if (content == null || content.trim().isEmpty()) {
                    return StandInServer.appError(400, "评论内容不能为空");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", server.newId());
                comment.addProperty("obj_id", StandInServer.intParam(request, new String[]{"obj_id"}, 0));
                comment.addProperty("type", StandInServer.intParam(request, new String[]{"type"}, 1));
                comment.addProperty("user_id", user.getAsJsonObject("profile").get("id").getAsInt());
                comment.addProperty("nick_name", StandInServer.text(user, "nickname"));
                comment.addProperty("head_img_url", StandInServer.text(user, "avatar"));
                comment.addProperty("content", content);
                comment.addProperty("create_time", "刚刚");
                comment.addProperty("address", "");
                comment.addProperty("like_count", 0);
                comment.addProperty("is_like", false);
                JsonArray quotes = new JsonArray();
                JsonObject quoted = server.findById("article_comments", request.param("quote_id"));
                if (quoted != null) {
                    // A reply quotes the comment it answers.
                    JsonObject quote = new JsonObject();
                    for (String field : new String[]{"id", "content", "nick_name", "head_img_url", "address"}) {
                        quote.add(field, quoted.get(field));
                    }
                    quotes.add(quote);
                    comment.addProperty("quote_user_id", quoted.get("user_id").getAsInt());
                    comment.addProperty("quote_nick_name", StandInServer.text(quoted, "nick_name"));
                }
                comment.add("quotes", quotes);
                synchronized (server) {
                    // Newest first: a new comment goes to the top of the list.
                    JsonArray all = server.items("article_comments");
                    JsonArray reordered = new JsonArray();
                    reordered.add(comment);
                    reordered.addAll(all);
                    while (all.size() > 0) {
                        all.remove(0);
                    }
                    all.addAll(reordered);
                }
                return StandInServer.page(StandInServer.single(comment), 1, 1, 1);
            }
        });
        server.on("POST", "/app/i/user/comments/like/add", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject user = server.currentUser(request);
                if (user == null) {
                    return StandInServer.notSignedIn();
                }
                JsonObject comment = server.findById("article_comments", request.param("id"));
                if (comment == null) {
                    return StandInServer.appError(404, "评论不存在");
                }
                synchronized (server) {
                    if (comment.has("is_like") && comment.get("is_like").getAsBoolean()) {
                        return StandInServer.appError(400, "已经赞过了");
                    }
                    comment.addProperty("like_count", comment.get("like_count").getAsInt() + 1);
                    comment.addProperty("is_like", true);
                }
                return StandInServer.tiny(comment.get("id").getAsInt(), "liked");
            }
        });

        // Diseases and symptoms.
        server.on("GET", "/app/i/content/symptom/hot", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray hot = new JsonArray();
                for (JsonElement item : server.items("article_symptoms")) {
                    if (item.getAsJsonObject().get("hot").getAsBoolean()) {
                        hot.add(item);
                    }
                }
                return paged(request, hot);
            }
        });
        server.on("GET", "/app/i/content/section/hot", server.list("article_disease_sections"));
        server.on("GET", "/app/i/content/check/all", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // Diseases grouped by initial letter, A to Z, optionally of one department.
                String section = request.param("section_group_name");
                Map<String, JsonArray> groups = new TreeMap<>();
                for (JsonElement item : server.items("article_diseases")) {
                    JsonObject disease = item.getAsJsonObject();
                    if (section != null && !section.equals(StandInServer.text(disease, "section_group_name"))) {
                        continue;
                    }
                    String letter = StandInServer.text(disease, "index");
                    if (!groups.containsKey(letter)) {
                        groups.put(letter, new JsonArray());
                    }
                    JsonObject tag = new JsonObject();
                    tag.add("id", disease.get("id"));
                    tag.add("title", disease.get("title"));
                    groups.get(letter).add(tag);
                }
                JsonArray index = new JsonArray();
                for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("index", e.getKey());
                    group.add("list", e.getValue());
                    index.add(group);
                }
                return StandInServer.page(index, 1, Math.max(index.size(), 1), index.size());
            }
        });
        server.on("GET", "/app/i/content/detail", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // A disease's entry (DiseaseDetailBean), else a symptom's or an OTC drug's content entry.
                String id = request.param("id");
                JsonObject entry = server.findById("article_disease_details", id);
                if (entry == null) {
                    entry = contentEntry(server.findById("article_symptoms", id));
                }
                if (entry == null) {
                    entry = contentEntry(server.findById("article_drugs", id));
                }
                return entry == null ? StandInServer.appError(404, "内容不存在")
                        : StandInServer.page(StandInServer.single(entry), 1, 1, 1);
            }
        });
        server.on("GET", "/app/i/ask/discover/related/article/list",
                server.list("article_disease_articles", "tag_id", "tag_id"));
        server.on("GET", "/app/i/ask/discover/related/question/list",
                server.list("article_questions", "tag_id", "tag_id"));

        // Search.
        server.on("GET", "/app/i/content/search", server.list("article_diseases"));
        server.on("GET", "/app/i/faq/qa/related", server.list("article_faqs"));
        server.on("GET", "/app/i/ask/question/search", server.list("article_questions"));
        server.on("GET", "/app/i/recommend/hospital/combination/list", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // Hospitals holding the words, within a region: a province (level 1) by the first
                // two digits of its postcode, a city (level 2) by the first four.
                String q = lower(request.param("q"));
                String postcode = request.param("postcode");
                int digits = "1".equals(request.param("location_level")) ? 2 : 4;
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("article_hospitals")) {
                    String code = StandInServer.text(item.getAsJsonObject(), "postcode");
                    boolean inRegion = postcode == null || "0".equals(postcode)
                            || postcode.length() >= digits && code.startsWith(postcode.substring(0, digits));
                    if (inRegion && (q == null || StandInServer.containsText(item, q))) {
                        matched.add(item);
                    }
                }
                // The list's head (HospitalMessageBean): the region searched ("self", the whole
                // country when none is picked) and the department the words point to.
                JsonObject message = new JsonObject();
                message.add("self", server.findBy("article_regions", "post_code", postcode == null ? "0" : postcode));
                String section = q == null ? null : sectionOf(server, q);
                if (section != null) {
                    JsonObject searchMessage = new JsonObject();
                    searchMessage.addProperty("section", section);
                    message.add("search_message", searchMessage);
                }
                JsonObject reply = paged(request, matched);
                reply.getAsJsonObject("data").add("message", message);
                return reply;
            }
        });
        server.on("GET", "/app/i/cookies/stat/pick", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // Like counts of the FAQs (type 3).
                JsonArray statuses = new JsonArray();
                if ("3".equals(request.param("type"))) {
                    for (JsonElement item : server.items("article_faqs")) {
                        JsonObject status = new JsonObject();
                        status.add("id", item.getAsJsonObject().get("id"));
                        status.add("obj_id", item.getAsJsonObject().get("id"));
                        status.addProperty("type", 3);
                        status.add("like_count", item.getAsJsonObject().get("like_count"));
                        statuses.add(status);
                    }
                }
                return StandInServer.page(statuses, 1, Math.max(statuses.size(), 1), statuses.size());
            }
        });
        server.on("GET", "/app/i/search/tab", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                // The kind of result that best fits the words: a drug, a hospital or a doctor
                // name opens that tab; anything else the combined tab (type 0).
                String q = lower(request.param("q"));
                int type = 0;
                if (q != null) {
                    if (nameHit(server, "article_drugs", q, "show_name", "common_name")) {
                        type = TYPE_DRUG;
                    } else if (nameHit(server, "article_hospitals", q, "hospital_name")) {
                        type = TYPE_HOSPITAL;
                    } else if (nameHit(server, "article_doctors", q, "nickname")) {
                        type = TYPE_DOCTOR;
                    }
                }
                JsonObject tab = new JsonObject();
                tab.addProperty("type", type);
                return StandInServer.page(StandInServer.single(tab), 1, 1, 1);
            }
        });
        server.on("GET", "/app/i/search/combination/index", new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                String q = lower(request.param("q"));
                JsonArray modules = new JsonArray();
                if (q == null) {
                    return StandInServer.page(modules, 1, 1, 0);
                }
                Map<Integer, String[]> sources = new LinkedHashMap<>();
                sources.put(TYPE_SYMPTOM, new String[]{"article_symptoms", "dxy_symptom_out_list"});
                sources.put(TYPE_OUT_DRUGS, new String[]{"article_drugs", "dxy_drugs_out_list"});
                sources.put(TYPE_DISEASE, new String[]{"article_diseases", "diseases"});
                sources.put(TYPE_ARTICLE, new String[]{"articles", "articles"});
                sources.put(TYPE_FAQ, new String[]{"article_faqs", "qas"});
                sources.put(TYPE_DOCTOR, new String[]{"article_doctors", "ask_doctors"});
                sources.put(TYPE_HOSPITAL, new String[]{"article_hospitals", "hospitals"});
                sources.put(TYPE_DRUG, new String[]{"article_drugs", "drugs"});
                sources.put(TYPE_QUESTION, new String[]{"article_questions", "ask_questions"});
                for (Map.Entry<Integer, String[]> e : sources.entrySet()) {
                    JsonArray hits = new JsonArray();
                    for (JsonElement item : server.items(e.getValue()[0])) {
                        JsonElement hit = e.getKey() == TYPE_ARTICLE ? asSearchArticle(item.getAsJsonObject())
                                : e.getKey() >= TYPE_SYMPTOM ? asCard(item.getAsJsonObject()) : item;
                        if (hit != null && StandInServer.containsText(item, q)) {
                            hits.add(hit);
                        }
                    }
                    if (hits.size() == 0) {
                        continue;
                    }
                    // Each module shows at most three, with the total for its "more" row.
                    JsonArray shown = new JsonArray();
                    for (int i = 0; i < hits.size() && i < 3; i++) {
                        shown.add(hits.get(i));
                    }
                    JsonObject module = new JsonObject();
                    module.addProperty("type", e.getKey());
                    module.addProperty("index", modules.size());
                    module.addProperty("total_items", hits.size());
                    module.addProperty("current_item_count", shown.size());
                    module.addProperty("show_more", hits.size() > shown.size() ? "查看更多" : "");
                    module.add(e.getValue()[1], shown);
                    modules.add(module);
                }
                return StandInServer.page(modules, 1, Math.max(modules.size(), 1), modules.size());
            }
        });
    }

    /**
     * The department named in the words, or else that of the first disease named in them
     * (article_diseases' section_group_name is a department's pinyin); null if neither is.
     */
    private static String sectionOf(StandInServer server, String words) {
        for (JsonElement item : server.items("article_disease_sections")) {
            if (words.contains(StandInServer.text(item.getAsJsonObject(), "name"))) {
                return StandInServer.text(item.getAsJsonObject(), "name");
            }
        }
        for (JsonElement item : server.items("article_diseases")) {
            if (words.contains(StandInServer.text(item.getAsJsonObject(), "title"))) {
                JsonObject section = server.findBy("article_disease_sections", "pinyin",
                        StandInServer.text(item.getAsJsonObject(), "section_group_name"));
                return section == null ? null : StandInServer.text(section, "name");
            }
        }
        return null;
    }

    /** One item of a collection by the "id" parameter, or the app's 404 error. */
    private static StandInServer.Handler byId(final StandInServer server, final String collection,
                                              final String missing) {
        return new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonObject item = server.findById(collection, request.param("id"));
                return item == null ? StandInServer.appError(404, missing)
                        : StandInServer.page(StandInServer.single(item), 1, 1, 1);
            }
        };
    }

    /**
     * An article that the home feed (the article of a feed row) or a disease's 科普文章 tab
     * (article_disease_articles) lists, in articles' fields: its brief as the summary and its
     * author's id from article_authors by name; null if neither lists it.
     */
    private static JsonObject listedArticle(StandInServer server, String id) {
        JsonObject listed = server.findById("article_disease_articles", id);
        for (JsonElement row : server.items("feed")) {
            JsonObject item = row.getAsJsonObject().getAsJsonObject("article");
            if (listed == null && item != null && StandInServer.text(item, "id").equals(id)) {
                listed = item;
            }
        }
        if (listed == null) {
            return null;
        }
        JsonObject article = listed.deepCopy();
        article.add("summary", listed.get("brief"));
        JsonObject author = server.findBy("article_authors", "author", StandInServer.text(listed, "author"));
        article.add("author_id", author == null ? null : author.get("id"));
        return article;
    }

    /**
     * An article's tags (id, name, type) as its page links them: the diseases (article_diseases)
     * that its title names, as type 1 tags (the topic screen opens a tag of a positive type and
     * lists the articles that name it).
     */
    private static JsonArray tagsOf(StandInServer server, JsonObject article) {
        JsonArray tags = new JsonArray();
        for (JsonElement item : server.items("article_diseases")) {
            JsonObject disease = item.getAsJsonObject();
            if (StandInServer.text(article, "title").contains(StandInServer.text(disease, "title"))) {
                JsonObject tag = new JsonObject();
                tag.add("id", disease.get("tag_id"));
                tag.add("name", disease.get("title"));
                tag.addProperty("type", 1);
                tags.add(tag);
            }
        }
        return tags;
    }

    /** A special topic's module (FeedTopicModuleBean): a title and its items under the list's name. */
    private static JsonObject module(String title, String list, JsonArray items) {
        JsonObject module = new JsonObject();
        module.addProperty("title", title);
        module.add(list, items);
        return module;
    }

    /** Records a share of an article or special with its channel. */
    private static StandInServer.Handler shareLog(final StandInServer server, final String kind) {
        return new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                if (request.param("id") == null) {
                    return StandInServer.appError(400, "缺少 id");
                }
                JsonObject log = new JsonObject();
                log.addProperty("kind", kind);
                log.addProperty("id", request.param("id"));
                log.addProperty("title", request.param("title"));
                log.addProperty("share_type", request.param("share_type"));
                synchronized (server) {
                    server.items("article_share_logs").add(log);
                }
                return StandInServer.tiny(server.newId(), "logged");
            }
        };
    }

    private static JsonArray commentsOf(StandInServer server, StandInServer.Request request) {
        String objId = request.param("obj_id");
        String type = request.param("type");
        JsonArray matched = new JsonArray();
        synchronized (server) {
            for (JsonElement item : server.items("article_comments")) {
                JsonObject comment = item.getAsJsonObject();
                if (StandInServer.text(comment, "obj_id").equals(objId)
                        && (type == null || StandInServer.text(comment, "type").equals(type))) {
                    matched.add(comment);
                }
            }
        }
        return matched;
    }

    private static JsonObject paged(StandInServer.Request request, JsonArray matched) {
        int page = Math.max(StandInServer.intParam(request, new String[]{"page_index"}, 1), 1);
        int size = Math.max(StandInServer.intParam(request, new String[]{"items_per_page"}, 20), 1);
        return StandInServer.page(matched, page, size, matched.size());
    }

    /** An article of articles.json in SearchArticleBean's fields. */
    private static JsonObject asSearchArticle(JsonObject article) {
        JsonObject bean = new JsonObject();
        bean.add("id", article.get("id"));
        bean.add("article_title", article.get("title"));
        bean.add("search_content_hl", article.get("summary"));
        bean.add("cover_small", article.get("cover_small"));
        bean.addProperty("like_count", 0);
        return bean;
    }

    /**
     * A symptom's or OTC drug's content entry as content/detail gives it (DiseaseDetailBean: id,
     * title, describe and the article sections), or null for one without sections.
     */
    private static JsonObject contentEntry(JsonObject item) {
        if (item == null || !item.has("article")) {
            return null;
        }
        JsonObject entry = new JsonObject();
        entry.add("id", item.get("id"));
        entry.add("title", item.has("title") ? item.get("title") : item.get("show_name"));
        entry.add("describe", item.get("describe"));
        entry.add("article", item.get("article"));
        return entry;
    }

    /**
     * A symptom or OTC drug with a content entry as the combined search's card
     * (SearchDetailSymptomBean, SearchDetailDrugsBean); null for one without an entry.
     */
    private static JsonObject asCard(JsonObject item) {
        JsonObject entry = contentEntry(item);
        if (entry == null) {
            return null;
        }
        JsonObject card = new JsonObject();
        card.add("id", entry.get("id"));
        card.add("name", entry.get("title"));
        card.add("describe", entry.get("describe"));
        card.add("tags", item.get("tags"));
        return card;
    }

    private static boolean nameHit(StandInServer server, String collection, String q, String... fields) {
        for (JsonElement item : server.items(collection)) {
            for (String field : fields) {
                String name = StandInServer.text(item.getAsJsonObject(), field).toLowerCase(Locale.ROOT);
                if (!name.isEmpty() && (name.contains(q) || q.contains(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String lower(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim().toLowerCase(Locale.ROOT);
    }
}
