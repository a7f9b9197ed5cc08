/*
 * Holds one tip of an advisory message: its text, a next number, and optional JSON object and
 * array payloads. Setters store the given references as they are, and getters return those same
 * references.
 */
package cn.sylatec.android.aspirin.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvisoryMessageBean$Tip {
	private int next;
	private String text;
	private JSONObject nextJson;
	private JSONArray nextJsonArray;
	public int getNext() {
		return next;
	}

	public JSONObject getNextJson() {
		return nextJson;
	}

	public JSONArray getNextJsonArray() {
		return nextJsonArray;
	}

	public String getText() {
		return text;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public void setNextJson(JSONObject nextJson) {
		this.nextJson = nextJson;
	}

	public void setNextJsonArray(JSONArray nextJsonArray) {
		this.nextJsonArray = nextJsonArray;
	}

	public void setText(String text) {
		this.text = text;
	}
}
