package cn.sylatec.android.aspirin.entity.drug;

import java.io.Serializable;

import org.json.JSONObject;

/** An ingredient of a DrugItem: its name and the code that the safety screens take. */
public class Ingredient implements Serializable {

    private static final long serialVersionUID = -2617330281937602047L;

    public String name;
    public String code;

    static Ingredient parse(JSONObject json) {
        Ingredient ingredient = new Ingredient();
        ingredient.name = json.optString("name");
        ingredient.code = json.optString("code");
        return ingredient;
    }
}
