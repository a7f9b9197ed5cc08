/*
 * Pairs a list of banner strings with a list of ReportConfigBean entries.
 */
package cn.sylatec.aspirin.askdoctor.bean;

import java.util.List;

public class ReportAnalysisConfig {

    public List<String> banners;
    public List<ReportConfigBean> configs;

}
