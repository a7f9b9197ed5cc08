package cn.sylatec.android.aspirin.model.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Volley Error Helper class to handle various network errors
 */
public class VolleyErrorHelper {

	/**
	 * Returns appropriate message which is to be displayed to the user against
	 * the specified error object.
	 */
	public static String getMessage(Object error) {
		String errorMessage = null;
		// Null and unmatched error types fall through to the generic message.
		if (error instanceof TimeoutError) {
			errorMessage = "连接服务器失败！";
		} else if (isServerProblem(error)) {
			errorMessage = handleServerError(error);
		} else if (isNetworkProblem(error)) {
			errorMessage = "没有网络连接!";
		} else {
			errorMessage = "连接服务器失败!";
		}

		return errorMessage;
	}

	/**
	 * Determines whether the error is related to network
	 */
	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	}

	/**
	 * Determines whether the error is related to server
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError) || (error instanceof AuthFailureError);
	}

	/**
	 * Handles the server error, tries to determine whether to show a stock
	 * message or to show a message retrieved from the server.
	 */
	private static String handleServerError(Object err) {
		String errMsg = null;
		VolleyError error = (VolleyError) err;

		NetworkResponse response = error.networkResponse;

		if (response != null) {
			// Only these statuses try to read an "error" field from the body. Any other status
			// gets a fixed message.
			switch (response.statusCode) {
				case 404:
				case 422:
				case 401:
					try {
						// server might return error like this { "error":
						// "Some error occured" }
						// Use "Gson" to parse the result
						Map<String, String> result = new Gson().fromJson(new String(response.data),
								new TypeToken<Map<String, String>>() {
								}.getType());

						if (result != null && result.containsKey("error")) {
							errMsg = result.get("error");
							// This break leaves the switch and skips the fallback message.
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// invalid request
					errMsg = error.getMessage();
					if (errMsg == null) {
						errMsg = "连接服务器失败！";
					}
					break;
				default:
					errMsg = "连接服务器失败！";
					break;
			}
			// server is not responding
		} else {
			// No networkResponse means there is no status code to inspect.
			errMsg = "网络异常,请稍后再试！";
		}
		return errMsg;
	}
}
