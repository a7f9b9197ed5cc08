/*
 * Models one drug as returned by several endpoints and turns their JSON replies into Drug objects.
 * parse fills a full detail from the data object, including the interaction list and the
 * instruction rows in detailList. parseBarcode fills only id, type, showName and company, while
 * DrugList.parse fills list rows and counterfeit rows with other subsets. The getters prefer flat
 * fields and fall back to detailList rows found through the private detail lookup. Which fields
 * are set therefore depends on which parser built the object.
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
 * 药品
 */
public class Drug implements Serializable {

    private static final long serialVersionUID = -8915427609528243944L;

    public int id;
    public int type;
    public String cnName;
    public String engName;
    public String commonName;
    public String showName;
    public String company;
    public String vsName;
    public String price;
    public String warning;
    public String warningInfoId;
    public String guideIds;
    public String guideMessage;
    public String innComponentName;
    public String innFDA;
    public String innLRC;
    public String dosageForms;
    public String medicareType;
    public String payment;
    public String scope;
    public String province;
    public int cf;
    public int yb;
    public String fakeType; // 是否伪药
    public String source; // 伪药来源
    public String publishTime; // 发现伪药时间
    public String productType; // 产品类别
    public String productName; // 产品名称
    public List actionList; // 相互作用列表
    public List detailList; // 药品详情
    public int count;
    public int stockCount;

    /**
     * Throws ApiException when the success flag is not true. type, medicareType, dosageForms and
     * the counterfeit fields are not read here, so a Drug from this parser keeps their defaults.
     */
    public static Drug parse(JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        Drug drug = new Drug();

        JSONObject object = AppUtil.optJSONObject(json, "data");
        drug.id = AppUtil.optInt(object, "id");
        drug.cnName = AppUtil.optString(object, "cnName");
        drug.engName = AppUtil.optString(object, "engName");
        drug.vsName = AppUtil.optString(object, "vsName");
        drug.price = AppUtil.optString(object, "price");
        drug.warning = AppUtil.optString(object, "warning");
        drug.warningInfoId = AppUtil.optString(object, "warningInfoId");
        drug.guideIds = AppUtil.optString(object, "guideIds");
        drug.guideMessage = AppUtil.optString(object, "guideMessage");
        drug.innComponentName = AppUtil.optString(object, "innComponentName");
        drug.innFDA = AppUtil.optString(object, "innFDA");
        drug.innLRC = AppUtil.optString(object, "innLRC");
        // showName and commonName feed getDrugName and getTradeName, which fall back to cnName and
        // to the tradeName row.
        drug.showName = AppUtil.optString(object, "showName");
        drug.commonName = AppUtil.optString(object, "commonName");
        drug.company = AppUtil.optString(object, "company");
        drug.cf = AppUtil.optInt(object, "cf");
        drug.yb = AppUtil.optInt(object, "yb");
        drug.count = AppUtil.optInt(object, "count");
        drug.stockCount = AppUtil.optInt(object, "stockCount");

        // Each drugToInteraction entry becomes a DrugToAction with only actionId and the two
        // Chinese names; influence and mechanism need DrugToAction.parseDetail.
        JSONArray actions = AppUtil.optJSONArray(object, "drugToInteraction");
        drug.actionList = new ArrayList();
        for (int i = 0; i < actions.length(); i++) {
            DrugToAction action = new DrugToAction();
            JSONObject data = AppUtil.optJSONObject(actions, i);
            action.actionId = AppUtil.optInt(data, "actionId");
            action.vsCnName1 = AppUtil.optString(data, "vsCnName1");
            action.vsCnName2 = AppUtil.optString(data, "vsCnName2");
            drug.actionList.add(action);
        }

        // Each detail entry becomes a DrugDetailItem in array order, which is the order detail()
        // searches.
        JSONArray details = AppUtil.optJSONArray(object, "detail");
        drug.detailList = new ArrayList();
        for (int i = 0; i < details.length(); i++) {
            DrugDetailItem detail = new DrugDetailItem();
            JSONObject data = AppUtil.optJSONObject(details, i);
            detail.cnName = AppUtil.optString(data, "cnName");
            detail.engName = AppUtil.optString(data, "engName");
            detail.value = AppUtil.optString(data, "value");
            drug.detailList.add(detail);
        }

        return drug;
    }

    /**
     * 药品页面条码解析
     * **/
    public static Drug parseBarcode(JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }

        Drug drug = new Drug();
        // Reads the top-level keys of the reply, not a data object, and takes the id from the
        // drugId key.
        drug.id = AppUtil.optInt(json, "drugId");
        drug.type = AppUtil.optInt(json, "type");
        drug.showName = AppUtil.optString(json, "showName");
        drug.company = AppUtil.optString(json, "company");
        return drug;
    }

    /*
     * Accessors of the v1 detail screen (DrugDetailActivity, the drug chest). The instruction
     * sections come from detailList, found by their "engName" key; a missing section is null.
     */

    private String detail(String engName) {
        // Scans detailList in order and returns the value of the first row whose engName matches,
        // so with duplicate keys the earlier row wins; a null list returns null. The cast expects
        // DrugDetailItem elements, as parse builds them. Example: a row with engName "spec" and
        // value "0.1g" makes getSpec return "0.1g".
        if (detailList != null) {
            for (Object item : detailList) {
                DrugDetailItem detail = (DrugDetailItem) item;
                if (engName.equals(detail.engName)) {
                    return detail.value;
                }
            }
        }
        return null;
    }

    public int getDrugId() {
        return id;
    }

    /** How many price offers the drug has; from the detail's "count". */
    public int getCount() {
        return count;
    }

    /** How many stores stock the drug; from the detail's "stockCount". */
    public int getStockCount() {
        return stockCount;
    }

    public String getDrugName() {
        // showName wins when present; a null or empty showName falls back to cnName.
        return AppUtil.isEmpty(showName) ? cnName : showName;
    }

    public String getSummary() {
        return guideMessage;
    }

    public String getName() {
        return cnName;
    }

    public String getTradeName() {
        // commonName is used when present, otherwise the tradeName row of the instructions.
        return AppUtil.isEmpty(commonName) ? detail("tradeName") : commonName;
    }

    public String getEnglishName() {
        return engName;
    }

    /** Prescription drugs have cf 1. */
    public boolean isPrescription() {
        // Any other cf value counts as non-prescription.
        return cf == 1;
    }

    /** The tag row shows a medicare tag (yb 1) or a medicare type. */
    public boolean hasTags() {
        // True if either source is present. yb 1 alone is enough, and so is a non-empty
        // medicareType, which DrugList.parse sets from userMedicare.
        return yb == 1 || AppUtil.isNotEmpty(medicareType);
    }

    public String getPinyin() {
        return detail("pinyin");
    }

    public String getSpec() {
        return detail("spec");
    }

    public String getDosageForm() {
        // dosageForms comes from the userMedicare block in DrugList.parse. A Drug built by parse
        // lacks it and so reads the dosageForm instruction row.
        return AppUtil.isEmpty(dosageForms) ? detail("dosageForm") : dosageForms;
    }

    public String getIngredients() {
        return detail("ingredients");
    }

    public String getIndications() {
        return detail("indications");
    }

    public String getUsage() {
        return detail("usage");
    }

    public String getAdverseReactions() {
        return detail("adverseReactions");
    }

    public String getContraindications() {
        return detail("contraindications");
    }

    public String getNotes() {
        return detail("notes");
    }

    public String getStorage() {
        return detail("storage");
    }

    public String getChildDose() {
        return detail("childDose");
    }

    public String getElderlyDose() {
        return detail("elderlyDose");
    }

    public String getPregnancyDose() {
        return detail("pregnancyDose");
    }

    public String getMolecularFormula() {
        return detail("molecularFormula");
    }

    public String getMolecularWeight() {
        return detail("molecularWeight");
    }

    public String getShape() {
        return detail("shape");
    }

    public String getPharmacology() {
        return detail("pharmacology");
    }

    public String getPharmacokinetics() {
        return detail("pharmacokinetics");
    }

    public String getInteractions() {
        return detail("interactions");
    }

    public String getOverdose() {
        return detail("overdose");
    }

    public String getExpiry() {
        return detail("expiry");
    }
}
