/*
 * Robolectric tests for two widgets, run on a bare host activity. The first binds a home banner
 * adapter to five pictures served by the stub news server. The second checks that a notice view
 * lists item titles as child text views and reports taps with the index, title and item.
 */
package com.quadavex.media.widget;

import static com.quadavex.media.ui.activity.NewsPicDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadavex.media.entity.IBannerData;
import com.quadavex.media.entity.NewsDetailEntity;
import com.quadavex.media.entity.NewsItemEntity;
import com.quadavex.media.ui.adapter.HomeBannerAdapter;
import com.youth.banner.Banner;

import newsserver.NewsServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Components of the app that no screen of this program shows. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * A fresh plain activity for each test, used only as context and content host.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void homeBannerBindsPageAndPicture() throws Exception {
        NewsServer server = new NewsServer("stubs/news.json", 0);
        try {
            List<String> json = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                // i % 3 + 1 gives p2, p3, p1, p2, p3 for i from 1 to 5, so pictures repeat across
                // the five pages.
                json.add("{url:'http://localhost:" + server.getPort() + "/pics/p" + (i % 3 + 1) + ".png',title:'图" + i + "'}");
            }
            // Parsed as Picture, the IBannerData the app builds from JSON; Gson accepts the
            // single-quoted, unquoted-key form.
            List<IBannerData> items = new ArrayList<>(Arrays.asList(
                    new Gson().fromJson("[" + String.join(",", json) + "]", NewsDetailEntity.Picture[].class)));
            Banner banner = new Banner(activity);
            activity.setContentView(banner);
            banner.setAdapter(new HomeBannerAdapter(items));
            // Draining the looper lets the banner lay out and bind its first page before the
            // holder is read.
            shadowOf(Looper.getMainLooper()).idle();

            HomeBannerAdapter.HomeBannerHolder page = (HomeBannerAdapter.HomeBannerHolder) banner.getAdapter().getViewHolder();
            assertEquals("图1", page.title.getText().toString());
            // The first page shows index 1 with a separate "/5" total, so page numbers count from
            // 1.
            assertEquals("1", page.indexText.getText().toString());
            assertEquals("/5", page.totalText.getText().toString());
            // The picture loads asynchronously from the server, so the test polls until a bitmap
            // drawable is set.
            waitFor(() -> page.image.getDrawable() instanceof BitmapDrawable);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void noticeViewShowsTitlesAndReportsTaps() {
        NoticeView notices = new NoticeView(activity, Robolectric.buildAttributeSet().build());
        List<NewsItemEntity> items = Arrays.asList(new Gson().fromJson(
                "[{articleTitle:'甲'},{articleTitle:'乙'},{articleTitle:'丙'}]", NewsItemEntity[].class));
        notices.setNotices(items);
        // One child per item, with the third showing its own title.
        assertEquals(3, notices.getChildCount());
        assertEquals("丙", ((TextView) notices.getChildAt(2)).getText().toString());

        Object[] tapped = new Object[3];
        notices.setOnNoticeClickListener((index, title, item) -> {
            tapped[0] = index;
            tapped[1] = title;
            tapped[2] = item;
        });
        notices.getChildAt(1).performClick();
        // The listener receives the tapped index, its title and the very same item object.
        assertEquals(1, tapped[0]);
        assertEquals("乙", tapped[1]);
        assertSame(items.get(1), tapped[2]);

        // A shorter list replaces the children instead of adding to them.
        notices.setNotices(items.subList(0, 1));
        assertEquals(1, notices.getChildCount());
        assertEquals("甲", ((TextView) notices.getChildAt(0)).getText().toString());
    }
}
