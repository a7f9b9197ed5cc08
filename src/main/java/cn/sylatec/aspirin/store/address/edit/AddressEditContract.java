/*
 * Pairs the address edit screen with its presenter. The presenter loads an address or picker data
 * and saves or updates addresses. It answers through the view's showAddress, showPickerData,
 * onAddSuccess and onEditSuccess.
 */
package cn.sylatec.aspirin.store.address.edit;

import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface AddressEditContract {
    interface AddressEditView extends DsfView<AddressEditPresenter> {
        void showAddress(AddressBean address);

        void showPickerData(ProvinceCityAreaLists data);

        void onAddSuccess(AddressBean address);

        void onEditSuccess(AddressBean address);
    }

    interface AddressEditPresenter extends DsfPresenter<AddressEditView> {
        void loadPickerData();

        void loadAddress(int id);

        void updateAddress(int id, AddressBean address);

        void saveAddress(AddressBean address);

        void requestPickerData();
    }
}
