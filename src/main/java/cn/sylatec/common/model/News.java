/*
 * Turns server JSON replies into News objects that hold a list of NewsItem entries. parsePush,
 * parseNewsList and parseNewsInfo first check for a true success flag; when it is missing or
 * false, the error body becomes an ApiException. parseBatch skips that check. The list parsers
 * read data as text and re-parse it as a JSON array. parseNewsList also fills the caller's
 * PageBean with the count and page total.
 */
package cn.sylatec.common.model;

import cn.sylatec.sso.model.ErrorResponse;
import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News implements Serializable {
    private static final long serialVersionUID = -2509826246890943295L;

    public String title;

    public String data;

    public List newsList = new ArrayList();

    public String type;

    public int total;
    public boolean have_news;

    public static News parsePush(JSONObject result) throws ApiException {
        if (!AppUtil.optBoolean(result, "success", false)) {
            ErrorResponse errorResp = ErrorResponse.fromJson(result);
            throw new ApiException(errorResp.getCode(), errorResp.getMessage());
        }
        News news = new News();
        String msgType = AppUtil.optString(result, "data");

        // A data text of two characters or fewer, such as "[]" or "", counts as no news: have_news
        // stays false and the list stays empty.
        if (AppUtil.optString(result, "data").trim().length() > 2) {
            news.have_news = true;
            // A malformed array is printed and swallowed here, so the News is still returned with
            // whatever items were added before the error.
            try {
                JSONArray datas = new JSONArray(msgType);

                for (int i = 0; i < datas.length(); i++) {
                    // A non-object element yields null here; the opt readers then give 0 and empty
                    // text, so a blank item is still added.
                    JSONObject data = AppUtil.optJSONObject(datas, i);

                    // Push entries fill only the push-related fields; title, description and the
                    // rest stay null or 0.
                    NewsItem item = new NewsItem();
                    item.id = AppUtil.optInt(data, "id");
                    item.recommend = AppUtil.optString(data, "recommend");
                    item.time = AppUtil.optString(data, "time");
                    item.cateId = AppUtil.optInt(data, "cateId");
                    item.pushType = AppUtil.optInt(data, "pushType");
                    item.newsId = AppUtil.optLong(data, "newsId");

                    news.newsList.add(item);

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return news;

    }

    public static News parseNewsList(JSONObject result, PageBean page)
            throws ApiException, JSONException {
        if (!AppUtil.optBoolean(result, "success", false)) {
            ErrorResponse errorResp = ErrorResponse.fromJson(result);
            throw new ApiException(errorResp.getCode(), errorResp.getMessage());
        }
        News news = new News();
        // A missing count gives 0, which in turn gives 0 pages below.
        news.total = AppUtil.optInt(result, "count", 0);
        if (page != null) {
            page.setTotal(news.total);
            // Rounds up: count 25 with size 10 gives 25 % 10 = 5, so 25 / 10 + 1 = 3 pages, while
            // 20 gives exactly 2. A page size of 0 throws ArithmeticException.
            page.setTotalPage(page.getTotal() % page.getSize() == 0 ? page
                    .getTotal() / page.getSize() : page.getTotal()
                    / page.getSize() + 1);
        }

        // Unlike parsePush, malformed data throws JSONException to the caller, and missing data
        // reads as "", which also fails to parse.
        JSONArray datas = new JSONArray(AppUtil.optString(result, "data"));
        for (int i = 0; i < datas.length(); i++) {
            JSONObject data = AppUtil.optJSONObject(datas, i);

            NewsItem item = parseNewsItem(data);
            news.newsList.add(item);
        }
        return news;
    }

    /**
     * Shared reader for one list entry; a null data object gives an item of zeros and empty text
     * because every opt reader accepts null.
     */
    public static NewsItem parseNewsItem(JSONObject data) {
        NewsItem item = new NewsItem();
        item.id = AppUtil.optInt(data, "id");
        item.title = AppUtil.optString(data, "title");
        item.description = AppUtil.optString(data, "description");
        item.cateId = AppUtil.optInt(data, "cateId");
        item.cateName = AppUtil.optString(data, "cateName");
        item.thumb = AppUtil.optString(data, "thumb");
        item.time = AppUtil.optString(data, "time");
        item.topicId = AppUtil.optString(data, "topicId");
        item.tag = AppUtil.optInt(data, "tag");

        return item;
    }

    public static News parseNewsInfo(JSONObject result) throws ApiException {
        if (!AppUtil.optBoolean(result, "success", false)) {
            ErrorResponse errorResp = ErrorResponse.fromJson(result);
            throw new ApiException(errorResp.getCode(), errorResp.getMessage());
        }
        News news = new News();
        // Detail replies carry title and body at top level. data is kept as raw trimmed text, with
        // a literal null mapped to empty.
        news.title = AppUtil.optString(result, "title");
        news.data = AppUtil.optString(result, "data");
        return news;
    }

    /**
     * Reads the same fields as parseNewsItem except topicId and tag.
     */
    public static News parseBatch(JSONObject result) {
        News news = new News();
        JSONArray datas;
        try {
            datas = new JSONArray(AppUtil.optString(result, "data"));

            for (int i = 0; i < datas.length(); i++) {
                JSONObject data = AppUtil.optJSONObject(datas, i);

                NewsItem item = new NewsItem();
                item.id = AppUtil.optInt(data, "id");
                item.title = AppUtil.optString(data, "title");
                item.description = AppUtil.optString(data, "description");
                item.cateId = AppUtil.optInt(data, "cateId");
                item.cateName = AppUtil.optString(data, "cateName");
                item.thumb = AppUtil.optString(data, "thumb");
                item.time = AppUtil.optString(data, "time");
                news.newsList.add(item);
            }
        } catch (JSONException e) {
            // the JSON error reaches the caller unchecked
            throw sneakyThrow(e);
        }

        return news;
    }

    /**
     * The generic cast lets a checked exception leave a method that declares none. The cast is
     * erased, so it never fails, and the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
