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

    /**
     * Throws ApiException unless success is true. Fields come from the nested "data" object, and
     * the list fields never stay null after a successful parse.
     */
    public static Drug parse(JSONObject json) throws ApiException {
        if (!AppUtil.getBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        Drug drug = new Drug();

        JSONObject object = AppUtil.getObject(json, "data");
        drug.id = AppUtil.getInt(object, "id");
        drug.cnName = AppUtil.getString(object, "cnName");
        drug.engName = AppUtil.getString(object, "engName");
        drug.vsName = AppUtil.getString(object, "vsName");
        drug.price = AppUtil.getString(object, "price");
        drug.warning = AppUtil.getString(object, "warning");
        drug.warningInfoId = AppUtil.getString(object, "warningInfoId");
        drug.guideIds = AppUtil.getString(object, "guideIds");
        drug.guideMessage = AppUtil.getString(object, "guideMessage");
        drug.innComponentName = AppUtil.getString(object, "innComponentName");
        drug.innFDA = AppUtil.getString(object, "innFDA");
        drug.innLRC = AppUtil.getString(object, "innLRC");

        // Interactions come from the "drugToInteraction" key. Each holds only actionId and the two
        // Chinese names.
        JSONArray actions = AppUtil.getArray(object, "drugToInteraction");
        drug.actionList = new ArrayList();
        for (int i = 0; i < actions.length(); i++) {
            DrugToAction action = new DrugToAction();
            JSONObject data = AppUtil.getObjectAt(actions, i);
            action.actionId = AppUtil.getInt(data, "actionId");
            action.vsCnName1 = AppUtil.getString(data, "vsCnName1");
            action.vsCnName2 = AppUtil.getString(data, "vsCnName2");
            drug.actionList.add(action);
        }

        // Each "detail" entry keeps cnName, engName and value, as DrugDetailItem.parse does.
        JSONArray details = AppUtil.getArray(object, "detail");
        drug.detailList = new ArrayList();
        for (int i = 0; i < details.length(); i++) {
            DrugDetailItem detail = new DrugDetailItem();
            JSONObject data = AppUtil.getObjectAt(details, i);
            detail.cnName = AppUtil.getString(data, "cnName");
            detail.engName = AppUtil.getString(data, "engName");
            detail.value = AppUtil.getString(data, "value");
            drug.detailList.add(detail);
        }

        return drug;
    }

    /**
     * 药品页面条码解析
     * **/
    public static Drug parseBarcode(JSONObject json) throws ApiException {
        if (!AppUtil.getBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }

        Drug drug = new Drug();
        drug.id = AppUtil.getInt(json, "drugId");
        drug.type = AppUtil.getInt(json, "type");
        drug.showName = AppUtil.getString(json, "showName");
        drug.company = AppUtil.getString(json, "company");
        return drug;
    }
}
