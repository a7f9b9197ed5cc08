/*
 * Holds the full detail record of one health food, with approval, transfer, firm and product
 * fields, and builds it from a JSON response. constructHealthFoodDetail reads the success flag
 * first. When it is false, an ApiException carrying the parsed error code and message is thrown;
 * otherwise each field is copied from the data object. Several fields are read from keys whose
 * names differ from the field names, so a change on either side must keep the mapping in step.
 * companyName, searchType and syzId are never read from the response and hold whatever the setters
 * assign.
 */
package cn.sylatec.android.aspirin.api.model;

import cn.sylatec.sso.model.ErrorResponse;
import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Text values, dates included, are kept as the strings the response sent, so callers do any
 * formatting or date parsing themselves.
 */
public class HealthFoodDetail implements Serializable{
	private static final long serialVersionUID = 683976395412101733L;

	/**
	 * Read with optInt; it is the only int field that constructHealthFoodDetail fills.
	 */
	private int id;
	
	private String cancelReason;
	
	private String applicantAddress;
	
	private String healthFunction;
	
	private String component;
	
	private String mainSource;
	
	private String fitPeople;
	
	private String unfitPeople;
	
	private String eatMethod;
	
	private String specification;
	
	private String periodDate;
	
	private String storage;
	
	private String precautions;
	
	private String approveDate;
	
	private String approveChangeDate;
	
	private String changeContext;
	
	private String recordDate;
	
	private String recordContext;
	
	private String approveCode;
	
	private String assignorName;
	
	private String assignorEnName;
	
	private String assignorAddress;
	
	private String assignee;
	
	private String assignApproveCode;
	
	private String assignApproveDate;
	
	private String resendDate;
	
	private String remark;
	
	private String productCode;
	
	private String expireDate;
	
	private String assigneeAddress;
	
	private String cancselDate;
	
	private String productName;
	
	private String productEname;
	
	private String applicationName;
	
	private String applicationEnName;
	
	private String firmName;
	
	private String firmEnName;
	
	private String companyName;
	
	private String firmCountry;
	
	private int searchType;
	
	private int syzId;

	/**
	 * Accessors are plain field reads and writes with no validation. Setters store whatever is
	 * passed, null included, and can overwrite values parsed from JSON.
	 */
	public String getApplicantAddress() {
		return applicantAddress;
	}

	public String getApplicationEnName() {
		return applicationEnName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getApproveChangeDate() {
		return approveChangeDate;
	}

	public String getApproveCode() {
		return approveCode;
	}

	public String getApproveDate() {
		return approveDate;
	}

	public String getAssignApproveCode() {
		return assignApproveCode;
	}

	public String getAssignApproveDate() {
		return assignApproveDate;
	}

	public String getAssignee() {
		return assignee;
	}

	public String getAssigneeAddress() {
		return assigneeAddress;
	}

	public String getAssignorAddress() {
		return assignorAddress;
	}

	public String getAssignorEnName() {
		return assignorEnName;
	}

	public String getAssignorName() {
		return assignorName;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	/**
	 * The getter and setter keep the cancsel spelling, so callers must use getCancselDate and
	 * setCancselDate.
	 */
	public String getCancselDate() {
		return cancselDate;
	}

	public String getChangeContext() {
		return changeContext;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getComponent() {
		return component;
	}

	public String getEatMethod() {
		return eatMethod;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getFirmCountry() {
		return firmCountry;
	}

	public String getFirmEnName() {
		return firmEnName;
	}

	public String getFirmName() {
		return firmName;
	}

	public String getFitPeople() {
		return fitPeople;
	}

	public String getHealthFunction() {
		return healthFunction;
	}

	public int getId() {
		return id;
	}

	public String getMainSource() {
		return mainSource;
	}

	public String getPeriodDate() {
		return periodDate;
	}

	public String getPrecautions() {
		return precautions;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductEname() {
		return productEname;
	}

	/**
	 * Returns the value stored from the productCnName key, or whatever setProductName last stored.
	 */
	public String getProductName() {
		return productName;
	}

	public String getRecordContext() {
		return recordContext;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public String getRemark() {
		return remark;
	}

	public String getResendDate() {
		return resendDate;
	}

	public int getSearchType() {
		return searchType;
	}

	public String getSpecification() {
		return specification;
	}

	public String getStorage() {
		return storage;
	}

	public int getSyzId() {
		return syzId;
	}

	public String getUnfitPeople() {
		return unfitPeople;
	}

	/**
	 * A setter exists for every field, including the ones the parser leaves unset, so a caller can
	 * build or patch a detail by hand.
	 */
	public void setApplicantAddress(String applicantAddress) {
		this.applicantAddress = applicantAddress;
	}

	public void setApplicationEnName(String applicationEnName) {
		this.applicationEnName = applicationEnName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public void setApproveChangeDate(String approveChangeDate) {
		this.approveChangeDate = approveChangeDate;
	}

	public void setApproveCode(String approveCode) {
		this.approveCode = approveCode;
	}

	public void setApproveDate(String approveDate) {
		this.approveDate = approveDate;
	}

	public void setAssignApproveCode(String assignApproveCode) {
		this.assignApproveCode = assignApproveCode;
	}

	public void setAssignApproveDate(String assignApproveDate) {
		this.assignApproveDate = assignApproveDate;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public void setAssigneeAddress(String assigneeAddress) {
		this.assigneeAddress = assigneeAddress;
	}

	public void setAssignorAddress(String assignorAddress) {
		this.assignorAddress = assignorAddress;
	}

	public void setAssignorEnName(String assignorEnName) {
		this.assignorEnName = assignorEnName;
	}

	public void setAssignorName(String assignorName) {
		this.assignorName = assignorName;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public void setCancselDate(String cancselDate) {
		this.cancselDate = cancselDate;
	}

	public void setChangeContext(String changeContext) {
		this.changeContext = changeContext;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public void setEatMethod(String eatMethod) {
		this.eatMethod = eatMethod;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setFirmCountry(String firmCountry) {
		this.firmCountry = firmCountry;
	}

	public void setFirmEnName(String firmEnName) {
		this.firmEnName = firmEnName;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public void setFitPeople(String fitPeople) {
		this.fitPeople = fitPeople;
	}

	public void setHealthFunction(String healthFunction) {
		this.healthFunction = healthFunction;
	}

	/**
	 * setId accepts any int, including 0 or negatives, and nothing ties it back to the server
	 * record.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setMainSource(String mainSource) {
		this.mainSource = mainSource;
	}

	public void setPeriodDate(String periodDate) {
		this.periodDate = periodDate;
	}

	public void setPrecautions(String precautions) {
		this.precautions = precautions;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductEname(String productEname) {
		this.productEname = productEname;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRecordContext(String recordContext) {
		this.recordContext = recordContext;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResendDate(String resendDate) {
		this.resendDate = resendDate;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public void setSyzId(int syzId) {
		this.syzId = syzId;
	}

	public void setUnfitPeople(String unfitPeople) {
		this.unfitPeople = unfitPeople;
	}

	/**
	 * Builds a detail from a response of the form {success, data:{...}}. A false success flag
	 * leads to ApiException, with false passed to optBoolean as the fallback. Any exception raised
	 * while parsing leaves through rethrow unchanged rather than being wrapped, even though the
	 * method declares none.
	 */
	public static HealthFoodDetail constructHealthFoodDetail(JSONObject json) {
		// The try block covers both branches, so the ApiException thrown for a failed flag also
		// passes through the catch and rethrow.
		try {
			boolean success = AppUtil.optBoolean(json, "success", false);
			if (!success) {
				// The error code and message come from the same JSON object that carried the
				// failed flag.
				ErrorResponse response = ErrorResponse.parse(json);
				throw new ApiException(response.getCode(), response.getMessage());
			} else {
				// Every field below is read from this nested data object, not from the top-level
				// response.
				JSONObject object = AppUtil.optJSONObject(json, "data");
				HealthFoodDetail healthFoodDetail = new HealthFoodDetail();
				
				// Each assignment is independent, and keys are looked up by name, so the order of
				// these lines carries no meaning. Adding a field needs only a new line here plus
				// the field and its accessors.
				healthFoodDetail.id = AppUtil.optInt(object, "id");
				// cancelReason is filled from the key spelled canvelReason, so the response must
				// use that spelling.
				healthFoodDetail.cancelReason = AppUtil.optString(object, "canvelReason");
				// applicationName is filled from applicantName, and applicationEnName further down
				// likewise comes from applicantEnName.
				healthFoodDetail.applicationName = AppUtil.optString(object, "applicantName");
				healthFoodDetail.applicantAddress = AppUtil.optString(object, "applicantAddress");
				healthFoodDetail.healthFunction = AppUtil.optString(object, "healthFunction");
				healthFoodDetail.component = AppUtil.optString(object, "component");
				// Text fields such as component, mainSource and the fit and unfit groups get no
				// trimming or length checks in this method.
				healthFoodDetail.mainSource = AppUtil.optString(object, "mainSource");
				healthFoodDetail.fitPeople = AppUtil.optString(object, "fitPeople");
				healthFoodDetail.unfitPeople = AppUtil.optString(object, "unfitPeople");
				healthFoodDetail.eatMethod = AppUtil.optString(object, "eatMethod");
				healthFoodDetail.specification = AppUtil.optString(object, "specification");
				healthFoodDetail.periodDate = AppUtil.optString(object, "periodDate");
				healthFoodDetail.storage = AppUtil.optString(object, "storage");
				healthFoodDetail.precautions = AppUtil.optString(object, "precautions");
				// Date-like values are stored as given, and an empty or odd date string is not
				// rejected here.
				healthFoodDetail.approveDate = AppUtil.optString(object, "approveDate");
				healthFoodDetail.approveChangeDate = AppUtil.optString(object, "approveChangeDate");
				healthFoodDetail.changeContext = AppUtil.optString(object, "changeContext");
				healthFoodDetail.recordDate = AppUtil.optString(object, "recordDate");
				healthFoodDetail.recordContext = AppUtil.optString(object, "recordContext");
				// Approval and transfer details follow: approveCode, then the assignor's name,
				// English name and address, then the assignee and the transfer approval code and
				// date.
				healthFoodDetail.approveCode = AppUtil.optString(object, "approveCode");
				healthFoodDetail.assignorName = AppUtil.optString(object, "assignorName");
				healthFoodDetail.assignorEnName = AppUtil.optString(object, "assignorEnName");
				healthFoodDetail.assignorAddress = AppUtil.optString(object, "assignorAddress");
				healthFoodDetail.assignee = AppUtil.optString(object, "assignee");
				healthFoodDetail.assignApproveCode = AppUtil.optString(object, "assignApproveCode");
				healthFoodDetail.assignApproveDate = AppUtil.optString(object, "assignApproveDate");
				healthFoodDetail.resendDate = AppUtil.optString(object, "resendDate");
				healthFoodDetail.remark = AppUtil.optString(object, "remark");
				healthFoodDetail.productCode = AppUtil.optString(object, "productCode");
				healthFoodDetail.expireDate = AppUtil.optString(object, "expireDate");
				healthFoodDetail.assigneeAddress = AppUtil.optString(object, "assigneeAddress");
				// The key is cancelDate while the field is cancselDate; only the Java side uses
				// the cancsel spelling.
				healthFoodDetail.cancselDate = AppUtil.optString(object, "cancelDate");
				// Product names come from productCnName and productEnName, unlike the field names
				// productName and productEname.
				healthFoodDetail.productName = AppUtil.optString(object, "productCnName");
				healthFoodDetail.productEname = AppUtil.optString(object, "productEnName");
				healthFoodDetail.firmName = AppUtil.optString(object, "firmName");
				healthFoodDetail.firmEnName = AppUtil.optString(object, "firmEnName");
				healthFoodDetail.applicationEnName = AppUtil.optString(object, "applicantEnName");
				healthFoodDetail.firmCountry = AppUtil.optString(object, "firmCountry");
				
				// The returned object is new for each call and holds only strings and ints, so it
				// shares no mutable state with the JSON after parsing.
				return healthFoodDetail;
			}
		} catch (Throwable e) {
			// ApiException, JSON errors and any runtime failure pass on as thrown, so callers see
			// the original type.
			throw rethrow(e);
		}
	}

	// Rethrows any exception, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
