// Part of the stand-in for the app's HTTP servers: the endpoints of ask a doctor (questions, orders, doctors, hospitals, drugs, FAQ).
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map.Entry;

/**
 * Registers this part's endpoints on the stand-in server.
 *
 * <p>Data files besides the ask_* lists of doctors, departments and the user's records:
 * ask_coupon_offers (coupons a link hands out: CouponListBizBean plus get_limit and stock),
 * ask_hospital_register (HospitalBookingBean plus hospital_id), lookup_warnings (the drug warnings
 * that a drug's warningInfoId names); doctor cards bought are kept in
 * ask_vipcard_users (DoctorCardDetailForUserBean plus owner), follow-ups on their question,
 * question drafts in ask_question_drafts (one per owner and doctor_user_id).
 */
final class AskRoutes {

    /** OrderType of a doctor card's order (question orders are 2). */
    private static final int TYPE_DOCTOR_CARD = 12;

    private AskRoutes() {
    }

    static void register(final StandInServer server) {
        // Doctors, departments, disease tags, hospitals (public).
        server.on("GET", "/app/i/ask/account", server.list("ask_doctors", "id", "id", "simuid", "simuid",
                "section_group_id", "section_group_id"));
        // The doctor page's blocks (JoinedDoctorRelatedInfoNetBean) for the doctor of the id.
        server.on("GET", "/app/i/ask/account/items", request -> {
            String id = request.param("id");
            JsonObject info = new JsonObject();
            info.add("comment_holder", holder(server, "ask_comments", "doctor_user_id", id));
            info.add("faq_question_holder", holder(server, "ask_faq", "doctor_user_id", id));
            info.add("public_question_holder", holder(server, "ask_public_questions", "doctor_user_id", id));
            info.add("article_holder", holder(server, "articles", "ask_user_id", id));
            info.add("course_holder", holder(server, "store_courses", "doctor_user_id", id));
            return StandInServer.page(StandInServer.single(info), 1, 1, 1);
        });
        server.on("GET", "/app/i/ask/sectiongroup/list", server.list("ask_section_groups"));
        server.on("GET", "/app/i/ask/sectiongroup/voice/list", server.list("ask_section_groups"));
        server.on("GET", "/app/i/ask/sectiongroup", server.list("ask_section_groups", "id", "id"));
        server.on("GET", "/app/i/ask/sectiongroup/member/search", server.list("ask_doctors",
                "section_group_id", "section_group_id", "recommend", "recommend"));
        server.on("GET", "/app/i/ask/sectiongroup/member/modules", server.list("ask_section_filters"));
        server.on("GET", "/app/i/ask/sectiongroup/ad", server.list("ask_section_banners", "section_group_id", "section_group_id"));
        server.on("GET", "/app/i/ask/diseasetag/list", server.list("ask_disease_tags"));
        server.on("GET", "/app/i/ask/diseasetag/member", server.list("ask_doctors", "disease_tag_id", "disease_tag_ids"));
        server.on("GET", "/app/i/ask/hospital/doctor", server.list("ask_doctors", "hospital_id", "hospital_id"));
        server.on("GET", "/app/i/ask/doctor/search", doctorSearch(server));
        server.on("GET", "/app/i/hospital/single", server.list("ask_hospitals", "id", "id"));
        server.on("GET", "/app/i/ask/question/comments", server.list("ask_comments", "doctor_user_id", "doctor_user_id"));
        server.on("GET", "/app/i/ask/question/list/answered/public", server.list("ask_public_questions",
                "doctor_user_id", "doctor_user_id"));
        server.on("GET", "/app/i/ask/faq/list", server.list("ask_faq", "id", "faq_list_id", "doctor_user_id", "doctor_user_id"));
        server.on("GET", "/app/i/ask/faq", server.list("ask_faq", "id", "id"));
        server.on("GET", "/app/i/ask/report/analysis/config", server.object("ask_report_config"));
        server.on("GET", "/app/i/ask/av/portal", server.object("ask_voice_portal"));
        server.on("GET", "/app/i/ask/vipcard", server.list("ask_vipcards", "doctor_user_ids", "doctor_user_id"));
        server.on("GET", "/app/i/hospital/register", server.list("ask_hospital_register", "id", "hospital_id"));

        // The signed-in user's own records.
        server.on("GET", "/app/i/user/ask/healthrecord/list", mine(server, "ask_family_members", null));
        server.on("GET", "/app/i/user/ask/healthrecord", mine(server, "ask_family_members", "id"));
        server.on("POST", "/app/i/user/ask/healthrecord", addMine(server, "ask_family_members"));
        server.on("PATCH", "/app/i/user/ask/healthrecord", editMine(server, "ask_family_members", false));
        server.on("DELETE", "/app/i/user/ask/healthrecord", editMine(server, "ask_family_members", true));
        server.on("GET", "/app/i/user/ask/relation/list/following", mine(server, "ask_following", null));
        server.on("GET", "/app/i/user/ask/biz/card/list", coupons(server, false));
        server.on("GET", "/app/i/user/ask/biz/card/canConsumeList", coupons(server, true));
        server.on("GET", "/app/i/user/ask/biz/card/get", mine(server, "ask_coupons", "card_id"));
        server.on("POST", "/app/i/user/ask/card/exchange", exchangeCoupon(server));
        // A coupon handed out by a link (GetCouponActivity): its detail, the user's claims, a claim.
        server.on("GET", "/app/i/user/ask/biz/card/get", request -> {
            JsonObject offer = server.findBy("ask_coupon_offers", "card_id", request.param("card_id"));
            return offer == null ? StandInServer.appError(404, "没有数据")
                    : StandInServer.page(StandInServer.single(offer), 1, 1, 1);
        });
        server.on("GET", "/app/i/user/ask/card", couponOfferV6(server));
        server.on("GET", "/app/i/user/ask/card/check", couponClaims(server));
        server.on("POST", "/app/i/user/ask/card/code/get", claimCoupon(server));
        // Doctor cards: buying one (an unpaid card, then its order), the user's cards.
        server.on("POST", "/app/i/ask/vipcard", createDoctorCard(server));
        server.on("GET", "/app/i/ask/vipcard/my", myDoctorCards(server, false));
        server.on("GET", "/app/i/ask/vipcard/consume", myDoctorCards(server, true));
        server.on("GET", "/app/i/user/ask/relation", followRelation(server));
        server.on("POST", "/app/i/user/ask/relation/follow", follow(server));
        server.on("GET", "/app/i/ask/biz/question", bizQuestion(server));
        server.on("GET", "/app/i/ask/volunteer_care/recommend", server.list("ask_volunteer_recommend",
                "question_id", "question_id"));
        server.on("GET", "/app/i/user/ask/question/list", mine(server, "ask_questions", null));
        server.on("GET", "/app/i/user/ask/question", mine(server, "ask_questions", "id"));
        server.on("POST", "/app/i/user/ask/question", createQuestion(server));
        server.on("GET", "/app/i/user/ask/question/draft", draft(server, false));
        server.on("POST", "/app/i/user/ask/question/draft", draft(server, true));
        server.on("DELETE", "/app/i/user/ask/question/draft", editMine(server, "ask_question_drafts", true));
        server.on("POST", "/app/i/user/ask/question/dialog", appendDialog(server));
        server.on("POST", "/app/i/ask/order/create", createOrder(server));
        server.on("GET", "/app/i/user/ask/question/unfinished", unfinished(server));
        server.on("POST", "/app/i/user/ask/question/cancel", setStatus(server, "question_id", 5, "已取消", "cancelled"));
        server.on("POST", "/app/i/user/ask/question/delete", editMine(server, "ask_questions", true));
        server.on("GET", "/app/i/user/ask/question/calling/v2", calling(server));
        server.on("POST", "/app/i/user/ask/av/live/room/create", voiceRoom(server, false));
        server.on("POST", "/app/i/user/ask/av/live/room/enter", voiceRoom(server, true));
        server.on("POST", "/app/i/user/ask/av/live/message", voiceRoom(server, false));
        server.on("POST", "/app/i/user/ask/av/live/status/report", voiceStatus(server));

        // The map's nearby place search (the LBS web service's path).
        server.on("GET", "/ws/place/v1/search", places(server));

        // The drug server (same host here).
        server.on("POST", "/api/search/strip/code", stripCode(server));
        server.on("POST", "/api/v2/search", searchDrugs(server));
        server.on("POST", "/api/v2/detail", drugDetail(server));
        server.on("POST", "/api/batch-get-infos", warningInfos(server));
    }

    /** A CommonItemData: the first three items of a collection whose field holds the value, and their total. */
    private static JsonObject holder(StandInServer server, String collection, String field, String value) {
        JsonArray matched = new JsonArray();
        for (JsonElement item : server.items(collection)) {
            if (StandInServer.text(item.getAsJsonObject(), field).equals(value)) {
                matched.add(item);
            }
        }
        return StandInServer.page(matched, 1, 3, matched.size()).getAsJsonObject("data");
    }

    /** The user's items of a collection (field "owner"), or the one whose idField equals the parameter. */
    static StandInServer.Handler mine(final StandInServer server, final String collection, final String idField) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String owner = StandInServer.text(user, "username");
            String wanted = idField == null ? null : request.param(idField, "question_id");
            JsonArray matched = new JsonArray();
            synchronized (server) {
                for (JsonElement item : server.items(collection)) {
                    JsonObject o = item.getAsJsonObject();
                    if (owner.equals(StandInServer.text(o, "owner"))
                            && (wanted == null || wanted.equals(StandInServer.text(o, idField)))
                            && StandInServer.matches(o, request, new String[]{"status", "status"})) {
                        matched.add(o);
                    }
                }
            }
            if (wanted != null && matched.size() == 0) {
                return StandInServer.appError(404, "没有数据");
            }
            int page = StandInServer.intParam(request, new String[]{"page_index", "page"}, 1);
            int size = StandInServer.intParam(request, new String[]{"items_per_page", "size"}, 20);
            return StandInServer.page(matched, Math.max(page, 1), Math.max(size, 1), matched.size());
        };
    }

    /** Keeps the posted fields as a new item of the user's, answering with its id. */
    static StandInServer.Handler addMine(final StandInServer server, final String collection) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            if (request.param("name") == null) {
                return StandInServer.appError(400, "请填写姓名");
            }
            JsonObject item = new JsonObject();
            int id = server.newId();
            item.addProperty("id", id);
            item.addProperty("owner", StandInServer.text(user, "username"));
            for (Entry<String, String> e : request.params.entrySet()) {
                if (!"id".equals(e.getKey())) {
                    item.addProperty(e.getKey(), e.getValue());
                }
            }
            String age = ageOf(request.param("birthday"));
            if (age != null) {
                item.addProperty("age", age);
            }
            synchronized (server) {
                server.items(collection).add(item);
            }
            return StandInServer.tiny(id, "added");
        };
    }

    /**
     * A health record's age from its birthday (yyyy-MM-dd) as the data's members carry it: "30岁",
     * under a year "5个月" or "12天"; null without a birthday.
     */
    static String ageOf(String birthday) {
        LocalDate born;
        try {
            born = LocalDate.parse(birthday);
        } catch (RuntimeException noDate) {
            return null;
        }
        Period age = Period.between(born, LocalDate.now());
        return age.getYears() > 0 ? age.getYears() + "岁"
                : age.getMonths() > 0 ? age.getMonths() + "个月" : age.getDays() + "天";
    }

    /** Changes (or deletes) the user's item named by the id parameter. */
    static StandInServer.Handler editMine(final StandInServer server, final String collection, final boolean delete) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String id = request.param("id");
            synchronized (server) {
                JsonObject item = server.findById(collection, id);
                if (item == null || !StandInServer.text(user, "username").equals(StandInServer.text(item, "owner"))) {
                    return StandInServer.appError(404, "没有数据");
                }
                if (delete) {
                    server.items(collection).remove(item);
                } else {
                    for (Entry<String, String> e : request.params.entrySet()) {
                        if (!"id".equals(e.getKey())) {
                            item.add(e.getKey(), StandInServer.typed(item.get(e.getKey()), e.getValue()));
                        }
                    }
                    String age = ageOf(request.param("birthday"));
                    if (age != null) {
                        item.addProperty("age", age);
                    }
                }
                return StandInServer.tiny(item.get("id").getAsInt(), delete ? "deleted" : "updated");
            }
        };
    }

    /** Sets the status, and the status_str the question list shows, of the user's question named by idParam. */
    static StandInServer.Handler setStatus(final StandInServer server, final String idParam, final int status,
                                           final String statusStr, final String flag) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            synchronized (server) {
                JsonObject item = server.findById("ask_questions", request.param(idParam));
                if (item == null || !StandInServer.text(user, "username").equals(StandInServer.text(item, "owner"))) {
                    return StandInServer.appError(404, "问题不存在");
                }
                item.addProperty("status", status);
                item.addProperty("status_str", statusStr);
                return StandInServer.tiny(item.get("id").getAsInt(), flag);
            }
        };
    }

    /**
     * The user's coupons of a tab's kind (status 0 unused, 1 used, 2 expired, as use_status holds
     * it), all without one; the usable ones (canConsumeList) are the unused.
     */
    static StandInServer.Handler coupons(final StandInServer server, final boolean usable) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String status = usable ? "0" : request.param("status");
            JsonArray matched = new JsonArray();
            synchronized (server) {
                for (JsonElement e : server.items("ask_coupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if (StandInServer.text(user, "username").equals(StandInServer.text(coupon, "owner"))
                            && (status == null || status.equals(StandInServer.text(coupon, "use_status")))) {
                        matched.add(coupon);
                    }
                }
            }
            int page = StandInServer.intParam(request, new String[]{"page_index"}, 1);
            int size = StandInServer.intParam(request, new String[]{"items_per_page"}, 20);
            return StandInServer.page(matched, Math.max(page, 1), Math.max(size, 1), matched.size());
        };
    }

    /**
     * The user's unfinished questions (waiting for payment or an answer: status 0, 1) to the doctor
     * of doctor_user_id, the latest first; none when there is none. The v6 screens that ask read
     * them with QuestionOrderStatusUtil, where both are status 0 (not yet answered) and
     * order_status tells unpaid (0) from paid (2).
     */
    static StandInServer.Handler unfinished(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonArray matched = new JsonArray();
            synchronized (server) {
                for (JsonElement e : server.items("ask_questions")) {
                    JsonObject question = e.getAsJsonObject();
                    if (StandInServer.text(user, "username").equals(StandInServer.text(question, "owner"))
                            && StandInServer.text(question, "doctor_user_id").equals(request.param("doctor_user_id"))
                            && question.get("status").getAsInt() <= 1) {
                        JsonObject open = question.deepCopy();
                        open.addProperty("status", 0);
                        matched.add(open);
                    }
                }
            }
            JsonArray latestFirst = new JsonArray();
            for (int i = matched.size() - 1; i >= 0; i--) {
                latestFirst.add(matched.get(i));
            }
            return StandInServer.page(latestFirst, 1, Math.max(latestFirst.size(), 1), latestFirst.size());
        };
    }

    /**
     * The user's question draft to the doctor of doctor_user_id (one per doctor, kept in
     * ask_question_drafts), none when there is none; a save (POST) makes it or keeps its new
     * content and file ids (file_id, comma-joined) as the write screen reads them back (file_ids).
     */
    static StandInServer.Handler draft(final StandInServer server, final boolean save) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String owner = StandInServer.text(user, "username");
            String doctor = request.param("doctor_user_id");
            if (save && server.findById("ask_doctors", doctor) == null) {
                return StandInServer.appError(404, "医生不存在");
            }
            JsonArray found = new JsonArray();
            synchronized (server) {
                JsonObject draft = null;
                for (JsonElement e : server.items("ask_question_drafts")) {
                    JsonObject o = e.getAsJsonObject();
                    if (owner.equals(StandInServer.text(o, "owner")) && StandInServer.text(o, "doctor_user_id").equals(doctor)) {
                        draft = o;
                    }
                }
                if (save) {
                    if (draft == null) {
                        draft = new JsonObject();
                        draft.addProperty("id", server.newId());
                        draft.addProperty("owner", owner);
                        draft.addProperty("doctor_user_id", Integer.parseInt(doctor));
                        server.items("ask_question_drafts").add(draft);
                    }
                    draft.addProperty("content", request.param("content"));
                    JsonArray files = new JsonArray();
                    String fileIds = request.param("file_id");
                    for (String id : fileIds == null ? new String[0] : fileIds.split(",")) {
                        files.add(id);
                    }
                    draft.add("file_ids", files);
                }
                if (draft != null) {
                    found.add(draft);
                }
            }
            return StandInServer.page(found, 1, 1, found.size());
        };
    }

    /** The user's question of the id, as the question page and pay result read it ({question: ...}). */
    static StandInServer.Handler bizQuestion(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject question = server.findById("ask_questions", request.param("id"));
            if (question == null || !StandInServer.text(user, "username").equals(StandInServer.text(question, "owner"))) {
                return StandInServer.appError(404, "问题不存在");
            }
            JsonObject biz = new JsonObject();
            biz.add("question", question);
            return StandInServer.page(StandInServer.single(biz), 1, 1, 1);
        };
    }

    /**
     * The live room of a voice question (type 2): the patient's push and play addresses, or for a
     * doctor entering it (enter) the doctor's push address and the patient's stream to play.
     */
    static StandInServer.Handler voiceRoom(final StandInServer server, final boolean enter) {
        return request -> {
            if (server.currentUser(request) == null) {
                return StandInServer.notSignedIn();
            }
            String id = request.param("question_id");
            JsonObject question = server.findById("ask_questions", id);
            if (question == null || question.get("type").getAsInt() != 2) {
                return StandInServer.appError(404, "语音问题不存在");
            }
            question.addProperty("voice_room", true);
            JsonObject room = new JsonObject();
            String base = "rtmp://live.example/ask/" + id;
            if (enter) {
                room.addProperty("doctor_push_url", base + "/doctor");
                room.addProperty("doctor_play_url", base + "/doctor");
                room.addProperty("patient_play_url", base + "/patient");
            } else {
                room.addProperty("push_url", base + "/patient");
                room.addProperty("play_url", base + "/doctor");
                room.addProperty("patient_push_url", base + "/patient");
                room.addProperty("doctor_play_url", base + "/doctor");
                room.addProperty("live_status", question.has("live_status") ? question.get("live_status").getAsInt() : 0);
                room.addProperty("room_live_length", 900);
                room.addProperty("count_down_time", 900);
            }
            return StandInServer.page(StandInServer.single(room), 1, 1, 1);
        };
    }

    /**
     * The user's latest paid voice question still waiting for its answer (type 2, status 1) as
     * CurrentVoiceQuestionBean: its id, and status 1 once its room is made (voice_room), else 2.
     */
    static StandInServer.Handler calling(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject latest = null;
            synchronized (server) {
                for (JsonElement e : server.items("ask_questions")) {
                    JsonObject question = e.getAsJsonObject();
                    if (StandInServer.text(user, "username").equals(StandInServer.text(question, "owner"))
                            && question.get("type").getAsInt() == 2 && question.get("status").getAsInt() == 1
                            && (latest == null || question.get("create_timestamp").getAsLong()
                                >= latest.get("create_timestamp").getAsLong())) {
                        latest = question;
                    }
                }
            }
            JsonArray calls = new JsonArray();
            if (latest != null) {
                JsonObject call = new JsonObject();
                call.add("id", latest.get("id"));
                call.addProperty("status", latest.has("voice_room") ? 1 : 2);
                calls.add(call);
            }
            return StandInServer.page(calls, 1, 1, calls.size());
        };
    }

    /** A voice question's reported call status, kept on the question as live_status. */
    static StandInServer.Handler voiceStatus(final StandInServer server) {
        return request -> {
            if (server.currentUser(request) == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject question = server.findById("ask_questions", request.param("question_id"));
            if (question == null) {
                return StandInServer.appError(404, "语音问题不存在");
            }
            question.addProperty("live_status", StandInServer.intParam(request, new String[]{"status"}, 0));
            return StandInServer.tiny(question.get("id").getAsInt(), "success");
        };
    }

    /**
     * A new question of the user's, unpaid (status 0) until its order is paid; like the seeded
     * ones it carries its doctor (from ask_doctors) and its date (create_time_str).
     */
    static StandInServer.Handler createQuestion(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String content = request.param("content");
            if (content == null || content.trim().length() < 10) {
                return StandInServer.appError(400, "问题描述不少于10个字");
            }
            JsonObject question = new JsonObject();
            int id = server.newId();
            question.addProperty("id", id);
            question.addProperty("owner", StandInServer.text(user, "username"));
            question.addProperty("type", "2".equals(request.param("type")) ? 2 : 1);
            question.addProperty("status", 0);
            question.addProperty("status_str", "待支付");
            question.addProperty("order_status", 0);
            question.addProperty("patient_user_id", user.getAsJsonObject("profile").get("id").getAsInt());
            question.addProperty("create_timestamp", System.currentTimeMillis() / 1000);
            question.addProperty("content", content);
            question.addProperty("doctor_user_id", StandInServer.intParam(request, new String[]{"doctor_user_id"}, 0));
            JsonObject doctor = server.findById("ask_doctors", request.param("doctor_user_id"));
            if (doctor != null) {
                question.add("doctor", doctor.deepCopy());
            }
            question.addProperty("create_time_str", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()));
            question.addProperty("price", StandInServer.intParam(request, new String[]{"price"}, 0));
            synchronized (server) {
                server.items("ask_questions").add(question);
            }
            return StandInServer.tiny(id, "created");
        };
    }

    /**
     * An order for the user's question (obj_id), or for the user's doctor card (obj_type 12): its
     * price less the user's coupon whose code is card_code.
     */
    static StandInServer.Handler createOrder(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            boolean card = StandInServer.intParam(request, new String[]{"obj_type"}, 0) == TYPE_DOCTOR_CARD;
            JsonObject item = server.findById(card ? "ask_vipcard_users" : "ask_questions", request.param("obj_id"));
            if (item == null || !StandInServer.text(user, "username").equals(StandInServer.text(item, "owner"))) {
                return StandInServer.appError(404, card ? "医生卡不存在" : "问题不存在");
            }
            int price = couponPrice(server, user, request.param("card_code"), item.get("price").getAsInt());
            JsonObject order = CoreRoutes.newOrder(server, user, price, card ? StandInServer.text(item, "name") : "问诊费",
                    item.get("id").getAsInt(), card ? TYPE_DOCTOR_CARD : 2);
            item.addProperty("unified_order_id", order.get("id").getAsLong());
            return StandInServer.page(StandInServer.single(order), 1, 1, 1);
        };
    }

    /**
     * The price to pay with the user's coupon whose code is cardCode (CouponUtils' rule): a cash
     * coupon (type 0) takes off its face value, a discount (1) keeps that percentage, an
     * experience or volunteer coupon (3, 4) pays all; never below 0.
     */
    static int couponPrice(StandInServer server, JsonObject user, String cardCode, int price) {
        if (cardCode == null || user == null) {
            return price;
        }
        synchronized (server) {
            for (JsonElement e : server.items("ask_coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (cardCode.equals(StandInServer.text(coupon, "code"))
                        && StandInServer.text(user, "username").equals(StandInServer.text(coupon, "owner"))) {
                    int type = coupon.get("type").getAsInt();
                    return type == 1 ? coupon.get("discount").getAsInt() * price / 100
                            : type == 3 || type == 4 ? 0 : Math.max(0, price - coupon.get("reduce_cost").getAsInt());
                }
            }
        }
        return price;
    }

    /**
     * A follow-up of the user's on their question (question_id): kept in its dialogs, counted in
     * ask_count, and answered as the new dialog (AppendDialogBean).
     */
    static StandInServer.Handler appendDialog(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String content = request.param("content");
            synchronized (server) {
                JsonObject question = server.findById("ask_questions", request.param("question_id"));
                if (question == null || !StandInServer.text(user, "username").equals(StandInServer.text(question, "owner"))) {
                    return StandInServer.appError(404, "问题不存在");
                }
                int asked = question.has("ask_count") ? question.get("ask_count").getAsInt() : 0;
                if (asked >= 3) {
                    return StandInServer.appError(400, "追问次数已用完");
                }
                if (content == null || content.length() < 10) {
                    return StandInServer.appError(400, "追问不少于10个字");
                }
                JsonObject dialog = new JsonObject();
                dialog.addProperty("id", server.newId());
                dialog.add("question_id", question.get("id"));
                dialog.addProperty("user_id", user.getAsJsonObject("profile").get("id").getAsInt());
                dialog.addProperty("type", 1);
                dialog.addProperty("content", content);
                dialog.addProperty("file_ids", request.param("center_file_id") == null ? "" : request.param("center_file_id"));
                dialog.addProperty("create_timestamp", System.currentTimeMillis() / 1000);
                if (!question.has("dialogs")) {
                    question.add("dialogs", new JsonArray());
                }
                question.getAsJsonArray("dialogs").add(dialog);
                question.addProperty("ask_count", asked + 1);
                JsonObject appended = new JsonObject();
                appended.add("id", dialog.get("id"));
                appended.addProperty("added", true);
                appended.add("dialog", dialog);
                return StandInServer.page(StandInServer.single(appended), 1, 1, 1);
            }
        };
    }

    /** A link's coupon in the v6 detail's shape (CouponDetail: card_base_info with the limits). */
    static StandInServer.Handler couponOfferV6(final StandInServer server) {
        return request -> {
            JsonObject offer = server.findBy("ask_coupon_offers", "card_id", request.param("card_id"));
            if (offer == null) {
                return StandInServer.appError(404, "优惠券不存在");
            }
            JsonObject base = new JsonObject();
            for (String field : new String[]{"get_limit", "begin_timestamp", "end_timestamp", "target_user_id"}) {
                base.add(field, offer.get(field));
            }
            JsonObject detail = new JsonObject();
            detail.add("card_base_info", base);
            for (String field : new String[]{"least_cost", "name", "reduce_cost", "type"}) {
                detail.add(field, offer.get(field));
            }
            return StandInServer.page(StandInServer.single(detail), 1, 1, 1);
        };
    }

    /** How many of a link's coupon the user holds, and whether any are left (CouponGetStatusBean). */
    static StandInServer.Handler couponClaims(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            JsonObject offer = server.findBy("ask_coupon_offers", "card_id", request.param("card_id"));
            if (offer == null) {
                return StandInServer.appError(404, "优惠券不存在");
            }
            JsonObject status = new JsonObject();
            status.addProperty("my_got_count", user == null ? 0 : claimed(server, user, StandInServer.text(offer, "card_id")));
            status.addProperty("out_of_stock", offer.get("stock").getAsInt() <= 0);
            return StandInServer.page(StandInServer.single(status), 1, 1, 1);
        };
    }

    /** Claims a link's coupon for the user (up to its get_limit): a coupon of the user's, its id in the reply. */
    static StandInServer.Handler claimCoupon(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            synchronized (server) {
                JsonObject offer = server.findBy("ask_coupon_offers", "card_id", request.param("card_id"));
                if (offer == null) {
                    return StandInServer.appError(404, "优惠券不存在");
                }
                String offerId = StandInServer.text(offer, "card_id");
                if (claimed(server, user, offerId) >= offer.get("get_limit").getAsInt()) {
                    return StandInServer.appError(400, "已达领取上限");
                }
                if (offer.get("stock").getAsInt() <= 0) {
                    return StandInServer.appError(400, "优惠券已抢完");
                }
                offer.addProperty("stock", offer.get("stock").getAsInt() - 1);
                int id = server.newId();
                JsonObject coupon = offer.deepCopy();
                coupon.remove("stock");
                coupon.addProperty("card_id", String.valueOf(id));
                coupon.addProperty("code", "CODE" + id);
                coupon.addProperty("offer", offerId);
                coupon.addProperty("owner", StandInServer.text(user, "username"));
                server.items("ask_coupons").add(coupon);
                JsonObject result = new JsonObject();
                result.addProperty("id", id);
                result.addProperty("added", true);
                return StandInServer.page(StandInServer.single(result), 1, 1, 1);
            }
        };
    }

    private static int claimed(StandInServer server, JsonObject user, String offerId) {
        int count = 0;
        synchronized (server) {
            for (JsonElement e : server.items("ask_coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (offerId.equals(StandInServer.text(coupon, "offer"))
                        && StandInServer.text(user, "username").equals(StandInServer.text(coupon, "owner"))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A doctor card of the user's for a card on sale (vip_card_base_id), waiting for payment
     * (status 0); the user's waiting card named by vip_card_user_id is taken again.
     */
    static StandInServer.Handler createDoctorCard(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject base = server.findById("ask_vipcards", request.param("vip_card_base_id"));
            if (base == null) {
                return StandInServer.appError(404, "医生卡不存在");
            }
            String owner = StandInServer.text(user, "username");
            synchronized (server) {
                JsonObject card = server.findById("ask_vipcard_users", request.param("vip_card_user_id"));
                if (card == null || !owner.equals(StandInServer.text(card, "owner")) || card.get("status").getAsInt() != 0) {
                    long now = System.currentTimeMillis();
                    card = new JsonObject();
                    card.addProperty("id", server.newId());
                    card.addProperty("owner", owner);
                    card.add("vip_card_base_id", base.get("id"));
                    card.add("doctor_user_id", base.get("doctor_user_id"));
                    card.add("name", base.get("name"));
                    card.add("price", base.get("price"));
                    card.addProperty("status", 0);
                    card.addProperty("unified_order_id", 0);
                    card.addProperty("left_free_count", 0);
                    card.addProperty("begin_timestamp", now);
                    card.addProperty("end_timestamp", now + 30L * 24 * 3600 * 1000);
                    card.addProperty("create_time_str", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(now)));
                    card.addProperty("end_time_str", "");
                    card.add("vip_card_base_out", base.deepCopy());
                    server.items("ask_vipcard_users").add(card);
                }
                return StandInServer.page(StandInServer.single(card), 1, 1, 1);
            }
        };
    }

    /**
     * The user's doctor cards of the listed statuses ("0,1,2,3"), or (consume) those in service
     * (status 1) with free asks left for the doctor named by doctor_user_id.
     */
    static StandInServer.Handler myDoctorCards(final StandInServer server, final boolean consume) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String statuses = "," + (consume ? "1" : request.param("status") == null ? "0,1,2,3" : request.param("status")) + ",";
            JsonArray matched = new JsonArray();
            synchronized (server) {
                for (JsonElement e : server.items("ask_vipcard_users")) {
                    JsonObject card = e.getAsJsonObject();
                    if (StandInServer.text(user, "username").equals(StandInServer.text(card, "owner"))
                            && statuses.contains("," + StandInServer.text(card, "status") + ",")
                            && (!consume || card.get("left_free_count").getAsInt() > 0
                                && StandInServer.text(card, "doctor_user_id").equals(request.param("doctor_user_id")))) {
                        matched.add(card);
                    }
                }
            }
            int page = StandInServer.intParam(request, new String[]{"page_index"}, 1);
            int size = StandInServer.intParam(request, new String[]{"items_per_page"}, 20);
            return StandInServer.page(matched, Math.max(page, 1), Math.max(size, 1), matched.size());
        };
    }

    /** Whether the user follows the doctor named by target_user_id. */
    static StandInServer.Handler followRelation(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String target = request.param("target_user_id");
            JsonObject relation = new JsonObject();
            relation.addProperty("user_id", user.getAsJsonObject("profile").get("id").getAsInt());
            relation.addProperty("target_user_id", target == null ? 0 : Integer.parseInt(target));
            relation.addProperty("followed", followed(server, user, target) != null);
            return StandInServer.page(StandInServer.single(relation), 1, 1, 1);
        };
    }

    /** Follows (followed=true) or unfollows the doctor named by target_user_id. */
    static StandInServer.Handler follow(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String target = request.param("target_user_id");
            JsonObject doctor = server.findById("ask_doctors", target);
            if (doctor == null) {
                return StandInServer.appError(404, "医生不存在");
            }
            boolean wanted = Boolean.parseBoolean(request.param("followed"));
            synchronized (server) {
                JsonObject existing = followed(server, user, target);
                if (wanted && existing == null) {
                    JsonObject item = doctor.deepCopy();
                    item.addProperty("owner", StandInServer.text(user, "username"));
                    item.addProperty("target_user_id", doctor.get("id").getAsInt());
                    server.items("ask_following").add(item);
                } else if (!wanted && existing != null) {
                    server.items("ask_following").remove(existing);
                }
            }
            return StandInServer.tiny(Integer.parseInt(target), wanted ? "followed" : "unfollowed");
        };
    }

    private static JsonObject followed(StandInServer server, JsonObject user, String target) {
        synchronized (server) {
            for (JsonElement e : server.items("ask_following")) {
                JsonObject o = e.getAsJsonObject();
                if (StandInServer.text(user, "username").equals(StandInServer.text(o, "owner"))
                        && StandInServer.text(o, "target_user_id").equals(target)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** A code of ask_coupon_codes becomes a coupon of the user's, once. */
    static StandInServer.Handler exchangeCoupon(final StandInServer server) {
        return request -> {
            JsonObject user = server.currentUser(request);
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String code = request.param("id", "code");
            synchronized (server) {
                for (JsonElement e : server.items("ask_coupon_codes")) {
                    JsonObject offer = e.getAsJsonObject();
                    if (code != null && code.equals(StandInServer.text(offer, "code"))) {
                        if (offer.has("used")) {
                            return StandInServer.appError(1001, "兑换码已使用");
                        }
                        offer.addProperty("used", true);
                        JsonObject coupon = offer.getAsJsonObject("coupon").deepCopy();
                        String cardId = String.valueOf(server.newId());
                        coupon.addProperty("card_id", cardId);
                        coupon.addProperty("code", "CODE" + cardId);
                        coupon.addProperty("owner", StandInServer.text(user, "username"));
                        server.items("ask_coupons").add(coupon);
                        JsonObject result = new JsonObject();
                        result.addProperty("success", true);
                        result.addProperty("id", StandInServer.text(coupon, "card_id"));
                        result.addProperty("value", "兑换成功");
                        return StandInServer.page(StandInServer.single(result), 1, 1, 1);
                    }
                }
            }
            return StandInServer.appError(1000, "兑换码无效");
        };
    }

    /** Places whose text holds the keyword, in the LBS search's reply (status, count, data). */
    static StandInServer.Handler places(final StandInServer server) {
        return request -> {
            String keyword = request.param("keyword");
            JsonArray data = new JsonArray();
            synchronized (server) {
                for (JsonElement e : server.items("ask_places")) {
                    if (keyword == null || StandInServer.containsText(e, keyword.toLowerCase(java.util.Locale.ROOT))) {
                        data.add(e);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 0);
            reply.addProperty("count", data.size());
            reply.add("data", data);
            return reply;
        };
    }

    /** The drug a barcode names (the reply is the bean itself), or success false. */
    static StandInServer.Handler stripCode(final StandInServer server) {
        return request -> {
            String code = request.param("stripCode");
            synchronized (server) {
                for (JsonElement e : server.items("ask_strip_codes")) {
                    JsonObject o = e.getAsJsonObject();
                    if (code != null && code.equals(StandInServer.text(o, "code"))) {
                        JsonObject reply = o.deepCopy();
                        reply.remove("code");
                        reply.addProperty("success", true);
                        return reply;
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("message", "暂未收录该条形码");
            return reply;
        };
    }

    /** One drug by id in the drug server's envelope (success, data), or its instruction sections (category 2). */
    static StandInServer.Handler drugDetail(final StandInServer server) {
        return request -> {
            JsonObject drug = server.findById("ask_drugs", request.param("id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("success", drug != null);
            if (drug == null) {
                reply.addProperty("message", "药品不存在");
            } else if ("2".equals(request.param("category"))) {
                // The instruction sections (cnName, engName, value); none in the data files.
                reply.add("data", drug.has("sections") ? drug.get("sections") : new JsonArray());
            } else {
                reply.add("data", drug);
            }
            return reply;
        };
    }

    /**
     * Doctors for a text (the search's words, a written question): the ask doctors whose name,
     * hospital, section, disease tags or skills (self_desc "擅长A、B、C。") occur in it, as
     * DoctorFullBean items; "self" names the first one's section and the diseases found.
     */
    static StandInServer.Handler doctorSearch(final StandInServer server) {
        return request -> {
            String text = request.param("q") == null ? "" : request.param("q");
            JsonArray matched = new JsonArray();
            JsonArray diseases = new JsonArray();
            JsonObject self = new JsonObject();
            synchronized (server) {
                for (JsonElement e : server.items("ask_doctors")) {
                    JsonObject doctor = e.getAsJsonObject().getAsJsonObject("doctor");
                    List<String> ills = new ArrayList<>();
                    for (JsonElement tag : e.getAsJsonObject().getAsJsonArray("disease_tag_ids")) {
                        JsonObject named = server.findById("ask_disease_tags", tag.getAsString());
                        if (named != null) {
                            ills.add(StandInServer.text(named, "name"));
                        }
                    }
                    String skills = StandInServer.text(doctor, "self_desc").replaceFirst("^擅长", "");
                    ills.addAll(Arrays.asList(skills.split("[、，,。；;\\s]+")));
                    boolean hit = false;
                    for (String word : ills) {
                        if (!word.isEmpty() && text.contains(word)) {
                            hit = true;
                            if (!diseases.contains(new JsonPrimitive(word))) {
                                diseases.add(word);
                            }
                        }
                    }
                    for (String field : new String[]{"nickname", "hospital_name", "section_name"}) {
                        String word = StandInServer.text(doctor, field);
                        hit |= !word.isEmpty() && text.contains(word);
                    }
                    if (hit) {
                        if (matched.size() == 0) {
                            self.add("query_section", doctor.get("section_name"));
                        }
                        matched.add(doctor.deepCopy());
                    }
                }
            }
            self.add("query_disease", diseases);
            int page = StandInServer.intParam(request, new String[]{"page_index"}, 1);
            int size = StandInServer.intParam(request, new String[]{"items_per_page"}, 20);
            JsonObject reply = StandInServer.page(matched, Math.max(page, 1), Math.max(size, 1), matched.size());
            reply.getAsJsonObject("data").add("self", self);
            return reply;
        };
    }

    /**
     * The drug warnings (lookup_warnings) of the ids joined by ","; the drug server answers them as
     * a JSON string in data.
     */
    static StandInServer.Handler warningInfos(final StandInServer server) {
        return request -> {
            JsonArray found = new JsonArray();
            String ids = request.param("ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JsonObject warning = server.findById("lookup_warnings", id.trim());
                if (warning != null) {
                    found.add(warning);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("data", found.toString());
            return reply;
        };
    }

    /** Drug search in the drug server's envelope (success, count, page, data). */
    static StandInServer.Handler searchDrugs(final StandInServer server) {
        return request -> {
            String keywords = request.param("keywords");
            JsonArray data = new JsonArray();
            synchronized (server) {
                for (JsonElement e : server.items("ask_drugs")) {
                    if (keywords == null || StandInServer.containsText(e, keywords.toLowerCase(java.util.Locale.ROOT))) {
                        data.add(e);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("count", data.size());
            reply.addProperty("page", StandInServer.intParam(request, new String[]{"page"}, 1));
            reply.add("data", data);
            return reply;
        };
    }
}
