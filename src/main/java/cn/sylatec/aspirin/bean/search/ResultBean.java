package cn.sylatec.aspirin.bean.search;

import android.view.View;

import org.json.JSONObject;

import java.util.Map;

public class ResultBean {
    public String params;
    public int type;
    public boolean isRequestDone;
    public View view;
    /**
     * ext carries free-form extra values keyed by string.
     */
    public Map<String, Object> ext;
    /**
     * ids holds the ids of the items a shown section lists, keyed by section, for the search log.
     */
    private JSONObject ids;

    public JSONObject getIds() {
        return ids;
    }

    public void setIds(JSONObject ids) {
        this.ids = ids;
    }
}
