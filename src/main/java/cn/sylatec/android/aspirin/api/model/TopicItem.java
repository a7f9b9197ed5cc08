/*
 * Serializable topic entry with string dates, a string topicId, title, picture path, summary and
 * an int tag, all set directly by callers.
 */
package cn.sylatec.android.aspirin.api.model;

import java.io.Serializable;

/** 专栏文章信息 */
public class TopicItem implements Serializable {
	private static final long serialVersionUID = -2325140043008832653L;
	
	/** 更新时间 */
    public String modifyDate;
	
	/** 编号 */
    public String topicId;
	
	/** 专题题目 */
    public String title;
    
    /** 图片路径 */
    public String picPath;
    
    /** 摘要 */
    public String summary;
    
    /** 创建日期 */
    public String createDate;
    
    /** 标签 */
    public int tag;
}
