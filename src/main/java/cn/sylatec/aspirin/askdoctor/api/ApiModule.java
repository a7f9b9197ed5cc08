/*
 * Builds the AskDoctorApi proxy from whatever Retrofit instance it is given.
 */
package cn.sylatec.aspirin.askdoctor.api;

import retrofit2.Retrofit;

public class ApiModule {
    AskDoctorApi createApi(Retrofit retrofit) {
        return retrofit.create(AskDoctorApi.class);
    }
}
