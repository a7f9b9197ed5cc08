package cn.sylatec.aspirin.feature.bean.asknetbean;

/**
 * hot_status has no listed values; it defaults to 0.
 */
public class HealthBagBean {
  public int id;//健康包id
  public String content;//健康包内容
  public int answer_agreed_count;//赞同数
  public int view_user_count;//看过的人
  public String answerer_brief;//回答人简介
  public String weapp_qrcode;//小程序二维码
  public int hot_status;
}
