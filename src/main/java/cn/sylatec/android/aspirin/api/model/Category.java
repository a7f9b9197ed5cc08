/*
 * Models a drug category and builds lists of categories from an API JSON response. Both parse
 * methods first check the "success" flag and turn a failed response into an ApiException that
 * carries the code and message from ApiError.parse. Otherwise they map each element of the "data"
 * array to a Category and split a semicolon-separated string into recommendDrugs. The two parsers
 * differ only in which key supplies that string: "recommendDrug" or "recommendCategory".
 */
package cn.sylatec.android.aspirin.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.error.ApiError;
import cn.sylatec.sso.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 药品分类
 */
public class Category implements Parcelable {

    public Category() {
        super();
    }

    /**
     * 类别ID
     */
    public int categoryId;

    /**
     * 类别名称
     */
    public String name;

    /**
     * 类别第二名称
     */
    public String otherName;

    /**
     * 所属位置
     */
    public String position;

    /**
     * 推荐项
     */
    public List recommendDrugs;

    /**
     * Splits on ';' into a fixed-size list backed by the array. For example, "A;B;C" gives [A, B,
     * C]. String.split drops trailing empty pieces, so "A;B;" gives [A, B].
     */
    private static List splitDrugNames(String recommendDrug) {
        String[] titles = recommendDrug.split(";");
        return Arrays.asList(titles);
    }

    public static List parseCategories(JSONObject obj) throws ApiException {
        // A missing "success" counts as failure, because the default passed here is false.
        boolean success = AppUtil.optBoolean(obj, "success", false);
        if (!success) {
            ApiError error = ApiError.parse(obj);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        JSONArray array = AppUtil.optJSONArray(obj, "data");
        List usages = new ArrayList();
        // The result keeps the order of the "data" array, and each element goes through
        // parseCategory, which takes the names from "recommendDrug".
        for (int i = 0; i < array.length(); i++) {
            usages.add(parseCategory(AppUtil.optJSONObject(array, i)));
        }
        return usages;
    }

    public static List parseCategoriesWithRecommend(JSONObject obj) throws ApiException {
        boolean success = AppUtil.optBoolean(obj, "success", false);
        if (!success) {
            ApiError error = ApiError.parse(obj);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        JSONArray array = AppUtil.optJSONArray(obj, "data");
        List categories = new ArrayList();
        // The fields are read inline rather than through parseCategory, so that the recommended
        // names here can come from "recommendCategory".
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = AppUtil.optJSONObject(array, i);
            Category category = new Category();
            category.categoryId = AppUtil.optInt(item, "id");
            category.name = AppUtil.optString(item, "name");
            category.otherName = AppUtil.optString(item, "otherName");
            category.position = AppUtil.optString(item, "postion");
            category.recommendDrugs = Category.splitDrugNames(AppUtil.optString(item,
                    "recommendCategory"));
            categories.add(category);
        }
        return categories;
    }

    private static Category parseCategory(JSONObject obj) {
        Category category = new Category();
        category.categoryId = AppUtil.optInt(obj, "id");
        category.name = AppUtil.optString(obj, "name");
        category.otherName = AppUtil.optString(obj, "otherName");
        // position is read from the key "postion" exactly as spelled, the same key
        // parseCategoriesWithRecommend uses.
        category.position = AppUtil.optString(obj, "postion");
        category.recommendDrugs = Category.splitDrugNames(AppUtil.optString(obj,
                "recommendDrug"));
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the order CREATOR has to read back, with recommendDrugs written last
        // as a list.
        dest.writeInt(categoryId);
        dest.writeString(name);
        dest.writeString(otherName);
        dest.writeString(position);
        dest.writeString(position);
        dest.writeList(recommendDrugs);
    }

    public static final Parcelable.Creator CREATOR = new CategoryCreator();
}
