package com.telnedex.dingyingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnedex.dingyingapp.Ui.tiktok.AllCommentFragment;
import com.telnedex.dingyingapp.Ui.tiktok.TikTok2Activity;
import com.telnedex.dingyingapp.standin.ShadowPageWebView;
import com.telnedex.dingyingapp.standin.ShortVideoPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * TikTok2Activity launched with a feed under Robolectric, as a person sees it: its pages, the
 * comment sheet, the dialogs on top, and the stand-in page behind its WebView.
 */
public class Screen {
    public final TikTok2Activity activity;
    public final ShortVideoPage page;
    public final ViewPager2 pager;

    public Screen(boolean admin, JSONObject... videos) {
        this(intent(admin, videos));
    }

    public Screen(Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(TikTok2Activity.class, intent).setup().get();
        // Each WebView gets its own page, so the calls must be read from this activity's webView.
        page = ShadowPageWebView.pageOf(activity.findViewById(R.id.webView));
        pager = activity.findViewById(R.id.viewPager);
        // The first page is laid out and bound only after the main looper runs.
        idle();
    }

    public static Intent intent(boolean admin, JSONObject... videos) {
        return new Intent(RuntimeEnvironment.getApplication(), TikTok2Activity.class)
                .putExtra(TikTok2Activity.EXTRA_VIDEOS, JSON.toJSONString(videos))
                .putExtra(TikTok2Activity.EXTRA_ADMIN, admin);
    }

    /** The calls of one function that reached the page, as "name[arg, …]". */
    public List<String> calls(String function) {
        List<String> calls = new ArrayList<>();
        for (String call : page.getCalls()) {
            // Calls are recorded as name plus List.toString, e.g. "ShortVideo_Share[V1, 1]"; the
            // "[" keeps a name from matching a longer one that starts with it.
            if (call.startsWith(function + "[")) {
                calls.add(call);
            }
        }
        return calls;
    }

    /** A portrait video with 10 likes, 5 collects, 3 shares and no comments. */
    public static JSONObject video(String no) {
        JSONObject video = new JSONObject();
        video.put("shortVideo_no", no);
        video.put("account", "author-" + no);
        video.put("videoDescription", "title " + no);
        video.put("subCategoryName", "旅行");
        video.put("width", 1080);
        video.put("height", 1920);
        video.put("likeCount", 10);
        video.put("collecCount", 5);
        video.put("shareCount", 3);
        return video;
    }

    /** Runs what the main looper has due, the next frames (layout) included. */
    public static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs every message due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Clicks as a person would, a second after the last click (the buttons drop quicker ones). */
    public static void click(View view) {
        // One second of looper time first, so a listener that drops clicks under a second apart
        // passes this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    public <T extends View> T view(int position, int id) {
        // ViewPager2's only child is its inner RecyclerView.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // A page that is not laid out has no view holder, so this throws rather than returning
        // null.
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public AllCommentFragment sheet() {
        // Null until the sheet is shown, and sheetView then throws.
        return (AllCommentFragment) activity.getSupportFragmentManager().findFragmentByTag("AllCommentFragment");
    }

    public <T extends View> T sheetView(int id) {
        // The sheet's views live in its dialog's window.
        return sheet().getDialog().findViewById(id);
    }

    /** The comment sheet's row at position, or null. */
    public View commentRow(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) sheetView(R.id.commentRCV)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static View replyRow(View commentRow, int position) {
        RecyclerView replies = commentRow.findViewById(R.id.commentReplyRCV);
        return replies.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Dialog latestDialog() {
        // The last dialog shown by anything, so send only works while the comment or reply dialog
        // is the latest.
        return ShadowDialog.getLatestDialog();
    }

    /** Types text into the open comment or reply dialog and presses send. */
    public static void send(String text) {
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.commentDescET)).setText(text);
        // Sent through click, so it gets the same one-second gap.
        click(dialog.findViewById(R.id.commentSendTV));
    }
}
