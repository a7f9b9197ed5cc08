/*
 * Supplies the nickname argument of a NickNameFragment and refuses null.
 */
package cn.sylatec.android.aspirin.nickname;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object, while getNickName offers the typed
 * String.
 */
public final class NickNameArgFactory implements Factory {
  private Provider<NickNameFragment> provider;

  public NickNameArgFactory(Provider<NickNameFragment> provider) {
    this.provider = provider;
  }

  @Override public Object get() {
    return getNickName();
  }

  public String getNickName() {
    return fromProvider(provider);
  }

  public static String fromProvider(Provider<NickNameFragment> provider) {
    // Asks the provider for a fragment on every call, so nothing is cached between calls.
    return nonNullNickName(provider.get());
  }

  public static String nonNullNickName(NickNameFragment instance) {
    // Dagger's checkNotNull throws a NullPointerException with this message when the fragment has
    // no arguments or no nickname entry.
    return Preconditions.checkNotNull(NickNameFragmentArgs.getNickNameArg(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
