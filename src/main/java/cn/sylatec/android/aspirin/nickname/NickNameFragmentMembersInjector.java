/*
 * Writes the fragment's nickname argument into its nickName field and throws if the argument is
 * missing.
 */
package cn.sylatec.android.aspirin.nickname;

public final class NickNameFragmentMembersInjector implements dagger.MembersInjector<NickNameFragment> {
  @Override public void injectMembers(NickNameFragment instance) {
    injectNickName(instance, NickNameArgFactory.nonNullNickName(instance));
  }

  public static void injectNickName(NickNameFragment instance,String nickName) {
    // Direct assignment works because nickName is package-private and this class is in the same
    // package.
    instance.nickName = nickName;
  }
}
