package cn.sylatec.android.aspirin.entity.disease;

import java.io.Serializable;

import org.json.JSONObject;

/** A drug component that a disease lists, as shown in the old drug display lists. */
public class DiseaseComponent implements Serializable {

    private static final long serialVersionUID = 2048211396021765033L;

    public int id;
    public String name;

    static DiseaseComponent parse(JSONObject json) {
        DiseaseComponent component = new DiseaseComponent();
        component.id = json.optInt("id");
        component.name = json.optString("name");
        return component;
    }
}
