/*
 * Creates the DoctorApi implementation from the given Retrofit by calling retrofit.create.
 */
package cn.sylatec.aspirin.feature.doctor;

import retrofit2.Retrofit;

public class DoctorApiModule {

  DoctorApi createDoctorApi(Retrofit retrofit) {
    return retrofit.create(DoctorApi.class);
  }
}
