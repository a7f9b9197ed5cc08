/*
 * Parses a search response into a page of health-food results plus a separate fake-drug list.
 * parse throws an ApiException from the error body when the success flag is false. Otherwise it
 * copies the top-level values, then walks the data array and the fakeDrugs array, building a
 * HealthFood for each element. Both lists hold HealthFood objects but fill different fields.
 */
package cn.sylatec.android.aspirin.api.model;

import cn.sylatec.sso.model.ErrorResponse;
import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthFoods implements Serializable {
	private static final long serialVersionUID = -1986489062145680479L;
	public int count;
	public int page;
	public String userProvince;
	public List healthFoodList;
	public List fakeDrugs;
	
	public static HealthFoods parse(JSONObject json) {
		try {
	    	boolean success = AppUtil.optBoolean(json, "success", false);

	    	if (!success) {
	    		ErrorResponse response = ErrorResponse.parse(json);	
	    		throw new ApiException(response.getCode(), response.getMessage());
	    	} else {
	            HealthFoods goods = new HealthFoods();
	            
	            // count, page and userProvince come from the top-level object beside the arrays,
	            // not from any element.
	            goods.count = AppUtil.optInt(json, "count");
	            goods.page = AppUtil.optInt(json, "page");
	            goods.userProvince = AppUtil.optString(json, "userProvince");
	        
	            // Search hits carry only id, showName and company, and their other HealthFood
	            // fields stay null or 0.
	            goods.healthFoodList = new ArrayList();
	            JSONArray list = AppUtil.optJSONArray(json, "data");
	            for (int i = 0; i < list.length(); i++) {
	          	  	JSONObject object = AppUtil.optJSONObject(list, i);
	          	  	
	          	  	HealthFood healthFood = new HealthFood();
	          	  	healthFood.id = AppUtil.optInt(object, "id");
	          	  	healthFood.showName = AppUtil.optString(object, "showName");
	          	  	healthFood.company = AppUtil.optString(object, "company");
	          	  	
	          	    goods.healthFoodList.add(healthFood);
	          	}
	        
	            // Fake-drug entries get the product, common and show names, publish time, company,
	            // source, product type and fake type. They get no id, so their id stays 0.
	            goods.fakeDrugs = new ArrayList();
	            JSONArray fakeList = AppUtil.optJSONArray(json, "fakeDrugs");
	            for (int i = 0; i < fakeList.length(); i++) {
	          	  	JSONObject object = AppUtil.optJSONObject(fakeList, i);
	          	  	
	          	  	HealthFood healthFood = new HealthFood();
	          	  	healthFood.productName = AppUtil.optString(object, "productName");
	          	  	healthFood.commonName = AppUtil.optString(object, "commonName");
	          	  	healthFood.showName = AppUtil.optString(object, "showName");
	          	  	healthFood.publishTime = AppUtil.optString(object, "publishTime");
	          	  	healthFood.company = AppUtil.optString(object, "company");
	          	  	healthFood.source = AppUtil.optString(object, "source");
	          	  	healthFood.productType = AppUtil.optString(object, "productType");
	          	  	healthFood.fakeType = AppUtil.optString(object, "fakeType");
	          	  	
	          	    goods.fakeDrugs.add(healthFood);
	          	}
	        
	            return goods;
	    	}
		} catch (Throwable e) {
			// ApiException and any JSON or runtime error pass through unwrapped by way of rethrow.
			throw rethrow(e);
		}
	}

	// Rethrows any exception, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
