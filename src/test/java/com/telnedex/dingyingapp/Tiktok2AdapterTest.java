/*
 * Puts Tiktok2Adapter into a plain ViewPager over five videos and checks how it binds pages and
 * reuses them. The first video is landscape and points at a slow VideoServer. Page 0 must show its
 * title, a 16:9 thumb and the full-screen button, raise its likes on a click and report that
 * click, and start fetching its video. After paging to 2 and then 4, the same view object must
 * come back as page 4 with V5's portrait values and an unselected like. The first download must
 * have been cut off and must have left no cache file.
 */
package com.telnedex.dingyingapp;

import static com.telnedex.dingyingapp.Screen.click;
import static com.telnedex.dingyingapp.Screen.text;
import static com.telnedex.dingyingapp.Screen.video;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnedex.dingyingapp.Entity.TiktokBean;
import com.telnedex.dingyingapp.Ui.tiktok.TikTok2Activity;
import com.telnedex.dingyingapp.Ui.tiktok.Tiktok2Adapter;
import com.telnedex.dingyingapp.worke.cache.PreloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Tiktok2AdapterTest {

    @Test
    public void pagerBindsPagesReusesDestroyedOnesAndCancelsTheirPreload() throws Exception {
        try (VideoServer server = new VideoServer(true)) {
            JSONObject wide = video("V1");
            wide.put("width", 1920);
            wide.put("height", 1080);
            wide.put("videoUrl", server.url("V1.mp4"));
            List<TiktokBean> videos = JSON.parseArray(JSON.toJSONString(asList(wide, video("V2"), video("V3"), video("V4"), video("V5"))), TiktokBean.class);
            // Started with an empty feed, the activity only hosts the test's own pager, which
            // replaces its content view on the next line.
            TikTok2Activity activity = Robolectric.buildActivity(TikTok2Activity.class, Screen.intent(false)).setup().get();
            List<Tiktok2Adapter.VideoClickType> clicks = new ArrayList<>();
            ViewPager pager = new ViewPager(activity);
            activity.setContentView(pager);
            // The click listener collects the types it gets; the second callback does nothing.
            pager.setAdapter(new Tiktok2Adapter(videos, activity, (type, bean) -> clicks.add(type), () -> { }));
            Screen.idle();

            View first = pager.getChildAt(0);
            assertEquals("title V1", text(first.findViewById(R.id.tv_title)));
            assertEquals("h,16:9", ((ConstraintLayout.LayoutParams) first.findViewById(R.id.iv_thumb).getLayoutParams()).dimensionRatio);
            assertEquals(View.VISIBLE, first.findViewById(R.id.btn_screen_status).getVisibility());
            click(first.findViewById(R.id.articleRelatedBtn));
            // The video's 10 likes plus this click give 11, and exactly one LIKE_VIDEO was
            // reported.
            assertEquals("11", text(first.findViewById(R.id.articleRelatedBtn)));
            assertEquals(asList(Tiktok2Adapter.VideoClickType.LIKE_VIDEO), clicks);
            // Waits until V1's download has reached the server. At 8 KB per 20 ms, the 1 MB
            // response takes about 2.6 s, so the paging below acts on a download still running.
            assertTrue(server.requested.await(10, TimeUnit.SECONDS));

            // Page 0 goes to the pool when page 2 is current, and comes back as page 4.
            pager.setCurrentItem(2, false);
            Screen.idle();
            pager.setCurrentItem(4, false);
            Screen.idle();
            assertTrue(server.finished.await(10, TimeUnit.SECONDS));
            // The aborted flag is set only when the handler's write, flush or sleep throws, so the
            // response stopped before all SIZE bytes went out.
            assertTrue(server.aborted);
            assertFalse(PreloadManager.getInstance(activity).getCacheFile(server.url("V1.mp4")).exists());
            // The very view that showed page 0 is attached again, now bound to V5, rather than a
            // new view being built.
            assertSame(pager, first.getParent());
            assertEquals("title V5", text(first.findViewById(R.id.tv_title)));
            assertEquals("h,9:16", ((ConstraintLayout.LayoutParams) first.findViewById(R.id.iv_thumb).getLayoutParams()).dimensionRatio);
            assertEquals(View.GONE, first.findViewById(R.id.btn_screen_status).getVisibility());
            assertFalse(first.findViewById(R.id.articleRelatedBtn).isSelected());
        }
    }
}
