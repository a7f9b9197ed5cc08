/*
 * Tells the inherited RxJava call-adapter helper that server responses are rooted in
 * CommonItemArray, the same root type DsfSubscriberHandler reports.
 */
package cn.sylatec.aspirin.feature.dsf.http;

import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

public class DsfRxJavaCallAdapterFactoryHelper extends DsmRxJavaCallAdapterFactoryHelper {

  @Override public Class getServerDataRootType() {
    return CommonItemArray.class;
  }
}
