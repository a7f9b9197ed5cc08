package cn.sylatec.aspirin.bean.search;

import android.view.View;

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
}
