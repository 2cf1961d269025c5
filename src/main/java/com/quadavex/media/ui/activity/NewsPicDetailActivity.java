/*
 * Shows one news article with a picture banner. initData reads the article id from the launching
 * intent and asks the presenter for the detail, and the presenter replies through the View
 * callbacks such as onDetailSuccess and onPraiseSuccess. bindDetail fills the header, like list,
 * banner and icons from the stored entity, and reloadWebView renders the HTML body in a newly
 * built X5WebView placed at child index 3 of webLayout. Praise and favorite clicks send a request
 * first; the stored state and icons change only when the matching success callback arrives. Page
 * scripts can call resize through the "App" bridge to set the body's height.
 */
package com.quadavex.media.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadavex.media.R;
import com.quadavex.media.base.AppMVPActivity;
import com.quadavex.media.base.adapter.ImageAdapter;
import com.quadavex.media.entity.IBannerData;
import com.quadavex.media.entity.NewsDetailEntity;
import com.quadavex.media.ui.adapter.NewsLikeAdapter;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ycbjie.webviewlib.X5WebView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.media.common.mvp.MvpView;
import app.media.common.util.DisplayUtil;
import app.media.main.ui.news.contract.NewsDetailContract;
import app.media.main.ui.news.presenter.NewsDetailPresenter;
import app.media.main.widget.CommentInputDialog;

import arch.mvp.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class NewsPicDetailActivity extends AppMVPActivity<NewsDetailPresenter>
        implements NewsDetailContract.View {

    private Presenter presenter;

    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.menu)
    public TextView menu;
    @BindView(R.id.allLike)
    public TextView allLike;
    @BindView(R.id.allLikeCount)
    public TextView allLikeCount;
    @BindView(R.id.likeListView)
    public RecyclerView likeListView;
    @BindView(R.id.commentList)
    public LinearLayout commentList;
    @BindView(R.id.likeList)
    public LinearLayout likeList;
    @BindView(R.id.collList)
    public LinearLayout collList;
    @BindView(R.id.menuIv)
    public ImageView menuIv;
    @BindView(R.id.likeIv)
    public ImageView likeIv;
    @BindView(R.id.collIv)
    public ImageView collIv;
    @BindView(R.id.banner)
    public Banner banner;
    private ImageAdapter bannerAdapter;

    @BindView(R.id.iv_all_like)
    public ImageView ivAllLike;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.arcTitle)
    public TextView arcTitle;
    @BindView(R.id.arcSubTitle)
    public TextView arcSubTitle;
    @BindView(R.id.arcTime)
    public TextView arcTime;
    /**
     * Not bound by ButterKnife. Each reloadWebView call creates a new instance and replaces this
     * reference, and onDestroy destroys whichever one is current.
     */
    public X5WebView webView;
    /**
     * Text zoom percent passed to the web view settings. It starts at 300, moves in steps of 50,
     * and the two size handlers keep it between 150 and 450.
     */
    private int textSize = 300;
    @BindView(R.id.textMin)
    public TextView textMin;
    @BindView(R.id.textAdd)
    public TextView textAdd;


    /**
     * 声明ScrollView变量
     */
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.webLayout)
    public LinearLayout webLayout;

    @BindView(R.id.comment)
    public TextView comment;
    @BindView(R.id.rootView)
    public ViewGroup rootView;

    /**
     * Article id from the "id" intent extra; -1 marks a launch without that extra.
     */
    private int newsId;
    private NewsLikeAdapter likeAdapter;
    /**
     * Null until onDetailSuccess. The praise and favorite clicks and reloadWebView check for null,
     * so they do nothing before the detail has loaded.
     */
    private NewsDetailEntity newsDetail;
    /**
     * An empty list is handed to the banner adapter at startup; the real pictures arrive later
     * through banner.setDatas in bindDetail.
     */
    private List<IBannerData> bannerData = new ArrayList<>();

    /**
     * The id travels as the "id" extra. initData reads it back with -1 as the default, so a launch
     * without it shows an error toast and closes.
     */
    public static void start(Context context, int newsId) {
        Intent intent = new Intent(context, NewsPicDetailActivity.class);
        intent.putExtra("id", newsId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // webView exists only after a detail has been rendered, hence the null check.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }

    @Override
    public MvpView getMvpView() {
        return this;
    }

    @Override
    public int initView() {
        setStatusBar(R.color.primary, false, true);

        banner.setVisibility(View.VISIBLE);
        // The banner loops through its pictures automatically once setDatas supplies them.
        banner.isAutoLoop(true);
        //设置指示器
        banner.setIndicator(new CircleIndicator(getContext()));
        bannerAdapter = new ImageAdapter(bannerData);
        banner.setAdapter(bannerAdapter);
        //设置Lifecycle对象
        banner.addBannerLifecycleObserver(this);

        /**
         * 网页正文字体变小
         */
        textMin.setOnClickListener(this::decreaseTextSize);

        /**
         * 网页正文字体变大
         */
        textAdd.setOnClickListener(this::increaseTextSize);

        comment.setOnClickListener(this::onCommentClick);

        return 0;
    }

    @Override
    public void initData() {
        newsId = getIntent().getIntExtra("id", -1);

        if (newsId != -1) {
            showLoading(getContext());
            // The loading indicator stays up until onDetailSuccess or onDetailFailure calls
            // hideLoading.
            getPresenter().getNewsDetail(newsId);
        } else {
            showToast("请求错误,请重试");
            finish();
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @OnClick({R.id.close, R.id.collList, R.id.commentList, R.id.likeList, R.id.menuIv, R.id.menu})
    public void onClick(View v) {
        // menu and menuIv have cases but take no action. likeList and collList need a loaded
        // detail and a logged-in user, while commentList opens the comment list even before the
        // detail arrives.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.menuIv:
                break;
            case R.id.menu:
                break;
            case R.id.likeList:
                if (newsDetail == null || !checkLogin())
                    return;
                togglePraise();
                break;
            case R.id.collList:
                if (newsDetail == null || !checkLogin())
                    return;
                toggleFavorite();
                break;
            case R.id.commentList:
                NewsCommentListActivity.start(getContext(), newsId);
                break;
        }
    }

    private void togglePraise() {
        // Requests the opposite of the current praise type: 0 becomes 1, and any other value
        // becomes 0. The entity itself is not changed until onPraiseSuccess.
        int type = newsDetail.getPraiseType() == 0 ? 1 : 0;
        getPresenter().praiseNews(newsDetail.getId(), type);
    }

    private void toggleFavorite() {
        // Same inversion for favorites; onFavoriteSuccess flips the stored type only after the
        // request succeeds.
        int type = newsDetail.getFavoriteType() == 0 ? 1 : 0;
        getPresenter().favoriteNews(newsDetail.getId(), type);
    }

    @Override
    public void onDetailSuccess(NewsDetailEntity newsDetail) {
        hideLoading();
        this.newsDetail = newsDetail;
        bindDetail();
    }

    @Override
    public void onCommentSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void onDetailFailure(String msg) {
        hideLoading();
        showToast(msg);
        // A failed detail load closes the screen, because there is nothing else to show.
        finish();
    }

    @Override
    public void onPraiseSuccess(String msg) {
        showToast(msg);
        // 点赞
        int type = newsDetail.getPraiseType() == 0 ? 1 : 0;
        newsDetail.setPraiseType(type);
        // The current count is parsed back from the label text that bindDetail set, so the label
        // must hold a plain integer.
        int praiseCount = Integer.valueOf(allLikeCount.getText().toString().trim());
        // 改变已点赞状态
        // 已点赞
        if (newsDetail.getPraiseType() == 0) {
            ivAllLike.setImageResource(R.drawable.icon_like);
            allLikeCount.setText(praiseCount + 1 + "");
        } else {
            allLikeCount.setText(praiseCount - 1 + "");
            ivAllLike.setImageResource(R.drawable.icon_like_nomal);
        }
        likeIv.setImageResource(newsDetail.getPraiseType() == 0 ? R.drawable.icon_like : R.drawable.icon_like_nomal);
    }

    @Override
    public void onFavoriteFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onFavoriteSuccess(String msg) {
        showToast(msg);
        // 收藏
        int type = newsDetail.getFavoriteType() == 0 ? 1 : 0;
        newsDetail.setFavoriteType(type);
        // The icon follows the flipped type with the same mapping bindDetail uses: 0 shows
        // icon_coll.
        collIv.setImageResource(newsDetail.getFavoriteType() == 0 ? R.drawable.icon_coll : R.drawable.icon_coll_nomal);
    }

    @Override
    public void onPraiseFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onCommentFailure(String msg) {
        showToast(msg);
    }

    /**
     * 加载详情
     */
    private void bindDetail() {
        // The toolbar title is cleared here and set to the article title later in this method.
        title.setText("");
        arcTitle.setText(newsDetail.getArticleTitle());
        arcSubTitle.setText(newsDetail.getArticleSubTitle());
        arcTime.setText(newsDetail.getDiffDateTime());

        // Uses the current textSize, so a size picked before the detail arrived still applies
        // here.
        reloadWebView(textSize);

        //多少人点赞
        allLikeCount.setText(newsDetail.getPraiseCount() + "");
        // 点赞用户列表
        if (newsDetail.getPraiseCount() > 0) {
            likeAdapter = new NewsLikeAdapter(R.layout.adapter_news_like, newsDetail.getPraiseUserNames());
            likeListView.setLayoutManager(new LinearLayoutManager(getContext()));
            likeListView.setAdapter(likeAdapter);
        }

        title.setText(newsDetail.getArticleTitle());
        // Replaces the empty startup list with the article's pictures.
        banner.setDatas(newsDetail.getPictures());

        showContent();

        // 是否已点过赞
        likeIv.setImageResource(newsDetail.getPraiseType() == 0 ? R.drawable.icon_like : R.drawable.icon_like_nomal);

        //是否已收藏
        collIv.setImageResource(newsDetail.getFavoriteType() == 0 ? R.drawable.icon_coll : R.drawable.icon_coll_nomal);
    }


    /**
     * 设置字体大小
     */
    private void reloadWebView(int textSize) {
        // Before the detail arrives there is no article; bindDetail loads it with this size.
        if (newsDetail == null)
            return;
        // Index 3 is the slot this method uses for the body. An X5WebView found there is the
        // previous body; it is removed and destroyed before the new one takes its place, so only
        // one body view exists at a time.
        if (webLayout.getChildAt(3) instanceof X5WebView) {
            webLayout.removeViewAt(3);
            webView.destroy();
        }

        // A new view is built rather than changing the zoom on the old one, so the whole HTML is
        // reloaded at the new text zoom.
        webView = new X5WebView(this);
        initWebView();

        //设置背景色
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setTextZoom(textSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dp2px(getContext(), 15);
        layoutParams.rightMargin = DisplayUtil.dp2px(getContext(), 15);
        // Inserting at index 3 needs at least three children ahead of it in webLayout.
        webLayout.addView(webView, 3, layoutParams);
        // A null base URL and a null history URL load the article HTML as inline data.
        webView.loadDataWithBaseURL(null, newsDetail.getArticleContent(), "text/html",
                "UTF-8", null);
    }

    /**
     * 减少字号
     */
    private void decreaseTextSize(View view) {

        // Example from the start value 300: three taps give 250, 200 and 150. A fourth tap shows
        // the minimum toast without reloading.
        if (textSize == 150) {
            showToast("已是最小字号");
            return;
        }
        textSize -= 50;
        // The clamp holds the value at 150 even if it ever falls off the 50-step grid.
        if (textSize <= 150) {
            textSize = 150;
        }

        reloadWebView(textSize);
    }

    /**
     * 增加字号
     */
    private void increaseTextSize(View view) {

        // From 300, three taps give 350, 400 and 450. The next tap only shows the maximum toast.
        if (textSize == 450) {
            showToast("已是最大字号");
            return;
        }
        textSize += 50;
        if (textSize > 450) {
            textSize = 450;
        }

        reloadWebView(textSize);
    }

    private void initWebView() {
        webView.setScrollBarSize(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is on so that the page can call the "App" bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setOnClickListener(null);

        // Consumes long presses so that the web view's default long-press handling does not run.
        webView.setOnLongClickListener(view -> true);

        //启用插件支持
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //提高网页渲染的优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(true);

        // Exposes this activity's @JavascriptInterface methods, here resize, to page scripts as
        // the object App.
        webView.addJavascriptInterface(this,"App");
        //关闭缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearHistory();
        webView.clearCache(true);

        //适配屏幕
        webView.getSettings().setUseWideViewPort(true);
        //设置布局适应策略，只适应屏幕大小和单列显示
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        //不支持缩放
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        //设置默认缩放倍数
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //设置文本的显示倍数
        webView.getSettings().setTextZoom(textSize);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // 证书校验失败时取消加载
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Last height applied by updateWebHeight, in pixels. It is 0 until the first valid resize.
     */
    private int webHeight;

    @JavascriptInterface
    public void resize(float height) {
        // Bridge calls do not arrive on the UI thread, so the layout change is posted to the web
        // view and runs on the UI thread.
        webView.post(() -> {
            onResizeRequest(height);
        });
    }

    private void onResizeRequest(float height) {
        // The float from the script is truncated; for example, 812.7 becomes 812.
        updateWebHeight((int) height);
    }

    public void updateWebHeight(int height) {
        log(TAG, "web height = " + height);
        // Only positive heights that differ from the last applied one change the layout, so
        // repeated reports of the same value do nothing.
        if (height != webHeight && height > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.height = height;
            // The margins are set again to match the ones used when the view was added in
            // reloadWebView.
            layoutParams.leftMargin = DisplayUtil.dp2px(getContext(), 15);
            layoutParams.rightMargin = DisplayUtil.dp2px(getContext(), 15);
            webView.setLayoutParams(layoutParams);
            webHeight = height;
        }
    }


    /**
     * Bound to the looper of the thread that creates the activity; it runs the keyboard toggle
     * that showCommentInput posts.
     */
    private Handler handler = new Handler(Looper.myLooper());

    private void onCommentClick(View v) {
        showCommentInput();
    }

    /**
     * 显示评论框
     */
    private void showCommentInput() {
        CommentInputDialog dialog = new CommentInputDialog();
        // The dialog passes its text to submitComment, which checks login before sending.
        dialog.setSubmitListener(content -> submitComment(content));
        dialog.show(getContext(), DisplayUtil.dp2px(getContext(), 0), rootView);
        // Posting with zero delay runs the keyboard toggle on a later loop pass, after show has
        // returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput switches the keyboard's state, showing it when it is hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 评论提交
     */
    private void submitComment(String content) {
        if (!checkLogin())
            return;
        // The result comes back through onCommentSuccess or onCommentFailure, which both only show
        // a toast.
        getPresenter().commentNews(newsId, content);
    }
}
