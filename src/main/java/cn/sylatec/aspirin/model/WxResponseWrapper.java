/*
 * Holds a WeChat open SDK BaseResp in a public field, storing the reference passed to the
 * constructor.
 */
package cn.sylatec.aspirin.model;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 包装微信 SDK 返回的 BaseResp
 */
public class WxResponseWrapper {
    public BaseResp response;

    public WxResponseWrapper(BaseResp response) {
        this.response = response;
    }
}
