package cn.sylatec.android.aspirin.api;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.sso.util.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the drugs host for the v1-v2 screens' background tasks: blocking form POSTs whose
 * answer is the JSON object the api.model parsers read. The host is R.string.host_drugs, moved
 * onto the aspirin.server setting like the newer screens' URLs.
 */
public class ApiClient {

    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    protected final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /** The host pattern the paths of this client are put into. */
    protected int hostId() {
        return R.string.host_drugs;
    }

    protected String url(String path) {
        return cn.sylatec.aspirin.AppEnvironment.server(String.format(context.getString(hostId()), path));
    }

    /** POSTs the non-null params as a form and returns the answer as JSON. */
    protected JSONObject post(String path, Map<String, String> params) throws ApiException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url(path)).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful() && text.isEmpty()) {
                throw new ApiException(response.code(), "网络请求失败");
            }
            return new JSONObject(text);
        } catch (IOException e) {
            throw new ApiException(-1, "网络连接失败");
        } catch (JSONException e) {
            throw new ApiException(-2, "数据解析失败");
        }
    }

    protected static Map<String, String> params(String... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Drug search by keyword (DrugQueryTask): one page of matching drugs. */
    public JSONObject queryDrugs(AspirinParams params) throws ApiException {
        int page = params.page != null ? params.page.getPage() : Math.max(1, params.pageNumber);
        return post("api/drug/query", params("keywords", params.keyword, "searchType", "" + params.searchType,
                "category", "" + params.category, "type", "" + params.type, "page", "" + page));
    }

    /**
     * Drug or health-food search (the v1 result lists): keyword, search type, category (2 health
     * foods), the category or component id and the page.
     */
    public JSONObject searchDrugs(AspirinParams params, int categoryId) throws ApiException {
        int page = params.page != null ? params.page.getPage() : Math.max(1, params.pageNumber);
        return post("api/drug/search", params("keywords", params.keyword, "searchType", "" + params.searchType,
                "category", "" + params.category, "type", "" + params.type, "id", categoryId > 0 ? "" + categoryId : null,
                "page", "" + page));
    }

    /** Drugs by a scanned barcode (BarcodeQueryTask). */
    public JSONObject queryBarcode(String barcode) throws ApiException {
        return post("api/drug/barcode", params("barcode", barcode));
    }

    /** Barcode lookup of the scan screen (BarcodeSearchTask): the drug the strip code belongs to. */
    public JSONObject searchBarcode(String barcode) throws ApiException {
        return post("api/search/strip/code", params("stripCode", barcode));
    }

    /** One drug: searchType 1 its detail, 3 its prices (DrugLoadTask). */
    public JSONObject loadDrug(AspirinParams params) throws ApiException {
        return post("api/drug/load", params("id", "" + params.drugId, "searchType", "" + params.searchType,
                "sourceType", "" + params.sourceType));
    }

    /** A category tree (DiseaseCategoryTask): the seven positional arguments of the callers. */
    public JSONObject loadCategories(String category, String level, String parentId, String page,
                                     String keyword, String region, String hasRecommend) throws ApiException {
        return post("api/category/list", params("category", category, "level", level, "parentId", parentId,
                "page", page, "keyword", keyword, "region", region, "hasRecommend", hasRecommend));
    }

    /** Warnings of the given drug ids, joined by "," (DrugWarnTask). */
    public JSONObject loadWarnings(String ids) throws ApiException {
        return post("api/warning/info/url", params("ids", ids));
    }

    /** Sends the favourite drugs' names (joined by "|") and returns their interactions (FavoriteSyncTask). */
    public JSONObject syncFavorites(String userName, String vsNames) throws ApiException {
        return post("api/drug/favorite/sync", params("u", userName, "vsNames", vsNames));
    }
}
