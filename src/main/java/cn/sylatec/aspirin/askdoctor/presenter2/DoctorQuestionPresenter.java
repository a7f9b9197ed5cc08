/*
 * Wraps ask-doctor requests made through the AskRepository singleton and turns each RxJava result
 * into calls on a UI callback. Each request method builds an anonymous Subscriber. Its onNext
 * casts the raw value and hands it to a local handleResponse, which most often delegates to
 * ArrayResultHelper and sometimes checks hasErrV6 itself. Most methods that take a RequestCallback
 * show loading before the request and hide it on both the response path and the error path.
 * Failures are mostly reported with the msg_error_try string read from the inherited context.
 * showEvaluateDialog is the one method that makes no request: it shows a rating dialog and
 * forwards the star and text the user submits.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.presenter.BaseAskPresenter;
import cn.sylatec.aspirin.askdoctor.ui.draft.DataView;
import cn.sylatec.aspirin.bean.asknetbean.OpenQuestionNumBean;
import cn.sylatec.aspirin.bean.asknetbean.QuestionOpenStatusBean;
import cn.sylatec.aspirin.bean.asknetbean.UpdateCommonBean;
import cn.sylatec.aspirin.bean.asknetbean.UserQuestionDetailList;
import cn.sylatec.aspirin.bean.asknetbean.VoiceQuestionInfoBean;
import cn.sylatec.aspirin.bean.common.AppendDialogBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.EvaluateInfoBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.docnetbean.EvaluateReturnBean;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.RequestCallback;
import cn.sylatec.aspirin.feature.ui.dialog.EvaluateDoctorDialog;

import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Holds no fields of its own, so every call starts an independent request and concurrent calls
 * share nothing but the context.
 */
public class DoctorQuestionPresenter extends BaseAskPresenter {

    public DoctorQuestionPresenter(Context context) {
        super(context);
    }

    /**
     * 获取问题信息
     */
    public void getVoiceQuestionInfo(final DataCallback<CommonItemArray<VoiceQuestionInfoBean>> callback) {
        // The Subscriber is raw, so onNext receives Object and depends on the repository emitting
        // a CommonItemArray; any other type fails the cast with a ClassCastException.
        AskRepository.getInstance().getVoiceQuestionInfo(new Subscriber() {
            @Override
            public void onNext(Object value) {
                handleResponse((CommonItemArray) value);
            }

            @Override
            public void onCompleted() {

            }

            public void handleResponse(CommonItemArray<VoiceQuestionInfoBean> response) {
              // Three outcomes are mapped: data goes to onDataLoaded, a server message goes to
              // onError(msg), and an empty result goes to onError with a fixed "data empty" text,
              // so this caller never receives onDataLoaded for an empty result.
              ArrayResultHelper.dispatchResult(response, new ArrayResultHelper.MessageCallback<CommonItemArray<VoiceQuestionInfoBean>>() {
                @Override public void onSuccess(CommonItemArray<VoiceQuestionInfoBean> data) {
                  callback.onDataLoaded(data);
                }

                @Override public void onError(String msg) {
                  callback.onError(msg);
                }

                @Override public void onEmpty() {
                  callback.onError("数据为空");
                }
              });
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped, so the caller sees the same fixed text whatever the
                // cause.
                callback.onError("问题信息获取失败");
            }
        });
    }

    /**
   * 获取问诊开放状态
   */
  public void getQuestionOpenStatus(final DataCallback<CommonItemArray<QuestionOpenStatusBean>> callback, int questionType) {
    // questionType is forwarded unchanged, and no loading indicator is shown here, so the caller
    // owns any progress UI.
    AskRepository.getInstance()
        .getQuestionOpenStatus(questionType, new Subscriber() {
          @Override
          public void onNext(Object value) {
            handleResponse((CommonItemArray) value);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            callback.showToastMessage(context.getString(R.string.msg_error_try));
          }

          public void handleResponse(CommonItemArray<QuestionOpenStatusBean> response) {
            // The callback itself and the fallback text are both passed in; the choice between
            // delivering data and toasting is made inside ArrayResultHelper.
            ArrayResultHelper.dispatchResultWithToast(response,
                callback,
                context.getString(R.string.msg_error_try));
          }
        });
  }

  /**
   * 获取开放问诊数量
   */
  public void getOpenQuestionNum(final DataCallback<CommonItemArray<OpenQuestionNumBean>> callback) {
    // Same flow as getQuestionOpenStatus but without a parameter; a transport failure only raises
    // a toast through showToastMessage.
    AskRepository.getInstance().getOpenQuestionNum(new Subscriber() {
      @Override public void onNext(Object value) {
        handleResponse((CommonItemArray) value);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        callback.showToastMessage(context.getString(R.string.msg_error_try));
      }

      public void handleResponse(CommonItemArray<OpenQuestionNumBean> response) {
        ArrayResultHelper.dispatchResultWithToast(response,
            callback,
            context.getString(R.string.msg_error_try));
      }
    });
  }


    /**
     * 加载追问弹窗的提示信息
     */
    public void appendQuestionDialog(final RequestCallback<CommonItemArray<AppendDialogBean>> callback, String doc_account, String userLoginMobile, String token) {
      // Loading is shown before the request is issued; handleResponse and onError both hide it,
      // while onCompleted does not.
      callback.showLoading(context);
        AskRepository.getInstance().getAppendDialog(doc_account, userLoginMobile, token, new Subscriber() {
            @Override
            public void onNext(Object value) {
                handleResponse((CommonItemArray) value);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              callback.hideLoading();
              callback.showToastMessage(context.getString(R.string.msg_error_try));
            }

            public void handleResponse(CommonItemArray<AppendDialogBean> response) {
                // Loading is hidden before dispatch, so any toast or data callback runs after the
                // indicator is gone.
                callback.hideLoading();
                ArrayResultHelper.dispatchResultWithToast(response, callback, context.getString(R.string.msg_error_try));
            }
        });
    }

    /**
     * 获取用户发起的问题详情
     */
    public void getUserQuestionDetail(final RequestCallback<CommonItemArray<UserQuestionDetailList>> callback, String mQuestId) {
        callback.showLoading(context);
        AskRepository.getInstance().getUserQuestionDetail(mQuestId, new Subscriber() {
            @Override
            public void onNext(Object value) {
                handleResponse((CommonItemArray) value);
            }

            @Override
            public void onCompleted() {
                // handleResponse has already hidden loading on success, so hideLoading runs twice
                // for one successful request and the callback must tolerate a repeated call.
                callback.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
              callback.hideLoading();
              callback.showToastMessage(context.getString(R.string.msg_error_try));
            }

            public void handleResponse(CommonItemArray<UserQuestionDetailList> response) {
              callback.hideLoading();
              ArrayResultHelper.dispatchResultWithToast(response, callback, context.getString(R.string.msg_error_try));
            }
        });
    }

    /**
     * Works like loadTinyBeans, but the request is narrowed by a key string as well as the
     * category id; both are passed to getTinyBeanByIdAndString unchanged.
     */
    public void loadTinyBeansWithKey(final RequestCallback<CommonItemArray<TinyBean>> callback, int mCategoryID, String key) {
        callback.showLoading(context);
        AskRepository.getInstance().getTinyBeanByIdAndString(mCategoryID, key, new Subscriber() {
            @Override
            public void onNext(Object value) {
                handleResponse((CommonItemArray) value);
            }

            @Override
            public void onCompleted() {

            }

          @Override
          public void onError(Throwable e) {
            callback.hideLoading();
            callback.showToastMessage(context.getString(R.string.msg_error_try));
          }

            public void handleResponse(CommonItemArray<TinyBean> response) {
                callback.hideLoading();
                ArrayResultHelper.dispatchResultWithToast(response, callback, context.getString(R.string.msg_error_try));
            }
        });
    }

    public void loadTinyBeans(final RequestCallback<CommonItemArray<TinyBean>> callback, int categoryId) {
      callback.showLoading(context);
      // Only the category id narrows this request; the loading and error handling match
      // loadTinyBeansWithKey.
      AskRepository.getInstance().getTinyBeanById(categoryId, new Subscriber() {

        @Override public void onNext(Object value) {
          handleResponse((CommonItemArray) value);
        }

        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          callback.hideLoading();
          callback.showToastMessage(context.getString(R.string.msg_error_try));
        }

        public void handleResponse(CommonItemArray<TinyBean> data) {
          callback.hideLoading();
          ArrayResultHelper.dispatchResultWithToast(data, callback,
              context.getString(R.string.msg_error_try));
        }
      });
    }

    /**
     * 提交问题
     */
    public void submitQuestion(final RequestCallback<CommonItemArray<TinyBean>> callback,String cname,
                               String phone, int cid, String doctor_question_dict, int questioning_baby,
                               int isDoctorOrder, Integer doctorId, int payType, int voiceCallSectionId, boolean isNewUser) {
      // Builds the extra request properties from the payment choice and the new-user flag; the
      // other question fields are passed as separate arguments.
      Map<String, String> properties = new HashMap<>();
      // Traces: payType 2 with section 5 gives type "2" and voice_call_section_id "5". payType 2
      // with section 0 skips this branch and the next, so it gives type "0". payType 1 logs an
      // analytics event and gives type "1". Any other value gives type "0".
      if (payType == 2 && voiceCallSectionId > 0) {
        properties.put("type", "" + payType);
        properties.put("voice_call_section_id", "" + voiceCallSectionId);
      } else if (payType == 1) {
        AskDoctorEvents.onEvent(context, "event_new_volunteer_payment");
        properties.put("type", "" + payType);
      } else {
        properties.put("type", "0");
      }
      // The flag is always present, as the literal string "true" or "false".
      if (isNewUser) {
        properties.put("is_new_user", "true");
      } else {
        properties.put("is_new_user", "false");
      }
      // "APP" and the trailing 0 are fixed arguments. Unlike the other RequestCallback methods, no
      // loading indicator is shown or hidden for the submission.
      AskRepository.getInstance()
              .getTinyBeansByMap(properties, cname, phone, cid, doctor_question_dict, "APP", questioning_baby, doctorId, isDoctorOrder, 0,
                      new Subscriber() {
                          @Override
                          public void onNext(Object value) {
                              handleResponse((CommonItemArray) value);
                          }

                          @Override
                          public void onCompleted() {

                          }

                          public void handleResponse(CommonItemArray<TinyBean> response) {
                              // hasErrV6 is checked only on a non-null response; its server
                              // message is toasted, otherwise the whole response goes to
                              // onDataLoaded, even when it holds no items.
                              if (response != null){
                                  if (response.hasErrV6()){
                                    callback.showToastMessage(response.getErrMsg());
                                  }else{
                                    callback.onDataLoaded(response);
                                  }
                              }else {
                                callback.showToastMessage(context.getString(R.string.msg_error_try));
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                            callback.showToastMessage(context.getString(R.string.msg_error_try));
                          }
              });

    }


    /**
     * 获取用户的问诊记录
     */
    public void getUserAskQuestions(boolean needDoctorId, String doctorId, int page,
                                    final DataCallback<CommonItemArray<UserAskQuestionListBean>> callback) {
        // When needDoctorId is false, aid and check stay null and are passed as null; doctorId and
        // page are forwarded in every case.
        String aid = null;
        String check = null;
        if (needDoctorId) {
            check = "1";
            aid = "1,3,4";
        }
        AskRepository.getInstance().getUserAskQuestions(aid, check, doctorId, page, new Subscriber() {
            @Override
            public void onNext(Object value) {
                handleResponse((CommonItemArray) value);
            }

            @Override
            public void onCompleted() {

            }

          @Override
          public void onError(Throwable e) {
            callback.showToastMessage(context.getString(R.string.msg_error_try));
          }

            public void handleResponse(CommonItemArray<UserAskQuestionListBean> response) {
              ArrayResultHelper.dispatchResultWithToast(response,
                  callback,
                  context.getString(R.string.msg_error_try));
            }
        });
    }

    /**
     * Sends the update for id with a fixed second argument of 0; the response and any error are
     * not passed on, so callers get no result.
     */
    public void requestUpdateCommon(final int id) {
        AskRepository.getInstance().getUpdateCommon(id, 0, new Subscriber() {
            @Override
            public void onNext(Object value) {
                handleResponse((CommonItemArray) value);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleResponse(CommonItemArray<UpdateCommonBean> response) {

            }
        });
    }

    /**
     * Same hasErrV6 check as submitQuestion, but results go to a DataView: showData on success and
     * showError with the server or generic text otherwise.
     */
    public void loadTinyBeansByName(final DataView<CommonItemArray<TinyBean>> dataView, String cname) {
        AskRepository.getInstance().getTinyBeanByString(cname, new Subscriber() {
            @Override
            public void onNext(Object value) {
                handleResponse((CommonItemArray) value);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dataView.showError(context.getString(R.string.msg_error_try));
            }

            public void handleResponse(CommonItemArray<TinyBean> res) {
                if (res != null) {
                    if (res.hasErrV6()) {
                        dataView.showError(res.getErrMsg());
                    } else {
                        dataView.showData(res);
                    }
                } else {
                    dataView.showError(context.getString(R.string.msg_error_try));
                }
            }
        });
    }


    /**
     * Creates a fresh dialog on each call and shows it even when callback is null; in that case no
     * listener is attached and submissions go nowhere.
     */
    public void showEvaluateDialog(FragmentManager manager, final DataCallback<EvaluateInfoBean> callback) {
        EvaluateDoctorDialog evaluateFragment = EvaluateDoctorDialog.newInstance();
        if (callback != null) {
            evaluateFragment.setOnEvaluateListener(new EvaluateDoctorDialog.OnEvaluateListener() {
                @Override public void onEvaluated(EvaluateReturnBean evaluateReturnBean) {
                    //不需要
                }

                // Copies the submitted grade and text into a new EvaluateInfoBean (star, content)
                // and delivers it through onDataLoaded; onEvaluated is left empty.
                @Override public void onSubmit(int evaluateGrade, String evaluateText) {
                  EvaluateInfoBean bean = new EvaluateInfoBean();
                  bean.star = evaluateGrade;
                  bean.content = evaluateText;
                  callback.onDataLoaded(bean);
                }
            });
        }
        // A random int is appended to the tag, e.g. "DoctorEvaluateDialogFragment-57", so repeated
        // shows usually get different tags in the FragmentManager.
        evaluateFragment.show(manager, "DoctorEvaluateDialogFragment" + new Random().nextInt());
    }
}
