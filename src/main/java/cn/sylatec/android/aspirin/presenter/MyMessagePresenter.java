/*
 * Handles the personal message list: it loads pages of messages and marks messages read or hidden
 * through one update endpoint. The status and hide calls build their request as an IdentityHashMap
 * so that several entries can share the key text "id". Failures of those update calls are ignored.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.MyMessageView;

import java.util.IdentityHashMap;
import java.util.List;

/**
 * 个人消息列表页面消息处理
 */

public class MyMessagePresenter extends LegacyBasePresenter<MyMessageView> {

    public MyMessagePresenter(Context context, MyMessageView myMessageView, Object t) {
        super(context, t);
        setViewer(myMessageView);
    }

    /**
     * params must hold at least one element, because its first value is passed back to the view
     * with the result on both success and failure.
     */
    public void getMyMessageList(final String... params) {
        final MyMessageView myMessageView = getViewer();
        mApi.selectMessageList(new ResponseListener<MessageBean>() {
            @Override
            public void success(MessageBean response) {
                myMessageView.getMessageListSuccess(params[0], response);
            }

            @Override
            public void fail(String message) {
                myMessageView.getMessageListSuccess(params[0], null);
            }
        }, params);
    }

    /**
     * 更新消息状态
     *
     * @param params
     */
    public void setPersonMessageStatus(final String... params) {
        // Null or empty input returns before any request is made, so the view gets no callback.
        if (params == null || params.length <= 0) {
            return;
        }
        // Each key is a new String object, so the identity map keeps one entry per id. Ids "5" and
        // "9" give two entries both keyed "id", where a HashMap would keep only "9".
        IdentityHashMap<String, String> paramsMap = new IdentityHashMap<>();
        for (String id : params) {
            paramsMap.put(new String("id"), id);
        }
        mApi.updateMessageStatus(new ResponseListener<String[]>() {
            @Override
            public void success(String[] response) {
                getViewer().updateMessageStatusSuccess(response);
            }

            @Override
            public void fail(String message) {

            }
        }, paramsMap);
    }

    /**
     * Builds the same request as the varargs overload, but from a list.
     */
    public void setPersonMessageStatus(List<String> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        IdentityHashMap<String, String> paramsMap = new IdentityHashMap<>();
        for (String id : list) {
            paramsMap.put(new String("id"), id);
        }
        mApi.updateMessageStatus(new ResponseListener<String[]>() {
            @Override
            public void success(String[] response) {
                getViewer().updateMessageStatusSuccess(response);
            }

            @Override
            public void fail(String message) {

            }
        }, paramsMap);
    }

    /**
     * 隐藏消息
     *
     * @param id
     * @param status
     */
    public void setPersonMessageHide(String id, int status) {
        IdentityHashMap<String, String> paramsMap = new IdentityHashMap<>();
        // The hide request carries one id plus the status as a decimal string, and its success
        // goes to hideMessageSuccess instead of updateMessageStatusSuccess.
        paramsMap.put(new String("id"), id);
        paramsMap.put(new String("status"), String.valueOf(status));

        mApi.updateMessageStatus(new ResponseListener<String[]>() {
            @Override
            public void success(String[] response) {
                getViewer().hideMessageSuccess(response);
            }

            @Override
            public void fail(String message) {

            }
        }, paramsMap);
    }
}
