/*
 * Holds one FAQ entry's id, title and content text.
 */
package cn.sylatec.aspirin.bean.feed;

/**
 * 丁香FAQ
 */
public class FeedDxysFaqBean {
    public int id; //9,
    public String content; //"Fkgks",
    public String title; //"test"
}
