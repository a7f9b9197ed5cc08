/*
 * Sends WeChat SDK results to the right module. Send-message (share) results go to ShareState and
 * the activity then finishes itself; every other response type goes to the base class's login
 * handling.
 */
package cn.sylatec.android.aspirin.wxapi;

import cn.sylatec.library.share.ShareState;
import cn.sylatec.sso.v2.wechat.BaseWXEntryActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // 分享结果交给分享模块处理，其余交给登录模块
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ShareState.handleResponse(resp);
            finish();
        } else {
            super.onResp(resp);
        }
    }
}
