/*
 * Parses a paged list of topic articles from JSON into TopicDetailItem objects. parseList throws
 * an ApiException from the error body when the success flag is false. Otherwise it reads the total
 * count, updates the optional PageBean's total and page count, and feeds each element of the data
 * array through parseItem.
 */
package cn.sylatec.android.aspirin.api.model;

import cn.sylatec.common.model.PageBean;
import cn.sylatec.sso.model.ErrorResponse;
import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetails implements Serializable{
	private static final long serialVersionUID = -1501630974458342346L;
	public boolean success;
	public int total;
	public String page;
	public List data = new ArrayList();
	
	/**
	 * Copies each key straight into the field of the same name, ints with optInt and the rest with
	 * optString.
	 */
	public static TopicDetailItem parseItem(JSONObject json) {
		TopicDetailItem detailItem = new TopicDetailItem();
		
		detailItem.id = AppUtil.optInt(json, "id");
		detailItem.time = AppUtil.optString(json, "time");
		detailItem.title = AppUtil.optString(json, "title");
		detailItem.description = AppUtil.optString(json, "description");
		detailItem.topicId = AppUtil.optInt(json, "topicId");
		detailItem.thumb = AppUtil.optString(json, "thumb");
		detailItem.cateId = AppUtil.optInt(json, "cateId");
		detailItem.code_type = AppUtil.optInt(json, "code_type");
		detailItem.cateName = AppUtil.optString(json, "cateName");
		detailItem.tag = AppUtil.optInt(json, "tag");
		
		return detailItem;
	}
	
	
	public static TopicDetails parseList(JSONObject data, PageBean pageBean) {
		try {
			boolean success = AppUtil.optBoolean(data, "success", false);

			if (!success) {
				ErrorResponse response = ErrorResponse.parse(data);
				throw new ApiException(response.getCode(), response.getMessage());
			} else {
				TopicDetails result = new TopicDetails();
				
				// 0 is passed as the fallback for count.
				result.total = AppUtil.optInt(data, "count", 0);
				
				if (pageBean != null) {
					pageBean.setTotal(result.total);
					// Ceiling division: a total of 25 with size 10 gives 25 % 10 = 5, so 2 + 1 = 3
					// pages, and a total of 30 gives 3. A size of 0 makes this throw
					// ArithmeticException.
					pageBean.setTotalPage(pageBean.getTotal() % pageBean.getSize() == 0 ? pageBean.getTotal() / pageBean.getSize() : (pageBean.getTotal() / pageBean.getSize()) + 1);
				}
				
				// data is read as a string and reparsed. Text that is not a JSON array makes the
				// JSONArray constructor throw JSONException, which rethrow passes on.
				JSONArray array = new JSONArray(AppUtil.optString(data, "data"));
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = AppUtil.optJSONObject(array, i);
					result.data.add(parseItem(item));
				}
				return result;
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Rethrows any exception, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
