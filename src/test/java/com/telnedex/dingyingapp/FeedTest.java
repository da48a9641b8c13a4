package com.telnedex.dingyingapp;

import static com.telnedex.dingyingapp.Screen.click;
import static com.telnedex.dingyingapp.Screen.text;
import static com.telnedex.dingyingapp.Screen.video;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.telnedex.mbswebplugin.MvpMbsWeb.MbsWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * At 1920×1080 the video is wider than tall, which gives the thumbnail the ratio "h,16:9" and
     * shows the fullscreen button. A serviceType shows the product bar with serviceOthName, and
     * hitCountTxt is the text shown for the views.
     */
    private static JSONObject wideVideo() {
        JSONObject wide = video("V1");
        wide.put("width", 1920);
        wide.put("height", 1080);
        wide.put("serviceType", "hotel");
        wide.put("serviceOthName", "湖边民宿");
        wide.put("hitCount", 15230);
        wide.put("hitCountTxt", "1.5万");
        return wide;
    }

    private static String ratio(View thumb) {
        // Reads the ratio string set on the thumbnail's ConstraintLayout params, e.g. "h,9:16" for
        // a portrait video.
        return ((ConstraintLayout.LayoutParams) thumb.getLayoutParams()).dimensionRatio;
    }

    /**
     * Counters are like, comment, collect and share, in that order. Page two is V2 without the
     * wide fields: portrait ratio, no fullscreen button, no product bar.
     */
    @Test
    public void eachVideoShowsOnItsOwnPage() {
        Screen screen = new Screen(false, wideVideo(), video("V2"));
        assertEquals("title V1", text(screen.view(0, R.id.tv_title)));
        assertEquals("# 旅行", text(screen.view(0, R.id.authorName)));
        assertEquals(asList("10", "0", "5", "3"), asList(text(screen.view(0, R.id.articleRelatedBtn)),
                text(screen.view(0, R.id.video_comment)), text(screen.view(0, R.id.video_collect)), text(screen.view(0, R.id.video_share))));
        assertEquals("1.5万", text(screen.view(0, R.id.tv_views)));
        assertEquals("h,16:9", ratio(screen.view(0, R.id.iv_thumb)));
        assertEquals(View.VISIBLE, screen.view(0, R.id.btn_screen_status).getVisibility());
        assertEquals(View.VISIBLE, screen.view(0, R.id.productLayout).getVisibility());
        assertEquals("湖边民宿", text(screen.view(0, R.id.productName)));

        screen.pager.setCurrentItem(1, false);
        Screen.idle();
        assertEquals("title V2", text(screen.view(1, R.id.tv_title)));
        assertEquals("h,9:16", ratio(screen.view(1, R.id.iv_thumb)));
        assertEquals(View.GONE, screen.view(1, R.id.btn_screen_status).getVisibility());
        assertEquals(View.GONE, screen.view(1, R.id.productLayout).getVisibility());
    }

    /**
     * Each click flips the like and moves the count by one, 10 → 11 → 10, and tells the page the
     * new state.
     */
    @Test
    public void likeButtonTogglesAndTellsThePage() {
        Screen screen = new Screen(false, video("V1"));
        TextView like = screen.view(0, R.id.articleRelatedBtn);
        click(like);
        assertEquals("11", text(like));
        assertTrue(like.isSelected());
        click(like);
        assertEquals("10", text(like));
        assertFalse(like.isSelected());
        assertEquals(asList("ShortVideo_Like[V1, true]", "ShortVideo_Like[V1, false]"), screen.calls("ShortVideo_Like"));
    }

    /**
     * Two press-and-release pairs at the same spot, each press lasting 50 ms and the second
     * starting 120 ms after the first, well inside Android's default double-tap timeout.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 170, MotionEvent.ACTION_UP, 50, 50, 0));
        Screen.idle();
    }

    /**
     * Unlike the button, a double tap on a liked video leaves it liked: the count stays 11 and
     * only one ShortVideo_Like call is made.
     */
    @Test
    public void doubleTapOnlyEverLikes() {
        Screen screen = new Screen(false, video("V1"));
        TextView like = screen.view(0, R.id.articleRelatedBtn);
        doubleTap(screen.view(0, R.id.tiktok_View));
        assertEquals("11", text(like));
        assertTrue(like.isSelected());
        doubleTap(screen.view(0, R.id.tiktok_View));
        assertEquals("11", text(like));
        assertTrue(like.isSelected());
        assertEquals(asList("ShortVideo_Like[V1, true]"), screen.calls("ShortVideo_Like"));
    }

    /**
     * A collected video starts selected at 5; the first click uncollects to 4 and sends false.
     */
    @Test
    public void collectButtonTogglesAndTellsThePage() {
        JSONObject collected = video("V1");
        collected.put("collection", true);
        Screen screen = new Screen(false, collected);
        TextView collect = screen.view(0, R.id.video_collect);
        assertTrue(collect.isSelected());
        click(collect);
        assertEquals("4", text(collect));
        assertFalse(collect.isSelected());
        click(collect);
        assertEquals("5", text(collect));
        assertTrue(collect.isSelected());
        assertEquals(asList("ShortVideo_Collect[V1, false]", "ShortVideo_Collect[V1, true]"), screen.calls("ShortVideo_Collect"));
    }

    /**
     * Views that landscape mode hides and portrait brings back.
     */
    private static final int[] OVERLAYS = {R.id.tv_title, R.id.authorName, R.id.tv_views, R.id.productLayout,
            R.id.video_anchor_detail_info, R.id.btn_screen_status, R.id.RedHeartLayout};

    /**
     * The first back press only leaves landscape and restores every overlay; the second finishes
     * the activity.
     */
    @Test
    public void screenButtonSwitchesHorizontalAndBackSwitchesVertical() {
        Screen screen = new Screen(false, wideVideo());
        click(screen.view(0, R.id.btn_screen_status));
        for (int id : OVERLAYS) {
            assertEquals(View.GONE, screen.view(0, id).getVisibility());
        }
        screen.activity.onBackPressed();
        Screen.idle();
        for (int id : OVERLAYS) {
            assertEquals(View.VISIBLE, screen.view(0, id).getVisibility());
        }
        assertFalse(screen.activity.isFinishing());
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
    }

    /**
     * V1 is current at start, so it is hit once and shows 1. V2 is hit only when it becomes
     * current, showing its hitCount 7 plus one.
     */
    @Test
    public void pageThatBecomesCurrentCountsAView() {
        JSONObject second = video("V2");
        second.put("hitCount", 7);
        Screen screen = new Screen(false, video("V1"), second);
        assertEquals(asList("ShortVideo_Hit[V1]"), screen.calls("ShortVideo_Hit"));
        assertEquals("1", text(screen.view(0, R.id.tv_views)));
        screen.pager.setCurrentItem(1, false);
        Screen.idle();
        assertEquals("8", text(screen.view(1, R.id.tv_views)));
        assertEquals(asList("ShortVideo_Hit[V1]", "ShortVideo_Hit[V2]"), screen.calls("ShortVideo_Hit"));
    }

    /**
     * The clicks open the author's user page, the product page with serviceType, and the category
     * page from the "# 旅行" label. Each must start MbsWebActivity with the site path as its URL
     * extra.
     */
    @Test
    public void videoAvatarProductAndSubCategoryOpenTheirPages() {
        Screen screen = new Screen(false, wideVideo());
        click(screen.view(0, R.id.video_anchor_avatar));
        click(screen.view(0, R.id.productLayout));
        click(screen.view(0, R.id.authorName));
        String site = "https://www.videohost.example";
        // The last started comes first.
        for (String path : new String[]{"/subCategory?shortVideoNo=V1&name=%E6%97%85%E8%A1%8C",
                "/product?shortVideoNo=V1&serviceType=hotel", "/user/info?account=author-V1"}) {
            Intent started = shadowOf(screen.activity).getNextStartedActivity();
            assertEquals(MbsWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(site + path, started.getStringExtra(MbsWebActivity.EXTRA_URL));
        }
    }
}
