package cn.sylatec.aspirin.bean;

/**
 * 配置
 */
public class ConfigBean {

    /**
     * 位置信息 CDN 文件
     */
    public String location_file_cdn;
}
