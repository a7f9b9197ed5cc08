/*
 * Wraps the app's server calls behind the BaseApi methods, plus a short search history kept in the
 * local GreenDao database. Most methods follow one path: take the map from getBaseParams, add the
 * call's own fields, and build a Volley request with GenerateJsonObjectRequest. That request's
 * inner ResponseListener turns the JSON reply into beans with Gson and forwards success or fail to
 * the caller's listener, and addRequest queues it. Most methods catch a failure while building the
 * request and turn it into fail with the request_error text. Paged calls ask for the page after
 * the PageBean's current index and copy the reply's index and totals into a fresh PageBean, while
 * the device and push calls carry the stored registration record and getFirstHeader instead.
 */
package cn.sylatec.android.aspirin.model.api;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.android.aspirin.bean.ArticleChannelBean;
import cn.sylatec.android.aspirin.bean.ArticleCollectSingleBean;
import cn.sylatec.android.aspirin.bean.ArticleCommentBean;
import cn.sylatec.android.aspirin.bean.ArticleIndexItemBean;
import cn.sylatec.android.aspirin.bean.ArticleSpecialBean;
import cn.sylatec.android.aspirin.bean.ArticleTopicBean;
import cn.sylatec.android.aspirin.bean.ArticleTruthBean;
import cn.sylatec.android.aspirin.bean.AuthorBean;
import cn.sylatec.android.aspirin.bean.ChannelBean;
import cn.sylatec.android.aspirin.bean.CollectionBean;
import cn.sylatec.android.aspirin.bean.CommonDiseaseBean;
import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.DiseaseDetailBean;
import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.android.aspirin.bean.DrugBoxFamilyBean;
import cn.sylatec.aspirin.bean.drugs.DrugDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalBookingBean;
import cn.sylatec.android.aspirin.bean.HospitalDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalListBean;
import cn.sylatec.android.aspirin.bean.HospitalRankListBean;
import cn.sylatec.android.aspirin.bean.HospitalSectionListBean;
import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.bean.MessageDetailBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.android.aspirin.bean.PersonInfoBean;
import cn.sylatec.android.aspirin.bean.RecommendArticleBean;
import cn.sylatec.android.aspirin.bean.RegisterId;
import cn.sylatec.android.aspirin.bean.SearchAboutDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.android.aspirin.bean.SearchDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.SearchKeyCategoryBean;
import cn.sylatec.android.aspirin.bean.SearchRightWord;
import cn.sylatec.android.aspirin.bean.SearchScanBean;
import cn.sylatec.android.aspirin.bean.SearchTipBean;
import cn.sylatec.android.aspirin.bean.SelectDiseaseBean;
import cn.sylatec.aspirin.bean.clovedoctor.SelectDrugBean;
import cn.sylatec.android.aspirin.bean.SimpleTagBean;
import cn.sylatec.android.aspirin.bean.SpecialArticleBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;
import cn.sylatec.android.aspirin.bean.SubscribeContentBean;
import cn.sylatec.android.aspirin.bean.SubscribeTagBean;
import cn.sylatec.android.aspirin.bean.TagSubDelBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;
import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.android.aspirin.bean.FakeDrugBean;
import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.bean.SearchQuoteBean;
import cn.sylatec.android.aspirin.bean.VaccineBean;
import cn.sylatec.android.aspirin.bean.SearchVaccineBean;
import cn.sylatec.android.aspirin.bean.SelectVaccineBean;
import cn.sylatec.android.aspirin.bean.VaccineDetailBean;
import cn.sylatec.android.aspirin.common.config.AppPreferences;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.android.aspirin.common.utils.ErrorUtil;
import cn.sylatec.android.aspirin.common.utils.JsonUtil;
import cn.sylatec.android.aspirin.common.utils.ResponseJsonUtil;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.dao.SearchHisoryDao;
import cn.sylatec.android.aspirin.model.db.entity.SearchHisory;
import cn.sylatec.android.aspirin.model.http.HttpUtils;
import cn.sylatec.volley.RequestManager;
import cn.sylatec.volley.toolbox.JsonObjectRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own: mContext and mTag live in BaseApi, and every callback below reads
 * mContext for string resources, which is how the generic request_error text and the endpoint
 * addresses are found.
 */
public class ApiImpl extends BaseApi {

    /**
     * Passes both arguments straight to BaseApi; the mContext field that every method here reads
     * is the one that constructor keeps.
     */
    public ApiImpl(Context mContext, Object mTag) {
        super(mContext, mTag);
    }

    /**
     * Builds a fresh ApiImpl on each call instead of sharing one, so two screens asking at once
     * each get their own context and tag.
     */
    public static BaseApi getInstance(Context mContext, Object mTag) {
        return new ApiImpl(mContext, mTag);
    }


    /**
     * Paged keyword drug search against the search service; text[0] is the keyword and must be
     * present, because an empty varargs array throws inside the try and ends in fail with
     * request_error. The reply is read without an ErrorUtil check, so a body in an unexpected
     * shape surfaces as a parse exception inside the callback rather than as a server message.
     */
    @Override
    public void selectDrug(final PageBean<SearchDrugBean> mPageBean, final ResponseListener<PageBean<SearchDrugBean>> responseListener, String... text) {
        try {
            // The call's own fields are put on top of what getBaseParams returns, so a field named
            // like a base parameter would replace it for this request only.
            Map<String, String> params = getBaseParams(mContext);
            // category and type are fixed values sent to this endpoint; selectDisease sends the
            // same type with category "3", and the two calls differ only in that value and in how
            // they fill the page size.
            params.put("category", "1");
            params.put("type", "1");
            params.put("keywords", text[0]);
            // The page asked for is one past the PageBean's index, and the reply's page number
            // becomes the new index. A fresh bean at index 0 asks for page "1"; if the reply says
            // page 1, the next call asks for "2".
            params.put("page", String.valueOf(mPageBean.getPageIndex() + 1));
            // The reply arrives later through this inner listener, so selectDrug returns before
            // any result; page, count and data are read from the top level of the reply, not from
            // a nested data object as the article searches do.
            JsonObjectRequest drugRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.search_url_cn, 1), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    PageBean<SearchDrugBean> resultPage = new PageBean<>();
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(response, "page"));
                    // Page size is set to 20 here rather than read from the reply, unlike
                    // selectDisease, which uses the number of items the reply actually held.
                    resultPage.setPageSize(20);
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(response, "count"));
                    // The array is turned back into text so Gson can parse it through the
                    // TypeToken, whose anonymous subclass keeps the generic element type that a
                    // plain class literal would lose at run time.
                    String dataJson = JsonUtil.getJsonArray(response, "data").toString();
                    Gson gson = new Gson();
                    ArrayList<SearchDrugBean> mList = gson.fromJson(dataJson, new TypeToken<ArrayList<SearchDrugBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    // Logs the failure text as JSON before forwarding it unchanged, so the caller
                    // sees exactly what the transport layer reported.
                    Logger.json(data);
                    responseListener.fail(data);
                }
            });
            addRequest(drugRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    /**
     * Same search endpoint, type and paging scheme as the paged selectDrug, sent with category
     * "3"; text[0] is the keyword and is logged before the request is built.
     */
    @Override
    public void selectDisease(final PageBean<SearchDiseaseBean> mPageBean, final ResponseListener<PageBean<SearchDiseaseBean>> responseListener, String... text) {
        try {
            Logger.i("关键词: " + text[0]);
            Map<String, String> params = getBaseParams(mContext);
            params.put("category", "3");
            params.put("type", "1");
            params.put("keywords", text[0]);
            params.put("page", String.valueOf(mPageBean.getPageIndex() + 1));

            JsonObjectRequest diseaseRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.search_url_cn, 1), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Logger.i("selectDisease---response: " + response);
                    PageBean<SearchDiseaseBean> resultPage = new PageBean<>();
                    // The new index is whatever page the reply reports, so if the server answers
                    // page 3 the next call asks for page 4, keeping the caller in step with the
                    // server rather than with its own count.
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(response, "page"));
                    String dataJson = JsonUtil.getJsonArray(response, "data").toString();
                    Gson gson = new Gson();
                    ArrayList<SearchDiseaseBean> mList = gson.fromJson(dataJson, new TypeToken<ArrayList<SearchDiseaseBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    // The page size is the number of items in this reply, so a short last page of
                    // 7 items reports a size of 7, whereas the paged selectDrug reports 20
                    // whatever arrives.
                    resultPage.setPageSize(mList.size());
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(response, "count"));
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    Logger.json(data);
                    responseListener.fail(data);
                }
            });
            addRequest(diseaseRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    /**
     * Hospital search by keyword with optional positional filters: strings[1] postcode, strings[2]
     * location level, strings[3] page index. A slot that is missing or empty is left out, except
     * the page index, which falls back to "1". For example {"heart", "", "2"} sends q=heart and
     * location_level=2, no postcode, and page_index=1.
     */
    @Override
    public void selectHospital(final ResponseListener<HospitalListBean> responseListener, String... strings) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            //关键字
            params.put("q", strings[0]);
            // Ten hospitals per page, fixed; the caller can choose the page through strings[3] but
            // not the page size.
            params.put("items_per_page", "10");
            // Each optional slot is checked for both presence and emptiness, so a caller can skip
            // a filter by passing "" and still set a later one by position.
            if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
                params.put("postcode", strings[1]);
            }
            if (strings.length > 2 && !TextUtils.isEmpty(strings[2])) {
                params.put("location_level", strings[2]);
            }
            if (strings.length > 3 && !TextUtils.isEmpty(strings[3])) {
                params.put("page_index", strings[3]);
            } else {
                params.put("page_index", "1");
            }

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.hospital_list_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    // The whole reply, not only its data, is parsed into HospitalListBean, so the
                    // bean mirrors the top-level layout with data and its items inside.
                    Gson gson = new Gson();
                    HospitalListBean hospitalListBean = gson.fromJson(response.toString(), new TypeToken<HospitalListBean>() {
                    }.getType());
                    // All three conditions must hold (data present, items present, at least one
                    // item); any of them failing counts as no hospitals found.
                    if ((hospitalListBean.getData() != null && hospitalListBean.getData().getItems() != null && hospitalListBean.getData().getItems().size() > 0)) {
                        responseListener.success(hospitalListBean);
                    } else {
                        // No hospitals for the keyword switches to the recommended-section search
                        // with the very same arguments, so the caller's listener still receives
                        // one answer from one of the two endpoints.
                        selectRecommendHospitalSection(responseListener, strings);
                    }
                }

                @Override
                public void fail(String data) {
                    // A transport or server failure also falls through to the section search
                    // instead of being reported; only that second call's outcome reaches the
                    // caller.
                    selectRecommendHospitalSection(responseListener, strings);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }

    }

    /**
     * 查询推荐科室
     * 当找不到对应的医院的时候，来查询推荐科室
     */
    public void selectRecommendHospitalSection(final ResponseListener<HospitalListBean> responseListener, String... strings) {
        try {
            // Builds exactly the same parameters as selectHospital so the fallback can reuse the
            // caller's arguments unchanged; the differences are the section list endpoint and that
            // this call ends the chain.
            Map<String, String> params = getBaseParams(mContext);
            //关键字
            params.put("q", strings[0]);
            params.put("items_per_page", "10");
            if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
                params.put("postcode", strings[1]);
            }
            if (strings.length > 2 && !TextUtils.isEmpty(strings[2])) {
                params.put("location_level", strings[2]);
            }
            if (strings.length > 3 && !TextUtils.isEmpty(strings[3])) {
                params.put("page_index", strings[3]);
            } else {
                params.put("page_index", "1");
            }

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.section_list_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Gson gson = new Gson();
                    // The section reply is parsed into HospitalListBean as well, so this endpoint
                    // must share the hospital list's data and items layout for the fallback to be
                    // shown by the same screen.
                    HospitalListBean hospitalListBean = gson.fromJson(response.toString(), new TypeToken<HospitalListBean>() {
                    }.getType());
                    if ((hospitalListBean.getData() != null && hospitalListBean.getData().getItems() != null && hospitalListBean.getData().getItems().size() > 0)) {
                        responseListener.success(hospitalListBean);
                    } else {
                        // An empty section result ends the chain with request_error; there is no
                        // further fallback after this search.
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    // Unlike selectHospital, a failure here is passed on with the transport's own
                    // text instead of triggering another search.
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectHospitalRank(final ResponseListener<HospitalRankListBean> responseListener, String... params) {
        try {
            Map<String, String> par = getBaseParams(mContext);
            par.put("q", params[0]);
            par.put("items_per_page", "10");
            if (params.length > 1 && !TextUtils.isEmpty(params[1])) {
                par.put("page_index", params[1]);
            } else {
                par.put("page_index", "1");
            }

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.hospital_rank_list_com, 0), par, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Gson gson = new Gson();
                    // The whole reply becomes HospitalRankListBean, then the same three-part data,
                    // items and size check as the hospital search decides between success and
                    // fail.
                    HospitalRankListBean hospitalRankListBean = gson.fromJson(response.toString(), new TypeToken<HospitalRankListBean>() {
                    }.getType());
                    if ((hospitalRankListBean.getData() != null && hospitalRankListBean.getData().getItems() != null && hospitalRankListBean.getData().getItems().size() > 0)) {
                        responseListener.success(hospitalRankListBean);
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectHospitalSection(final PageBean<HospitalSectionListBean.DataBean.ItemsBean> pageBean, final ResponseListener<PageBean<HospitalSectionListBean.DataBean.ItemsBean>> responseListener, String... str) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("id", str[0]);
            params.put("items_per_page", String.valueOf(pageBean.getPageSize()));
            params.put("page_index", String.valueOf(pageBean.getPageIndex() + 1));

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.hospital_section_list_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Gson gson = new Gson();
                    // The reply is parsed whole into HospitalSectionListBean and then unpacked
                    // into a PageBean, so callers see the same paged shape as the other lists.
                    HospitalSectionListBean hospitalListBean = gson.fromJson(response.toString(), new TypeToken<HospitalSectionListBean>() {
                    }.getType());
                    if ((hospitalListBean.getData() != null && hospitalListBean.getData().getItems() != null && hospitalListBean.getData().getItems().size() > 0)) {
                        // Only index, total and items are copied; the result's page size is left
                        // at whatever a new PageBean starts with.
                        PageBean<HospitalSectionListBean.DataBean.ItemsBean> resultPage = new PageBean<>();
                        resultPage.setPageIndex(hospitalListBean.getData().getPage_index());
                        resultPage.setTotalRecords(hospitalListBean.getData().getTotal_items());
                        // The cast to ArrayList relies on Gson having built the items field, since
                        // Gson fills a List field with an ArrayList.
                        resultPage.setPageDatas((ArrayList<HospitalSectionListBean.DataBean.ItemsBean>) hospitalListBean.getData().getItems());
                        responseListener.success(resultPage);
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectHospitalBooking(final ResponseListener<HospitalBookingBean> responseListener, String... pars) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("id", pars[0]);
            JsonObjectRequest hospitalBookingRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.hospital_booking_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Gson gson = new Gson();
                    HospitalBookingBean hospitalBookingBean = gson.fromJson(response.toString(), new TypeToken<HospitalBookingBean>() {
                    }.getType());
                    if (hospitalBookingBean.getData() != null && hospitalBookingBean.getData().getItems() != null) {
                        responseListener.success(hospitalBookingBean);
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(hospitalBookingRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }

    }

    @Override
    public void selectArticle(final PageBean<SearchArticleBean> mPageBean, final ResponseListener<PageBean<SearchArticleBean>> responseListener, String... strings) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            /*搜索关键字*/
            params.put("q", strings[0]);
            /*当前页码*/
            params.put("page_index", String.valueOf(mPageBean.getPageIndex() + 1));
            params.put("items_per_page", "10");
            // spell_check is sent whenever a second argument exists, even an empty one; only a
            // one-element call leaves it out.
            if (strings.length > 1) {
                params.put("spell_check", strings[1]);
            }

            JsonObjectRequest articleRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_article_url_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {

                    // Here the paging fields sit inside data beside items, unlike the drug and
                    // disease searches, which read page and count from the top level.
                    JSONObject dataJson = JsonUtil.getJsonObject(response, "data");
                    PageBean<SearchArticleBean> resultPage = new PageBean<>();
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(dataJson, "page_index"));
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(dataJson, "total_items"));

                    String dataString = JsonUtil.getJsonArray(dataJson, "items").toString();
                    Gson gson = new Gson();
                    ArrayList<SearchArticleBean> mList = gson.fromJson(dataString, new TypeToken<ArrayList<SearchArticleBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(articleRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectRightWorld(final ResponseListener<SearchRightWord> responseListener, String... strings) {
        try {
            Map<String, String> params = getBaseParams(mContext);


            params.put("q", strings[0]);
            params.put("page_index", "1");
            params.put("items_per_page", "10");
            params.put("spell_check", strings[1]);

            JsonObjectRequest rightWordRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_article_url_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    // Two nested lookups reach data.self; the article items in the same reply are
                    // ignored by this call.
                    String dataString = JsonUtil.getJsonObject(JsonUtil.getJsonObject(response, "data"), "self").toString();
                    Gson gson = new Gson();
                    SearchRightWord searchRightWord = gson.fromJson(dataString, new TypeToken<SearchRightWord>() {
                    }.getType());
                    responseListener.success(searchRightWord);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(rightWordRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectHotWord(final ResponseListener<ArrayList<String>> responseListener) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("page_index", "1");
            params.put("items_per_page", "20");
            JsonObjectRequest hotWordRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_hot_keyword_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    ArrayList<String> mList = new ArrayList<>();
                    JSONArray dataArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    // Items with no content, or empty content, are skipped, so the list handed
                    // back can be shorter than twenty.
                    for (int i = 0; i < dataArray.length(); i++) {
                        String content = JsonUtil.getJsonStringValue(JsonUtil.getJsonObject(dataArray, i), "content");
                        if (!TextUtils.isEmpty(content)) {
                            mList.add(content);
                        }
                    }
                    responseListener.success(mList);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(hotWordRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectCategory(final ResponseListener<SearchKeyCategoryBean> responseListener, String... s) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("q", s[0]);
            JsonObjectRequest categotyRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_url_type_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    // An empty items array, or a first entry that comes back as empty text, is
                    // reported as request_error rather than as a null bean.
                    if (jsonArray.length() > 0) {
                        String data = JsonUtil.getJsonObject(jsonArray, 0).toString();
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            SearchKeyCategoryBean searchKeyCategoryBean = gson.fromJson(data, new TypeToken<SearchKeyCategoryBean>() {
                            }.getType());
                            responseListener.success(searchKeyCategoryBean);
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(categotyRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public void selectFaq(final PageBean<SearchFaqBean> pageBean, final ResponseListener<PageBean<SearchFaqBean>> responseListener, String... s) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("q", s[0]);
            params.put("page_index", String.valueOf(pageBean.getPageIndex() + 1));
            params.put("items_per_page", String.valueOf(pageBean.getPageSize()));
            JsonObjectRequest faqRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_question_url_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONObject dataJson = JsonUtil.getJsonObject(response, "data");
                    PageBean<SearchFaqBean> resultPage = new PageBean<>();
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(dataJson, "total_items"));
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(dataJson, "page_index"));
                    String dataString = JsonUtil.getJsonArray(dataJson, "items").toString();
                    Gson gson = new Gson();
                    ArrayList<SearchFaqBean> mList = gson.fromJson(dataString, new TypeToken<ArrayList<SearchFaqBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(faqRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public ArrayList<String> selectSearchHistory() {
        ArrayList<String> mResultList = new ArrayList<>();
        try {
            // Ordering by Time descending together with the limit means the 30 most recently used
            // terms are kept in view, however many rows the table holds.
            List<SearchHisory> mList = GreenDao.getDaoSession(mContext).getSearchHisoryDao().queryBuilder().orderDesc(SearchHisoryDao.Properties.Time).limit(30).list();
            for (SearchHisory searchHisory : mList) {
                mResultList.add(searchHisory.getContent());
            }
        } catch (Exception e) {
        }
        return mResultList;
    }


    @Override
    public void addSearchHistory(String content) {
        try {
            // unique() returns null when no row has this content, which skips the delete and
            // leaves only the insert.
            SearchHisory searchHisory = GreenDao.getDaoSession(mContext).getSearchHisoryDao().queryBuilder().where(SearchHisoryDao.Properties.Content.eq(content)).build().unique();
            if (searchHisory != null) {
                GreenDao.getDaoSession(mContext).getSearchHisoryDao().delete(searchHisory);
            }
            SearchHisory searchHisory1 = new SearchHisory();
            searchHisory1.setContent(content);
            // The stamp is in milliseconds from System.currentTimeMillis, the value
            // selectSearchHistory sorts on.
            searchHisory1.setTime(System.currentTimeMillis());
            GreenDao.getDaoSession(mContext).insert(searchHisory1);
        } catch (Exception e) {
        }
    }

    @Override
    public void deleteAllHistory() {
        try {
            GreenDao.getDaoSession(mContext).getSearchHisoryDao().deleteAll();
        } catch (Exception e) {
        }
    }


    @Override
    public void selectCommonDiseaseOneList(final ResponseListener<ArrayList<CommonDiseaseBean>> responseListener) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            JsonObjectRequest commonDiseaseRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.common_disease_list_cn, 1), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {

                    if (!ErrorUtil.hasError(response)) {
                        String dataJson = JsonUtil.getJsonArray(response, "data").toString();
                        Gson gson = new Gson();
                        ArrayList<CommonDiseaseBean> mList = gson.fromJson(dataJson, new TypeToken<ArrayList<CommonDiseaseBean>>() {
                        }.getType());
                        responseListener.success(mList);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(commonDiseaseRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectSubscribeList(final ResponseListener<SubscribeTagBean> responseListener) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            //当前页码
            params.put("page_index", "1");
            //每页个数
            params.put("items_per_page", "50");

            String url = getUrl(R.string.subscribe_tag_list_com, 0);
            JsonObjectRequest subscribeListRequest = GenerateJsonObjectRequest(Request.Method.GET, url, params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {

                    // A null reply leads to neither success nor fail, so the listener hears
                    // nothing in that case.
                    if (response != null) {
                        if (!ErrorUtil.hasError(response)) {
                            JSONObject dataObject = ResponseJsonUtil.getDataJsonObject(response);
                            SubscribeTagBean subscribeTagBean = null;
                            // When the reply has no data object, the bean stays null and is still
                            // delivered through success, so the caller must handle a null bean.
                            if (dataObject != null) {
                                Gson gson = new Gson();
                                subscribeTagBean = gson.fromJson(dataObject.toString(), new TypeToken<SubscribeTagBean>() {
                                }.getType());
                            }

                            responseListener.success(subscribeTagBean);
                        } else {
                            responseListener.fail(ErrorUtil.getErrorMessage(response));
                        }
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(subscribeListRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void deleteSubscribe(final ResponseListener<Boolean> responseListener, String... str) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("ids", str[0]);

            String url = getUrl(R.string.subscribe_tag_delete_com, 0);
            JsonObjectRequest deleteSubscribe = GenerateJsonObjectRequest(Request.Method.DELETE, url, params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (response != null) {
                        if (!ErrorUtil.hasError(response)) {
                            responseListener.success(true);
                        } else {
                            responseListener.fail(ErrorUtil.getErrorMessage(response));
                        }
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(deleteSubscribe);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectCollectionList(final ResponseListener<CollectionBean> responseListener, String... params) {
        try {
            Map<String, String> mParams = getBaseParams(mContext);
            mParams.put("page_index", params[0]);
            mParams.put("items_per_page", params[1]);
            String url = getUrl(R.string.collection_list_url_com, 0);
            JsonObjectRequest collectReqeust = GenerateJsonObjectRequest(Request.Method.GET, url, mParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (response != null) {
                        if (!ErrorUtil.hasError(response)) {
                            JSONObject dataJson = ResponseJsonUtil.getDataJsonObject(response);
                            Gson gson = new Gson();
                            // The data object from ResponseJsonUtil is parsed whole into
                            // CollectionBean; a reply without data would make toString throw
                            // inside the callback rather than reach fail.
                            CollectionBean collectionBean = gson.fromJson(dataJson.toString(), new TypeToken<CollectionBean>() {
                            }.getType());
                            responseListener.success(collectionBean);
                        } else {
                            responseListener.fail(ErrorUtil.getErrorMessage(response));
                        }
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(collectReqeust);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public void selectPersonInfo(final ResponseListener<PersonInfoBean> responseListener) {
        try {
            String url = getUrl(R.string.person_info_single_com, 0);
            Map<String, String> params = getBaseParams(mContext);
            JsonObjectRequest personRequest = GenerateJsonObjectRequest(Request.Method.GET, url, params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {

                    // Logs the full reply before any check, so failures show up in the log with
                    // their body.
                    Logger.json(response.toString());
                    if (!ErrorUtil.hasError(response)) {
                        // The cast expects items to be a JSON array; an empty array calls neither
                        // listener method.
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            PersonInfoBean personInfo = null;
                            JSONArray itemObject = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                            Gson gson = new Gson();
                            try {
                                personInfo = gson.fromJson(itemObject.get(0).toString(), PersonInfoBean.class);
                            } catch (JSONException e) {
                            }
                            responseListener.success(personInfo);
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(personRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public void updateAge(final ResponseListener<Boolean> responseListener, String age) {
        String[] keyArgs = {"age"};
        String[] valArgs = {age};
        updatePersonInfo(responseListener, keyArgs, valArgs);
    }

    @Override
    public void updateSex(final ResponseListener<Boolean> responseListener, String sex) {
        String[] keyArgs = {"sex"};
        String[] valArgs = {sex};
        updatePersonInfo(responseListener, keyArgs, valArgs);
    }

    @Override
    public void updateNickName(final ResponseListener<Boolean> responseListener, String nickName) {
        String[] keyArgs = {"nick_name"};
        String[] valArgs = {nickName};
        updatePersonInfo(responseListener, keyArgs, valArgs);
    }

    @Override
    public void updateAvatar(final ResponseListener<Boolean> responseListener, String avatarId) {
        String[] keyArgs = {"avatar_id"};
        String[] valArgs = {avatarId};
        updatePersonInfo(responseListener, keyArgs, valArgs);
    }


    public void updatePersonInfo(final ResponseListener<Boolean> responseListener, String[] keyArgs, String[] valArgs) {
        // Sends a PATCH with the base parameters plus each key paired with the value at the same
        // position. Pairs are added only when both arrays have the same non-zero length; keys
        // {"age","sex"} with values {"30"} add nothing, and the request still goes out with base
        // parameters alone.
        try {
            String url = getUrl(R.string.person_info_patch_com, 0);
            Map<String, String> params = getBaseParams(mContext);

            if (keyArgs.length > 0 && keyArgs.length == valArgs.length) {
                for (int i = 0; i < keyArgs.length; i++) {
                    params.put(keyArgs[i], valArgs[i]);
                }
            }

            JsonObjectRequest personRequest = GenerateJsonObjectRequest(Request.Method.PATCH, url, params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    // Success carries only true; a body that ErrorUtil flags goes to fail with the
                    // server's message.
                    if (!ErrorUtil.hasError(response)) {
                        responseListener.success(true);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(personRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectMessageCount(final ResponseListener<MessageBean> responseListener) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("page_index", "1");
            params.put("items_per_page", "1");
            JsonObjectRequest messageCountRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.message_list_url_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Logger.json(response.toString());
                    if (!ErrorUtil.hasError(response)) {
                        try {
                            // Any exception while reading or parsing data, such as a missing data
                            // object, is turned into success(null) instead of fail.
                            String dataJson = ResponseJsonUtil.getDataJsonObject(response).toString();
                            Gson gson = new Gson();
                            MessageBean messageBean = gson.fromJson(dataJson, new TypeToken<MessageBean>() {
                            }.getType());
                            responseListener.success(messageBean);
                        } catch (Exception e) {
                            responseListener.success(null);
                        }

                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }

                }

                @Override
                public void fail(String data) {
                    // A transport failure is reported with the generic request_error text; the
                    // transport's own message is dropped.
                    responseListener.fail(mContext.getString(R.string.request_error));
                }
            });
            addRequest(messageCountRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectMessageList(final ResponseListener<MessageBean> responseListener, String... param) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("page_index", param[0]);
            params.put("items_per_page", param[1]);
            JsonObjectRequest messageCountRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.message_list_url_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        String dataJson = ResponseJsonUtil.getDataJsonObject(response).toString();
                        Gson gson = new Gson();
                        MessageBean messageBean = gson.fromJson(dataJson, new TypeToken<MessageBean>() {
                        }.getType());
                        responseListener.success(messageBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(mContext.getString(R.string.request_error));
                }
            });
            addRequest(messageCountRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void updateMessageStatus(final ResponseListener<String[]> responseListener, IdentityHashMap<String, String> params) {
        try {
            Map<String, String> mParams = getBaseParams(mContext);
            params.putAll(mParams);
            JsonObjectRequest updateRequest = GenerateJsonObjectRequest(Request.Method.PATCH, getUrl(R.string.message_change_status_url_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray != null) {
                            try {
                                if (jsonArray.length() > 0) {
                                    // Collects the id of each returned item as text, in reply
                                    // order: items {"id":5} and {"id":8} give {"5","8"}. A missing
                                    // id makes getInt throw, and that becomes success(null).
                                    String[] strings = new String[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        strings[i] = String.valueOf(jsonArray.getJSONObject(i).getInt("id"));
                                    }
                                    responseListener.success(strings);
                                }
                            } catch (Exception e) {
                                responseListener.success(null);
                            }
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(mContext.getString(R.string.request_error));
                }
            });
            addRequest(updateRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectSubContentList(final ResponseListener<SubscribeContentBean> responseListener, String... params) {
        try {
            Map<String, String> mParams = getBaseParams(mContext);
            mParams.put("page_index", params[0]);
            mParams.put("items_per_page", params[1]);

            String url = getUrl(R.string.subscribe_content_list_com, 0);
            JsonObjectRequest subListRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONObject dataJson = ResponseJsonUtil.getDataJsonObject(response);
                        Gson gson = new Gson();
                        SubscribeContentBean subscribeContentBean = gson.fromJson(dataJson.toString(), new TypeToken<SubscribeContentBean>() {
                        }.getType());
                        responseListener.success(subscribeContentBean);
                    } else {
                        responseListener.success(null);
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(subListRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public void selectRecommendSubTagList(final ResponseListener<List<SimpleTagBean>> responseListener, String... params) {
        try {
            Map<String, String> mParams = getBaseParams(mContext);
            mParams.put("tag_type", params[0]);
            String url = getUrl(R.string.subscribe_tag_recommend_com, 0);
            JsonObjectRequest recommendSubTagListRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonItemsArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        List<SimpleTagBean> simpleTagBeanList = new ArrayList<SimpleTagBean>();
                        if (jsonItemsArray.length() > 0) {
                            try {
                                // A JSONException part way through the tags stops the loop, and
                                // the tags already parsed are still delivered through success.
                                JSONArray tagArray = JsonUtil.getJsonArray(jsonItemsArray.getJSONObject(0), "tags");
                                for (int i = 0; i < tagArray.length(); i++) {
                                    Gson gson = new Gson();
                                    SimpleTagBean simpleTagBean = gson.fromJson(tagArray.getJSONObject(i).toString(), new TypeToken<SimpleTagBean>() {
                                    }.getType());
                                    simpleTagBeanList.add(simpleTagBean);
                                }
                            } catch (JSONException e) {
                            }
                            responseListener.success(simpleTagBeanList);
                        } else {
                            responseListener.success(simpleTagBeanList);
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(recommendSubTagListRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void updateSubTag(final ResponseListener<Integer> responseListener, String... params) {

        try {
            Map<String, String> mParams = getBaseParams(mContext);
            mParams.put("tag_ids", params[0]);
            mParams.put("tag_types", params[1]);
            String url = getUrl(R.string.subscribe_tag_add_com, 0);
            JsonObjectRequest subTagRequest = GenerateJsonObjectRequest(Request.Method.POST, url, mParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray.length() > 0) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                responseListener.success(jsonObject.getInt("id"));
                            } catch (JSONException e) {
                                responseListener.success(0);
                            }
                        } else {
                            responseListener.success(0);
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(subTagRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void updateUnSubTag(final ResponseListener<Boolean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("ids", params[0]);
            String url = getUrl(R.string.subscribe_tag_delete_com, 0);
            JsonObjectRequest unTAGReqesut = GenerateJsonObjectRequest(Request.Method.DELETE, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (response != null) {
                        if (!ErrorUtil.hasError(response)) {
                            responseListener.success(true);
                        } else {
                            responseListener.fail(ErrorUtil.getErrorMessage(response));
                        }
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(unTAGReqesut);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectHospitalDetail(final ResponseListener<HospitalDetailBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            String url = getUrl(R.string.hospital_detail_com, 0);
            JsonObjectRequest selectFackDrugRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    String dataString = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items").toString();
                    Gson gson = new Gson();
                    ArrayList<HospitalDetailBean> mList = gson.fromJson(dataString, new TypeToken<ArrayList<HospitalDetailBean>>() {
                    }.getType());
                    if (mList.size() > 0) {
                        responseListener.success(mList.get(0));
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(selectFackDrugRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectHospitalDoctor(final PageBean<DoctorListBean> mPageBean, final ResponseListener<PageBean<DoctorListBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("hospital_id", params[0]);
            mapParams.put("section_id", params[1]);
            mapParams.put("page_index", String.valueOf(mPageBean.getPageIndex() + 1));
            mapParams.put("items_per_page", String.valueOf(mPageBean.getPageSize()));
            String url = getUrl(R.string.doctor_list_com, 0);
            JsonObjectRequest selectDoctorRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    // page_index, total_items and items all come from the nested data object, the
                    // layout shared by the article-service lists.
                    JSONObject dataJson = JsonUtil.getJsonObject(response, "data");
                    PageBean<DoctorListBean> resultPage = new PageBean<>();
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(dataJson, "page_index"));
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(dataJson, "total_items"));
                    String dataString = JsonUtil.getJsonArray(dataJson, "items").toString();
                    Gson gson = new Gson();
                    ArrayList<DoctorListBean> mList = gson.fromJson(dataString, new TypeToken<ArrayList<DoctorListBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(selectDoctorRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    //  Single Like  接口
    @Override
    public void addUserLike(final ResponseListener<Integer> responseListener, String... params) {
        // Likes the object in params[0] with like type params[1], and returns the id of the
        // created record from the first item. Every failure path, including a server error body
        // and a transport failure, reports the generic request_error text; the server's own
        // message is not passed on.
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            //对象id
            mapParams.put("obj_id", params[0]);
            //点赞类型
            mapParams.put("type", params[1]);
            String url = getUrl(R.string.single_add_like_com, 0);
            JsonObjectRequest selectFaqRequest = GenerateJsonObjectRequest(Request.Method.POST, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            try {
                                // A missing id goes to JsonUtil's default rather than throwing;
                                // only a failure to read the first entry itself reaches the catch.
                                int id = JsonUtil.getJsonIntegerValue(jsonArray.getJSONObject(0), "id");
                                responseListener.success(id);
                            } catch (Exception e) {
                                responseListener.fail(mContext.getString(R.string.request_error));
                            }
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(mContext.getString(R.string.request_error));
                }
            });
            addRequest(selectFaqRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }

    }

    @Override
    public void selectListLikeCount(final ResponseListener<ArrayList<CommonLikeStatusBean>> responseListener, String... params) {
        try {
            IdentityHashMap<String, String> hashMap = new IdentityHashMap<>();
            // The base parameters are copied entry by entry into the identity map, because only
            // that map can later carry obj_id more than once.
            Map<String, String> baseParams = getBaseParams(mContext);
            Iterator<Map.Entry<String, String>> entryKeyIterator = baseParams.entrySet().iterator();
            while (entryKeyIterator.hasNext()) {
                Map.Entry<String, String> e = entryKeyIterator.next();
                hashMap.put(e.getKey(), e.getValue());
            }
            hashMap.put("type", params[0]);
            String obj_ids = params[1];
            //这里可能传过来的值只有一个
            if(obj_ids.contains(",")){
                String[] ids = obj_ids.split(",");
                for (int i = 0; i < ids.length; i++) {
                    // distinct key instances so the identity map keeps every obj_id
                    hashMap.put(new String("obj_id"), ids[i]);
                }
            }else{
                hashMap.put("obj_id", obj_ids);
            }

            String url = getUrl(R.string.like_list_count_com, 0);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, url, hashMap, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    // The two empty cases reach the caller differently: a body flagged by
                    // ErrorUtil yields success(null), while an empty items list yields fail with
                    // request_error.
                    if (!ErrorUtil.hasError(response)) {
                        String dataString = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items").toString();
                        ArrayList<CommonLikeStatusBean> mList = new Gson().fromJson(dataString, new TypeToken<ArrayList<CommonLikeStatusBean>>() {
                        }.getType());
                        if (mList.size() > 0) {
                            responseListener.success(mList);
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.success(null);
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }

    }


    @Override
    public void selectDisease(final ResponseListener<ArrayList<SelectDiseaseBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            String url = getUrl(R.string.search_select_disease_com, 0);
            JsonObjectRequest selectFaqRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONArray itemJson = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    ArrayList<SelectDiseaseBean> mList = new Gson().fromJson(itemJson.toString(), new TypeToken<ArrayList<SelectDiseaseBean>>() {
                    }.getType());
                    if (mList.size() > 0) {
                        responseListener.success(mList);
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(selectFaqRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectDrug(final ResponseListener<ArrayList<SelectDrugBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            String url = getUrl(R.string.search_select_drug_com, 0);
            JsonObjectRequest selectFaqRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONArray itemJson = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    ArrayList<SelectDrugBean> mList = new Gson().fromJson(itemJson.toString(), new TypeToken<ArrayList<SelectDrugBean>>() {
                    }.getType());
                    if (mList.size() > 0) {
                        responseListener.success(mList);
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(selectFaqRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void getChannelListRequest(final ResponseListener<List<ChannelBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            //当前页码
            mapParams.put("page_index", "1");
            //每页数据个数
            mapParams.put("items_per_page", "20");
            String url = getUrl(R.string.article_get_channel_list_com, 0);
            JsonObjectRequest getChannelRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray itemsJson = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        List<ChannelBean> beanList = new ArrayList<ChannelBean>();
                        if (itemsJson != null && itemsJson.length() > 0) {
                            for (int i = 0; i < itemsJson.length(); i++) {
                                Gson gson = new Gson();
                                // Each channel is parsed on its own, so a JSONException on one
                                // entry skips only that entry and the rest are still delivered.
                                try {
                                    ChannelBean channelBean = gson.fromJson(itemsJson.get(i).toString(), new TypeToken<ChannelBean>() {
                                    }.getType());
                                    beanList.add(channelBean);
                                } catch (JSONException e) {
                                }
                            }
                            responseListener.success(beanList);
                        } else {
                            responseListener.success(beanList);
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            // Marked cacheable before being queued, as the index, special, truth and
            // channel-article lists are too; several search and detail calls below turn caching
            // off instead.
            getChannelRequest.setShouldCache(true);
            addRequest(getChannelRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void getArticleIndexList(final ResponseListener<List<ArticleIndexItemBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            String url = getUrl(R.string.article_get_index_list_com, 0);
            JsonObjectRequest articleIndexRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        List<ArticleIndexItemBean> articleIndexItemBeanList = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson = new Gson();
                                try {
                                    ArticleIndexItemBean articleIndexItemBean = gson.fromJson(jsonArray.get(i).toString(), new TypeToken<ArticleIndexItemBean>() {
                                    }.getType());
                                    articleIndexItemBeanList.add(articleIndexItemBean);
                                } catch (Exception e) {
                                }
                            }
                            responseListener.success(articleIndexItemBeanList);
                        } else {
                            responseListener.success(articleIndexItemBeanList);
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }

                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            articleIndexRequest.setShouldCache(true);
            addRequest(articleIndexRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectAuthorArticle(final PageBean<ArticleBean> pageBean, final ResponseListener<PageBean<ArticleBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("author_id", params[0]);
            mapParams.put("page_index", String.valueOf(pageBean.getPageIndex() + 1));
            mapParams.put("items_per_page", String.valueOf(pageBean.getPageSize()));
            String url = getUrl(R.string.author_article, 0);
            JsonObjectRequest selectAuthorArticleRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {

                    JSONObject pageJson = JsonUtil.getJsonObject(response, "data");
                    PageBean<ArticleBean> resultPage = new PageBean<>();
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(pageJson, "page_index"));
                    resultPage.setPageSize(JsonUtil.getJsonIntegerValue(pageJson, "items_per_page"));
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(pageJson, "total_items"));

                    String dataString = JsonUtil.getJsonArray(pageJson, "items").toString();
                    Gson gson = new Gson();
                    ArrayList<ArticleBean> mList = gson.fromJson(dataString, new TypeToken<ArrayList<ArticleBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(selectAuthorArticleRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void getArticleSpecialList(final ResponseListener<ArticleSpecialBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("page_index", params[0]);
            mapParams.put("items_per_page", params[1]);

            String url = getUrl(R.string.article_get_special_list_com, 0);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONObject jsonObject = ResponseJsonUtil.getDataJsonObject(response);
                        Gson gson = new Gson();
                        ArticleSpecialBean articleSpecialBean = gson.fromJson(jsonObject.toString(), new TypeToken<ArticleSpecialBean>() {
                        }.getType());
                        responseListener.success(articleSpecialBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            jsonObjectRequest.setShouldCache(true);
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void getArticleTruthList(final ResponseListener<ArticleTruthBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("page_index", params[0]);
            mapParams.put("items_per_page", params[1]);

            String url = getUrl(R.string.article_get_truth_list_com, 0);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONObject jsonObject = ResponseJsonUtil.getDataJsonObject(response);
                        Gson gson = new Gson();
                        ArticleTruthBean articleTruthBean = gson.fromJson(jsonObject.toString(), new TypeToken<ArticleTruthBean>() {
                        }.getType());
                        responseListener.success(articleTruthBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            jsonObjectRequest.setShouldCache(true);
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public void getArticleByChannelList(final ResponseListener<ArticleChannelBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("page_index", params[0]);
            mapParams.put("items_per_page", params[1]);
            mapParams.put("channel_id", params[2]);
            String url = getUrl(R.string.article_get_article_list_com, 0);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONObject jsonObject = ResponseJsonUtil.getDataJsonObject(response);
                        Gson gson = new Gson();
                        ArticleChannelBean articleChannelBean = gson.fromJson(jsonObject.toString(), new TypeToken<ArticleChannelBean>() {
                        }.getType());
                        responseListener.success(articleChannelBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            jsonObjectRequest.setShouldCache(true);
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectWarningInfo(final ResponseListener<ArrayList<WarningInfoBean>> responseListener, String ids) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("ids", ids);
            String url = getUrl(R.string.warning_info_url, 1);
            JsonObjectRequest objectRequest = GenerateJsonObjectRequest(Request.Method.POST, url, params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    String jsonStr = JsonUtil.getJsonStringValue(response, "data");
                    ArrayList<WarningInfoBean> warningInfo = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<WarningInfoBean>>() {
                    }.getType());
                    if (warningInfo.size() > 0) {
                        responseListener.success(warningInfo);
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(objectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public void selectDrugSimpleInstructions(final ResponseListener<DrugBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            mapParams.put("category", "1");
            mapParams.put("hasMedicare", "1");
            String url = getUrl(R.string.xx_detail_cn, 1);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Logger.i("简版说明书: " + response.toString());
                    // data is parsed into a DrugBean without an ErrorUtil check, so an error body
                    // reaches the caller as whatever Gson makes of it.
                    String dataString = JsonUtil.getJsonObject(response, "data").toString();
                    DrugBean drugBean = new Gson().fromJson(dataString, new TypeToken<DrugBean>() {
                    }.getType());
                    responseListener.success(drugBean);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void getDiseaseDetailRequest(final ResponseListener<DiseaseDetailBean> responseListener, String... strings) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("id", strings[0]);
            params.put("category", "4");
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.xx_detail_cn, 1), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        String dataJson = JsonUtil.getJsonObject(response, "data").toString();
                        Gson gson = new Gson();
                        DiseaseDetailBean diseaseDetailBean = gson.fromJson(dataJson, new TypeToken<DiseaseDetailBean>() {
                        }.getType());
                        responseListener.success(diseaseDetailBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectDrugDetailInstructions(final ResponseListener<ArrayList<DrugDetailBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            mapParams.put("category", "2");
            String url = getUrl(R.string.xx_detail_cn, 1);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    String dataString = JsonUtil.getJsonStringValue(response, "data");
                    ArrayList<DrugDetailBean> list = new Gson().fromJson(dataString, new TypeToken<ArrayList<DrugDetailBean>>() {
                    }.getType());
                    responseListener.success(list);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void getDrugInfo(final ResponseListener<String> responseListener, String id) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("infoId", id);
            String url = getUrl(R.string.drug_info_url, 1);
            JsonObjectRequest request = GenerateJsonObjectRequest(Request.Method.GET, url, params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    String jsonStr = JsonUtil.getJsonStringValue(response, "data");
                    responseListener.success(jsonStr);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(mContext.getString(R.string.request_error));
                }
            });
            addRequest(request);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectScanDrugInfo(final ResponseListener<SearchScanBean> responseListener, String scanNum) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("stripCode", scanNum);
            String url = getUrl(R.string.search_strip_code_cn, 1);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, url, params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    SearchScanBean searchScanBean = new Gson().fromJson(response.toString(), new TypeToken<SearchScanBean>() {
                    }.getType());
                    responseListener.success(searchScanBean);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            jsonObjectRequest.setShouldCache(false);
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    /**
     * 上传头像
     *
     * @param file             头像图片文件
     * @param responseListener 响应监听器
     */
    @Override
    public void uploadHeaderFile(Context mContext, File file, final ResponseListener<PersonHeadImage> responseListener) {
        // Reads the upload path through the mContext parameter, which hides the field, and later
        // joins it to the doctor API host instead of going through getUrl.
        String url = mContext.getString(R.string.person_info_headimage_upload_com);
        Map<String, String> mParams = getBaseParams(mContext);
        // The base parameters are copied into an Object-valued map so the File can sit beside the
        // string fields under attachment, with type naming the upload as a head image.
        HashMap<String, Object> hashMap = new HashMap<>();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            hashMap.put(entry.getKey(), entry.getValue());
        }
        hashMap.put("type", "head_image");
        hashMap.put("attachment", file);

        String host = EnvConstants.getDoctorBaseApiUrl();
        // Sent with OkHttp through HttpUtils rather than the Volley queue, so the results come
        // through OkHttp's Callback; nothing in this method is wrapped in a try.
        HttpUtils.upLoadFile(host + url, hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseListener.fail("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx reply is read. Its body text is parsed, and the first entry of items
                // becomes PersonHeadImage; any exception in that path reports the fixed
                // parse-error text instead.
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        if (!ErrorUtil.hasError(object)) {
                            JSONObject itemObject = ((JSONArray) ResponseJsonUtil.getItemJsonObject(object)).getJSONObject(0);
                            Gson gson = new Gson();
                            PersonHeadImage personHeadImage = gson.fromJson(itemObject.toString(), PersonHeadImage.class);
                            responseListener.success(personHeadImage);
                        } else {
                            responseListener.fail(ErrorUtil.getErrorMessage(object));
                        }
                    } catch (Exception e) {
                        responseListener.fail("解析出错，请重试");
                    }
                } else {
                    // A non-success body is closed without being read, releasing the connection as
                    // OkHttp expects, and a fixed network-error text is reported.
                    response.body().close();
                    responseListener.fail("网络错误");
                }
            }
        });
    }

    @Override
    public void syncDrugBoxFamily(final ResponseListener<DrugBoxFamilyBean> responseListener, String... params) {
        Map<String, String> mParams = getBaseParams(mContext);
        mParams.put("add", params[0]);
        mParams.put("delete", params[1]);
        mParams.put("add_health", params[2]);
        mParams.put("delete_health", params[3]);
        mParams.put("recommended", params[4]);

        JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.drug_box_family_cn, 1), mParams, new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                Logger.json(response.toString());
                if (!ErrorUtil.hasError(response)) {
                    Gson gson = new Gson();
                    // The whole reply, not only data, is parsed into DrugBoxFamilyBean once
                    // ErrorUtil finds no error.
                    DrugBoxFamilyBean drugBoxFamilyBean = gson.fromJson(response.toString(), new TypeToken<DrugBoxFamilyBean>() {
                    }.getType());
                    responseListener.success(drugBoxFamilyBean);
                } else {
                    responseListener.fail(ErrorUtil.getErrorMessage(response));
                }
            }

            @Override
            public void fail(String data) {
                responseListener.fail(data);
            }
        });
        addRequest(jsonObjectRequest);
    }

    @Override
    public void selectArticleTopicList(final ResponseListener<ArticleTopicBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("q", params[0]);
            mapParams.put("type", params[1]);
            mapParams.put("page_index", params[2]);
            mapParams.put("items_per_page", "10");

            String url = getUrl(R.string.search_article_tag_url_com, 0);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONObject jsonObject = ResponseJsonUtil.getDataJsonObject(response);
                        Gson gson = new Gson();
                        ArticleTopicBean articleTopicBean = gson.fromJson(jsonObject.toString(), new TypeToken<ArticleTopicBean>() {
                        }.getType());
                        responseListener.success(articleTopicBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            jsonObjectRequest.setShouldCache(false);
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectArticleSpecialDetail(final ResponseListener<SpecialArticleDetailBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);

            String url = getUrl(R.string.article_get_special_single_com, 0);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, url, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                        if (jsonArray.length() > 0) {
                            String data = JsonUtil.getJsonObject(jsonArray, 0).toString();
                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                SpecialArticleDetailBean specialDetailBean = gson.fromJson(data, new TypeToken<SpecialArticleDetailBean>() {
                                }.getType());
                                responseListener.success(specialDetailBean);
                            } else {
                                responseListener.fail(mContext.getString(R.string.request_error));
                            }
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }

                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            jsonObjectRequest.setShouldCache(false);
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectSpecialArticleList(final PageBean<SpecialArticleBean> pageBean, final ResponseListener<PageBean<SpecialArticleBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("special_id", params[0]);
            mapParams.put("items_per_page", "10");
            mapParams.put("page_index", String.valueOf(pageBean.getPageIndex() + 1));
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.article_get_article_list_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONObject dataJson = JsonUtil.getJsonObject(response, "data");
                    PageBean<SpecialArticleBean> resultPage = new PageBean<>();
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(dataJson, "page_index"));
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(dataJson, "total_items"));
                    String dataString = JsonUtil.getJsonArray(dataJson, "items").toString();
                    Gson gson = new Gson();
                    ArrayList<SpecialArticleBean> mList = gson.fromJson(dataString, new TypeToken<ArrayList<SpecialArticleBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectAuthorDetail(final ResponseListener<AuthorBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.author_single_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    if (jsonArray.length() > 0) {
                        String data = JsonUtil.getJsonObject(jsonArray, 0).toString();
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            AuthorBean articleAssetsBean = gson.fromJson(data, new TypeToken<AuthorBean>() {
                            }.getType());
                            responseListener.success(articleAssetsBean);
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectUserSubscibeDetail(final ResponseListener<TagSubDetailBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("tag_id", params[0]);
            mapParams.put("tag_type", params[1]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.user_subscribe_single, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    if (jsonArray.length() > 0) {
                        String data = JsonUtil.getJsonObject(jsonArray, 0).toString();
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            TagSubDetailBean tagDetailBean = gson.fromJson(data, new TypeToken<TagSubDetailBean>() {
                            }.getType());
                            responseListener.success(tagDetailBean);
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void addTopicTagSub(final ResponseListener<Integer> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("tag_ids", params[0]);
            mapParams.put("tag_types", params[1]);

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.user_subscribe_add, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                        if (jsonArray.length() > 0) {
                            JSONObject idJson = JsonUtil.getJsonObject(jsonArray, 0);
                            if (idJson != null) {
                                int topicTagSubId = JsonUtil.getJsonIntegerValue(idJson, "id");
                                responseListener.success(topicTagSubId);
                            } else {
                                responseListener.fail(mContext.getString(R.string.request_error));
                            }
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));

                        }
                    } else {
                        ErrorUtil errorUtil = ErrorUtil.getErrorUtil(response);
                        // A 403 whose message is the server's maximum-subscription text is
                        // reported as the bare string "403", so the caller can tell the limit
                        // apart from other errors; any other error passes its message on.
                        if (errorUtil.getCode() == 403 && errorUtil.getMessage().equals("超过最大订阅数")) {
                            responseListener.fail("403");
                        } else {
                            responseListener.fail(ErrorUtil.getErrorMessage(response));
                        }
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void delTopicTagSub(final ResponseListener<TagSubDelBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("ids", params[0]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.DELETE, getUrl(R.string.user_subscribe_delete, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                        if (jsonArray.length() > 0) {
                            String data = JsonUtil.getJsonObject(jsonArray, 0).toString();
                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                TagSubDelBean tagSubDelBean = gson.fromJson(data, new TypeToken<TagSubDelBean>() {
                                }.getType());
                                responseListener.success(tagSubDelBean);
                            } else {
                                responseListener.fail(mContext.getString(R.string.request_error));
                            }
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void addArticleCollect(final ResponseListener<Integer> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("article_ids", params[0]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.collection_action_add_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            try {
                                int id = JsonUtil.getJsonIntegerValue(jsonArray.getJSONObject(0), "id");
                                responseListener.success(id);
                            } catch (Exception e) {
                                responseListener.fail(mContext.getString(R.string.request_error));
                            }
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void delArticleCollect(final ResponseListener<Integer> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("ids", params[0]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.DELETE, getUrl(R.string.collection_action_del_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            try {
                                int id = JsonUtil.getJsonIntegerValue(jsonArray.getJSONObject(0), "id");
                                responseListener.success(id);
                            } catch (Exception e) {
                                responseListener.fail(mContext.getString(R.string.request_error));
                            }
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void getArticleCollectSingle(final ResponseListener<ArticleCollectSingleBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("article_id", params[0]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.collection_single_url_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                Gson gson = new Gson();
                                ArticleCollectSingleBean articleCollectSingleBean = gson.fromJson(jsonObject.toString(), new TypeToken<ArticleCollectSingleBean>() {
                                }.getType());
                                responseListener.success(articleCollectSingleBean);
                            } catch (Exception e) {
                                responseListener.success(null);
                            }
                        } else {
                            responseListener.success(null);
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
        }
    }


    @Override
    public void selectArticleCommentList(final ResponseListener<ArticleCommentBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("page_index", params[0]);
            mapParams.put("items_per_page", "10");
            mapParams.put("obj_id", params[1]);
            mapParams.put("type", params[2]);
            Logger.i("params1: " + params[0] + "\nparams[2]: " + params[1] + "\nparams[3]: " + params[2]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.article_get_comment_list_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONObject dataJson = ResponseJsonUtil.getDataJsonObject(response);
                        Gson gson = new Gson();
                        ArticleCommentBean articleCommentBean = gson.fromJson(dataJson.toString(), new TypeToken<ArticleCommentBean>() {
                        }.getType());
                        responseListener.success(articleCommentBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
        }

    }

    @Override
    public void selectArticleCommentHotList(final ResponseListener<ArticleCommentBean> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("page_index", params[0]);
            mapParams.put("items_per_page", "10");
            mapParams.put("obj_id", params[1]);
            mapParams.put("type", params[2]);

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.article_get_comment_list_hot_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONObject dataJson = ResponseJsonUtil.getDataJsonObject(response);
                        Gson gson = new Gson();
                        ArticleCommentBean articleCommentBean = gson.fromJson(dataJson.toString(), new TypeToken<ArticleCommentBean>() {
                        }.getType());
                        responseListener.success(articleCommentBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
        }
    }

    @Override
    public void addArticleComment(final ResponseListener<ArticleCommentBean.ItemsEntity> responseListener, String obj_id, String content, String quote_id, String type) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("obj_id", obj_id);
            mapParams.put("content", content);
            if (TextUtils.isEmpty(quote_id)) {
                mapParams.put("type", type);
            } else {
                mapParams.put("quote_id", quote_id);
                mapParams.put("type", type);
            }


            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.article_comment_add_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        // The first returned entry becomes the new ItemsEntity; a parse failure
                        // becomes request_error, and an empty items array calls neither listener
                        // method.
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                Gson gson = new Gson();
                                ArticleCommentBean.ItemsEntity itemsEntity = gson.fromJson(jsonObject.toString(), new TypeToken<ArticleCommentBean.ItemsEntity>() {
                                }.getType());
                                responseListener.success(itemsEntity);
                            } catch (Exception e) {
                                responseListener.fail(mContext.getString(R.string.request_error));
                            }
                        }
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public void delArticleComment(final ResponseListener<Integer> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.DELETE, getUrl(R.string.article_comment_del_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        JSONArray jsonArray = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                int id = JsonUtil.getJsonIntegerValue(jsonObject, "id");
                                // Success needs the first entry to carry deleted true; a missing
                                // flag defaults to false and is reported as request_error.
                                boolean isDeleted = JsonUtil.getJsonBooleanValue(jsonObject, "deleted", false);
                                //评论删除成功
                                if (isDeleted) {
                                    responseListener.success(id);
                                } else {
                                    responseListener.fail(mContext.getString(R.string.request_error));
                                }
                            } catch (Exception e) {
                                responseListener.fail(mContext.getString(R.string.request_error));
                            }
                        } else {
                            responseListener.fail(mContext.getString(R.string.request_error));
                        }
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(mContext.getString(R.string.request_error));
                }
            });
            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    @Override
    public void selectRecommendArticleList(final PageBean<RecommendArticleBean> pageBean, final ResponseListener<PageBean<RecommendArticleBean>> responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            mapParams.put("items_per_page", "10");
            mapParams.put("page_index", String.valueOf(pageBean.getPageIndex() + 1));
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.recommend_article_list_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONObject dataJson = JsonUtil.getJsonObject(response, "data");
                    PageBean<RecommendArticleBean> resultPage = new PageBean<>();
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(dataJson, "page_index"));
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(dataJson, "total_items"));
                    String dataString = JsonUtil.getJsonArray(dataJson, "items").toString();
                    Gson gson = new Gson();
                    ArrayList<RecommendArticleBean> mList = gson.fromJson(dataString, new TypeToken<ArrayList<RecommendArticleBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    /**
     * 记录 资讯 分享
     */
    @Override
    public void logArticleSingle(final ResponseListener responseListener, String... params) {
        // Records one share as a GET with id, title and share_type. Both callbacks are empty, the
        // passed listener is not called, and build errors are swallowed, so the caller cannot
        // learn the outcome.
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            mapParams.put("TITLE", params[1]);
            mapParams.put("share_type", params[2]);

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.log_article_single, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                }

                @Override
                public void fail(String data) {
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
        }
    }

    /**
     * 记录 专题 分享
     */
    @Override
    public void logArticleSpecial(final ResponseListener responseListener, String... params) {
        // Same record-only pattern for a special-topic share, with id, title and share_type.
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            mapParams.put("TITLE", params[1]);
            mapParams.put("share_type", params[2]);

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.log_article_special, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                }

                @Override
                public void fail(String data) {
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
        }
    }

    /**
     * 记录 问答 分享
     */
    @Override
    public void logFaq(final ResponseListener responseListener, String... params) {
        // Same record-only pattern for a question share, sending only id and share_type.
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("id", params[0]);
            mapParams.put("share_type", params[1]);

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.log_faq, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                }

                @Override
                public void fail(String data) {
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
        }
    }


    /**
     * 记录 问答列表 分享
     */
    @Override
    public void logFaqList(final ResponseListener responseListener, String... params) {
        // Same record-only pattern for a question-list share; only share_type is sent.
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("share_type", params[0]);

            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.log_faq_list, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                }

                @Override
                public void fail(String data) {
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {

        }
    }


    /**
     * Records a search keyword in the same way, adding only q; every outcome is ignored.
     */
    @Override
    public void logSearch(final ResponseListener responseListener, String... params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("q", params[0]);
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_statistics_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                }

                @Override
                public void fail(String data) {
                }
            });
            addRequest(jsonObjectRequest);
            jsonObjectRequest.setShouldCache(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void selectDrug2Disease(final PageBean<SearchAboutDiseaseBean> pageBean, final ResponseListener<PageBean<SearchAboutDiseaseBean>> responseListener, String... args) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("name", args[0]);
            params.put("id", args[1]);
            JsonObjectRequest diseaseRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_drug2disease_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONObject dataJson = JsonUtil.getJsonObject(response, "data");
                    PageBean<SearchAboutDiseaseBean> resultPage = new PageBean<>();
                    resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(dataJson, "page_index"));
                    resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(dataJson, "total_items"));
                    String dataString = JsonUtil.getJsonArray(dataJson, "items").toString();
                    Gson gson = new Gson();
                    ArrayList<SearchAboutDiseaseBean> mList = gson.fromJson(dataString, new TypeToken<ArrayList<SearchAboutDiseaseBean>>() {
                    }.getType());
                    resultPage.setPageDatas(mList);
                    responseListener.success(resultPage);
                }

                @Override
                public void fail(String data) {
                    Logger.json(data);
                    responseListener.fail(data);
                }
            });
            addRequest(diseaseRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }


    /**
     * 搜索提示词
     */
    @Override
    public void selectSearchTips(final ResponseListener<SearchTipBean> responseListener, String... params) {
        // Suggestions for the partial keyword params[0]. The whole reply becomes SearchTipBean,
        // and a bean with no data or no items is reported as request_error.
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("q", params[0]);
            JsonObjectRequest request = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_tips_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Gson gson = new Gson();
                    SearchTipBean searchTipBean = gson.fromJson(response.toString(), new TypeToken<SearchTipBean>() {
                    }.getType());
                    if (searchTipBean != null && searchTipBean.getData() != null && searchTipBean.getData().getItems() != null && searchTipBean.getData().getItems().size() > 0) {
                        responseListener.success(searchTipBean);
                    } else {
                        responseListener.fail(mContext.getString(R.string.request_error));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(request);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }

    }


    @Override
    public void getDeveiceId(final ResponseListener<RegisterId> responseListener) {
        Logger.e(" getdeviceid");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getUrl(R.string.device_register_com, 2), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                RegisterId registerId = gson.fromJson(response.toString(), new TypeToken<RegisterId>() {
                }.getType());
                responseListener.success(registerId);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper turns the VolleyError into readable text, which is logged and
                // then passed to fail.
                Logger.e(VolleyErrorHelper.getMessage(error));
                responseListener.fail(VolleyErrorHelper.getMessage(error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getFirstHeader(mContext);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getFirstHeader(mContext);
            }
        };
        jsonObjectRequest.setShouldCache(false);
        Logger.e("send device");
        RequestManager.getInstance().sendRequest(jsonObjectRequest);
    }

    @Override
    public void addRegisterId(final ResponseListener<RegisterId> responseListener, RegisterId registerId, String pushToken) {
        String url = getUrl(R.string.device_push_token_com, 2);
        Map<String, String> baseParams = getBaseParams(mContext);
        baseParams.put("device_name", registerId.getData().getItems().get(0).getUnique_id());
        baseParams.put("ts", String.valueOf(registerId.getData().getItems().get(0).getTimestamp()));
        baseParams.put("tp", String.valueOf(registerId.getData().getItems().get(0).getAuth_type()));
        baseParams.put("secret", registerId.getData().getItems().get(0).getSecret());
        baseParams.put("reg_id", pushToken);
        baseParams.put("reg_type", "0");
        // getRequestUrlGet builds the address from url and the base parameters, while headers and
        // form parameters are again getFirstHeader, as in getDeveiceId.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getRequestUrlGet(url, baseParams), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                RegisterId registerId = gson.fromJson(response.toString(), new TypeToken<RegisterId>() {
                }.getType());
                responseListener.success(registerId);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(VolleyErrorHelper.getMessage(error));
                responseListener.fail(VolleyErrorHelper.getMessage(error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getFirstHeader(mContext);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getFirstHeader(mContext);
            }
        };
        jsonObjectRequest.setShouldCache(false);
        addRequest(jsonObjectRequest);
    }

    /**
     * 更新 RegisterId
     */
    @Override
    public void updateRegisterId(RegisterId registerId) {
        // Refreshes the device record with the same four fields from the first item, using the
        // GenerateJsonObjectRequest form that also takes headers; the outcome is only logged, so
        // callers get no result.
        String url = getUrl(R.string.device_push_token_refresh_com, 2);
        Map<String, String> baseParams = getBaseParams(mContext);
        baseParams.put("device_name", registerId.getData().getItems().get(0).getUnique_id());
        baseParams.put("ts", String.valueOf(registerId.getData().getItems().get(0).getTimestamp()));
        baseParams.put("tp", String.valueOf(registerId.getData().getItems().get(0).getAuth_type()));
        baseParams.put("secret", registerId.getData().getItems().get(0).getSecret());
        JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, url, baseParams, getFirstHeader(mContext), new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                Logger.json(response.toString());
            }

            @Override
            public void fail(String data) {
                Logger.e(data);
            }
        });
        jsonObjectRequest.setShouldCache(false);
        addRequest(jsonObjectRequest);
    }

    /**
     * 设置消息推送开关
     */
    @Override
    public void setPushSwitch(final ResponseListener<JSONObject> responseListener, String pushKey, boolean switchStatus) {
        // Needs the stored RegisterId; without one the call fails at once with request_error and
        // nothing is sent.
        final String url = getUrl(R.string.push_switch_com, 2);
        Map<String, String> baseParams = getBaseParams(mContext);
        RegisterId registerId = AppPreferences.getInstance(mContext).getRegisterId();
        if (registerId == null) {
            responseListener.fail(mContext.getString(R.string.request_error));
            return;
        }
        baseParams.put("device_name", registerId.getData().getItems().get(0).getUnique_id());
        baseParams.put("ts", String.valueOf(registerId.getData().getItems().get(0).getTimestamp()));
        baseParams.put("tp", String.valueOf(registerId.getData().getItems().get(0).getAuth_type()));
        baseParams.put("secret", registerId.getData().getItems().get(0).getSecret());
        // The switch goes out under the caller's key as "true" or "false", the text String.valueOf
        // gives for a boolean.
        baseParams.put(pushKey, String.valueOf(switchStatus));
        JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, url, baseParams, getFirstHeader(mContext), new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                responseListener.success(response);
            }

            @Override
            public void fail(String data) {
                responseListener.fail(data);
            }
        });
        jsonObjectRequest.setShouldCache(false);
        addRequest(jsonObjectRequest);
    }

    /**
     * 查询 消息推送开关
     */
    @Override
    public void queryPushSwitch(final ResponseListener<JSONObject> responseListener) {
        // Reads the switches with the same device fields as setPushSwitch. When no RegisterId is
        // stored, nothing is sent and neither callback is called, so callers must not wait for a
        // reply in that case.
        final String url = getUrl(R.string.push_switch_com, 2);
        Map<String, String> baseParams = getBaseParams(mContext);
        RegisterId registerId = AppPreferences.getInstance(mContext).getRegisterId();
        if (registerId != null) {
            baseParams.put("device_name", registerId.getData().getItems().get(0).getUnique_id());
            baseParams.put("ts", String.valueOf(registerId.getData().getItems().get(0).getTimestamp()));
            baseParams.put("tp", String.valueOf(registerId.getData().getItems().get(0).getAuth_type()));
            baseParams.put("secret", registerId.getData().getItems().get(0).getSecret());
            JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.POST, url, baseParams, getFirstHeader(mContext), new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Logger.json(response.toString());
                    responseListener.success(response);
                }

                @Override
                public void fail(String data) {
                    Logger.e(data);
                    responseListener.fail(data);
                }
            });
            jsonObjectRequest.setShouldCache(false);
            addRequest(jsonObjectRequest);
        }
    }


    @Override
    public void loadRequest(final ResponseListener<JSONObject> responseListener, String method, String url, Map<String, String> params) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            //推送token
            if (!TextUtils.isEmpty(MiPushClient.getRegId(mContext))) {
                mapParams.put("pushToken", MiPushClient.getRegId(mContext));
            }
            if (params != null) {
                mapParams.putAll(params);
            }
            // A page's path (faq_list.html's askGet) goes to the ask server, where the ask part's
            // hybrid pages send theirs; a full address keeps its path on the configured server.
            String address = url.startsWith("/") ? EnvConstants.getAskBaseApiUrl() + url.substring(1)
                    : cn.sylatec.aspirin.AppEnvironment.server(url);
            JsonObjectRequest request = GenerateJsonObjectRequest(getMethod(method), address, mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    responseListener.success(response);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });

            // Cacheable, and the raw JSON is passed through unparsed for the page to read.
            request.setShouldCache(true);
            addRequest(request);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void getMessageDetail(final ResponseListener<MessageDetailBean> responseListener, String id) {
        Map<String, String> baseParams = getBaseParams(mContext);
        baseParams.put("id", id);
        JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.comment_detail_com, 0), baseParams, new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                MessageDetailBean messageDetailBean = new Gson().fromJson(response.toString(), new TypeToken<MessageDetailBean>() {
                }.getType());
                if (messageDetailBean != null) {
                    responseListener.success(messageDetailBean);
                } else {
                    responseListener.fail(mContext.getString(R.string.request_error));
                }

            }

            @Override
            public void fail(String data) {
                responseListener.fail(mContext.getString(R.string.request_error));
            }
        });
        jsonObjectRequest.setShouldCache(false);
        addRequest(jsonObjectRequest);
    }


    @Override
    public void loginScene(final ResponseListener<String> responseListener) {
        Map<String, String> baseParams = getBaseParams(mContext);
        JsonObjectRequest jsonObjectRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.login_scene_com, 0), baseParams, new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                if (!ErrorUtil.hasError(response)) {
                    JSONArray itemJsonObject = (JSONArray) ResponseJsonUtil.getItemJsonObject(response);
                    responseListener.success(itemJsonObject.toString());
                } else {
                    responseListener.fail(ErrorUtil.getErrorMessage(response));
                }
            }

            @Override
            public void fail(String data) {
                responseListener.fail(data);
            }
        });
        jsonObjectRequest.setShouldCache(false);
        addRequest(jsonObjectRequest);
    }

    @Override
    public void selectConfig(final ResponseListener<String> responseListener) {
        Map<String, String> baseParams = getBaseParams(mContext);
        StringRequest stringRequest = GenerateStringRequest(Request.Method.GET, getUrl(R.string.app_config_cn, 1), baseParams, responseListener);
        stringRequest.setShouldCache(false);
        addRequest(stringRequest);
    }

    /**
     * One endpoint serves the family members of the drug box: type "1" lists them, "2" adds, "3"
     * updates and "4" deletes the member sent as JSON in "data".
     */
    private void requestMember(String type, String memberJson, final ResponseListener<JSONObject> responseListener) {
        Map<String, String> params = getBaseParams(mContext);
        params.put("type", type);
        // data is left out when memberJson is null, which is how selectMember asks for the list
        // without a member.
        if (memberJson != null) {
            params.put("data", memberJson);
        }
        JsonObjectRequest memberRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.drug_box_member_cn, 1), params, new ResponseListener<JSONObject>() {
            @Override
            public void success(JSONObject response) {
                // Error bodies are split off here, so the wrappers below only handle replies that
                // ErrorUtil passes.
                if (!ErrorUtil.hasError(response)) {
                    responseListener.success(response);
                } else {
                    responseListener.fail(ErrorUtil.getErrorMessage(response));
                }
            }

            @Override
            public void fail(String data) {
                responseListener.fail(data);
            }
        });
        memberRequest.setShouldCache(false);
        addRequest(memberRequest);
    }

    @Override
    public void selectMember(final ResponseListener<ArrayList<Memberbean>> responseListener, String type) {
        try {
            requestMember(type, null, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    String dataJson = JsonUtil.getJsonArray(response, "data").toString();
                    ArrayList<Memberbean> mList = new Gson().fromJson(dataJson, new TypeToken<ArrayList<Memberbean>>() {
                    }.getType());
                    responseListener.success(mList);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void addMember(final ResponseListener<Integer> responseListener, String type, String memberJson) {
        try {
            requestMember(type, memberJson, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    // data is the drugBoxId the server gave the new member.
                    responseListener.success(JsonUtil.getJsonIntegerValue(response, "data"));
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void updateMember(final ResponseListener<Memberbean> responseListener, String type, String memberJson) {
        try {
            requestMember(type, memberJson, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    Memberbean memberbean = new Gson().fromJson(JsonUtil.getJsonObject(response, "data").toString(), Memberbean.class);
                    responseListener.success(memberbean);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void deleteMember(final ResponseListener<Boolean> responseListener, String type, String memberJson) {
        try {
            requestMember(type, memberJson, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    responseListener.success(true);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectVaccineList(final ResponseListener<ArrayList<VaccineBean>> responseListener) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            JsonObjectRequest vaccineRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.vaccine_list_cn, 1), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        String dataJson = JsonUtil.getJsonArray(response, "data").toString();
                        ArrayList<VaccineBean> mList = new Gson().fromJson(dataJson, new TypeToken<ArrayList<VaccineBean>>() {
                        }.getType());
                        responseListener.success(mList);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(vaccineRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectVaccineDetail(final ResponseListener<VaccineDetailBean> responseListener, String vaccineId) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("id", vaccineId);
            JsonObjectRequest vaccineRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.vaccine_detail_cn, 1), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        VaccineDetailBean detailBean = new Gson().fromJson(JsonUtil.getJsonObject(response, "data").toString(), VaccineDetailBean.class);
                        responseListener.success(detailBean);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(vaccineRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectFakeDrug(final PageBean<FakeDrugBean> pageBean, final ResponseListener<PageBean<FakeDrugBean>> responseListener, String key) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            params.put("keywords", key);
            // As in selectDrug, the page asked for is one past the last page loaded.
            params.put("page", String.valueOf(pageBean.getPageIndex() + 1));
            JsonObjectRequest fakeDrugRequest = GenerateJsonObjectRequest(Request.Method.POST, getUrl(R.string.fake_drug_list_cn, 1), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    if (!ErrorUtil.hasError(response)) {
                        PageBean<FakeDrugBean> resultPage = new PageBean<>();
                        resultPage.setPageIndex(JsonUtil.getJsonIntegerValue(response, "page"));
                        resultPage.setPageSize(20);
                        resultPage.setTotalRecords(JsonUtil.getJsonIntegerValue(response, "count"));
                        String dataJson = JsonUtil.getJsonArray(response, "data").toString();
                        ArrayList<FakeDrugBean> mList = new Gson().fromJson(dataJson, new TypeToken<ArrayList<FakeDrugBean>>() {
                        }.getType());
                        resultPage.setPageDatas(mList);
                        responseListener.success(resultPage);
                    } else {
                        responseListener.fail(ErrorUtil.getErrorMessage(response));
                    }
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(fakeDrugRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectSearchQuoteList(final ResponseListener<List<SearchQuoteBean>> responseListener) {
        try {
            Map<String, String> params = getBaseParams(mContext);
            JsonObjectRequest quoteRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_quote_list_com, 0), params, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONArray itemJson = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    List<SearchQuoteBean> mList = new Gson().fromJson(itemJson.toString(), new TypeToken<ArrayList<SearchQuoteBean>>() {
                    }.getType());
                    responseListener.success(mList);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(quoteRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void selectVaccine(final ResponseListener<ArrayList<SelectVaccineBean>> responseListener) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            JsonObjectRequest selectVaccineRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_select_vaccine_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONArray itemJson = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    ArrayList<SelectVaccineBean> mList = new Gson().fromJson(itemJson.toString(), new TypeToken<ArrayList<SelectVaccineBean>>() {
                    }.getType());
                    responseListener.success(mList);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(selectVaccineRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }

    @Override
    public void searchVaccine(final ResponseListener<ArrayList<SearchVaccineBean>> responseListener, String keywords) {
        try {
            Map<String, String> mapParams = getBaseParams(mContext);
            mapParams.put("keywords", keywords);
            JsonObjectRequest searchVaccineRequest = GenerateJsonObjectRequest(Request.Method.GET, getUrl(R.string.search_vaccine_com, 0), mapParams, new ResponseListener<JSONObject>() {
                @Override
                public void success(JSONObject response) {
                    JSONArray itemJson = JsonUtil.getJsonArray(JsonUtil.getJsonObject(response, "data"), "items");
                    ArrayList<SearchVaccineBean> mList = new Gson().fromJson(itemJson.toString(), new TypeToken<ArrayList<SearchVaccineBean>>() {
                    }.getType());
                    responseListener.success(mList);
                }

                @Override
                public void fail(String data) {
                    responseListener.fail(data);
                }
            });
            addRequest(searchVaccineRequest);
        } catch (Exception e) {
            responseListener.fail(mContext.getString(R.string.request_error));
        }
    }
}
