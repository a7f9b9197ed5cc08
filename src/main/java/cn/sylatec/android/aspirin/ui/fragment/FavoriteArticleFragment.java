/*
 * Shows the device's favourite articles in a RecyclerView built in code and reloads them from
 * FavoriteDao each time the fragment resumes. onCreateView creates the adapter over the articles
 * field, and onResume refills that same list and notifies the adapter. The click handler reads the
 * tapped article back from the list by its position.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.dao.favorite.FavoriteDao;
import cn.sylatec.android.aspirin.entity.article.Article;
import cn.sylatec.android.aspirin.ui.activity.article.NewArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.ArticleActionListener;
import cn.sylatec.android.aspirin.ui.adapter.ArticleListAdapter;

/**
 * The favourite articles stored on the device, newest first; a tap opens the article, and the
 * list is read again whenever the screen comes back (an article may have been un-favourited).
 */
public class FavoriteArticleFragment extends Fragment {
    /**
     * One list instance for the fragment's whole life. onResume clears and refills it instead of
     * assigning a new list, so the object handed to the adapter is the one that receives the rows.
     */
    private final List<Article> articles = new ArrayList<>();
    private ArticleListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArticleListAdapter(getActivity(), articles, new ArticleActionListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the adapter, so it indexes the same list that onResume
                // filled.
                Article article = articles.get(position);
                Intent intent = new Intent(getActivity(), NewArticleDetailActivity.class);
                intent.putExtra("id", article.getId());
                intent.putExtra("title", article.getTitle());
                intent.putExtra("img", article.getCoverUrl());
                intent.putExtra("time", article.getPublishTime());
                intent.putExtra("author", article.getAuthor());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so adapter is already set here. Clearing first means
        // an article removed from favourites elsewhere does not stay in the list.
        articles.clear();
        articles.addAll(FavoriteDao.getInstance(getActivity()).getFavorites());
        adapter.notifyDataSetChanged();
    }
}
