/*
 * Lists WarningInfoBean entries by title. Tapping one opens the drug info route and passes the
 * title and the id as a string. It uses the same inflate-then-bind split as the other binders and
 * logs no event.
 */
package cn.sylatec.aspirin.clovedoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.aspirin.clovedoctor.R;
import me.drakeet.multitype.ItemViewBinder;

public class WarningInfoAdapter extends ItemViewBinder {

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return inflateArticle(inflater, parent);
  }

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // Items must be WarningInfoBean; other types throw ClassCastException.
    bindArticle((ArticleViewHolder) holder, (WarningInfoBean) item);
  }

  protected ArticleViewHolder inflateArticle(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.view_author_published_article_item, parent, false);

    return new ArticleViewHolder(view);
  }

  protected void bindArticle(ArticleViewHolder holder, WarningInfoBean item) {
    holder.titleView.setText(item.title);
    holder.itemView.setOnClickListener(v -> {
      // String.valueOf turns the id into text so it is sent as a string extra next to the title.
      ARouter.getInstance()
          .build("/clovedoctor/drug/info")
          .withString("title", item.title)
          .withString("id", String.valueOf(item.id))
          .navigation();
    });
  }

  static class ArticleViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    ArticleViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.article_title);
    }
  }
}
