/*
 * Holds one page of a user's message list and builds it from a server response. parse reads the
 * paging counters from the data object through JsonUtils. It then converts each entry of
 * data.items into a PersonMessageItem, keeping array order. The two boolean flags are never set by
 * parse and are left for the caller to manage while paging.
 */
package cn.sylatec.android.aspirin.bean.personinfo;

import cn.sylatec.android.aspirin.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonMessage implements Serializable {
	public int totalItem;// 全部条数
	public int itemsPerPage; // 每页条数
	public int currentItemCount;// 当前页条数
	public int totalPage;// 总页数
	public int pageIndex;// 页码
	public int startIndex;// 开始索引
	public List<PersonMessageItem> items; //消息列表

	public boolean isLoadMore;//是否加载更多
	public boolean isLoadComplete=false;//是否加载完成
	/**
	 * Returns null only when result is null or has no data key. Otherwise an object is returned
	 * even if reading fails part way, because map is created before the first call that can throw.
	 * For example, if data is not a JSON object, the caught exception leaves every counter at 0
	 * and items null.
	 */
	public static PersonMessage parse(JSONObject result) {
		PersonMessage  map = null;
		if (result != null && result.has("data")) {
			try {
				map = new PersonMessage();
				JSONObject data = result.getJSONObject("data");
				map.setTotalItem(JsonUtils.getInt(data, "total_items"));
				map.setItemsPerPage(JsonUtils.getInt(data, "items_per_page"));
				map.setCurrentItemCount(JsonUtils.getInt(data, "current_item_count"));
				map.setTotalPage(JsonUtils.getInt(data, "total_pages"));
				map.setPageIndex(JsonUtils.getInt(data, "page_index"));
				map.setStartIndex(JsonUtils.getInt(data, "start_index"));
				// items stays null when the key is absent, but becomes an empty list when the
				// array is present and empty, so callers must handle both cases.
				if (data.has("items")) {
					List<PersonMessageItem> personMessageItems = new ArrayList<PersonMessageItem>();
					JSONArray messageArray = JsonUtils.getJSONArray(data,"items");
					if (messageArray != null && messageArray.length() > 0) {
						// An array of three objects yields a list of three items in the same
						// order. Each item gets its id, status, type, content and create_time
						// copied from its element.
						for (int i = 0; i < messageArray.length(); i++) {
							// A non-object element throws here, which skips setItems entirely. One
							// bad entry therefore drops the whole list, not just that element.
							JSONObject messageData = messageArray.getJSONObject(i);
							PersonMessageItem messageItem =new PersonMessageItem();
							messageItem.setId(JsonUtils.getInt(messageData, "id"));
							messageItem.setStatus(JsonUtils.getInt(messageData, "status"));
							messageItem.setType(JsonUtils.getInt(messageData, "type"));
							messageItem.setContent(JsonUtils.getString(messageData, "content"));
							messageItem.setCreate_time(JsonUtils.getString(messageData, "create_time"));
							
							personMessageItems.add(messageItem);
						}
						
					}
					map.setItems(personMessageItems);
				}
			} catch (JSONException e) {
			}
		}
		return  map;
	}

	public int getCurrentItemCount() {
		return currentItemCount;
	}

	public List<PersonMessageItem> getItems() {
		return items;
	}

	public int getItemsPerPage() {
		return itemsPerPage;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getTotalItem() {
		return totalItem;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setCurrentItemCount(int currentItemCount) {
		this.currentItemCount = currentItemCount;
	}

	public void setItems(List<PersonMessageItem> items) {
		this.items = items;
	}

	public void setItemsPerPage(int itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setTotalItem(int totalItem) {
		this.totalItem = totalItem;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
