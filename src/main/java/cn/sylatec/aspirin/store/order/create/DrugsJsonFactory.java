/*
 * Supplies the "drugs_json" string extra of the order creation intent, resolving the Intent
 * provider and reading through OrderCreateArgs; Intent.getStringExtra gives null when that extra
 * is absent.
 */
package cn.sylatec.aspirin.store.order.create;

import android.content.Intent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrugsJsonFactory implements Factory<String> {
  private final Provider<Intent> intentProvider;

  public DrugsJsonFactory(Provider<Intent> intentProvider) {
    this.intentProvider = intentProvider;
  }

  @Override
  public String get() {
    return getDrugsJson(intentProvider);
  }

  public static String getDrugsJson(Provider<Intent> intentProvider) {
    return getDrugsJson(intentProvider.get());
  }

  public static DrugsJsonFactory create(Provider<Intent> intentProvider) {
    return new DrugsJsonFactory(intentProvider);
  }

  public static String getDrugsJson(Intent intent) {
    return OrderCreateArgs.getDrugsJson(intent);
  }
}
