/*
 * Adds two interceptors to ARouter's table keyed by priority. ARouter runs them in ascending key
 * order, so LoginInterceptor (1) runs before JumpAnimInterceptor (2), and reusing a key there is
 * rejected.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.router.interceptor.JumpAnimInterceptor;
import cn.sylatec.aspirin.router.interceptor.LoginInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$feature implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, LoginInterceptor.class);
    interceptors.put(2, JumpAnimInterceptor.class);
  }
}
