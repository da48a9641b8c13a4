package com.telnedex.dingyingapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnedex.dingyingapp.Ui.tiktok.TikTok2Activity;
import com.telnedex.dingyingapp.standin.ShadowPageWebView;
import com.telnedex.dingyingapp.standin.ShortVideoPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the program under Robolectric: TikTok2Activity with the feed in src/run/feed.json (or the
 * file -Dfeed names; a video's "comments" go to the stand-in page first). Prints each page's texts,
 * then presses the first video's comment button and prints the sheet's title and rows.
 * Run: mvn test -Dtest=Launch [-Dfeed=path]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The default path is relative to the working directory the test runs in.
        String feed = new String(Files.readAllBytes(Paths.get(System.getProperty("feed", "src/run/feed.json"))), StandardCharsets.UTF_8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTok2Activity.class)
                .putExtra(TikTok2Activity.EXTRA_VIDEOS, feed);
        TikTok2Activity activity = Robolectric.buildActivity(TikTok2Activity.class, intent).setup().get();
        ShortVideoPage page = ShadowPageWebView.pageOf(activity.findViewById(R.id.webView));
        JSONArray videos = JSON.parseArray(feed);
        for (int v = 0; v < videos.size(); v++) {
            JSONArray comments = videos.getJSONObject(v).getJSONArray("comments");
            // Walks each list from last to first; for a video without "comments" the null check
            // ends the loop at once. Going backwards makes the feed's first comment the last one
            // added, which the sheet shows on top.
            for (int c = comments == null ? 0 : comments.size() - 1; c >= 0 && comments != null; c--) {
                JSONObject comment = comments.getJSONObject(c);
                page.addComment(videos.getJSONObject(v).getString("shortVideo_no"),
                        ShortVideoPage.account(comment.getString("account"), comment.getString("nickname")),
                        comment.getString("content"), false);
            }
        }
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // ViewPager2 keeps its pages in an internal RecyclerView, its child at index 0.
        RecyclerView recyclerView = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < videos.size(); i++) {
            pager.setCurrentItem(i, false);
            // Idling runs the layout and posted work; without it findViewHolderForAdapterPosition
            // can return null for the new page.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== video " + (i + 1) + " of " + videos.size());
            print(recyclerView.findViewHolderForAdapterPosition(i).itemView);
        }
        // Back to the first page, so its holder is laid out before its comment button is clicked.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AllCommentFragment");
        System.out.println("== comment sheet");
        print(sheet.getDialog().findViewById(R.id.commentTitleTV));
        print(sheet.getDialog().findViewById(R.id.commentRCV));
    }

    /**
     * Prints depth-first and skips any view that is not VISIBLE together with its children. Only
     * TextViews with text are printed, so buttons show their labels and image views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
