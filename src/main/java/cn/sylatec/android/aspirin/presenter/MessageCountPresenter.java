/*
 * Works out how many subscription messages are new for the signed-in user. It compares the server
 * total with the count last stored in AppConfig under that user name. When the total has grown, it
 * stores the new total, sets the per-user show flag, and passes the difference and the first item
 * to the view; otherwise it passes zero.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.MessageBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.MessageCountView;

import java.util.List;

public class MessageCountPresenter extends LegacyBasePresenter<MessageCountView> {

    public MessageCountPresenter(Context context, MessageCountView messageCountView , Object t) {
        super(context, t);
        setViewer(messageCountView);
    }

    public void getMessageCount(){
        // The view is read once when the request starts, and that instance receives the result.
        final MessageCountView messageView = getViewer();
        mApi.selectMessageCount(new ResponseListener<MessageBean>() {
            @Override
            public void success(MessageBean response) {
                if (response != null){
                    List<MessageBean.ItemsEntity> itemsEntityList = response.getItems();
                    if (itemsEntityList != null && itemsEntityList.size() > 0) {
                        int count = response.getTotal_items();
                        //当前登陆帐号对应的上次提示的消息个数
                        int localCount = AppConfig.getMessagePersonCount(mContext, SSOUtil.getUserName(mContext));
                        // Example: stored 3 and server total 5 shows 2 and stores 5, so a later
                        // call with total 5 shows 0. A total below the stored count also shows 0
                        // and leaves the stored value alone.
                        if (count != 0 && localCount < count) {
                            AppConfig.setMessagePersonCount(mContext, SSOUtil.getUserName(mContext), count);
                            AppConfig.setShowMessage(mContext, SSOUtil.getUserName(mContext), true);
                            messageView.showMessageCount(count - localCount, itemsEntityList.get(0));
                        }else {
                            messageView.showMessageCount(0, itemsEntityList.get(0));
                        }
                    }else {
                        // An empty or missing item list shows zero with no item, whatever the
                        // total is.
                        messageView.showMessageCount(0,null);
                    }
                }else {
                    messageView.showMessageCount(0,null);
                }
            }
            @Override
            public void fail(String message) {

            }
        });
    }
}
