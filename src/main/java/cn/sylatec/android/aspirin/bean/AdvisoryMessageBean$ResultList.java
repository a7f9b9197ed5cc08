/*
 * Holds one search result entry inside an advisory message: the query text, the returned text, a
 * numeric type, an id and a section id. Each value is reached through a plain getter and setter
 * with no checks or defaults.
 */
package cn.sylatec.android.aspirin.bean;

public class AdvisoryMessageBean$ResultList {
	private int id;
	private String searchText; // 查询名称
	private String text; // 返回名称
	private int type; // 返回类型
	private int sectionId;

	public int getId() {
		return id;
	}
	public String getSearchText() {
		return searchText;
	}
	public int getSectionId() {
		return sectionId;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setType(int type) {
		this.type = type;
	}
}
