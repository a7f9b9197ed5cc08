/*
 * Holds banner strings and a list of ReportConfigBean entries for report analysis.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import java.util.List;

public class ReportAnalysisConfig {

  public List<String> banners;
  public List<ReportConfigBean> configs;
}
