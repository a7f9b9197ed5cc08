package cn.sylatec.aspirin.bean.articlebean;

/**
 * 问答详情
 *
 */

public class FaqBean {
    //回答ID
    public int id;
    //回复内容
    public String content;
    //点赞数
    public int answer_agreed_count;
    //觉得这个回复有帮助的人数
    public int helpful_user_count;
    //查看次数
    public int view_user_count;
}
