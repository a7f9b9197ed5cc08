package cn.sylatec.android.aspirin.entity.drug;

import java.io.Serializable;

import org.json.JSONObject;

/** An interaction of a DrugItem with another drug (drugA with drugB), as text. */
public class DrugAction implements Serializable {

    private static final long serialVersionUID = 5520187634020951154L;

    public String drugA;
    public String drugB;
    public String description;

    static DrugAction parse(JSONObject json) {
        DrugAction action = new DrugAction();
        action.drugA = json.optString("drugA");
        action.drugB = json.optString("drugB");
        action.description = json.optString("description");
        return action;
    }
}
