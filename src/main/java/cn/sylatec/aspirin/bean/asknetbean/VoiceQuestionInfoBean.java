/*
 * Holds voice consultation prices, minutes and a background image, with a toString that prints
 * every field except back_image.
 */
package cn.sylatec.aspirin.bean.asknetbean;

/**
 * @desc 语音问诊公共文案
 */
public class VoiceQuestionInfoBean {

  public int original_price;
  public int current_price;
  public int minutes;
  public String back_image;

  @Override
  public String toString() {
    return "VoiceQuestionInfoBean{" +
        "original_price=" + original_price +
        ", current_price=" + current_price +
        ", minutes=" + minutes +
        '}';
  }
}
