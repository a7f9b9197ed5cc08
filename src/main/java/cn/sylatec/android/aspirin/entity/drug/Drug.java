package cn.sylatec.android.aspirin.entity.drug;

import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A drug found by its barcode (the scan screen and its history): the scanned code, the drug's
 * id, kind, name and maker, and the expiry date printed on the pack (yyyy-MM-dd) when known.
 */
public class Drug implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code;
    public int drugId;
    public int type;
    public String showName;
    public String company;
    public String expiryDate;
    /** When the code was scanned, in milliseconds. */
    public long scanTime;

    /**
     * The drug of a barcode answer ({success, drugId, type, showName, company, validateDate}), or
     * null when the answer is not a success.
     */
    public static Drug fromBarcode(String code, JSONObject json) {
        if (json == null || !AppUtil.optBoolean(json, "success", false)) {
            return null;
        }
        Drug drug = new Drug();
        drug.code = code;
        drug.drugId = AppUtil.optInt(json, "drugId");
        drug.type = AppUtil.optInt(json, "type");
        drug.showName = AppUtil.optString(json, "showName");
        drug.company = AppUtil.optString(json, "company");
        drug.expiryDate = AppUtil.optString(json, "validateDate");
        drug.scanTime = System.currentTimeMillis();
        return drug;
    }
}
