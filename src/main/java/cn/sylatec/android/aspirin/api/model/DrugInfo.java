/*
 * Turns the JSON answer of a drug lookup into DrugInfo objects. parseList checks the success flag,
 * copies the paging counts into an optional PageBean, then reads each "data" entry into one
 * instance. After parsing, the fields are reached only through getters, except grade, which has a
 * setter.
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

/**
 * One drug of a lookup result (drug query, barcode query): the names, the maker, the FDA
 * pregnancy grade, whether it is a known fake, and the counts of the detail screen.
 */
public class DrugInfo implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int drugId;
    private int productId;
    private String drugName;
    private String genericName;
    private String title;
    private String summary;
    private String company;
    private String approvalNumber;
    private String grade;
    private boolean fake;
    private int count;
    private int stockCount;

    /**
     * Throws ApiException unless "success" is true. Each "data" entry becomes a DrugInfo; a given
     * page takes the answer's "count" and "page".
     */
    public static List parseList(JSONObject json, PageBean page) throws ApiException {
        // A missing "success" counts as false, so an answer without it is also turned into an
        // ApiException built from the answer's error fields.
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        // The page is filled before the entries are read; a null page skips this step and the list
        // is still parsed.
        if (page != null) {
            PageBean.fillFromJson(page, json);
        }
        // The raw list holds only DrugInfo objects, one per array entry, in the answer's order.
        List drugs = new ArrayList();
        JSONArray array = AppUtil.optJSONArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = AppUtil.optJSONObject(array, i);
            DrugInfo info = new DrugInfo();
            // Each field comes from the key of the same name through the AppUtil readers, so a
            // missing key yields their default rather than an exception.
            info.drugId = AppUtil.optInt(item, "drugId");
            info.productId = AppUtil.optInt(item, "productId");
            info.drugName = AppUtil.optString(item, "drugName");
            info.genericName = AppUtil.optString(item, "genericName");
            info.title = AppUtil.optString(item, "title");
            info.summary = AppUtil.optString(item, "summary");
            info.company = AppUtil.optString(item, "company");
            info.approvalNumber = AppUtil.optString(item, "approvalNumber");
            info.grade = AppUtil.optString(item, "grade");
            // An entry without "fake" is treated as a genuine drug.
            info.fake = AppUtil.optBoolean(item, "fake", false);
            info.count = AppUtil.optInt(item, "count");
            info.stockCount = AppUtil.optInt(item, "stockCount");
            drugs.add(info);
        }
        return drugs;
    }

    public int getDrugId() {
        return drugId;
    }

    public int getProductId() {
        return productId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getGenericName() {
        return genericName;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCompany() {
        return company;
    }

    public String getApprovalNumber() {
        return approvalNumber;
    }

    public String getGrade() {
        return grade;
    }

    /**
     * grade is the only field that can change after parsing, so a caller can replace the pregnancy
     * grade a drug came with.
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

    public boolean isFake() {
        return fake;
    }

    public int getCount() {
        return count;
    }

    public int getStockCount() {
        return stockCount;
    }
}
