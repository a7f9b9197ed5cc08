/*
 * Declares the client's server operations for search, hospitals, articles, subscriptions, profile,
 * messages, push, family members and vaccines. Almost every method returns nothing and hands its
 * result to a ResponseListener typed with the parsed bean. Paged lists take the PageBean they are
 * filling and answer a PageBean of the same element type, so the caller keeps one PageBean per
 * list and passes it back for the next page. Most request values come as String varargs, whose
 * order and meaning are set by each implementation. selectSearchHistory, addSearchHistory,
 * deleteAllHistory and updateRegisterId take no listener.
 */
package cn.sylatec.android.aspirin.model.api;

import android.content.Context;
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
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * The v5 server API of the legacy presenters (Volley). Each call reports through its
 * ResponseListener; ApiImpl implements it.
 */
public interface Api {

    /**
     * Paged drug search; the selectDrug overload that takes only a listener instead answers a
     * plain list of SelectDrugBean.
     */
    void selectDrug(PageBean<SearchDrugBean> mPageBean, ResponseListener<PageBean<SearchDrugBean>> responseListener, String... text);

    /**
     * Paged disease search; the selectDisease overload without a PageBean answers a plain list of
     * SelectDiseaseBean.
     */
    void selectDisease(PageBean<SearchDiseaseBean> mPageBean, ResponseListener<PageBean<SearchDiseaseBean>> responseListener, String... text);

    void selectHospital(ResponseListener<HospitalListBean> responseListener, String... strings);

    void selectHospitalRank(ResponseListener<HospitalRankListBean> responseListener, String... params);

    /**
     * The element type is the nested ItemsBean, so the PageBean collects section items, not whole
     * list replies.
     */
    void selectHospitalSection(PageBean<HospitalSectionListBean.DataBean.ItemsBean> pageBean, ResponseListener<PageBean<HospitalSectionListBean.DataBean.ItemsBean>> responseListener, String... str);

    void selectHospitalBooking(ResponseListener<HospitalBookingBean> responseListener, String... pars);

    void selectArticle(PageBean<SearchArticleBean> mPageBean, ResponseListener<PageBean<SearchArticleBean>> responseListener, String... strings);

    void selectRightWorld(ResponseListener<SearchRightWord> responseListener, String... strings);

    /**
     * Takes no query and answers plain strings.
     */
    void selectHotWord(ResponseListener<ArrayList<String>> responseListener);

    void selectCategory(ResponseListener<SearchKeyCategoryBean> responseListener, String... s);

    void selectFaq(PageBean<SearchFaqBean> pageBean, ResponseListener<PageBean<SearchFaqBean>> responseListener, String... s);

    /**
     * Has no listener; the history comes back as the return value, so it is complete when the call
     * returns.
     */
    ArrayList<String> selectSearchHistory();

    /**
     * No listener, so the caller gets no report of success or failure; the same holds for
     * deleteAllHistory.
     */
    void addSearchHistory(String content);

    void deleteAllHistory();

    void selectCommonDiseaseOneList(ResponseListener<ArrayList<CommonDiseaseBean>> responseListener);

    void selectSubscribeList(ResponseListener<SubscribeTagBean> responseListener);

    /**
     * Answers only a Boolean outcome, not the remaining subscriptions.
     */
    void deleteSubscribe(ResponseListener<Boolean> responseListener, String... str);

    void selectCollectionList(ResponseListener<CollectionBean> responseListener, String... params);

    void selectPersonInfo(ResponseListener<PersonInfoBean> responseListener);

    /**
     * Each of the four update methods changes one profile field, passed as a single String, and
     * reports a Boolean.
     */
    void updateAge(ResponseListener<Boolean> responseListener, String age);

    void updateSex(ResponseListener<Boolean> responseListener, String sex);

    void updateNickName(ResponseListener<Boolean> responseListener, String nickName);

    void updateAvatar(ResponseListener<Boolean> responseListener, String avatarId);

    void selectMessageCount(ResponseListener<MessageBean> responseListener);

    void selectMessageList(ResponseListener<MessageBean> responseListener, String... param);

    /**
     * Takes its values as an IdentityHashMap, which compares keys by reference, so the same key
     * text can appear more than once if the String instances differ; the answer is a String array.
     */
    void updateMessageStatus(ResponseListener<String[]> responseListener, IdentityHashMap<String, String> params);

    void selectSubContentList(ResponseListener<SubscribeContentBean> responseListener, String... params);

    void selectRecommendSubTagList(ResponseListener<List<SimpleTagBean>> responseListener, String... params);

    /**
     * Answers an Integer, while updateUnSubTag answers a Boolean.
     */
    void updateSubTag(ResponseListener<Integer> responseListener, String... params);

    void updateUnSubTag(ResponseListener<Boolean> responseListener, String... params);

    void selectHospitalDetail(ResponseListener<HospitalDetailBean> responseListener, String... params);

    void selectHospitalDoctor(PageBean<DoctorListBean> mPageBean, ResponseListener<PageBean<DoctorListBean>> responseListener, String... params);

    void addUserLike(ResponseListener<Integer> responseListener, String... params);

    void selectListLikeCount(ResponseListener<ArrayList<CommonLikeStatusBean>> responseListener, String... params);

    /**
     * Overload without paging; its result is a whole list.
     */
    void selectDisease(ResponseListener<ArrayList<SelectDiseaseBean>> responseListener, String... params);

    void selectDrug(ResponseListener<ArrayList<SelectDrugBean>> responseListener, String... params);

    void getChannelListRequest(ResponseListener<List<ChannelBean>> responseListener, String... params);

    void getArticleIndexList(ResponseListener<List<ArticleIndexItemBean>> responseListener, String... params);

    void selectAuthorArticle(PageBean<ArticleBean> pageBean, ResponseListener<PageBean<ArticleBean>> responseListener, String... params);

    void getArticleSpecialList(ResponseListener<ArticleSpecialBean> responseListener, String... params);

    void getArticleTruthList(ResponseListener<ArticleTruthBean> responseListener, String... params);

    void getArticleByChannelList(ResponseListener<ArticleChannelBean> responseListener, String... params);

    /**
     * Takes the ids as one String rather than varargs and answers a list of warnings.
     */
    void selectWarningInfo(ResponseListener<ArrayList<WarningInfoBean>> responseListener, String ids);

    void selectDrugSimpleInstructions(ResponseListener<DrugBean> responseListener, String... params);

    void getDiseaseDetailRequest(ResponseListener<DiseaseDetailBean> responseListener, String... strings);

    void selectDrugDetailInstructions(ResponseListener<ArrayList<DrugDetailBean>> responseListener, String... params);

    /**
     * Answers the reply as raw text rather than a parsed bean.
     */
    void getDrugInfo(ResponseListener<String> responseListener, String id);

    void selectScanDrugInfo(ResponseListener<SearchScanBean> responseListener, String scanNum);

    /**
     * The only method that takes a Context and a File; it answers the uploaded image as a
     * PersonHeadImage.
     */
    void uploadHeaderFile(Context mContext, File file, ResponseListener<PersonHeadImage> responseListener);

    void syncDrugBoxFamily(ResponseListener<DrugBoxFamilyBean> responseListener, String... params);

    void selectArticleTopicList(ResponseListener<ArticleTopicBean> responseListener, String... params);

    void selectArticleSpecialDetail(ResponseListener<SpecialArticleDetailBean> responseListener, String... params);

    void selectSpecialArticleList(PageBean<SpecialArticleBean> pageBean, ResponseListener<PageBean<SpecialArticleBean>> responseListener, String... params);

    void selectAuthorDetail(ResponseListener<AuthorBean> responseListener, String... params);

    void selectUserSubscibeDetail(ResponseListener<TagSubDetailBean> responseListener, String... params);

    void addTopicTagSub(ResponseListener<Integer> responseListener, String... params);

    void delTopicTagSub(ResponseListener<TagSubDelBean> responseListener, String... params);

    void addArticleCollect(ResponseListener<Integer> responseListener, String... params);

    void delArticleCollect(ResponseListener<Integer> responseListener, String... params);

    void getArticleCollectSingle(ResponseListener<ArticleCollectSingleBean> responseListener, String... params);

    void selectArticleCommentList(ResponseListener<ArticleCommentBean> responseListener, String... params);

    void selectArticleCommentHotList(ResponseListener<ArticleCommentBean> responseListener, String... params);

    /**
     * Named parameters instead of varargs: obj_id, content, quote_id and type, answering the
     * created comment item.
     */
    void addArticleComment(ResponseListener<ArticleCommentBean.ItemsEntity> responseListener, String obj_id, String content, String quote_id, String type);

    void delArticleComment(ResponseListener<Integer> responseListener, String... params);

    void selectRecommendArticleList(PageBean<RecommendArticleBean> pageBean, ResponseListener<PageBean<RecommendArticleBean>> responseListener, String... params);

    /**
     * The log methods use a raw ResponseListener, so no result type is checked at compile time.
     */
    void logArticleSingle(ResponseListener responseListener, String... params);

    void logArticleSpecial(ResponseListener responseListener, String... params);

    void logFaq(ResponseListener responseListener, String... params);

    void logFaqList(ResponseListener responseListener, String... params);

    void logSearch(ResponseListener responseListener, String... params);

    void selectDrug2Disease(PageBean<SearchAboutDiseaseBean> pageBean, ResponseListener<PageBean<SearchAboutDiseaseBean>> responseListener, String... args);

    void selectSearchTips(ResponseListener<SearchTipBean> responseListener, String... params);

    void getDeveiceId(ResponseListener<RegisterId> responseListener);

    /**
     * Takes the RegisterId and a push token and answers a RegisterId.
     */
    void addRegisterId(ResponseListener<RegisterId> responseListener, RegisterId registerId, String pushToken);

    /**
     * No listener, so the caller learns nothing of the outcome.
     */
    void updateRegisterId(RegisterId registerId);

    /**
     * Push switch calls answer the raw JSONObject rather than a bean.
     */
    void setPushSwitch(ResponseListener<JSONObject> responseListener, String pushKey, boolean switchStatus);

    void queryPushSwitch(ResponseListener<JSONObject> responseListener);

    /**
     * Generic request: the caller gives the method, URL and params and gets the reply as a
     * JSONObject.
     */
    void loadRequest(ResponseListener<JSONObject> responseListener, String method, String url, Map<String, String> params);

    void getMessageDetail(ResponseListener<MessageDetailBean> responseListener, String id);

    void loginScene(ResponseListener<String> responseListener);

    void selectConfig(ResponseListener<String> responseListener);

    /** 家庭成员: type "1" 查询 */
    void selectMember(ResponseListener<ArrayList<Memberbean>> responseListener, String type);

    /** 家庭成员: type "2" 添加, answers the new drugBoxId */
    void addMember(ResponseListener<Integer> responseListener, String type, String memberJson);

    /** 家庭成员: type "3" 修改 */
    void updateMember(ResponseListener<Memberbean> responseListener, String type, String memberJson);

    /** 家庭成员: type "4" 删除 */
    void deleteMember(ResponseListener<Boolean> responseListener, String type, String memberJson);

    /**
     * Takes no parameters and answers the whole list at once.
     */
    void selectVaccineList(ResponseListener<ArrayList<VaccineBean>> responseListener);

    void selectVaccineDetail(ResponseListener<VaccineDetailBean> responseListener, String vaccineId);

    /**
     * Paged like the searches above, but with a single key String instead of varargs.
     */
    void selectFakeDrug(PageBean<FakeDrugBean> pageBean, ResponseListener<PageBean<FakeDrugBean>> responseListener, String key);

    void selectSearchQuoteList(ResponseListener<List<SearchQuoteBean>> responseListener);

    /** 疫苗分类 */
    void selectVaccine(ResponseListener<ArrayList<SelectVaccineBean>> responseListener);

    /** 疫苗搜索 */
    void searchVaccine(ResponseListener<ArrayList<SearchVaccineBean>> responseListener, String keywords);
}
