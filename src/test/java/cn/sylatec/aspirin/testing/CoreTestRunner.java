package cn.sylatec.aspirin.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the WeChat OpenSDK's classes instrumented too. They are Java 7 class files
 * without stack map frames (built for Android's dex, which needs none), so the JVM's verifier
 * rejects them as they are; Robolectric's instrumentation writes them again with frames.
 */
public class CoreTestRunner extends RobolectricTestRunner {

  public CoreTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .addInstrumentedPackage("com.tencent.mm.opensdk")
        .build();
  }
}
