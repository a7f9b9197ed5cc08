/*
 * Shows a feedback conversation with a support channel and lets the user send text or a picked
 * image. When the view is created it loads the history for the current session. It appends an
 * optional welcome text passed in the arguments, or shows a default welcome when nothing is there.
 * Each successful send adds the server's echo of the message to the list, scrolls to the end, and
 * adopts the returned session id. The first successful send per instance can add one local
 * auto-reply. The session id is static, so every instance shares it, and each load or send reads
 * it.
 */
package cn.sylatec.library.feedback.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.library.feedback.DXYFeedback;
import cn.sylatec.library.feedback.R;
import cn.sylatec.library.feedback.adapter.FeedbackListAdapter;
import cn.sylatec.library.feedback.api.FeedbackApi;
import cn.sylatec.library.feedback.help.CommonHelper;
import cn.sylatec.library.feedback.help.RequestHelper;
import cn.sylatec.library.feedback.help.SelectImageHelper;
import cn.sylatec.library.feedback.model.FeedbackDetail;
import cn.sylatec.library.feedback.model.FeedbackResult;

import cn.sylatec.library.takephoto.app.TakePhotoFragment;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 意见反馈fragment
 *
 */
public class FeedbackFragment extends TakePhotoFragment {
    /**
     * Sender code stored with setFrom on entries built locally after a successful send.
     */
    private static int USER = 1;
    private static int SYS = 2;
    /**
     * Static, so it outlives this fragment instance and is shared by every instance; 0 means no
     * session yet. Send paths turn 0 into "", while loadFeedbackList sends "0".
     */
    private static long sessionId = 0;
    /**
     * The four view fields are bound in onCreateView and stay null until then; every handler below
     * reads them.
     */
    RecyclerView recyclerView;
    ImageView selectImageView;
    EditText inputFeedbackView;
    TextView submitFeedbackView;

    /**
     * Type codes passed to RequestHelper.getFeedbackParams: 1 for a text message, 2 for a picture.
     */
    private static int POST_TEXT = 1;
    private static int POST_PIC = 2;

    private FeedbackListAdapter feedbackListAdapter;
    private SelectImageHelper customHelper;

    /**
     * Set by autoReply, so the auto-reply is added at most once per fragment instance; a new
     * instance starts false again.
     */
    private boolean isReplyed;

    /**
     * Fragment arguments captured in onViewCreated; may be null when none were set.
     */
    private Bundle bundle;

    /**
     * Argument key for a message that is appended after the loaded history.
     */
    public static String KEY_CUSTOMER_WELCOME = "key_customer_welcome";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_fd_recyclerview);
        selectImageView = (ImageView) view.findViewById(R.id.iv_feedback_select_image);
        inputFeedbackView = (EditText) view.findViewById(R.id.et_feedback_edit);
        submitFeedbackView = (TextView) view.findViewById(R.id.tv_feedback_summit);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bundle = getArguments();
        customHelper = new SelectImageHelper();
        // One listener serves both clickable views and dispatches on the view id.
        selectImageView.setOnClickListener(onClickListener);
        submitFeedbackView.setOnClickListener(onClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        feedbackListAdapter = new FeedbackListAdapter(getContext());
        recyclerView.setAdapter(feedbackListAdapter);

        // Runs after the adapter is set, because the response callback writes into the adapter.
        loadFeedbackList();
    }

    private void loadFeedbackList() {
        // Errors and completion are ignored, so a failed load leaves the list empty with no
        // message.
        FeedbackApi.getFeedbackDetail(getContext(), "", String.valueOf(sessionId),
                new Subscriber<FeedbackDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FeedbackDetail feedbackDetail) {
                        if (feedbackDetail != null && feedbackDetail.isSuccess()) {
                            // May be null when the server returns no history.
                            List<FeedbackDetail.DataBean> list = feedbackDetail.getData();

                            //如果有入口传递过来的消息,需要加在历史数据之后
                            if (bundle != null
                                    && !TextUtils.isEmpty(bundle.getString(KEY_CUSTOMER_WELCOME))) {
                                FeedbackDetail.DataBean welcome = CommonHelper.getAutoDatabean(
                                        bundle.getString(KEY_CUSTOMER_WELCOME));
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.add(welcome);
                            }

                            // Reached only when there is neither history nor an argument welcome.
                            if (list == null || list.size() == 0) {
                                //没有历史数据，
                                //显示欢迎消息
                                // Nothing is shown once the user has left the screen.
                                if (DXYFeedback.isWelcome && getContext() != null) {
                                    FeedbackDetail.DataBean welcome = CommonHelper.getAutoDatabean(
                                            getContext().getResources()
                                                    .getString(R.string.fd_auto_welcome));
                                    List<FeedbackDetail.DataBean> listData = new ArrayList<>();
                                    listData.add(welcome);
                                    // Replaces the adapter's contents with the single welcome;
                                    // sessionId is left as it was.
                                    feedbackListAdapter.update(listData);
                                    // Posting puts the scroll on the view's message queue, so it
                                    // runs after this update is handled.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerView.scrollToPosition(
                                                    feedbackListAdapter.getItemCount()
                                                            - 1);
                                        }
                                    });
                                }
                            } else {
                                // Adopts the server's session id so later sends continue the same
                                // conversation.
                                sessionId = feedbackDetail.getSessionId();
                                feedbackListAdapter.update(list);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.scrollToPosition(
                                                feedbackListAdapter.getItemCount() - 1);
                                    }
                                });
                            }
                        } else {
                            // A null response shows nothing; a failed one shows the server's
                            // message.
                            if (feedbackDetail != null && getContext() != null) {
                                Toast.makeText(getContext(), feedbackDetail.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Adds a locally built reply with no network call. getResources needs an attached fragment,
     * which is why both callers check getContext first.
     */
    private void autoReply() {
        isReplyed = true;
        FeedbackDetail.DataBean auto = CommonHelper.getAutoDatabean(
                getResources().getString(R.string.fd_auto_reply));
        feedbackListAdapter.updateSingle(auto);
        // Scrolls at once here, unlike the posted scroll in loadFeedbackList.
        recyclerView.scrollToPosition(feedbackListAdapter.getItemCount() - 1);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_feedback_summit) {//发送消息
                String content = inputFeedbackView.getText().toString();
                // TextUtils.isEmpty is true only for null or "", so a message of only spaces is
                // still sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), R.string.fd_msg_empty_error, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Disabled so repeated taps cannot send twice; onCompleted and onError re-enable
                // it.
                submitFeedbackView.setClickable(false);
                // Session id 0 is sent as ""; for example, 42 is sent as "42".
                Map<String, Object> map = RequestHelper.getFeedbackParams("", content, "",
                        "",
                        sessionId == 0 ? "" : String.valueOf(sessionId), POST_TEXT, "");

                FeedbackApi.postFeedback(getContext(), map, new Subscriber<FeedbackResult>() {
                    @Override
                    public void onCompleted() {
                        submitFeedbackView.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitFeedbackView.setClickable(true);
                        // The callback can arrive after the fragment is detached, when no Toast
                        // can be shown.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), R.string.tip_fd_error,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(FeedbackResult feedbackResult) {
                        if (feedbackResult != null && feedbackResult.isSuccess()) {
                            // The returned id replaces the shared static one, including the first
                            // time, when it was 0.
                            sessionId = feedbackResult.getSessionId();
                            // The entry is built from the response's content, type and time, so
                            // the list shows what the server echoed back.
                            FeedbackDetail.DataBean dataBean =
                                    new FeedbackDetail.DataBean();
                            dataBean.setFrom(USER);
                            dataBean.setContent(feedbackResult.getContent());
                            dataBean.setType(feedbackResult.getInfoType());
                            dataBean.setTime(feedbackResult.getTime());
                            feedbackListAdapter.updateSingle(dataBean);
                            recyclerView.scrollToPosition(
                                    feedbackListAdapter.getItemCount() - 1);
                            // The input is cleared only on success; on failure the typed text
                            // stays for a retry.
                            inputFeedbackView.setText("");
                            // Runs only after the first successful send, text or image, while
                            // auto-reply is on and the screen is still shown.
                            if (DXYFeedback.isAutoReply && !isReplyed && getContext() != null) {
                                autoReply();
                            }
                        } else {
                            // A null response shows nothing; otherwise the server's failure
                            // message is shown.
                            if (feedbackResult != null && getContext() != null) {
                                Toast.makeText(getContext(), feedbackResult.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            // The ids differ, so at most one of the two branches runs per click.
            if (view.getId() == R.id.iv_feedback_select_image) {//选择图片
                selectImageOnClick();
            }
        }
    };

    public void selectImageOnClick() {
        // Delegates to the helper with this fragment's TakePhoto instance; the outcome comes back
        // through takeSuccess, takeFail or takeCancel.
        customHelper.onClick(getTakePhoto(), 1);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Each successful pick is uploaded at once, with no preview step.
        showImg(result.getImages());
    }

    /**
     * Only the first image's compressed path is sent, so the list must not be empty; get(0) throws
     * on an empty list.
     */
    private void showImg(ArrayList<TImage> images) {
        Map<String, Object> map = RequestHelper.getFeedbackParams("", "", "", "",
                sessionId == 0 ? "" : String.valueOf(sessionId), POST_PIC,
                images.get(0).getCompressPath());
        FeedbackApi.postFeedbackImage(getContext(), map, new Subscriber<FeedbackResult>() {
            @Override
            public void onCompleted() {
                // Clears any typed text once the upload stream completes; the send button's state
                // is not touched on this path.
                inputFeedbackView.setText("");
            }

            @Override
            public void onError(Throwable e) {
                if (getContext() != null) {
                    // The callback can arrive after the fragment is detached, when no Toast can be
                    // shown.
                    Toast.makeText(getContext(), R.string.tip_fd_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(FeedbackResult feedbackResult) {
                if (feedbackResult != null && feedbackResult.isSuccess()) {
                    // Sets the same shared session id as the text path, so text and image sends
                    // continue one conversation.
                    sessionId = feedbackResult.getSessionId();
                    FeedbackDetail.DataBean dataBean =
                            new FeedbackDetail.DataBean();
                    dataBean.setFrom(USER);
                    dataBean.setContent(feedbackResult.getContent());
                    dataBean.setType(feedbackResult.getInfoType());
                    dataBean.setTime(feedbackResult.getTime());
                    feedbackListAdapter.updateSingle(dataBean);
                    recyclerView.scrollToPosition(
                            feedbackListAdapter.getItemCount() - 1);
                    // Shares isReplyed with the text path, so whichever send succeeds first
                    // triggers the single auto-reply.
                    if (DXYFeedback.isAutoReply && !isReplyed && getContext() != null) {
                        autoReply();
                    }
                } else {
                    if (feedbackResult != null && getContext() != null) {
                        Toast.makeText(getContext(), feedbackResult.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
