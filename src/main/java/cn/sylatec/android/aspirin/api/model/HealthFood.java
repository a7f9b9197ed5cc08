/*
 * Models one health-food or fake-drug record and parses a health-food category list from a JSON
 * response. parseHealthCategory checks the response's success flag and throws an ApiException
 * built from the error body when it is false. Otherwise it turns each element of the data array
 * into a HealthFood with id, names, position and a split recommend list. Different parsers fill
 * different field groups, so most instances carry only some fields set.
 */
package cn.sylatec.android.aspirin.api.model;

import cn.sylatec.sso.model.ErrorResponse;
import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthFood implements Serializable {
	private static final long serialVersionUID = 6870141442650495629L;
	public int id;
	public String name;
	public String otherName;
	public String position;
	
	/* 保健食品搜索结果 */
	public String showName;
	public String company;
	
	/* 伪药搜索结果 */
	public String commonName;		// 编号
	public String productName;	// 产品名称
	public String publishTime;	// 发布日期
	public String productType;	// 包装形式
	public String fakeType;		// 伪药名称
	public String source;		// 来源
	
	/* 判断是否推荐 */
	public List recommendList;

	/**
	 * Splits on semicolons, so "a;b;c" gives [a, b, c]. The Arrays.asList result has a fixed size
	 * and throws on add or remove.
	 */
	private static List getRecommendDrugList(String data) {
    	String[] temp = data.split(";");
		return Arrays.asList(temp);
	}
	
	public static List parseHealthCategory(JSONObject json) {
		try {
	    	boolean success = AppUtil.optBoolean(json, "success", false);
	    	if (!success) {
	    		ErrorResponse response = ErrorResponse.parse(json);	
	    		throw new ApiException(response.getCode(), response.getMessage());
	    	} else {
	    		JSONArray list = AppUtil.optJSONArray(json,"data");
	    		
	    		List healthFoodList = new ArrayList();
	    		
	    		for (int i = 0; i < list.length(); i++) {
	          	  	JSONObject object = AppUtil.optJSONObject(list, i);
	          	  	
	          	  	HealthFood healthFood = new HealthFood();
	          	  	healthFood.id = AppUtil.optInt(object, "id");
	          	  	healthFood.name = AppUtil.optString(object, "name");
	          	  	healthFood.otherName = AppUtil.optString(object, "otherName");
	          	  	// The position value is read from the key spelled postion, and that key must
	          	  	// stay matched to the response.
	          	  	healthFood.position = AppUtil.optString(object, "postion");
	          	  	healthFood.recommendList = HealthFood.getRecommendDrugList(AppUtil.optString(object, "recommendCategory"));
	          	  	
	          	  	healthFoodList.add(healthFood);
	          	}
	    		return healthFoodList;
	    	}
		} catch (Throwable e) {
			// rethrow never returns. The throw only tells the compiler the branch ends, and the
			// original exception, ApiException included, leaves undeclared.
			throw rethrow(e);
		}
	}
	
	public static HealthFood parseHealthFoodDetail(JSONObject json) throws ApiException {
		boolean success = AppUtil.optBoolean(json, "success", false);
    	if (!success) {
    		ErrorResponse response = ErrorResponse.parse(json);	
    		throw new ApiException(response.getCode(), response.getMessage());
    	} else {
    		return null;
    	}
	}

	// Rethrows any exception, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
