/*
 * Wraps the family-member server requests: listing, creating, updating and deleting members, and
 * binding a member to a question. Each method builds a call from getApiService() with
 * getBaseParams(mContext), enqueues it, and reports back only through the CommonView passed in.
 * Every callback follows one pattern. A 2xx body that is not flagged as an error goes to
 * showSuccessData, and an error body goes to showFail, preferring the first field-level message. A
 * missing body, a non-2xx status or a transport failure goes to showToastMessage. No method
 * returns its Call, so the caller cannot cancel a request.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.CommonBean;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberBean;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberListBean;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no state beyond what BaseApiService provides. The five methods are independent and may run
 * at the same time.
 */
public class FamilyMemberPresenter extends BaseApiService {
    public FamilyMemberPresenter(Context mContext) {
        super(mContext);
    }


    //获取家庭成员列表
    public void getFamilyMemberList(final CommonView<FamilyMemberListBean> mView, int page, int perPage) {
        // getBaseParams is evaluated inline on each call. page and perPage reach the server
        // unchanged, and results go only to mView.
        Call<FamilyMemberListBean> mCall   = getApiService().getFamilyMemberList(getBaseParams(mContext), page, perPage);
        mCall.enqueue(new Callback<FamilyMemberListBean>() {
            // Errors the server reports in the body go to showFail. Transport-level and empty-body
            // problems go to showToastMessage instead, so the view can treat them differently.
            @Override
            public void onResponse(Call<FamilyMemberListBean> call, Response<FamilyMemberListBean> response) {
                if (response != null && response.isSuccessful()) {
                    FamilyMemberListBean familyMemberListBean = response.body();
                    if (familyMemberListBean != null) {
                        if (familyMemberListBean.isError()) {
                            // Field-level errors take priority. With errors [{message: "name
                            // required"}], the view shows "name required". With a null or empty
                            // list, it falls back to the top-level error message.
                            List<CommonBean.ErrorBean.ErrorsBean> errorsBeen=familyMemberListBean.getError().getErrors();
                            if(errorsBeen!=null && errorsBeen.size()>0){
                                // Only the first entry is shown, even when the list holds several.
                                // It is read again through getError() instead of from errorsBeen.
                                mView.showFail(familyMemberListBean.getError().getErrors().get(0).getMessage());
                            }
                            else{
                                mView.showFail(familyMemberListBean.getError().getMessage());
                            }
                        } else {
                            mView.showSuccessData(familyMemberListBean);
                        }
                    } else {
                        // A 2xx response with no body is shown as a toast, not through showFail.
                        mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<FamilyMemberListBean> call, Throwable t) {
                // The throwable's message is shown as is and may be null.
                mView.showToastMessage(t.getMessage());
            }
        });
    }

    //创建家庭成员
    public void createFamilyMember(final CommonView<FamilyMemberBean> mView, String name, int gender, String age, float height, float weight, String brief) {
        // Forwards every field unchanged, with age as a string and height and weight as floats.
        // This method checks none of them, so rejections come back as the errors list handled
        // below.
        Call<FamilyMemberBean> mCall   = getApiService().createFamilyMember(getBaseParams(mContext), name, gender, age, height, weight, brief);
        mCall.enqueue(new Callback<FamilyMemberBean>() {
            @Override
            public void onResponse(Call<FamilyMemberBean> call, Response<FamilyMemberBean> response) {
                if (response != null && response.isSuccessful()) {
                    FamilyMemberBean familyMemberBean = response.body();
                    if (familyMemberBean != null) {
                        if (familyMemberBean.isError()) {
                            // Same field-error precedence as the list call; for example, errors
                            // [{message: "age invalid"}, {message: "name required"}] shows only
                            // "age invalid".
                            List<CommonBean.ErrorBean.ErrorsBean> errorsBeen=familyMemberBean.getError().getErrors();
                            if(errorsBeen!=null && errorsBeen.size()>0){
                                mView.showFail(familyMemberBean.getError().getErrors().get(0).getMessage());
                            }
                            else{
                                mView.showFail(familyMemberBean.getError().getMessage());
                            }
                        } else {
                            mView.showSuccessData(familyMemberBean);
                        }
                    } else {
                        // A missing body gets the localized retry text.
                        mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<FamilyMemberBean> call, Throwable t) {
                // Transport failures show the raw throwable message rather than the localized
                // text.
                mView.showToastMessage(t.getMessage());
            }
        });
    }

    //更新家庭成员
    public void updateFamilyMember(final CommonView<FamilyMemberBean> mView, int followerId, String name, int gender, String age, float height, float weight, String brief) {
        // Same fields as create, plus followerId to select the member to change. Success delivers
        // the FamilyMemberBean returned by the server.
        Call<FamilyMemberBean> mCall   = getApiService().updateFamilyMember(getBaseParams(mContext), followerId, name, gender, age, height, weight, brief);
        mCall.enqueue(new Callback<FamilyMemberBean>() {
            @Override
            public void onResponse(Call<FamilyMemberBean> call, Response<FamilyMemberBean> response) {
                if (response != null && response.isSuccessful()) {
                    FamilyMemberBean familyMemberBean = response.body();
                    if (familyMemberBean != null) {
                        if (familyMemberBean.isError()) {
                            // An empty errors list falls back to the top-level error message, as
                            // in create.
                            List<CommonBean.ErrorBean.ErrorsBean> errorsBeen=familyMemberBean.getError().getErrors();
                            if(errorsBeen!=null && errorsBeen.size()>0){
                                mView.showFail(familyMemberBean.getError().getErrors().get(0).getMessage());
                            }
                            else{
                                mView.showFail(familyMemberBean.getError().getMessage());
                            }
                        } else {
                            mView.showSuccessData(familyMemberBean);
                        }
                    } else {
                        mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<FamilyMemberBean> call, Throwable t) {
                mView.showToastMessage(t.getMessage());
            }
        });
    }

    //删除家庭成员
    public void deleteFamilyMember(final CommonView<FamilyMemberBean> mView, int followerId) {
        // Deletes by followerId. Success still delivers a FamilyMemberBean to showSuccessData, so
        // the view decides what a delete result means.
        Call<FamilyMemberBean> mCall   = getApiService().deleteFamilyMember(getBaseParams(mContext), followerId);
        mCall.enqueue(new Callback<FamilyMemberBean>() {
            @Override
            public void onResponse(Call<FamilyMemberBean> call, Response<FamilyMemberBean> response) {
                if (response != null && response.isSuccessful()) {
                    FamilyMemberBean familyMemberBean = response.body();
                    if (familyMemberBean != null) {
                        if (familyMemberBean.isError()) {
                            // Field-level messages are preferred here too, and only the first one
                            // is shown.
                            List<CommonBean.ErrorBean.ErrorsBean> errorsBeen=familyMemberBean.getError().getErrors();
                            if(errorsBeen!=null && errorsBeen.size()>0){
                                mView.showFail(familyMemberBean.getError().getErrors().get(0).getMessage());
                            }
                            else{
                                mView.showFail(familyMemberBean.getError().getMessage());
                            }
                        } else {
                            mView.showSuccessData(familyMemberBean);
                        }
                    } else {
                        mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<FamilyMemberBean> call, Throwable t) {
                mView.showToastMessage(t.getMessage());
            }
        });
    }

    //关联家庭成员和问题
    public void bindingFamilyMemberAndQuestion(final CommonView<FamilyMemberBean> mView, int followerId, int questionId) {
        // Links member followerId to question questionId. The response is parsed as a
        // FamilyMemberBean and handled like the other member calls.
        Call<FamilyMemberBean> mCall   = getApiService().bindingFamilyMemberAndQuestion(getBaseParams(mContext), followerId, questionId);
        mCall.enqueue(new Callback<FamilyMemberBean>() {
            @Override
            public void onResponse(Call<FamilyMemberBean> call, Response<FamilyMemberBean> response) {
                if (response != null && response.isSuccessful()) {
                    FamilyMemberBean familyMemberBean = response.body();
                    if (familyMemberBean != null) {
                        if (familyMemberBean.isError()) {
                            // The null and empty checks on the errors list keep get(0) from
                            // running on an empty list.
                            List<CommonBean.ErrorBean.ErrorsBean> errorsBeen=familyMemberBean.getError().getErrors();
                            if(errorsBeen!=null && errorsBeen.size()>0){
                                mView.showFail(familyMemberBean.getError().getErrors().get(0).getMessage());
                            }
                            else{
                                mView.showFail(familyMemberBean.getError().getMessage());
                            }
                        } else {
                            mView.showSuccessData(familyMemberBean);
                        }
                    } else {
                        mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    mView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<FamilyMemberBean> call, Throwable t) {
                // Like every other handler in this class, a transport failure ends as a toast with
                // the throwable's message.
                mView.showToastMessage(t.getMessage());
            }
        });
    }


}
