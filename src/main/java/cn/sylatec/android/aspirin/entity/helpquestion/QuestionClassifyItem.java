/*
 * Reads a bundled JSON asset into help categories, each holding an id, a name and its
 * question-and-answer list. The same objects travel between Android components as Parcelables: the
 * Parcel constructor and writeToParcel mirror each other field for field.
 */
package cn.sylatec.android.aspirin.entity.helpquestion;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.android.aspirin.util.AssetHelper;
import cn.sylatec.android.aspirin.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionClassifyItem implements Parcelable {

    public int classifyId;
    public String classifyName;
    public ArrayList<QuestionAnswerItem> questions;

    // 从 assets 中读取帮助问题分类
    public static List<QuestionClassifyItem> loadClassifyItems(Context context) {

        String superJson = AssetHelper.readAsset(context, "help_question_classify.json");

        List<QuestionClassifyItem> items = new ArrayList<>();

        // A JSONException anywhere stops the whole parse, and the exception is only printed.
        // Categories already added stay in the returned list, so a malformed third entry yields a
        // list holding the first two.
        try {
            JSONArray superArr = new JSONArray(superJson);

            for (int i = 0; i < superArr.length(); i++) {

                JSONObject j = superArr.getJSONObject(i);
                QuestionClassifyItem item = new QuestionClassifyItem();

                item.classifyId = JsonUtils.getInt(j, "classify_id");
                item.classifyName = JsonUtils.getString(j, "classify_name");

                item.questions = new ArrayList<>();
                JSONArray arr = JsonUtils.getJSONArray(j, "classify_question");
                for (int k = 0; k < arr.length(); k++) {
                    JSONObject questionJson = arr.getJSONObject(k);

                    QuestionAnswerItem questionAnswerItem = new QuestionAnswerItem();
                    questionAnswerItem.question = JsonUtils.getString(questionJson, "question");
                    questionAnswerItem.answer = JsonUtils.getString(questionJson, "answer");
                    item.questions.add(questionAnswerItem);
                }
                // A category is added only after all its questions are read, so one that fails
                // part-way never appears half-filled.
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Android looks up this static field by name to rebuild items from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<QuestionClassifyItem> CREATOR = new QuestionClassifyItemCreator();


    public QuestionClassifyItem() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, typed list. Changing one side
     * without the other corrupts every field after the change.
     */
    QuestionClassifyItem(Parcel in) {
        classifyId = in.readInt();
        classifyName = in.readString();
        questions = new ArrayList<>();
        in.readTypedList(questions, QuestionAnswerItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classifyId);
        dest.writeString(classifyName);
        dest.writeTypedList(questions);
    }
}
