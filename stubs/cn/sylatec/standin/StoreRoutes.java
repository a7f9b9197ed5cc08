// Part of the stand-in for the app's HTTP servers: the endpoints of the store and the courses.
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Registers this part's endpoints on the stand-in server.
 *
 * <p>Data files: store_portal (PrescriptionPortalBean), store_drug_categories (DrugCategoryBean),
 * store_goods (GoodsBean plus "category_id"), store_addresses (AddressBean), store_orders
 * (GoodsOrderBean; an unpaid one's expiry is set as the stand-in starts), store_logistics
 * (LogisticsBean plus "drug_order_id"), store_prescriptions
 * (PrescriptionDetailBean; its check and expiry times are set as the stand-in starts, its record
 * image is core_files' entry of that ask_file_id), store_section_groups (SectionGroup),
 * store_questions (UserAskQuestionListBean); courses: store_course_types (CourseCategoryBean),
 * store_course_banners (BannerBean plus "type"), store_courses (CourseBean plus "tag_ids"),
 * store_course_units (CourseUnit plus "course_id"), store_course_comments (EvaluateBean).
 * Orders made here stay unpaid and are kept in the one order store (CoreRoutes.newOrder):
 * nothing here takes a payment. Following a doctor
 * (/app/i/user/ask/relation/follow) is the ask part's endpoint.
 */
final class StoreRoutes {

    /** Order types of /app/i/ask/order/create (OrderType): question 2, course 9, drug 11. */
    private static final int TYPE_COURSE = 9;
    private static final int TYPE_DRUG = 11;
    private static final int FREIGHT_FEE = 1000;
    private static final int FREE_FREIGHT_PRICE = 9900;
    /** How long an unpaid drug order can be paid. */
    private static final long ORDER_PAY_MILLIS = 30 * 60 * 1000L;
    /** How long a checked prescription's drugs can be bought. */
    private static final long PRESCRIPTION_VALID_MILLIS = 72 * 60 * 60 * 1000L;
    /** The pharmacy that sends the store's drugs (the carts' and the orders' service provider). */
    private static final String SERVICE_PROVIDER = "示例大药房";

    private StoreRoutes() {
    }

    static void register(final StandInServer server) {
        // Drug consultation, catalogue and search.
        server.on("GET", "/app/i/ask/prescription/portal", server.object("store_portal"));
        server.on("GET", "/app/i/ask/drug/category/list", server.list("store_drug_categories"));
        server.on("GET", "/app/i/ask/drug/category", server.list("store_goods", "category_id", "category_id"));
        server.on("GET", "/app/i/ask/drug/search", server.list("store_goods"));
        server.on("GET", "/app/i/ask/drug/search/tip", request -> {
            JsonArray names = new JsonArray();
            String keyword = request.param("keyword");
            for (JsonElement goods : server.items("store_goods")) {
                String name = StandInServer.text(goods.getAsJsonObject(), "name");
                if (keyword != null && !keyword.isEmpty() && name.contains(keyword)) {
                    names.add(name);
                }
            }
            return StandInServer.page(names, 1, Math.max(names.size(), 1), names.size());
        });
        server.on("GET", "/app/i/ask/sectiongroup/rp/list", server.list("store_section_groups"));
        server.on("POST", "/app/i/user/ask/question", request -> {
            if (request.param("purchase_drug_json") == null) {
                // Not a drug question: the ask part keeps it (the server's 404 hands it on).
                return StandInServer.appError(404, "不是药品问题");
            }
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                return StandInServer.appError(400, "请描述问题");
            }
            JsonObject question = new JsonObject();
            int id = server.newId();
            question.addProperty("id", id);
            question.addProperty("type", intOf(request.param("type"), 0));
            question.addProperty("section_group_id", intOf(request.param("section_group_id"), 0));
            question.addProperty("content", content);
            question.addProperty("price", intOf(request.param("price"), 0));
            question.addProperty("disease_name", request.param("disease_name"));
            question.addProperty("status", 0);
            question.addProperty("status_str", "待支付");
            question.addProperty("owner", true);
            question.addProperty("create_timestamp", System.currentTimeMillis());
            JsonObject record = new JsonObject();
            record.addProperty("id", intOf(request.param("health_record_id"), 0));
            question.add("health_record", record);
            if (request.param("purchase_drug_json") != null) {
                question.add("purchase_drug_list", goodsOf(server, request.param("purchase_drug_json")));
            }
            synchronized (server) {
                server.items("store_questions").add(question);
            }
            return StandInServer.tiny(id, "added");
        });
        // The ask part serves this path for its own questions (collection ask_questions); drug
        // questions are kept here, and other ids are looked up there.
        server.on("GET", "/app/i/user/ask/question", request -> {
            JsonObject question = server.findById("store_questions", request.param("id"));
            if (question == null) {
                question = server.findById("ask_questions", request.param("id"));
            }
            return question == null ? StandInServer.appError(404, "问题不存在")
                    : StandInServer.page(StandInServer.single(question), 1, 1, 1);
        });
        server.on("GET", "/app/i/ask/biz/question", byId(server, "store_questions", "id", "问题不存在"));
        // A prescription can be bought for three days from the pharmacist's check (its countdown);
        // the data's prescriptions are checked as the stand-in starts.
        long checked = System.currentTimeMillis();
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (JsonElement e : server.items("store_prescriptions")) {
            JsonObject prescription = e.getAsJsonObject();
            prescription.addProperty("check_time", minutes.format(new Date(checked)));
            prescription.addProperty("expire_timestamp", checked + PRESCRIPTION_VALID_MILLIS);
            prescription.addProperty("expire_time", minutes.format(new Date(checked + PRESCRIPTION_VALID_MILLIS)));
        }
        // The data's unpaid orders can be paid for as long as a new one, from the stand-in's start.
        for (JsonElement e : server.items("store_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("status").getAsInt() == 0) {
                order.addProperty("expired_time", checked + ORDER_PAY_MILLIS);
            }
        }
        server.on("GET", "/app/i/ask/prescription/detail", request -> {
            JsonObject prescription = find(server, "store_prescriptions", "question_id", request.param("question_id"));
            if (prescription == null) {
                return StandInServer.appError(404, "处方不存在");
            }
            prescription.addProperty("expire",
                    System.currentTimeMillis() >= prescription.get("expire_timestamp").getAsLong());
            return StandInServer.page(StandInServer.single(prescription), 1, 1, 1);
        });
        server.on("GET", "/app/i/ask/biz/question/drug", request -> {
            JsonObject question = server.findById("store_questions", request.param("question_id"));
            if (question == null) {
                return StandInServer.appError(404, "问题不存在");
            }
            JsonObject prescription = find(server, "store_prescriptions", "question_id", request.param("question_id"));
            JsonArray drugs = prescription != null ? prescription.getAsJsonArray("take_drugs")
                    : question.has("purchase_drug_list") ? question.getAsJsonArray("purchase_drug_list") : new JsonArray();
            return StandInServer.page(StandInServer.single(cart(drugs)), 1, 1, 1);
        });

        // Orders: preview, create (checks stock), list by status, detail, close, receipt, delete.
        server.on("GET", "/app/i/user/ask/drug/order/preview", request -> {
            String json = request.param("drugs_json");
            if (json == null || json.isEmpty()) {
                return StandInServer.appError(400, "请选择药品");
            }
            return StandInServer.page(StandInServer.single(cart(goodsOf(server, json))), 1, 1, 1);
        });
        server.on("GET", "/app/i/user/ask/drug/order/prescription/preview", request -> {
            JsonObject prescription = server.findById("store_prescriptions", request.param("id"));
            if (prescription == null) {
                return StandInServer.appError(404, "处方不存在");
            }
            return StandInServer.page(StandInServer.single(cart(prescription.getAsJsonArray("take_drugs"))), 1, 1, 1);
        });
        server.on("POST", "/app/i/user/ask/drug/order", request -> {
            JsonObject postal = server.findById("store_addresses", request.param("postal_id"));
            if (postal == null) {
                return StandInServer.appError(400, "请选择收货地址");
            }
            JsonArray drugs = request.param("drugs_json") != null ? goodsOf(server, request.param("drugs_json"))
                    : prescriptionDrugs(server, request.param("prescription_id"));
            if (drugs.size() == 0) {
                return StandInServer.appError(400, "请选择药品");
            }
            JsonObject order = new JsonObject();
            JsonArray stockout = new JsonArray();
            int goodsFee = 0;
            for (JsonElement e : drugs) {
                JsonObject goods = e.getAsJsonObject();
                JsonObject stock = server.findById("store_goods", StandInServer.text(goods, "id"));
                int count = intOf(StandInServer.text(goods, "count"), 1);
                int inventory = stock == null ? 0 : intOf(StandInServer.text(stock, "product_inventory"), 0);
                if (count > inventory) {
                    JsonObject lack = new JsonObject();
                    lack.addProperty("id", goods.get("id").getAsInt());
                    lack.addProperty("product_inventory", inventory);
                    stockout.add(lack);
                }
                goodsFee += count * intOf(StandInServer.text(goods, "unit_price"), 0);
            }
            int id = server.newId();
            order.addProperty("id", id);
            if (stockout.size() > 0) {
                order.add("stockout_drug_list", stockout);
                order.addProperty("stockout_str", "部分药品库存不足");
                return StandInServer.page(StandInServer.single(order), 1, 1, 1);
            }
            int freight = goodsFee >= FREE_FREIGHT_PRICE ? 0 : FREIGHT_FEE;
            order.addProperty("unified_order_id", 0);
            order.addProperty("serial_no", "D" + id);
            order.addProperty("status", 0);
            order.addProperty("status_out", 0);
            order.addProperty("status_str", "待付款");
            order.addProperty("create_time", System.currentTimeMillis());
            order.addProperty("expired_time", System.currentTimeMillis() + ORDER_PAY_MILLIS);
            order.addProperty("goods_fee", goodsFee);
            order.addProperty("freight_fee", freight);
            order.addProperty("total_fee", goodsFee + freight);
            order.addProperty("can_deleted", false);
            order.addProperty("service_provider", SERVICE_PROVIDER);
            order.add("drugs", drugs);
            order.add("postal", postal.deepCopy());
            synchronized (server) {
                server.items("store_orders").add(order);
            }
            return StandInServer.page(StandInServer.single(order), 1, 1, 1);
        });
        server.on("POST", "/app/i/ask/order/create", request -> {
            int objId = intOf(request.param("obj_id"), 0);
            int type = intOf(request.param("obj_type"), 0);
            JsonObject user = server.currentUser(request);
            int price;
            String name;
            JsonObject drugOrder = null;
            if (type == TYPE_DRUG) {
                drugOrder = server.findById("store_orders", String.valueOf(objId));
                if (drugOrder == null) {
                    return StandInServer.appError(404, "订单不存在");
                }
                price = drugOrder.get("total_fee").getAsInt();
                name = "药品订单";
            } else if (type == TYPE_COURSE) {
                JsonObject course = server.findById("store_courses", String.valueOf(objId));
                if (course == null) {
                    return StandInServer.appError(404, "课程不存在");
                }
                // LecturePayActivity sends the code of the coupon it took off the price shown.
                price = AskRoutes.couponPrice(server, user, request.param("card_code"), course.get("price").getAsInt());
                name = StandInServer.text(course, "name");
            } else {
                JsonObject question = server.findById("store_questions", String.valueOf(objId));
                if (question == null) {
                    return StandInServer.appError(404, "问题不存在");
                }
                price = intOf(StandInServer.text(question, "price"), 0);
                name = "开药问诊";
            }
            JsonObject order = CoreRoutes.newOrder(server, user, price, name, objId, type);
            if (drugOrder != null) {
                synchronized (server) {
                    drugOrder.addProperty("unified_order_id", order.get("id").getAsInt());
                }
            }
            return StandInServer.page(StandInServer.single(order), 1, 1, 1);
        });
        server.on("POST", "/app/i/ask/order/close", request -> {
            String unified = request.param("unified_order_id");
            JsonObject payOrder = server.findById("core_orders", unified);
            JsonObject drugOrder = find(server, "store_orders", "unified_order_id", unified);
            if (payOrder == null && drugOrder == null) {
                return StandInServer.appError(404, "订单不存在");
            }
            JsonObject closed = drugOrder != null ? drugOrder : new JsonObject();
            synchronized (server) {
                if (payOrder != null) {
                    payOrder.addProperty("status", 10);
                }
                if (drugOrder == null) {
                    // A question's or card's order: the reply names the closed pay order.
                    closed.addProperty("id", payOrder.get("id").getAsInt());
                }
                closed.addProperty("status", 10);
                closed.addProperty("status_out", 10);
                closed.addProperty("status_str", "已关闭");
                closed.addProperty("can_deleted", true);
            }
            return StandInServer.page(StandInServer.single(closed), 1, 1, 1);
        });
        server.on("GET", "/app/i/user/ask/drug/order", request -> {
            String status = request.param("status");
            Set<String> wanted = status == null ? null : new HashSet<>(Arrays.asList(status.split(",")));
            JsonArray matched = new JsonArray();
            for (JsonElement order : server.items("store_orders")) {
                if (wanted == null || wanted.contains(StandInServer.text(order.getAsJsonObject(), "status"))) {
                    matched.add(order);
                }
            }
            int page = Math.max(intOf(request.param("page_index"), 1), 1);
            int size = Math.max(intOf(request.param("items_per_page"), 20), 1);
            return StandInServer.page(matched, page, size, matched.size());
        });
        server.on("DELETE", "/app/i/user/ask/drug/order", request -> {
            JsonObject order = server.findById("store_orders", request.param("id"));
            if (order == null) {
                return StandInServer.appError(404, "订单不存在");
            }
            if (!order.has("can_deleted") || !order.get("can_deleted").getAsBoolean()) {
                return StandInServer.appError(400, "订单不能删除");
            }
            synchronized (server) {
                server.items("store_orders").remove(order);
            }
            return StandInServer.page(StandInServer.single(order), 1, 1, 1);
        });
        server.on("GET", "/app/i/user/ask/drug/order/detail", byId(server, "store_orders", "id", "订单不存在"));
        server.on("POST", "/app/i/user/ask/drug/order/receipt", request -> {
            JsonObject order = server.findById("store_orders", request.param("id"));
            if (order == null) {
                return StandInServer.appError(404, "订单不存在");
            }
            if (order.get("status").getAsInt() != 15) {
                return StandInServer.appError(400, "订单尚未发货");
            }
            synchronized (server) {
                order.addProperty("status", 16);
                order.addProperty("status_out", 16);
                order.addProperty("status_str", "已完成");
                order.addProperty("can_deleted", true);
            }
            return StandInServer.page(StandInServer.single(order), 1, 1, 1);
        });
        server.on("GET", "/app/i/user/ask/logistics",
                byId(server, "store_logistics", "drug_order_id", "暂无物流信息"));

        // Address book.
        server.on("GET", "/app/i/user/ask/postal/address/list", server.list("store_addresses"));
        server.on("GET", "/app/i/user/ask/postal/address/single", byId(server, "store_addresses", "id", "地址不存在"));
        server.on("POST", "/app/i/user/ask/postal/address/add", request -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", server.newId());
            return saveAddress(server, address, request, true);
        });
        server.on("POST", "/app/i/user/ask/postal/address/update", request -> {
            JsonObject address = server.findById("store_addresses", request.param("id"));
            if (address == null) {
                return StandInServer.appError(404, "地址不存在");
            }
            return saveAddress(server, address, request, false);
        });
        server.on("POST", "/app/i/user/ask/postal/address/delete", request -> {
            JsonObject address = server.findById("store_addresses", request.param("id"));
            if (address == null) {
                return StandInServer.appError(404, "地址不存在");
            }
            synchronized (server) {
                server.items("store_addresses").remove(address);
            }
            return StandInServer.tiny(address.get("id").getAsInt(), "deleted");
        });
        server.on("POST", "/app/i/user/ask/postal/address/default", request -> {
            JsonObject address = server.findById("store_addresses", request.param("id"));
            if (address == null) {
                return StandInServer.appError(404, "地址不存在");
            }
            makeDefault(server, address);
            return StandInServer.tiny(address.get("id").getAsInt(), "success");
        });

        // Courses.
        server.on("GET", "/app/i/ask/course/type", server.list("store_course_types"));
        server.on("GET", "/app/i/ask/course/banner", server.list("store_course_banners", "type", "type"));
        server.on("GET", "/app/i/ask/course/list", server.list("store_courses",
                "doctor_user_id", "doctor_user_id", "tag_id", "tag_ids"));
        server.on("GET", "/app/i/ask/course/v3/list", request -> {
            Set<String> types = idSet(request.param("iterm_types"));
            Set<String> excluded = idSet(request.param("exclude_ids"));
            JsonArray matched = new JsonArray();
            for (JsonElement e : server.items("store_courses")) {
                JsonObject course = e.getAsJsonObject();
                if (excluded.contains(StandInServer.text(course, "id"))) {
                    continue;
                }
                boolean typeMatches = types.isEmpty();
                for (JsonElement tag : course.has("tag_ids") ? course.getAsJsonArray("tag_ids") : new JsonArray()) {
                    typeMatches |= types.contains(tag.getAsString());
                }
                if (typeMatches) {
                    matched.add(course);
                }
            }
            int page = Math.max(intOf(request.param("page_index"), 1), 1);
            int size = Math.max(intOf(request.param("items_per_page"), 20), 1);
            return StandInServer.page(matched, page, size, matched.size());
        });
        server.on("GET", "/app/i/ask/course/detail", request -> {
            JsonObject course = server.findById("store_courses", request.param("id"));
            if (course == null) {
                return StandInServer.appError(404, "课程不存在");
            }
            JsonObject detail = new JsonObject();
            detail.add("course", course);
            JsonArray units = new JsonArray();
            for (JsonElement unit : server.items("store_course_units")) {
                if (StandInServer.text(unit.getAsJsonObject(), "course_id").equals(StandInServer.text(course, "id"))) {
                    units.add(unit);
                }
            }
            detail.add("course_units", units);
            JsonObject record = find(server, "store_course_buys", "course_id", StandInServer.text(course, "id"));
            if (record != null) {
                detail.add("buy_record", record);
            }
            return StandInServer.page(StandInServer.single(detail), 1, 1, 1);
        });
        server.on("POST", "/app/i/ask/course/buy", request -> {
            JsonObject course = server.findById("store_courses", request.param("course_id"));
            if (course == null) {
                return StandInServer.appError(404, "课程不存在");
            }
            JsonObject record = find(server, "store_course_buys", "course_id", StandInServer.text(course, "id"));
            if (record == null) {
                record = new JsonObject();
                record.addProperty("id", server.newId());
                record.addProperty("course_id", course.get("id").getAsInt());
                record.addProperty("price", course.get("price").getAsInt());
                record.addProperty("left_ask_count", intOf(StandInServer.text(course, "ask_count"), 0));
                // A free course is bought at once; any other stays unpaid until a payment arrives.
                record.addProperty("status", course.get("price").getAsInt() == 0 ? 1 : 0);
                record.addProperty("unified_order_id", 0);
                synchronized (server) {
                    server.items("store_course_buys").add(record);
                }
            }
            return StandInServer.page(StandInServer.single(record), 1, 1, 1);
        });
        server.on("GET", "/app/i/user/ask/course/purchase/list", request -> {
            JsonArray bought = new JsonArray();
            for (JsonElement record : server.items("store_course_buys")) {
                JsonObject r = record.getAsJsonObject();
                JsonObject course = server.findById("store_courses", StandInServer.text(r, "course_id"));
                if (course != null && r.get("status").getAsInt() == 1) {
                    bought.add(course);
                }
            }
            int page = Math.max(intOf(request.param("page_index"), 1), 1);
            int size = Math.max(intOf(request.param("items_per_page"), 20), 1);
            return StandInServer.page(bought, page, size, bought.size());
        });
        server.on("GET", "/app/i/user/ask/course/offer/list", server.list("store_course_offers"));
        server.on("GET", "/app/i/ask/course/comment/v2/list", server.list("store_course_comments", "course_id", "course_id"));
        // The audio file of a chapter (type 3 = audio); the address points back at this server.
        server.on("GET", "/app/i/ask/att", request -> {
            String id = request.param("id");
            if (id == null) {
                return StandInServer.appError(400, "缺少文件编号");
            }
            JsonObject file = new JsonObject();
            file.addProperty("id", intOf(id, 0));
            file.addProperty("type", intOf(request.param("type"), 0));
            String host = request.headers.get("host");
            file.addProperty("url", "http://" + (host == null ? "127.0.0.1" : host) + "/media/" + id + ".mp3");
            return StandInServer.page(StandInServer.single(file), 1, 1, 1);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static StandInServer.Handler byId(final StandInServer server, final String collection,
            final String param, final String missing) {
        return request -> {
            JsonObject item = "id".equals(param) ? server.findById(collection, request.param(param))
                    : find(server, collection, param, request.param(param));
            return item == null ? StandInServer.appError(404, missing) : StandInServer.page(StandInServer.single(item), 1, 1, 1);
        };
    }

    private static JsonObject find(StandInServer server, String collection, String field, String value) {
        return server.findBy(collection, field, value);
    }

    /** The goods of a drugs_json list ([{id, product_inventory=count}]) with their counts. */
    private static JsonArray goodsOf(StandInServer server, String json) {
        JsonArray result = new JsonArray();
        JsonElement parsed = new JsonParser().parse(json);
        if (!parsed.isJsonArray()) {
            return result;
        }
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject wanted = e.getAsJsonObject();
            JsonObject goods = server.findById("store_goods", StandInServer.text(wanted, "id"));
            if (goods != null) {
                JsonObject line = goods.deepCopy();
                String count = wanted.has("product_inventory") ? StandInServer.text(wanted, "product_inventory")
                        : StandInServer.text(wanted, "count");
                line.addProperty("count", intOf(count, 1));
                result.add(line);
            }
        }
        return result;
    }

    private static JsonArray prescriptionDrugs(StandInServer server, String prescriptionId) {
        JsonObject prescription = server.findById("store_prescriptions", prescriptionId);
        return prescription == null ? new JsonArray() : prescription.getAsJsonArray("take_drugs").deepCopy();
    }

    /** A QuestionDrugBean: the goods with the freight rule. */
    private static JsonObject cart(JsonArray drugs) {
        JsonObject cart = new JsonObject();
        cart.addProperty("drug_order_type", 1);
        cart.addProperty("freight_fee", FREIGHT_FEE);
        cart.addProperty("free_freight_price", FREE_FREIGHT_PRICE);
        cart.addProperty("service_provider", SERVICE_PROVIDER);
        cart.addProperty("consignment_tips", "下单后 48 小时内发货");
        cart.add("drug_list", drugs == null ? new JsonArray() : drugs);
        return cart;
    }

    private static JsonObject saveAddress(StandInServer server, JsonObject address,
            StandInServer.Request request, boolean isNew) {
        String consignee = request.param("consignee");
        String phone = request.param("phone_number");
        String detail = request.param("detail_address");
        if (consignee == null || consignee.trim().isEmpty() || detail == null || detail.trim().isEmpty()) {
            return StandInServer.appError(400, "请填写收货人和详细地址");
        }
        if (phone == null || !phone.matches("1[0-9]{10}")) {
            return StandInServer.appError(400, "手机号格式不正确");
        }
        synchronized (server) {
            for (String field : new String[] {"consignee", "phone_number", "province_id", "city_id", "district_id",
                    "province", "city", "district", "detail_address", "postcode"}) {
                if (request.params.containsKey(field)) {
                    address.addProperty(field, request.params.get(field));
                }
            }
            address.addProperty("status", intOf(request.param("status"), 0));
            if (isNew) {
                server.items("store_addresses").add(address);
            }
        }
        if (address.get("status").getAsInt() == 1) {
            makeDefault(server, address);
        }
        return StandInServer.page(StandInServer.single(address), 1, 1, 1);
    }

    /** One default address: this one. */
    private static void makeDefault(StandInServer server, JsonObject address) {
        synchronized (server) {
            for (JsonElement e : server.items("store_addresses")) {
                e.getAsJsonObject().addProperty("status", e == address ? 1 : 0);
            }
        }
    }

    private static Set<String> idSet(String csv) {
        Set<String> ids = new HashSet<>();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static int intOf(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim().toLowerCase(Locale.ROOT));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
