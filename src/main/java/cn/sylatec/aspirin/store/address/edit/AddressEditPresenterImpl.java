/*
 * Presenter behind the address edit screen. It sends add, update and fetch requests through
 * StoreService and reports the results to the view. It also turns the list from
 * LocationPresenter.loadProvinceCityAreaList into three parallel lists for the picker, built on an
 * IO thread and cached in pickerData. loadPickerData only fills the cache, while requestPickerData
 * shows cached data at once or fetches it and then shows it.
 */
package cn.sylatec.aspirin.store.address.edit;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.bean.store.ProvinceCityAreaBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class AddressEditPresenterImpl extends StoreBasePresenter<AddressEditContract.AddressEditView> implements AddressEditContract.AddressEditPresenter {

    /**
     * Cached picker lists; null until the first load succeeds.
     */
    private ProvinceCityAreaLists pickerData;

    public AddressEditPresenterImpl(Context context, StoreService service) {
        super(context, service);
    }

    @Override
    public void saveAddress(AddressBean address) {
        String consignee = address.consignee;
        String phoneNumber = address.phone_number;
        String provinceId = address.province_id;
        String cityId = address.city_id;
        String districtId = address.district_id;
        String province = address.province;
        String city = address.city;
        String district = address.district;
        String detailAddress = address.detail_address;
        int status = address.status;
        String postcode = address.postcode;
        // Each field is sent separately, and status 1 marks the default address.
        service.addAddress(consignee, phoneNumber, provinceId, cityId, districtId, province, city, district, detailAddress, status, postcode)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast to CommonItemArray, and its first item goes to
                        // onAddSuccess.
                        handleResult((CommonItemArray) o);
                    }

                    @Override
                    public void onFault(int errorCode, String message, Throwable e) {
                        // A failure only shows the server message, and the screen stays open.
                        mView.showToastMessage(message);
                    }

                    public void handleResult(CommonItemArray<AddressBean> addressBeanCommonItemArray) {
                        mView.onAddSuccess(addressBeanCommonItemArray.getFirstItem());
                    }
                });
    }

    @Override
    public void updateAddress(int id, AddressBean address) {
        String consignee = address.consignee;
        String phoneNumber = address.phone_number;
        String provinceId = address.province_id;
        String cityId = address.city_id;
        String districtId = address.district_id;
        String province = address.province;
        String city = address.city;
        String district = address.district;
        String detailAddress = address.detail_address;
        int status = address.status;
        String postcode = address.postcode;
        // Same as saveAddress, but it targets the given id and reports through onEditSuccess.
        service.updateAddress(id, consignee, phoneNumber, provinceId, cityId, districtId, province, city, district, detailAddress, status, postcode)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((CommonItemArray) o);
                    }

                    @Override
                    public void onFault(int errorCode, String message, Throwable e) {
                        mView.showToastMessage(message);
                    }

                    public void handleResult(CommonItemArray<AddressBean> addressBeanCommonItemArray) {
                        mView.onEditSuccess(addressBeanCommonItemArray.getFirstItem());
                    }
                });
    }

    @Override
    public void loadAddress(int id) {
        service.getAddress(id)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode() {
                    @Override
                    public void onSuccess(Object o) {
                        // The first item of the response fills the form through showAddress.
                        handleResult((CommonItemArray) o);
                    }

                    @Override
                    public void onFault(int errorCode, String message, Throwable e) {
                        mView.showToastMessage(message);
                    }

                    public void handleResult(CommonItemArray<AddressBean> addressBeanCommonItemArray) {
                        mView.showAddress(addressBeanCommonItemArray.getFirstItem());
                    }
                });
    }

    @Override
    public void requestPickerData() {
        // Cached data opens the picker at once; otherwise a fetch starts and opens the picker when
        // it finishes.
        if (pickerData != null) {
            mView.showPickerData(pickerData);
        } else {
            fetchPickerData(true);
        }
    }

    @Override
    public void loadPickerData() {
        // Preload that only caches. A requestPickerData call made before it finishes starts its
        // own fetch, and whichever finishes last sets the cache.
        fetchPickerData(false);
    }

    private void fetchPickerData(final boolean isRequest) {
        if (pickerData != null) {
            mView.showPickerData(pickerData);
        } else {
            // Emits the loaded list once and completes; BUFFER keeps the value if the subscriber
            // cannot take it yet.
            Observable.<List<ProvinceCityAreaBean>>create(emitter -> {
                List<ProvinceCityAreaBean> addressLocations = LocationPresenter.loadProvinceCityAreaList(context);
                emitter.onNext(addressLocations);
                emitter.onCompleted();
            }, Emitter.BackpressureMode.BUFFER)
                    .flatMap(addressLocations -> {
                        // Building the nested lists also runs on the IO scheduler set below, and
                        // results are delivered on the main thread, where the view may be touched.
                        ProvinceCityAreaLists dataLists = buildPickerData(addressLocations);
                        return Observable.just(dataLists);
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handlePickerData((ProvinceCityAreaLists) o);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // Errors are ignored, which leaves pickerData null so that a later request
                        // fetches again.
                        @Override
                        public void onError(Throwable tr) {
                        }

                        public void handlePickerData(ProvinceCityAreaLists data) {
                            pickerData = data;
                            if (isRequest) {
                                mView.showPickerData(data);
                            }
                        }
                    });
        }
    }

    /**
     * Produces three lists indexed alike, matching the picker's columns: provinces[i], cities[i]
     * for province i, and areas[i][j] for city j of province i. For example, a province whose
     * cities are C1 (districts D1, D2) and C2 (none) gives cities [C1, C2] and areas [[D1, D2],
     * [blank]].
     */
    private ProvinceCityAreaLists buildPickerData(List<ProvinceCityAreaBean> addressSrc) {
        ProvinceCityAreaLists data = new ProvinceCityAreaLists();
        data.provinces = ensureNotEmpty(addressSrc);
        data.cities = buildCityLevel(addressSrc);
        data.areas = buildDistrictLevel(addressSrc);
        return data;
    }

    /**
     * Replaces a null or empty list with one blank entry, so no picker column is empty.
     */
    private List<ProvinceCityAreaBean> ensureNotEmpty(List<ProvinceCityAreaBean> lists) {
        if (lists == null || lists.isEmpty()) {
            lists = new ArrayList<>();
            lists.add(new ProvinceCityAreaBean());
        }
        return lists;
    }

    /**
     * Adds one entry per input item: its children, or a single blank entry when it has none, which
     * keeps the outer index aligned with the input list.
     */
    private List<List<ProvinceCityAreaBean>> buildCityLevel(List<ProvinceCityAreaBean> provinces) {
        List<List<ProvinceCityAreaBean>> cities = new ArrayList<>();
        for (ProvinceCityAreaBean province : provinces) {
            if (province.children != null && !province.children.isEmpty()) {
                cities.add(ensureNotEmpty(province.children));
            } else {
                List<ProvinceCityAreaBean> areaBeans = new ArrayList<>();
                areaBeans.add(new ProvinceCityAreaBean());
                cities.add(areaBeans);
            }
        }
        return cities;
    }

    /**
     * Applies buildCityLevel to each province's cities, so each city gets its districts or one
     * blank entry. A province without cities gets a single blank city holding a single blank
     * district.
     */
    private List<List<List<ProvinceCityAreaBean>>> buildDistrictLevel(List<ProvinceCityAreaBean> provinces) {
        List<List<List<ProvinceCityAreaBean>>> areas = new ArrayList<>();
        for (ProvinceCityAreaBean province : provinces) {
            if (province.children != null && !province.children.isEmpty()) {
                areas.add(buildCityLevel(province.children));
            } else {
                List<ProvinceCityAreaBean> areaBeans = new ArrayList<>();
                areaBeans.add(new ProvinceCityAreaBean());
                List<List<ProvinceCityAreaBean>> districts = new ArrayList<>();
                districts.add(areaBeans);
                areas.add(districts);
            }
        }
        return areas;
    }

}
