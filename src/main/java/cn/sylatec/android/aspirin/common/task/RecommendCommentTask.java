/*
 * Reads the bundled recommend_comment.json asset on a background thread and parses it with Gson
 * into a list of RecommendCommentBean. The list is then handed to the view on the main thread. A
 * failure to open or read the asset, or an empty file, yields null. The view receives that null
 * through the same success method.
 */
package cn.sylatec.android.aspirin.common.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.sylatec.aspirin.bean.clovedoctor.RecommendCommentBean;
import cn.sylatec.android.aspirin.ui.view.RecommendCommentView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 获取评论文件
 */
public class RecommendCommentTask extends AsyncTask<String, Void, List<RecommendCommentBean>> {

    private Context mContext;
    RecommendCommentView mRecommendCommentView;

    public RecommendCommentTask(Context context, RecommendCommentView view) {
        mContext = context;
        mRecommendCommentView = view;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Lines are concatenated without separators, which leaves JSON content intact because line
     * breaks are not significant between tokens.
     */
    @Override protected List<RecommendCommentBean> doInBackground(String... params) {
        StringBuffer temp = new StringBuffer();
        BufferedReader in;
        try {
            in = new BufferedReader(
                    new InputStreamReader(mContext.getAssets().open("recommend_comment.json")));
        } catch (IOException e) {
            return null;
        }

        String read;
        try {
            while ((read = in.readLine()) != null) {
                temp.append(read);
            }

            in.close();

            // An empty asset skips parsing and falls through to the final return null.
            if (temp.toString().length() > 0) {
                Gson gson = new Gson();
                // A TypeToken is used because a plain List.class would lose the element type, and
                // Gson would then not build RecommendCommentBean objects.
                List<RecommendCommentBean> recommendCommentBeanList = gson.fromJson(temp.toString(),
                        new TypeToken<List<RecommendCommentBean>>() {
                        }.getType());
                return recommendCommentBeanList;
            }

        } catch (IOException e) {
            return null;
        }

        return null;
    }

    /**
     * Runs on the main thread. The list may be null when loading produced nothing, so the view
     * must handle that case.
     */
    @Override protected void onPostExecute(List<RecommendCommentBean> recommendCommentBeanList) {
        mRecommendCommentView.getRecommendCommentSuccess(recommendCommentBeanList);
    }
}
