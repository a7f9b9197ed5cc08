package cn.sylatec.android.aspirin.dsm.di.module;

/**
 * Description: 依赖注入支持库的模块
 *
 */
public abstract class DsmSupportModule {
}
