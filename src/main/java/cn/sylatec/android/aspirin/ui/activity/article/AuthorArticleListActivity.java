/*
 * Shows an author's profile header and a paged list of that author's articles. onCreate reads the
 * author id, name, avatar and remarks from the intent, then initViews either requests the author
 * info and page 1 of the list, or, when offline, shows only the intent values. Each list response
 * replaces or extends the shared articles list and rebuilds the adapter through showArticles. The
 * scroll listener that showArticles installs posts message 0 to handler once the last row is
 * visible, and handler then requests currentPage + 1. The loading and finished flags are shared by
 * the scroll listener, handler and response callbacks; they stop a second page request from being
 * queued and stop paging once the list size equals the server's total.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.article.ArticleItem;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.ArticleActionListener;
import cn.sylatec.android.aspirin.ui.adapter.ArticleListAdapter;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;

public class AuthorArticleListActivity extends BaseActivity{
    
    private ScrollView scrollView;
    private TextView nameView,remarksView;
    ImageView avatarView;
    /**
     * Author header values: readIntent fills them from the intent, a successful loadAuthorInfo
     * response overwrites them, and showAuthorInfo renders whatever they hold at that moment.
     */
    String author;
    String authorAvatar;
    String authorRemarks;
    private Toolbar toolbar;

    
    private RecyclerView recyclerView;
    private ArticleListAdapter adapter;
    LinearLayoutManager layoutManager;
    
    /**
     * Created once in onCreate and never replaced; responses clear it or append to it, and each
     * showArticles call hands this same instance to a new adapter.
     */
    List<ArticleItem> articles;
    /**
     * The totalItems value from the latest list response; paging stops when articles.size() equals
     * it.
     */
    int total;
    
    
    /**
     * 0 means no author was given: loadAuthorInfo then sends nothing and buildListUrl leaves out
     * author_id.
     */
    private int authorId=0; //作者id
    
    /**
     * Set to the requested page when its response arrives. A response for startPage replaces the
     * list; any later page appends to it.
     */
    int currentPage = 1;  //最近一页
    /**
     * The page whose response replaces the list instead of appending to it; it also picks which
     * end-of-list toast is shown.
     */
    int startPage = 1; //起始页码

    /**
     * Sent as items_per_page, so each request asks for up to 10 articles.
     */
    private int pageSize = 10; //每页显示的条数
   
    /**
     * Set true by handler before a page request and cleared by the response, error and offline
     * paths; while it is true the scroll listener posts nothing.
     */
    boolean loading = false;
    /**
     * Reset to false at every successful response, then set again when the list reaches total or
     * when parsing throws.
     */
    private boolean finished = false;
    
    
    
    

    /**
     * Only the share item has an action, but true is returned for every item id, so every click is
     * reported as handled.
     */
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
            case R.id.share:
                shareAuthor();
                break;
            }
            return true;
        }
    };

    
    /**
     * Created on the thread that builds the activity, so page loads start from its message queue.
     * Message 0 loads the next page; message 1 only sets loading, which blocks paging until a
     * response or error clears it.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Requests the page after the last loaded one, so after page 1 it asks for page 2.
                    loading = true;
                    // 加载更多
                    loadArticles(currentPage + 1);
                    break;
                case 1:
                    loading = true;
                    break;
            }
        }
    };
    
    
    /**
     * A tap opens the article detail screen with the tapped item's fields; the authorPage extra is
     * read by NewArticleDetailActivity.readIntent into its authorPage flag.
     */
    private ArticleActionListener adapterListener = new ArticleActionListener() {

        @Override
        public void onClick(int position) {
            // The bounds check ignores positions outside the current list, such as -1, so
            // articles.get cannot throw here.
            if (articles != null && position >= 0 && position < articles.size()) {
                ArticleItem item = articles.get(position);
                Intent i = new Intent(context, NewArticleDetailActivity.class);
                i.putExtra("id", item.id);
                i.putExtra("title", item.title);
                i.putExtra("thumb", item.picUrl);
                i.putExtra("time", item.publishTime);
                i.putExtra("type", item.type);
                i.putExtra("authorPage", true);
                startActivity(i);
            }

        }
        
        // Long presses are accepted and ignored.
        @Override
        public void onLongClick(int position) {
        }
    };
    
    
    /**
     * 显示静态列表，下一页改为动态加载
     * 
     * @param articles
     */
    private void showArticles(List<ArticleItem> articles) {
        // The RecyclerView is sized to 84dp per row so the enclosing ScrollView, not the list,
        // does the scrolling; for example 20 items give a height of 1680dp, converted to pixels.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(context,84.0F) * articles.size()));

        // A new adapter is built over the full list on every response, so rows shown so far are
        // rebound from the start.
        adapter = new ArticleListAdapter(context, articles, adapterListener);
        adapter.setAuthorMode(true);
        recyclerView.setAdapter(adapter);
        
        // Replaces any listener from an earlier call, so only one scroll listener is ever
        // attached.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last row is visible when its index + 1 equals the item count; for example,
                // with 10 items the trigger is index 9.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                
                // The hasMessages checks stop a second message 0 from being queued while one is
                // still waiting, because loading only turns true when handler runs.
                if (!loading
                        && !finished
                        && totalItemCount == (lastVisibleItem + 1)
                        && handler.hasMessages(0) == false
                        && handler.hasMessages(1) == false) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }
    
    
    /**
     * 当前页码：firstPage， 每页pageSize条记录
     */
    private void loadArticles(final int firstPage) {
        // Offline, loading is cleared straight away so a later scroll can try again.
        boolean network = AppUtils.isNetworkAvailable(context);
        if (network) {
            String url = buildListUrl(firstPage, pageSize);
            JsonRequest request = new JsonRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // currentPage takes the requested page even when that page comes back
                            // empty, so the next scroll asks for the page after it.
                            finished = false;
                            loading = false;
                            currentPage = firstPage;
                            try {
                                if (response != null) {
                                    JSONObject result = response.getJSONObject("result");
                                    if (result != null) {
                                        JSONArray items = result.getJSONArray("items");
                                        // An empty or missing items array leaves the list and the
                                        // adapter as they were, but the totalItems check below
                                        // still runs.
                                        if (items != null && items.length() > 0) {

                                            List<ArticleItem> data = new ArrayList<ArticleItem>();

                                            for (int i = 0, len = items.length(); i < len; i++) {
                                                ArticleItem item = new ArticleItem();
                                                // Every field is read with a throwing getter, so one
                                                // item missing a key aborts the whole page through
                                                // the JSONException branch, which sets finished.
                                                item.id = items.getJSONObject(i).getInt("id");
                                                item.title = items.getJSONObject(i).getString("title");
                                                item.picUrl = items.getJSONObject(i).getString("picUrl");
                                                item.publishTime = items.getJSONObject(i).getString("publishTime");
                                                item.type = items.getJSONObject(i).getInt("type");
                                                data.add(item);
                                            }
                                            
                                            // Only the start page clears the list; later pages are
                                            // appended after the items already held.
                                            if (firstPage == startPage) {
                                                articles.clear();
                                            }
                                            articles.addAll(data);
                                            showArticles(articles);
                                        }
                                        // For example, with a total of 23 and a page size of 10,
                                        // pages 1 and 2 hold 20 items and page 3 brings the count
                                        // to 23, so finished is set.
                                        total = result.getInt("totalItems");
                                        if (articles.size() == total) {
                                            finished = true;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                finished = true;
                            }

                            // Finished on the start page shows prompt_not_data, including when
                            // page 1 already holds every item; finished on a later page shows
                            // prompt_list_finished.
                            if (finished && startPage == firstPage) {
                                showToast(getString(R.string.prompt_not_data));
                            } else if (finished) {
                                showToast(getString(R.string.prompt_list_finished));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Clearing loading lets the next scroll retry, and because currentPage
                            // is unchanged the retry asks for the same page.
                            loading = false;
                            showToast(getString(R.string.error));
                        }
                    });
            RequestManager.addRequest(request);
        } else {
            loading = false;
            showToast("请检查网络是否通常");
        }
    }

    
    
    
    /**
     * A missing authorId extra reads as 0, and missing strings read as null, which showAuthorInfo
     * treats as empty.
     */
    private void readIntent(){
        if (getIntent() != null) {
            authorId = getIntent().getIntExtra("authorId", 0);
            author = getIntent().getStringExtra("author");
            authorAvatar = getIntent().getStringExtra("authorAvatar");
            authorRemarks = getIntent().getStringExtra("authorRemarks");
        }
    }
    
    /**
     * The toolbar must be set as the support action bar before getSupportActionBar() is called
     * below, or that call returns null.
     */
    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.author_toolbar);
        toolbar.setTitle("个人主页");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuListener);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        recyclerView = (RecyclerView) findViewById(R.id.author_articles);
        nameView = (TextView)findViewById(R.id.tv_name);
        remarksView = (TextView)findViewById(R.id.tv_remarks);
        avatarView = (ImageView)findViewById(R.id.avatar);
        
        // The layout manager is attached here, before any list request goes out, because the
        // scroll listener in showArticles reads positions from it.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        
        // On down and move the list's parent is told not to intercept touches, and on up
        // interception is allowed again; returning false lets the ScrollView still handle each
        // event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if((event.getAction()==MotionEvent.ACTION_DOWN)||(event.getAction()==MotionEvent.ACTION_MOVE)){
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        
        // Online, the author info and the first page are requested in parallel; currentPage starts
        // equal to startPage, so that response replaces the list. Offline, only the intent values
        // are shown and no list request is made.
        boolean network = AppUtils.isNetworkAvailable(context);
        if(network){
            //获取作者信息
            loadAuthorInfo();
            //获取作者文章
            loadArticles(currentPage);
        }else{
            showToast("网络不稳定");
            showAuthorInfo();
        }
    }
    
    /**
     * 显示作者信息
     */
    final void showAuthorInfo() {
        // Empty values fall back: a default name is shown, the remarks view is hidden, and the
        // avatar request is skipped.
        if (!TextUtils.isEmpty(author)) {
            nameView.setText(author);
        }else{
            nameView.setText("健康助手");
        }
        if (!TextUtils.isEmpty(authorRemarks)) {
            remarksView.setText(authorRemarks);
        }else{
            remarksView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(authorAvatar)) {
            AuthorAvatarImageListener AvatarListener = new AuthorAvatarImageListener(this);
            RequestManager.loadImage(authorAvatar,AvatarListener);
        }
    }
    
    /**
     * The title is formatted with the author's name and the description with authorId; the dismiss
     * listener closes the same dialog instance it was attached to.
     */
    final void shareAuthor() {
        String title = String.format(getString(R.string.author_share_title), author);
        String desc = String.format(getString(R.string.author_share_desc), authorId);
        String content = title + " " + desc + " @健康助手";
        String thumb = authorAvatar;

        final ShareDialogFragment shareFragment = ShareDialogFragment.newInstance(authorAvatar, 
                title, "@健康助手", desc, content);

        shareFragment.setDialogDismissListener(new ShareDialogFragment.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                shareFragment.dismiss();
            }
        });

        shareFragment.show(getSupportFragmentManager(), "AuthorArticleListActivity");
    } 
    
    
    private void loadAuthorInfo(){
        boolean network = AppUtils.isNetworkAvailable(context);
        if(network){
            if (authorId > 0) {
                // The author_info resource is formatted with the id and resolved against the
                // server base by AppEnvironment.server.
                String url = AppEnvironment.server(String.format(getResources().getString(R.string.author_info), authorId));
                JsonRequest request = new JsonRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only the first entry of authors is used; its name, picUrl and remarks
                        // are all required, and a missing key leaves the earlier values in place
                        // without redrawing the header.
                        if (response != null && response.length() > 0) {
                            JSONArray jsonArray = response.optJSONArray("authors");
                            if (null != jsonArray && jsonArray.length() > 0) {
                                try {
                                    author = jsonArray.getJSONObject(0).getString("name"); 
                                    authorAvatar = jsonArray.getJSONObject(0).getString("picUrl");
                                    authorRemarks = jsonArray.getJSONObject(0).getString("remarks");
                                    showAuthorInfo();
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a request error the header is drawn from the intent values.
                        showAuthorInfo();
                    }
                });
                RequestManager.addRequest(request);
            }
        }else{
            showToast("请检查网络是否通常");
        }
        
    }
    
    /**
     * 最新文章列表url
     * @param index 页码
     * @param size 要读的条数
     */
    public String buildListUrl(int index,int size){
        // For example, page 2 with size 10 and authorId 5 gives the list URL followed by
        // ?page_index=2&items_per_page=10&order=publishTime&author_id=5.
        String url = AppEnvironment.server(getString(R.string.refresh_article_list)) + "?page_index=" + index
                + "&items_per_page=" + size + "&order=" + "publishTime";
        if(authorId > 0){
            url += "&author_id=" + authorId;
        }
        
        return url;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_articles);
        
        // The list must exist before initViews starts a request whose response calls clear and
        // addAll on it, and readIntent must run first because buildListUrl reads authorId.
        articles = new ArrayList<ArticleItem>();
        readIntent();
        
        initViews();
    }
    
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
       // The author_page menu supplies the share item handled by menuListener.
       getMenuInflater().inflate(R.menu.author_page, menu);
       return true;
    }
    
    
    @Override
    public void onPause() {
        super.onPause();
        
        // Pairs with onPageStart in onResume so the analytics page timer covers only the time this
        // screen is in the foreground.
        MobclickAgent.onPageEnd("Page_column_author");  
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        MobclickAgent.onPageStart("Page_column_author");
    }
    
    
    
}
