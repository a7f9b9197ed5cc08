/*
 * Loads the list of often-used drugs from a bundled JSON asset on a background thread and hands it
 * to a DrugBoxView on the UI thread. doInBackground reads the whole asset into one string, parses
 * it as a JSON array, and converts each element into a DrugBoxOftenDrugBean with Gson.
 * onPostExecute passes the resulting list, or null on failure, to the view.
 */
package cn.sylatec.android.aspirin.common.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.sylatec.android.aspirin.bean.DrugBoxOftenDrugBean;
import cn.sylatec.android.aspirin.ui.view.DrugBoxView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrugBoxOftenDrugTask extends AsyncTask<String, Void, List<DrugBoxOftenDrugBean>> {

    Context mContext;
    DrugBoxView mDrugBoxView;

    public DrugBoxOftenDrugTask(Context context, DrugBoxView drugBoxView) {
        mContext = context;
        mDrugBoxView = drugBoxView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<DrugBoxOftenDrugBean> doInBackground(String... params) {
        StringBuffer temp;
        List<DrugBoxOftenDrugBean> drugBoxOftenDrugBeanList;
        try {
            temp = new StringBuffer();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("recommend_often_drug.json")));
            String read;
            // Lines are joined without separators. JSON treats newlines between tokens as
            // whitespace, so dropping them does not change how the text parses.
            while ((read = bufferedReader.readLine()) != null) {
                temp.append(read);
            }
            bufferedReader.close();
            drugBoxOftenDrugBeanList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(temp.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                // Each array element is turned back into text and deserialized on its own, so one
                // bean is added per array element, in array order.
                DrugBoxOftenDrugBean drugBoxOftenDrugBean = gson.fromJson(jsonObject.toString(), new TypeToken<DrugBoxOftenDrugBean>() {
                }.getType());
                drugBoxOftenDrugBeanList.add(drugBoxOftenDrugBean);
            }
        } catch (Exception e) {
            // Any failure gives null rather than a partial list, for example a missing asset, a
            // read error or malformed JSON.
            drugBoxOftenDrugBeanList = null;
        }
        return drugBoxOftenDrugBeanList;
    }

    @Override
    protected void onPostExecute(List<DrugBoxOftenDrugBean> drugBoxOftenDrugBeans) {
        // Runs on the UI thread after doInBackground returns, so the view callback gets either the
        // full list or null.
        mDrugBoxView.getDrugBoxOftenDrugListSuccess(drugBoxOftenDrugBeans);
    }
}
