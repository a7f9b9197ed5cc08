/*
 * An abstract application-like base that adds nothing to DefaultDsmApplicationLike; subclasses
 * supply any behavior.
 */
package cn.sylatec.aspirin.feature.dsf.application;

import cn.sylatec.android.aspirin.dsm.application.DefaultDsmApplicationLike;

public abstract class DsfBaseApplicationLike extends DefaultDsmApplicationLike {

}
