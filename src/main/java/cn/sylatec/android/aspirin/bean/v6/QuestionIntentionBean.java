/*
 * One selectable option: an int id with pick_text and output_text held separately.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class QuestionIntentionBean {
    public int id;// 0,
    public String pick_text;// 尚未收到疾病通知,
    public String output_text;// 尚未收到疾病通知
}
