package cn.sylatec.android.aspirin.common.utils;

import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

/**
 * Hands a v6 response to its view: the server error message on failure, the data otherwise, and
 * the given fallback text when there is no response at all.
 */
public class ResponseHandleUtil {

    private ResponseHandleUtil() {
    }

    public static <T extends CommonItemArray<?>> void handleRsp(T rsp, CommonView<T> commonView, String fallbackMessage) {
        if (null != rsp) {
            // hasErrV6 also moves a top-level failure message into error, so getErrMsg sees it.
            if (rsp.hasErrV6()) {
                commonView.showFail(rsp.getErrMsg());
            } else {
                commonView.showSuccessData(rsp);
            }
        } else {
            commonView.showFail(fallbackMessage);
        }
    }
}
