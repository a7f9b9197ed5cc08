/*
 * Message tap handler: for an unread item it calls the status update API with the item's id. On
 * success it marks the item as read and refreshes the adapter from the activity's list.
 */
package cn.sylatec.android.aspirin.ui.activity.personinfo;

import cn.sylatec.android.aspirin.bean.personinfo.PersonMessageItem;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.adapter.MessageItemListener;

import java.util.IdentityHashMap;

/** Tapping an unread message marks it read on the server, then in the list. */
class ItemListenerImpl implements MessageItemListener {

    private final PersonMessageActivity activity;

    ItemListenerImpl(PersonMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageClick(int position, final PersonMessageItem item) {
        // Status 0 means unread; any other status counts as already read, and the tap does
        // nothing.
        if (item.getStatus() != 0) {
            return;
        }
        IdentityHashMap<String, String> params = new IdentityHashMap<String, String>();
        // The key is a new String instance, so the IdentityHashMap matches it by reference and not
        // by its text.
        params.put(new String("id"), String.valueOf(item.getId()));
        ApiImpl.getInstance(activity, activity).updateMessageStatus(new ResponseListener<String[]>() {
            @Override
            public void success(String[] ids) {
                item.setStatus(1);
                activity.adapter.setData(activity.items);
            }

            @Override
            public void fail(String message) {
                activity.showToast(message);
            }
        }, params);
    }
}
