package cn.sylatec.android.aspirin.wxapi;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Leaves the WeChat OpenSDK classes as they are: their old bytecode has no stack map frames, which
 * Robolectric's rewriting needs (VerifyError otherwise).
 */
public class WeChatSdkTestRunner extends RobolectricTestRunner {

  public WeChatSdkTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotInstrumentPackage("com.tencent.mm.opensdk")
        .build();
  }
}
