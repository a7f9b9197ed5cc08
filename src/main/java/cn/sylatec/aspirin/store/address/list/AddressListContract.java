/*
 * Pairs the address list screen with its presenter: the view shows an address list or a message,
 * and the presenter loads addresses and sets or deletes one by id.
 */
package cn.sylatec.aspirin.store.address.list;

import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

import java.util.List;

public interface AddressListContract {
    interface AddressListView extends DsfView<AddressListPresenter> {
        void showMessage(String message);

        void showAddresses(List<AddressBean> addresses);
    }

    interface AddressListPresenter extends DsfPresenter<AddressListView> {
        void loadAddresses();

        void setDefaultAddress(int id);

        void deleteAddress(int id);
    }
}
