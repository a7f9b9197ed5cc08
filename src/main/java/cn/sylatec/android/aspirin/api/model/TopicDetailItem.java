package cn.sylatec.android.aspirin.api.model;

import java.io.Serializable;

/**
 * One entry of TopicDetails.data, built by TopicDetails.parseItem.
 */
public class TopicDetailItem implements Serializable{
	private static final long serialVersionUID = 3491476858029612291L;
	/** 编号 */
	public int id;

	/** 更新时间 */
	public String time;

	/** 文章题目 */
	public String title;

	/** 文章摘要 */
	public String description;

	/** 专题编号 */
	public int topicId;

	/** 药品缩略图 */
	public String thumb;
	
	/** 所属栏目 */
	public int cateId;
	
	/** 代码类型 */
	public int code_type;

	/** 栏目标题 */
	public String cateName;
	
	/** 标签 */
	public int tag;
}
