/*
 * Builds a DoctorApi on each get() call. The call passes through getDoctorApi and proxyDoctorApi,
 * which pulls a Retrofit from the provider, and then provideDoctorApi asks the module to create
 * the API. A null result makes Preconditions.checkNotNull throw with the given message.
 */
package cn.sylatec.aspirin.feature.doctor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DoctorApiFactory implements Factory {
  private DoctorApiModule module;
  private Provider<Retrofit> retrofitProvider;

  public DoctorApiFactory(
      DoctorApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return getDoctorApi();
  }

  public DoctorApi getDoctorApi() {
    return proxyDoctorApi(module, retrofitProvider);
  }

  public static DoctorApi proxyDoctorApi(
      DoctorApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is queried on every call, not once at construction, and no result is
    // cached here.
    return provideDoctorApi(module, retrofitProvider.get());
  }

  public static DoctorApi provideDoctorApi(
      DoctorApiModule module,
      Retrofit retrofit) {
    return Preconditions
        .checkNotNull(module.createDoctorApi(retrofit),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
