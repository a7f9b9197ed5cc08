package cn.sylatec.android.aspirin.entity.article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reader's comment on an article: its author (signed-in name, nickname, or the place/IP of an
 * anonymous reader), text, likes, and the comment it replies to.
 */
public class Comment implements Serializable {
    public int id;
    public int commentId;
    public String content;
    public String nickname;
    public String username;
    public String authorName;
    public String ip;
    public String location;
    public String createTime;
    /** Above 0 while the reader may still like the comment. */
    public int praiseStatus = 1;
    public int supportCount;
    public int likeCount;
    public boolean liked;
    public int replyCommentId;
    public String replyUsername;
    public ArrayList<CommentQuote> quotes;

    /** The comments of a list reply ("data"."items"), in reply order. */
    public static ArrayList<Comment> parseList(JSONObject json) {
        ArrayList<Comment> list = new ArrayList<>();
        JSONArray items = ArticleItem.items(json);
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) list.add(parse(item));
        }
        return list;
    }

    public static Comment parse(JSONObject item) {
        Comment comment = new Comment();
        comment.id = item.optInt("id");
        comment.commentId = item.optInt("commentId", comment.id);
        comment.content = item.optString("content", null);
        comment.nickname = item.optString("nickname", null);
        comment.username = item.optString("username", null);
        comment.authorName = item.optString("authorName", comment.nickname);
        comment.ip = item.optString("ip", null);
        comment.location = item.optString("location", comment.ip);
        comment.createTime = item.optString("createTime", null);
        comment.praiseStatus = item.optInt("praiseStatus", 1);
        comment.supportCount = item.optInt("supportCount");
        comment.likeCount = item.optInt("likeCount", comment.supportCount);
        comment.liked = item.optBoolean("liked");
        JSONArray quotes = item.optJSONArray("quotes");
        if (quotes != null) {
            comment.quotes = new ArrayList<>();
            for (int i = 0; i < quotes.length(); i++) {
                JSONObject q = quotes.optJSONObject(i);
                if (q == null) continue;
                CommentQuote quote = new CommentQuote();
                quote.commentId = q.optInt("commentId");
                quote.username = q.optString("username", null);
                quote.content = q.optString("content", null);
                quote.location = q.optString("location", null);
                comment.quotes.add(quote);
            }
        }
        return comment;
    }

    /** Who the comment is shown as: the nickname, the user name, the author name, or the reader's place (or IP). */
    public String displayName() {
        if (nickname != null && !nickname.isEmpty()) return nickname;
        if (username != null && !username.isEmpty()) return username;
        if (authorName != null && !authorName.isEmpty()) return authorName;
        if (location != null && !location.isEmpty()) return location + "网友";
        if (ip != null && !ip.isEmpty()) return ip + "网友";
        return "网友";
    }
}
