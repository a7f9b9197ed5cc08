package cn.sylatec.android.aspirin.entity.article;

/** A tag shown under an article: its id, name and type, passed back when the reader taps it. */
public class ArticleTag {
    public int id;
    public String name;
    public int type;
}
