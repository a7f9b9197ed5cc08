/*
 * Loads the data for the section group ("圈子") screens: filter options, group details and a page of
 * members, each a request built from the shared base parameters. The filter request goes through
 * RxUtil, while the other two enqueue Retrofit calls and share one response pattern. A valid body
 * goes to showSuccessData, an error body goes to showFail with the server message, and a null body
 * goes to showFail with a generic retry string. A non-successful HTTP response shows that string
 * as a toast, and a network failure shows the throwable's message as a toast.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.bean.v6.SectionGroupMember;
import cn.sylatec.android.aspirin.bean.v6.SectionQueryFilterBean;
import cn.sylatec.android.aspirin.common.utils.RxUtil;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

/**
 * 圈子
 */
public class SectionGroupPresenter extends BaseApiService {

    public SectionGroupPresenter(Context context) {
        super(context);
    }

    /**
     * Completion does nothing; the exception message goes to showFail, and each emitted response
     * goes to showSuccessData unchecked.
     */
    public void getSectionQueryFilter(final CommonView<CommonItemArray<SectionQueryFilterBean>> commonView) {
        Map<String, String> parms = getBaseParams(mContext);
        RxUtil.subscribe(getApiService().getSectionQueryFilter(parms),
                new Subscriber<CommonItemArray<SectionQueryFilterBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        commonView.showFail(e.getMessage());
                    }

                    @Override
                    public void onNext(CommonItemArray<SectionQueryFilterBean> rsp) {
                        commonView.showSuccessData(rsp);
                    }
                });
    }

    /**
     * commonView is a raw type, so the SectionGroup reaches showSuccessData with no generic type
     * check.
     */
    public void getSectionGroup(final CommonView commonView, String sectionId) {
        Map<String, String> parms = getBaseParams(mContext);
        Call<SectionGroup> call = getApiService().getSectionGroup(parms, sectionId);
        call.enqueue(new Callback<SectionGroup>() {

            @Override
            public void onResponse(Call<SectionGroup> call, Response<SectionGroup> response) {
                // HTTP-level failures end in a toast rather than showFail, so the view's failure
                // state is not triggered on that path.
                if (response != null && response.isSuccessful()) {
                    SectionGroup sectionGroup = response.body();
                    if (sectionGroup != null && !sectionGroup.isError()) {
                        commonView.showSuccessData(sectionGroup);
                    } else if (sectionGroup != null) {
                        commonView.showFail(sectionGroup.getError().getMessage());
                    } else {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<SectionGroup> call, Throwable t) {
                commonView.showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * -1 for an int filter, or a null or empty string, means the filter is left out. Example:
     * rank_type 2, area_type -1, price_interval "" and job_title null add only rank_type="2". The
     * page is requested with a fixed size of 20.
     */
    public void getSectionGroupMember(final CommonView commonView, String sectionId, int rank_type,
                                      int area_type, String price_interval, String job_title, int page) {
        Map<String, String> parms = getBaseParams(mContext);
        if (rank_type != -1) {
            parms.put("rank_type", "" + rank_type);
        }
        if (area_type != -1) {
            parms.put("area_type", "" + area_type);
        }
        if (!TextUtils.isEmpty(price_interval)) {
            parms.put("price_interval", price_interval);
        }
        if (!TextUtils.isEmpty(job_title)) {
            parms.put("job_title", job_title);
        }
        Call<SectionGroupMember> call = getApiService().getSectionGroupMember(parms, sectionId, page, 20);
        call.enqueue(new Callback<SectionGroupMember>() {

            @Override
            public void onResponse(Call<SectionGroupMember> call, Response<SectionGroupMember> response) {
                if (response != null && response.isSuccessful()) {
                    SectionGroupMember sectionGroupMember = response.body();
                    if (sectionGroupMember != null && !sectionGroupMember.isError()) {
                        commonView.showSuccessData(sectionGroupMember);
                    } else if (sectionGroupMember != null) {
                        commonView.showFail(sectionGroupMember.getError().getMessage());
                    } else {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<SectionGroupMember> call, Throwable t) {
                // Network or conversion failures surface only as a toast of the throwable's
                // message.
                commonView.showToastMessage(t.getMessage());
            }
        });
    }
}
