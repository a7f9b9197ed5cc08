package cn.sylatec.library.update;

import org.json.JSONObject;

/**
 * 检测升级完成后的监听器
 */

public interface UpdateCheckerListener {
    /**
     * 返回分渠道和默认升级信息
     * <p>
     * 包含字段：have_update、message、channel_url、default_url
     * <p>
     * 其中，have_update为true代表有新版本，false为没有；
     * message为app的新版本升级内容描述；
     * channel_url是渠道包的升级下载地址；
     * default_url是默认渠道下载地址
     *
     * @param jsonObject 升级信息.
     */
    void checkComplete(JSONObject jsonObject);
}
