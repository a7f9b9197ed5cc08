package cn.sylatec.android.aspirin.nickname;

public final class NickNameFragmentMembersInjector implements dagger.a_2<NickNameFragment> {
  /**
   * Writes the field directly. It must run before onViewCreated, because initView reads nickName.
   */
  public static void injectNickName(NickNameFragment instance,String nickName) {
    instance.nickName = nickName;
  }
}
