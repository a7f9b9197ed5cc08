/*
 * Carries a recommendation comment's title, body text and writer name, with no behavior.
 */
package cn.sylatec.aspirin.clovedoctor.bean;

public class RecommendCommentBean {

    public String content;

    public String title;

    public String writer;
}
