package cn.sylatec.aspirin.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, leaving the WeChat OpenSDK's classes as they are: they are Java 7 class files
 * without stack map frames (the SDK is built for Android's dex), which the JVM accepts only
 * unchanged, through its fallback verifier. Instrumented, they fail with VerifyError.
 */
public class CoreTestRunner extends RobolectricTestRunner {

  public CoreTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotInstrumentPackage("com.tencent.mm.opensdk")
        .build();
  }
}
