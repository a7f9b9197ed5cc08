/*
 * Presenter with no view that fires two requests through CloveDoctorApi. loadDoctors calls
 * setLikeStatus with both ids, and loadBooking calls cancelLike with the hospital id. Each routes
 * a JsonObject reply to handleResponse, whose body is empty, and both error callbacks do nothing.
 * As a result, neither the reply nor a failure has any visible effect.
 */
package cn.sylatec.aspirin.clovedoctor.presenter.clinic;

import android.content.Context;

import cn.sylatec.aspirin.clovedoctor.network.CloveDoctorApi;
import cn.sylatec.aspirin.clovedoctor.presenter.BaseCloveDoctorPresenter;

import com.google.gson.JsonObject;

import rx.Subscriber;

/**
 * Extends the base with a raw type and uses only the constructor without a view, so there is no
 * view to call back.
 */
public class HospitalDoctorPresenter extends BaseCloveDoctorPresenter {

    public HospitalDoctorPresenter(Context context) {
        super(context);
    }

    public void loadDoctors(int hospitalId, int typeId) {
        CloveDoctorApi.getInstance().setLikeStatus(hospitalId, typeId, new Subscriber() {
            @Override
            public void onNext(Object result) {
                // The cast assumes the response is an JsonObject. Any other type throws ClassCastException
                // inside onNext.
                handleResponse((JsonObject) result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Both requests end here. It is public and empty, so any handling of the reply belongs in this
     * method.
     */
    public void handleResponse(JsonObject result) {

    }

    public void loadBooking(int hospitalId) {
        CloveDoctorApi.getInstance().cancelLike(hospitalId, new Subscriber() {
            @Override
            public void onNext(Object result) {
                // Unchecked cast as in loadDoctors; a reply that is not a JsonObject throws
                // ClassCastException inside onNext.
                handleResponse((JsonObject) result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
