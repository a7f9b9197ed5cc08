/*
 * Builds Volley string and JSON requests for the app's API and sends them through the shared
 * RequestManager, tagged with this instance's tag. Subclasses pick a host with getUrl, add
 * getBaseParams to their own params, and call a Generate method. GET and DELETE put params into
 * the URL through getRequestUrlGet, while other methods send them as a form body. Every request's
 * headers come from getFirstHeader merged with the caller's headers, and cache keys drop the
 * per-call signature fields through GenerateCacheUrl. Results reach the caller only through
 * ResponseListener, with Volley errors turned into display text by VolleyErrorHelper.
 */
package cn.sylatec.android.aspirin.model.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DoctorSignUtil;
import cn.sylatec.android.aspirin.common.utils.ErrorUtil;
import cn.sylatec.android.aspirin.common.utils.MD5Utils;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.library.log.util.DXYLogUtil;
import cn.sylatec.sso.v2.fragment.CaptchaDialog;
import cn.sylatec.sso.v2.util.StringUtil;
import cn.sylatec.volley.RequestManager;
import cn.sylatec.volley.toolbox.JsonObjectRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Abstract base that holds the Context and request tag shared by every request a subclass builds.
 */
public abstract class BaseApi implements Api {
	private static final String TAG = BaseApi.class.getSimpleName();

	/**
	 * Used for resource lookups, device and login queries, and toasts, and as the BaseActivity
	 * that hosts the captcha dialog.
	 */
	protected Context mContext;
	/**
	 * Passed to RequestManager with every request sent by addRequest.
	 */
	protected Object tag;

	public BaseApi(Context mContext, Object tag) {
		this.mContext = mContext;
		this.tag = tag;
	}

	/**
	 * Hands the request to the RequestManager singleton. When the manager asks for verification, a
	 * CaptchaDialog for the given url is shown, and its ok or cancel answer is forwarded to the
	 * manager's callback. The dialog is shown through mContext cast to BaseActivity, so this path
	 * needs mContext to be a BaseActivity or a ClassCastException is thrown.
	 */
	public void addRequest(Request request) {
		RequestManager.getInstance().sendRequest(request, tag, new RequestManager.VerifyListener() {
			@Override
			public void verifyCall(String url, final RequestManager.VerifyCallbackListener callbackListener) {
				// 显示验证窗口
				CaptchaDialog captchaDialog = CaptchaDialog.newInstance(url);
				captchaDialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
					@Override
					public void ok(String captcha) {
						callbackListener.okClick(captcha);
					}

					@Override
					public void cancel() {
						callbackListener.cancelClick();
					}
				});
				captchaDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "captchaDialog");
			}
		});
	}

	/**
	 * Shorthand for the overload with no extra headers.
	 */
	protected StringRequest GenerateStringRequest(int method, final String url, final Map<String, String> params, final ResponseListener<String> responseListener) {
		return GenerateStringRequest(method, url, params, null, responseListener);
	}

	protected JsonObjectRequest GenerateJsonObjectRequest(int method, final String url, final Map<String, String> params, final
	ResponseListener<JSONObject>
			responseListener) {
		return GenerateJsonObjectRequest(method, url, params, null, responseListener);
	}

	/**
	 * GET and DELETE append params to the URL and key the cache on that URL without the signature
	 * fields. Other methods keep the bare URL and return params from getParams, which Volley
	 * form-encodes into the body. Both paths report success with the raw body and failure with
	 * VolleyErrorHelper's message.
	 */
	protected StringRequest GenerateStringRequest(int method, final String url, final Map<String,
			String> params, final Map<String, String> headerMap,
	                                              final ResponseListener<String> responseListener) {
		StringRequest stringRequest;
		if (method == Request.Method.GET || method == Request.Method.DELETE) {
			// Computed once at construction, like the URL on the next line, so later edits to the
			// params map change neither.
			final String cacheUrl = GenerateCacheUrl(url, params);
			stringRequest = new StringRequest(method, getRequestUrlGet(url, params),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							responseListener.success(response);
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					responseListener.fail(VolleyErrorHelper.getMessage(error));
				}
			}) {
				@Override
				public String getCacheKey() {
					return cacheUrl;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					// getFirstHeader returns a new map on each call, so merging the caller's
					// headers mutates nothing shared; a caller key equal to a default one, such as
					// ts, replaces it.
					Map<String, String> tempHeaderMap = getFirstHeader(mContext);
					if (headerMap != null) {
						tempHeaderMap.putAll(headerMap);
					}
					return tempHeaderMap;
				}
			};

			// Only GET string responses are cached. DELETE is never cached, and other methods send
			// params in the body and are never cached.
			stringRequest.setShouldCache(method == Request.Method.GET);
			return stringRequest;
		} else {
			stringRequest = new StringRequest(method, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							responseListener.success(response);
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					responseListener.fail(VolleyErrorHelper.getMessage(error));
				}
			}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					return params;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> tempHeaderMap = getFirstHeader(mContext);
					if (headerMap != null) {
						tempHeaderMap.putAll(headerMap);
					}
					return tempHeaderMap;
				}
			};
			// Body-carrying string requests are never served from Volley's cache.
			stringRequest.setShouldCache(false);

			return stringRequest;
		}
	}

	/**
	 * Same split by method as the string version, but both paths turn caching off and the success
	 * callback inspects the JSON for a server error code before handing it on.
	 */
	protected JsonObjectRequest GenerateJsonObjectRequest(int method, final String url, final Map<String, String>
			params, final Map<String, String> headerMap, final ResponseListener<JSONObject> responseListener) {

		JsonObjectRequest jsonObjectRequest;

		// GET 请求 或者 DELETE 请求
		if (method == Request.Method.GET || method == Request.Method.DELETE) {
			jsonObjectRequest = new JsonObjectRequest(method, getRequestUrlGet(url, params),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {

							// Every branch calls success, so server-reported errors reach the
							// caller's success callback and must be checked there; the only extra
							// effect is a short toast of the server message when the code is 250.
							if (ErrorUtil.hasError(response)) {
								ErrorUtil errorUtil = ErrorUtil.getErrorUtil(response);
								if (errorUtil.getCode() > 0 && errorUtil.getCode() == 250) {
									Toast.makeText(mContext, errorUtil.getMessage(), Toast.LENGTH_SHORT).show();
									responseListener.success(response);
								} else {
									responseListener.success(response);
								}
							} else {
								responseListener.success(response);
							}

						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Logs the full request URL, including the query params, next to the
					// user-facing message.
					Logger.e(url + ":" + VolleyErrorHelper.getMessage(error));
					responseListener.fail(VolleyErrorHelper.getMessage(error));
				}
			}) {

				// cache的url，要过滤掉认证参数
				@Override
				public String getCacheKey() {
					// Unlike the string version, the key is rebuilt on each call from the current
					// params.
					return GenerateCacheUrl(url, params);
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> tempHeaderMap = getFirstHeader(mContext);
					if (headerMap != null) {
						tempHeaderMap.putAll(headerMap);
					}
					return tempHeaderMap;
				}
			};

			// JSON GET responses are not cached, unlike string GET responses.
			jsonObjectRequest.setShouldCache(false);

		} else {
			// POST 请求 或者 PUT 请求
			jsonObjectRequest = new JsonObjectRequest(method, url,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Logs every POST/PUT response body before error handling.
							Logger.json(response.toString());
							// 错误码处理
							if (ErrorUtil.hasError(response)) {
								ErrorUtil errorUtil = ErrorUtil.getErrorUtil(response);
								if (errorUtil.getCode() > 0 && errorUtil.getCode() == 250) {
									Toast.makeText(mContext, errorUtil.getMessage(), Toast.LENGTH_SHORT).show();
									responseListener.success(response);
								} else {
									responseListener.success(response);
								}
							} else {
								responseListener.success(response);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Logger.e(url + ":" + VolleyErrorHelper.getMessage(error));
							responseListener.fail(VolleyErrorHelper.getMessage(error));
						}
					}) {

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley form-encodes this map as the request body.
					return params;
				}

				@Override
				public String getCacheKey() {
					return GenerateCacheUrl(url, params);
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> tempHeaderMap = getFirstHeader(mContext);
					if (headerMap != null) {
						tempHeaderMap.putAll(headerMap);
					}
					return tempHeaderMap;
				}

				@Override
				public void addMarker(String tag) {
					super.addMarker(tag);
					// Volley adds this marker when it serves the response from its cache.
					if (tag.equals("cache-hit")) {
						Logger.d("缓存获取数据");
					}

				}
			};

			jsonObjectRequest.setShouldCache(false);
		}

		return jsonObjectRequest;
	}

	/**
	 * 获取网络地址
	 *
	 * @param type 0 com，1 drugs，2 https com
	 */
	protected String getUrl(int id, int type) {

		String urlString = null;

		// Types 0 and 1 pick a test or production host by EnvConstants.isEnvDevelop(); type 2 has
		// a single host.
		switch (type) {
			case 0:
				// 环境
				if (EnvConstants.isEnvDevelop()) {
					urlString = mContext.getResources().getString(R.string.host_com_test);
				} else {
					urlString = mContext.getResources().getString(R.string.host_com);
				}
				break;
			case 1:
				if (EnvConstants.isEnvDevelop()) {
					urlString = mContext.getResources().getString(R.string.host_drugs_test);
				} else {
					urlString = mContext.getResources().getString(R.string.host_drugs);
				}
				break;
			case 2:
				urlString = mContext.getResources().getString(R.string.host_https_com);
				break;
		}

		return cn.sylatec.aspirin.AppEnvironment.server(String.format(urlString, mContext.getResources().getString(id)));
	}

	/**
	 * 获取通用参数
	 */
	public Map<String, String> getBaseParams(Context mContext) {

		// A fresh map per call, so callers can add their own params to it.
		Map<String, String> baseParams = new HashMap<>();
		baseParams.put("ac", "YOUR_APP_CLIENT_ID");
		baseParams.put("mc", AppUtils.getUUID(mContext));
		// 用户登录信息
		baseParams.put("u", SSOUtil.getUserName(mContext));
		// 操作系统版本
		baseParams.put("vs", android.os.Build.VERSION.RELEASE);
		// 软件版本号
		baseParams.put("vc", AppUtils.getAppVersionName(mContext));
		// 硬件版本
		baseParams.put("hardName", android.os.Build.MODEL);
		baseParams.put("bv", "2017");
		// 渠道号
		baseParams.put("cn", AspirinApplication.UMENGT_CHANNEL_NAME);
		//IMEI 唯一标识符
		String deviceImei = AppConfig.getPhoneImei(this.mContext);
		// IMEI is sent only when AppConfig returns a non-empty value.
		if (!TextUtils.isEmpty(deviceImei)) {
			baseParams.put("imei", deviceImei);
		}

		// Signature fields are added only for logged-in users. timestamp is in seconds, e.g.
		// 1234567 ms becomes "1234", and appsign comes from DoctorSignUtil over the user's sign
		// key, appuid, the 32-character noncestr and that timestamp. These three change on every
		// call, which is why GenerateCacheUrl removes them.
		if (SSOUtil.isLogin(mContext)) {
			String appuid = SSOUtil.getAppUid(mContext);

			String noncestr = StringUtil.createRandCharCode(32);
			String timestamp = System.currentTimeMillis() / 1000 + "";
			String appsign = DoctorSignUtil.sign(SSOUtil.getSignKey(mContext), appuid, noncestr, timestamp);

			baseParams.put("appuid", appuid);
			baseParams.put("timestamp", timestamp);
			baseParams.put("noncestr", noncestr);
			baseParams.put("appsign", appsign);
		}
		return baseParams;
	}

	/**
	 * 获取header参数
	 */
	public HashMap<String, String> getFirstHeader(Context mContext) {
		// 客户端 ID
		String appclient = "YOUR_APP_CLIENT_ID";
		// 设备唯一标识
		String machineCode = AppUtils.getUUID(mContext);
		// app 版本
		String appversion = AppUtils.getAppVersionName(mContext);
		// app 操作系统
		String osType = "Android";
		// 设备系统版本
		String osVersion = TextUtils.isEmpty(android.os.Build.VERSION.RELEASE) ? "unknow" : android.os.Build.VERSION
				.RELEASE;
		// 生产商
		String manufacturer = Build.MANUFACTURER;
		// 硬件名称
		String hardName = android.os.Build.MODEL;
		// 当前时间戳
		String ts = String.valueOf(System.currentTimeMillis());
		// 生成验签参数
		String sign = MD5Utils.md5(appclient + machineCode + appversion + osType + osVersion + manufacturer +  android.os
				.Build.MODEL + ts);
		String deviceName = SSOUtil.getDeviceName(mContext);

		// ts here is in milliseconds, unlike the seconds in getBaseParams. sign is the MD5 of
		// client id, machine code, version, OS type, OS version, manufacturer, model and ts,
		// joined in that order, so changing any of them or their order changes the digest sent
		// alongside ts.
		HashMap<String, String> baseParams = new HashMap<>();
		baseParams.put("app-ac", appclient);
		baseParams.put("app-mc", machineCode);
		baseParams.put("app-version", appversion);
		baseParams.put("app-os", osType);
		baseParams.put("app-os-version", osVersion);
		baseParams.put("app-manufacturer", manufacturer);
		baseParams.put("app-hard-name", hardName);
		// 时区，例如Asia/Shanghai
		baseParams.put("app-timezone", java.util.TimeZone.getDefault().getID());
		// 平台类型
		baseParams.put("app-mt", DXYLogUtil.getPhoneType());
		// Device name and IMEI headers are included only when non-empty.
		if (!TextUtils.isEmpty(deviceName)) {
			baseParams.put("app-device-name", deviceName);
		}
		baseParams.put("ts", ts);
		baseParams.put("sign", sign);
		baseParams.put("cn", AspirinApplication.UMENGT_CHANNEL_NAME);
		//IMEI 唯一标识符
		String deviceImei = AppConfig.getPhoneImei(mContext);
		if (!TextUtils.isEmpty(deviceImei)) {
			baseParams.put("imei", deviceImei);
		}
		return baseParams;
	}

	/**
	 * GenerateCacheUrl目的：过滤登录后，动态生成的验证时间戳等（如果不过滤，每次登录后的验证信息都会不同）
	 */
	private String GenerateCacheUrl(final String url, final Map<String, String> params) {
		// Copies params so that removing the signature fields leaves the caller's map, which is
		// still sent, untouched. For example, {id=5, timestamp, noncestr, appsign} keys as
		// url?id=5 whatever the login signature was.
		HashMap<String, String> filterMap = new HashMap<String, String>();
		filterMap.putAll(params);
		filterMap.remove("appsign");
		filterMap.remove("noncestr");
		filterMap.remove("timestamp");
		String result = getRequestUrlGet(url, filterMap);
		return result;
	}

	/**
	 * Appends params to url as a UTF-8 encoded query, using ? or & depending on whether url
	 * already has one. Entries follow the map's iteration order, so a HashMap gives no fixed
	 * order. Null params return url unchanged.
	 */
	protected String getRequestUrlGet(final String url, final Map<String, String> params) {
		if (params != null) {
			// GET 参数按 UTF-8 编码拼接
			StringBuilder encodedParams = new StringBuilder(url);
			try {
				if (!url.contains("?")) {
					encodedParams.append("?");
				} else {
					encodedParams.append('&');
				}
				for (Map.Entry<String, String> entry : params.entrySet()) {
					encodedParams.append(URLEncoder.encode(entry.getKey(), "utf-8"));
					encodedParams.append('=');
					encodedParams.append(URLEncoder.encode(entry.getValue(), "utf-8"));
					encodedParams.append('&');
				}
			} catch (UnsupportedEncodingException uee) {
				// Every Java platform must support UTF-8, so this only wraps the checked
				// exception.
				throw new RuntimeException("Encoding not supported: " + "utf-8", uee);
			}
			// Drops the final separator. For url "h/a" and {q="a b"} the builder holds
			// "h/a?q=a+b&" and the result is "h/a?q=a+b"; with empty params only the added ? or &
			// is dropped, giving url itself.
			return encodedParams.substring(0, encodedParams.length() - 1);

		} else {
			return url;
		}
	}

	/**
	 * Maps an HTTP method name in any letter case to Volley's Request.Method constant; names it
	 * does not recognise return -1.
	 */
	public int getMethod(String method) {
		int mMethod = -1;
		if ("get".equals(method.toLowerCase())) {
			mMethod = Request.Method.GET;
		} else if ("post".equals(method.toLowerCase())) {
			mMethod = Request.Method.POST;
		} else if ("put".equals(method.toLowerCase())) {
			mMethod = Request.Method.PUT;
		} else if ("delete".equals(method.toLowerCase())) {
			mMethod = Request.Method.DELETE;
		} else if ("head".equals(method.toLowerCase())) {
			mMethod = Request.Method.HEAD;
		} else if ("options".equals(method.toLowerCase())) {
			mMethod = Request.Method.OPTIONS;
		} else if ("trace".equals(method.toLowerCase())) {
			mMethod = Request.Method.TRACE;
		} else if ("patch".equals(method.toLowerCase())) {
			mMethod = Request.Method.PATCH;
		}
		return mMethod;
	}
}
