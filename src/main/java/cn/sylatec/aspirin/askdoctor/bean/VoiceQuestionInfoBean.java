/*
 * Holds a voice question's original and current price, its minutes and a back image url; toString
 * prints all fields except back_image.
 */
package cn.sylatec.aspirin.askdoctor.bean;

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
