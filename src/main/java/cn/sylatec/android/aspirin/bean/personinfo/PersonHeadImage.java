/*
 * Turns a server response into a head image record by reading the first entry of data.items. Gson
 * fills the public fields by matching JSON keys such as path_medium to field names.
 */
package cn.sylatec.android.aspirin.bean.personinfo;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonHeadImage implements Serializable {
	public int id;
	public String path;
	public String path_medium; // 中图路径
	public String path_small; // 小图路径
	public String original_name;
	public int size;
	public boolean is_private;

	/**
	 * Returns null when data, items or the first entry is missing, when items is empty, or when
	 * any step throws, since the catch discards the exception. Only index 0 is read, and later
	 * entries are ignored.
	 */
	public static PersonHeadImage personHeadImageParse(JSONObject result) {
		PersonHeadImage typeInfo = null;
		try {
			if (result != null && result.has("data")) {
				JSONObject dataJson = result.getJSONObject("data");
				if (dataJson != null && dataJson.has("items")) {
					JSONArray items = dataJson.getJSONArray("items");
					if (items != null && items.length() > 0) {
						typeInfo = new PersonHeadImage();
						JSONObject item = items.getJSONObject(0);
						Gson gson = new Gson();
						typeInfo = gson.fromJson(item.toString(), PersonHeadImage.class);
					}
				}
			}
		} catch (Exception e) {
		}
		return typeInfo;
	}
}
