/*
 * Carries out address list actions against StoreService and reports back to the view. Each request
 * is bound with bindLife(this) and subscribed with a DsmSubscriberErrorCode that splits success
 * from fault. A load passes the items, or null on a fault, to showAddresses. A successful delete
 * or default change calls showMessage, which in the list activity reloads the addresses.
 */
package cn.sylatec.aspirin.store.address.list;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

public class AddressListPresenterImpl extends StoreBasePresenter<AddressListContract.AddressListView> implements AddressListContract.AddressListPresenter {

    public AddressListPresenterImpl(Context context, StoreService storeService) {
        super(context, storeService);
    }

    @Override
    public void loadAddresses() {
        ((StoreService) service).getAddressList()
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<AddressBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<AddressBean> addressBeanCommonItemArray) {
                        handleAddresses(addressBeanCommonItemArray);
                    }

                    @Override
                    public void onFault(int code, String message, Throwable throwable) {
                        // A null list tells the view the load failed, which it treats as having no
                        // default address and no selection.
                        mView.showAddresses(null);
                    }

                    public void handleAddresses(CommonItemArray<AddressBean> result) {
                        // Hands the item list on directly; the view reads an empty list as having
                        // no default address yet.
                        mView.showAddresses(result.getItems());
                    }
                });
    }

    @Override
    public void setDefaultAddress(int id) {
        ((StoreService) service)
                .setDefaultAddress(id)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<TinyBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<TinyBean> tinyBeanCommonItemArray) {
                        handleSetDefault(tinyBeanCommonItemArray);
                    }

                    // A failure shows the server's message without a reload, so the list stays
                    // as shown.
                    @Override
                    public void onFault(int code, String message, Throwable throwable) {
                        mView.showToastMessage(message);
                    }

                    public void handleSetDefault(CommonItemArray<TinyBean> result) {
                        // An empty message asks for a reload without a toast, so the new default
                        // appears in the refreshed list.
                        mView.showMessage("");
                    }
                });
    }

    @Override
    public void deleteAddress(int id) {
        ((StoreService) service)
                .deleteAddress(id)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<TinyBean>>() {

                    @Override
                    public void onSuccess(CommonItemArray<TinyBean> tinyBeanCommonItemArray) {
                        handleDelete(tinyBeanCommonItemArray);
                    }

                    // As with setting a default, a failed delete shows the message and does not
                    // reload.
                    @Override
                    public void onFault(int code, String message, Throwable throwable) {
                        mView.showToastMessage(message);
                    }

                    public void handleDelete(CommonItemArray<TinyBean> result) {
                        // This non-empty text is shown as a toast before the reload.
                        mView.showMessage("删除成功");
                    }
                });
    }
}
