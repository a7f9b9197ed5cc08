/*
 * Backs the disease detail screen. It loads the disease itself, reads and toggles the user's
 * subscription to it, and fetches related articles, drugs, hospitals, FAQ entries and diseases by
 * disease name. Each method makes one independent mApi call and forwards the result to one view
 * method, usually passing null on failure, so the related sections can arrive in any order. The
 * subscription calls pair the disease ID with the tag type literal "1".
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.DiseaseDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.android.aspirin.bean.SearchDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.TagSubDelBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.DiseaseDetailView;

/**
 * 疾病详情Presenter
 */
public class DiseaseDetailPresenter extends LegacyBasePresenter<DiseaseDetailView> {

    /**
     * Binds the view before any request, since every method reads it through getViewer.
     */
    public DiseaseDetailPresenter(Context context, DiseaseDetailView diseaseDetailView, Object tag) {
        super(context, tag);
        setViewer(diseaseDetailView);
    }

    /**
     * 获取疾病详情
     *
     * @param diseaseId 疾病ID
     */
    public void getDiseaseDetail(String diseaseId) {
        // The callbacks use this captured reference instead of looking the viewer up again when
        // the reply arrives.
        final DiseaseDetailView diseaseDetailView = getViewer();
        mApi.getDiseaseDetailRequest(new ResponseListener<DiseaseDetailBean>() {
            @Override
            public void success(DiseaseDetailBean bean) {
                diseaseDetailView.showDiseaseDetail(bean);
            }

            @Override
            public void fail(String message) {
                diseaseDetailView.showDiseaseDetail(null);
            }
        }, diseaseId);
    }

    /**
     * 查询当前用户是否订阅
     *
     * @param diseaseId 疾病ID
     */
    public void getSubscribeStatus(String diseaseId) {
        final DiseaseDetailView diseaseDetailView = getViewer();
        // Status lookups send tag type "1", the same value addSubscribe sends, so the two must
        // change together.
        mApi.selectUserSubscibeDetail(new ResponseListener<TagSubDetailBean>() {
            @Override
            public void success(TagSubDetailBean item) {
                diseaseDetailView.showSubscribeStatus(item);
            }

            @Override
            public void fail(String message) {
                diseaseDetailView.showSubscribeStatus(null);
            }
        }, diseaseId, "1");
    }

    /**
     * 添加订阅
     *
     * @param diseaseId 疾病ID
     */
    public void addSubscribe(String diseaseId) {
        final DiseaseDetailView diseaseDetailView = getViewer();
        mApi.addTopicTagSub(new ResponseListener<Integer>() {
            @Override
            public void success(Integer tagId) {
                // The server's Integer result goes to the view unchanged. deleteSubscribe later
                // takes a tag ID rather than the disease ID.
                diseaseDetailView.showAddSubscribeResult(tagId);
            }

            @Override
            public void fail(String message) {
                // A failed subscribe only shows its message. Unlike the topic and author screens,
                // there is no separate "403" case.
                getViewer().showToastMessage(message);
            }
        }, diseaseId, "1");
    }

    /**
     * 取消订阅
     *
     * @param tagId 订阅的标签ID
     */
    public void deleteSubscribe(String tagId) {
        final DiseaseDetailView diseaseDetailView = getViewer();
        mApi.delTopicTagSub(new ResponseListener<TagSubDelBean>() {
            @Override
            public void success(TagSubDelBean response) {
                if (response != null) {
                    diseaseDetailView.showDeleteSubscribeResult(true);
                } else {
                    diseaseDetailView.showDeleteSubscribeResult(true);
                }
            }

            @Override
            public void fail(String message) {
                // Only a failed request reports false to showDeleteSubscribeResult.
                diseaseDetailView.showDeleteSubscribeResult(false);
            }
        }, tagId);
    }

    /**
     * 相关文章
     *
     * @param diseaseName 疾病关键词
     */
    public void getAboutArticleList(String diseaseName) {
        // A new PageBean is created for each call, so no paging state carries over between calls.
        // The disease name and the literal "false" are passed on to selectArticle in that order.
        mApi.selectArticle(new PageBean<SearchArticleBean>(), new ResponseListener<PageBean<SearchArticleBean>>() {
            @Override
            public void success(PageBean<SearchArticleBean> response) {
                getViewer().showAboutArticleList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showAboutArticleList(null);
            }
        }, diseaseName, "false");
    }

    /**
     * 获取相关药物
     *
     * @param diseaseName 疾病关键词
     */
    public void getAboutDrugList(String diseaseName) {
        // Like the article query, this sends a new PageBean and only the disease name. The view
        // gets null on failure.
        mApi.selectDrug(new PageBean<SearchDrugBean>(), new ResponseListener<PageBean<SearchDrugBean>>() {

            @Override
            public void success(PageBean<SearchDrugBean> response) {
                getViewer().showAboutDrugList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showAboutDrugList(null);
            }
        }, diseaseName);
    }


    /**
     * 就诊推荐
     *
     * @param diseaseName 疾病关键词
     */
    public void getAboutHospitalList(String diseaseName) {
        // Hospitals are fetched without a PageBean, and the whole HospitalListBean is forwarded to
        // the view.
        mApi.selectHospital(new ResponseListener<HospitalListBean>() {
            @Override
            public void success(HospitalListBean response) {

                getViewer().showAboutHospital(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showAboutHospital(null);
            }
        }, diseaseName);
    }


    /**
     * 相关百科
     *
     * @param diseaseName 疾病关键词
     */
    public void getAboutFaqList(String diseaseName) {
        // FAQ entries are fetched with a new PageBean keyed by the disease name.
        mApi.selectFaq(new PageBean<SearchFaqBean>(), new ResponseListener<PageBean<SearchFaqBean>>() {
            @Override
            public void success(PageBean<SearchFaqBean> response) {
                getViewer().showAboutFaqList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showAboutFaqList(null);
            }
        }, diseaseName);
    }

    /**
     * 相关疾病
     *
     * @param diseaseName 疾病关键词
     */
    public void getAboutDiseaseList(String diseaseName) {
        // Related diseases follow the same pattern: a new PageBean, the disease name, and null on
        // failure.
        mApi.selectDisease(new PageBean<SearchDiseaseBean>(), new ResponseListener<PageBean<SearchDiseaseBean>>() {
            @Override
            public void success(PageBean<SearchDiseaseBean> response) {
                getViewer().showAboutDiseaseList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showAboutDiseaseList(null);
            }
        }, diseaseName);
    }
}
