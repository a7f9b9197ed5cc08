/*
 * Turns a supplied Retrofit into the StoreService implementation through `Retrofit.create`.
 */
package cn.sylatec.aspirin.store.di;

import cn.sylatec.aspirin.store.api.StoreService;

import retrofit2.Retrofit;

public class StoreApiModule {

  StoreService provideStoreService(Retrofit retrofit){
    return retrofit.create(StoreService.class);
  }
}
