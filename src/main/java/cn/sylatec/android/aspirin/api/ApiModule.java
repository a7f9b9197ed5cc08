/*
 * Builds the user API client by letting Retrofit implement the UserService interface.
 */
package cn.sylatec.android.aspirin.api;

import retrofit2.Retrofit;

public class ApiModule {

    UserService provideUserService(Retrofit retrofit) {
        return retrofit.create(UserService.class);
    }

}
