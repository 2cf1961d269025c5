/*
 * Robolectric tests of the picture news detail screen against a stub news server. Each test starts
 * the server from a JSON stub, saves its address as the server setting, and then drives the screen
 * through start, clicks and the comment popup. Requests finish on worker threads and post back to
 * the main looper, so waitFor polls while draining that looper. The tests cover loading, closing
 * on a missing, unknown or unreachable article, text zoom limits, resizing, login-gated praise,
 * favourite and comment, and the comment list.
 */
package com.quadavex.media.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.quadavex.media.R;
import com.quadavex.media.entity.IBannerData;
import com.ycbjie.webviewlib.X5WebView;

import arch.mvp.base.presenter.Presenter;
import newsserver.NewsServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsPicDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NewsServer server;
    private SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, stopped again in stopServer.
        server = new NewsServer("stubs/news.json", 0);
        prefs = app.getSharedPreferences(Presenter.PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(Presenter.SERVER, "http://localhost:" + server.getPort()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about five seconds, draining the main looper each round
        // so posted request callbacks can run. The final assert fails the test if the condition
        // never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the view and returns the toast that follows. */
    static String toastAfterClick(View view) throws InterruptedException {
        // Draining first lets earlier posted work, including earlier toasts, finish before the
        // reset, so only this click's toast is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        view.performClick();
        // Waiting for any toast covers both an immediate login toast and one posted after a server
        // answer.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    static String row(RecyclerView list, int position) {
        // Takes the child at that index as the row, which matches the adapter position only in an
        // unscrolled list, and expects a TextView.
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    /** Opens the article as the app does, through start(context, id). */
    private NewsPicDetailActivity open(int id) {
        // A plain host activity calls start so that the screen is built from the exact intent
        // start creates, extras included.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsPicDetailActivity.start(host, id);
        return Robolectric.buildActivity(NewsPicDetailActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    private NewsPicDetailActivity loaded(int id) throws InterruptedException {
        NewsPicDetailActivity activity = open(id);
        // Waits until the screen has a web view, which these tests treat as the sign that the
        // detail has loaded.
        waitFor(() -> activity.webView != null);
        return activity;
    }

    @Test
    public void opensArticle() throws Exception {
        NewsPicDetailActivity activity = loaded(1);
        assertEquals("城市新区规划公布", activity.title.getText().toString());
        assertEquals("城市新区规划公布", activity.arcTitle.getText().toString());
        assertEquals("本报记者", activity.arcSubTitle.getText().toString());
        // Checks only the pattern of digits followed by the fixed suffix, not a particular value.
        assertTrue(activity.arcTime.getText().toString().matches("\\d+天前"));
        assertEquals("1", activity.allLikeCount.getText().toString());
        assertEquals("李雷", row(activity.likeListView, 0));
        // The web view must sit at index 3 of its parent layout.
        assertSame(activity.webView, activity.webLayout.getChildAt(3));
        String html = shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<p>新区规划今日公布"));
        // getRealCount leaves out the banner's extra looping pages, so 2 is the article's own
        // picture count.
        assertEquals(2, activity.banner.getAdapter().getRealCount());
        String url = ((IBannerData) activity.banner.getAdapter().getData(1)).getUrl();
        // The second picture's url must point at this test server's port.
        assertEquals("http://localhost:" + server.getPort() + "/pics/p2.png", url);
    }

    @Test
    public void missingUnknownOrUnreachableCloses() throws Exception {
        // Built without start's intent, so there is no id; the screen must toast and finish at
        // once, before any network round trip.
        NewsPicDetailActivity noId = Robolectric.buildActivity(NewsPicDetailActivity.class).setup().get();
        assertEquals("请求错误,请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());

        // The stub has no article 99, so the server's refusal message is the toast.
        NewsPicDetailActivity unknown = open(99);
        waitFor(unknown::isFinishing);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());

        // With the server stopped the connection fails, and Presenter's catch block supplies the
        // network error message.
        server.stop();
        NewsPicDetailActivity unreachable = open(1);
        waitFor(unreachable::isFinishing);
        assertEquals("网络错误,请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeFinishes() throws Exception {
        NewsPicDetailActivity activity = loaded(1);
        activity.close.performClick();
        assertTrue(activity.isFinishing());
        // lets ButterKnife's click debouncing enable clicks again before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textSizeStepsWithinBounds() throws Exception {
        NewsPicDetailActivity activity = loaded(1);
        // Each zoom step swaps in a new web view at the same index and leaves the child count
        // unchanged.
        int children = activity.webLayout.getChildCount();
        X5WebView first = activity.webView;
        activity.textAdd.performClick();
        // One press takes the zoom from 300 to 350. Steps are 50, so two more reach the 450 cap
        // and a fourth press only toasts.
        assertEquals(350, activity.webView.getSettings().getTextZoom());
        assertSame(activity.webView, activity.webLayout.getChildAt(3));
        assertTrue(first != activity.webView);
        assertEquals(children, activity.webLayout.getChildCount());
        activity.textAdd.performClick();
        activity.textAdd.performClick();
        assertEquals(450, activity.webView.getSettings().getTextZoom());
        activity.textAdd.performClick();
        assertEquals("已是最大字号", ShadowToast.getTextOfLatestToast());
        assertEquals(450, activity.webView.getSettings().getTextZoom());
        // Six steps of 50 bring 450 down to the 150 floor, and the seventh press only toasts.
        for (int i = 0; i < 6; i++) {
            activity.textMin.performClick();
        }
        assertEquals(150, activity.webView.getSettings().getTextZoom());
        activity.textMin.performClick();
        assertEquals("已是最小字号", ShadowToast.getTextOfLatestToast());
        assertEquals(150, activity.webView.getSettings().getTextZoom());
    }

    @Test
    public void pageResizeSetsWebViewHeight() throws Exception {
        NewsPicDetailActivity activity = loaded(1);
        // 812.9 comes out as 812, so the fraction is dropped rather than rounded.
        activity.resize(812.9f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(812, activity.webView.getLayoutParams().height);
    }

    private static int icon(ImageView view) {
        // Compares icons by the resource id their drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void praiseNeedsLoginAndToggles() throws Exception {
        NewsPicDetailActivity activity = loaded(1);
        // Without a saved user the click only toasts, and the server's praise list keeps its
        // single name.
        assertEquals("请先登录", toastAfterClick(activity.likeList));
        assertEquals(1, server.articles.get(1).getAsJsonArray("praiseUserNames").size());

        // Saving a user name is all it takes to log in; both checkLogin and the request's user
        // field read it.
        prefs.edit().putString(Presenter.USER, "韩梅梅").commit();
        assertEquals("点赞成功", toastAfterClick(activity.likeList));
        assertEquals("2", activity.allLikeCount.getText().toString());
        assertEquals(R.drawable.icon_like, icon(activity.likeIv));
        // A fresh load shows the new name after the existing one, which proves the server stored
        // it.
        assertEquals("韩梅梅", row(loaded(1).likeListView, 1));

        // A second click takes the praise back and restores the count and the icon.
        assertEquals("已取消点赞", toastAfterClick(activity.likeList));
        assertEquals("1", activity.allLikeCount.getText().toString());
        assertEquals(R.drawable.icon_like_nomal, icon(activity.likeIv));
    }

    @Test
    public void favoriteNeedsLoginAndToggles() throws Exception {
        NewsPicDetailActivity activity = loaded(1);
        assertEquals("请先登录", toastAfterClick(activity.collList));
        // This article starts with no favourites on the server.
        assertEquals(0, server.articles.get(1).getAsJsonArray("favoriteUserNames").size());

        prefs.edit().putString(Presenter.USER, "韩梅梅").commit();
        assertEquals("收藏成功", toastAfterClick(activity.collList));
        assertEquals(R.drawable.icon_coll, icon(activity.collIv));
        // Reopening the screen shows the server's favourite state, not just the icon set locally.
        assertEquals(R.drawable.icon_coll, icon(loaded(1).collIv));

        assertEquals("已取消收藏", toastAfterClick(activity.collList));
        assertEquals(R.drawable.icon_coll_nomal, icon(activity.collIv));
        assertEquals(R.drawable.icon_coll_nomal, icon(loaded(1).collIv));
    }

    @Test
    public void refusedPraiseAndFavoriteToast() throws Exception {
        NewsPicDetailActivity activity = loaded(1);
        prefs.edit().putString(Presenter.USER, "韩梅梅").commit();
        // With the article removed on the server, both toggles fail even when logged in, and the
        // count and icons must stay as they were.
        server.articles.remove(1);
        assertEquals("文章不存在", toastAfterClick(activity.likeList));
        assertEquals("1", activity.allLikeCount.getText().toString());
        assertEquals("文章不存在", toastAfterClick(activity.collList));
        assertEquals(R.drawable.icon_coll_nomal, icon(activity.collIv));
    }

    @Test
    public void buttonsWorkBeforeDetailArrives() throws Exception {
        // The server is stopped before opening, so the detail never arrives and every button is
        // pressed with no article loaded.
        server.stop();
        prefs.edit().putString(Presenter.USER, "韩梅梅").commit();
        NewsPicDetailActivity activity = open(1);
        activity.textAdd.performClick();
        activity.likeList.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.commentList.performClick();
        // The comment list still gets the id, taken from the intent rather than from a loaded
        // article.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("id", -1));
        activity.comment.performClick();
        // The popup still opens and the send reaches the network, which fails with the connection
        // message.
        assertEquals("网络错误,请重试", sendComment("写得好"));
    }

    /** Types the text into the shown comment dialog and sends it; returns the toast that follows. */
    private String sendComment(String text) throws InterruptedException {
        // The bar's first child is the input and its second is the send button, in the order
        // CommentInputDialog adds them.
        ViewGroup bar = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) bar.getChildAt(0)).setText(text);
        return toastAfterClick(bar.getChildAt(1));
    }

    @Test
    public void commentsAreSentAndListed() throws Exception {
        NewsPicDetailActivity activity = loaded(1);
        // Fetched before posting and checked afterwards, so the server must add new comments to
        // this same array.
        JsonArray comments = server.articles.get(1).getAsJsonArray("comments");
        prefs.edit().putString(Presenter.USER, "韩梅梅").commit();
        activity.comment.performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("评论成功", sendComment("写得好"));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        activity.comment.performClick();
        assertEquals("评论成功", sendComment("支持"));
        activity.comment.performClick();
        // A blank comment gets its own refusal, and after the user is removed the send gets the
        // login toast; neither is stored, so the count stays at two.
        assertEquals("评论内容不能为空", sendComment(" "));
        prefs.edit().remove(Presenter.USER).commit();
        activity.comment.performClick();
        assertEquals("请先登录", sendComment("匿名"));
        assertEquals(2, comments.size());

        activity.commentList.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsCommentListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", -1));
        // Opens the list with the exact intent the click produced.
        NewsCommentListActivity list = Robolectric.buildActivity(NewsCommentListActivity.class, intent).setup().get();
        // Waits for both rows, each shown as author, full-width colon and text, in posting order.
        waitFor(() -> list.listView.getChildCount() == 2);
        assertEquals("韩梅梅：写得好", row(list.listView, 0));
        assertEquals("韩梅梅：支持", row(list.listView, 1));
    }
}
