/*
 * Event wrapping the WeChat SDK payment response so it can be posted to listeners.
 */
package cn.sylatec.android.aspirin.ui.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付 event
 *
 */
public class WechatPayEvent {

    public BaseResp resp;

    public WechatPayEvent(BaseResp resp) {
        this.resp = resp;
    }
}
