/*
 * Fetches a user's article list through Retrofit and reports the result to a CommonView. The
 * request carries the base parameters plus the user id. On a successful response, only the "data"
 * member of the JSON body is parsed with Gson into an ArticleChannelBean. A null body, an
 * unsuccessful response or a transport failure each end in showFail instead.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleChannelBean;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticlePresenter extends BaseApiService {
    public ArticlePresenter(Context context) {
        super(context);
    }

    /**
     * Returns at once; the outcome arrives later through showSuccessData or showFail on
     * commonView. pageIndex and perCount pass to the API call unchecked.
     */
    public void getArticleByUserId(String userId, int pageIndex, int perCount, final CommonView<ArticleChannelBean> commonView) {
        Map<String, String> baseParams = getBaseParams(mContext);
        baseParams.put("ask_user_id", userId);
        Call<JsonObject> articleChannelBeanCall = getApiService().getArticleList(baseParams, pageIndex, perCount);
        articleChannelBeanCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null) {
                        JsonElement dataJson = jsonObject.get("data");
                        // If the body has no "data" member, get returns null and Gson's fromJson
                        // yields null, so showSuccessData can receive null.
                        ArticleChannelBean articleChannelBean = new Gson().fromJson(dataJson, new TypeToken<ArticleChannelBean>() {
                        }.getType());
                        commonView.showSuccessData(articleChannelBean);
                    } else {
                        commonView.showFail(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showFail(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The response branches show the fixed msg_error_try text, but a transport failure
                // passes the throwable's own message, which may be null.
                commonView.showFail(t.getMessage());
            }
        });
    }
}
