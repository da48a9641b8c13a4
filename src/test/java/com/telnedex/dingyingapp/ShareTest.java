/*
 * Drives the share sheet opened from the first page's share button. Tapping a channel must send
 * one ShortVideo_Share call to the page, raise the shown share count from the video's 3 to 4, and
 * remove the sheet. With the hide-circle extra set, the circle icon and label are gone, and cancel
 * removes the sheet with no call and no change to the count.
 */
package com.telnedex.dingyingapp;

import static com.telnedex.dingyingapp.Screen.click;
import static com.telnedex.dingyingapp.Screen.text;
import static com.telnedex.dingyingapp.Screen.video;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.telnedex.dingyingapp.Ui.tiktok.TikTok2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Throws a NullPointerException when the click added no fragment tagged ShareFragment, because
     * getDialog is called on the null lookup.
     */
    private static Dialog openShareSheet(Screen screen) {
        click(screen.view(0, R.id.video_share));
        return ((DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("ShareFragment")).getDialog();
    }

    @Test
    public void channelGoesToThePageCountsAndCloses() {
        Screen screen = new Screen(false, video("V1"));
        Dialog sheet = openShareSheet(screen);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.shareIvXsq).getVisibility());
        click(sheet.findViewById(R.id.shareIvWx));
        assertEquals(asList("ShortVideo_Share[V1, 1]"), screen.calls("ShortVideo_Share"));
        // Video() starts at 3 shares, so 4 means this one share was counted on screen.
        assertEquals("4", text(screen.view(0, R.id.video_share)));
        assertNull(screen.activity.getSupportFragmentManager().findFragmentByTag("ShareFragment"));
    }

    @Test
    public void circleEntryHidesWhenAskedAndCancelOnlyCloses() {
        Screen screen = new Screen(Screen.intent(false, video("V1")).putExtra(TikTok2Activity.EXTRA_HIDE_CIRCLE, true));
        Dialog sheet = openShareSheet(screen);
        assertEquals(View.GONE, sheet.findViewById(R.id.shareIvXsq).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.shareTvXsq).getVisibility());
        click(sheet.findViewById(R.id.textCancle));
        assertNull(screen.activity.getSupportFragmentManager().findFragmentByTag("ShareFragment"));
        assertTrue(screen.calls("ShortVideo_Share").isEmpty());
        // Still the 3 from video(), so cancel changed nothing.
        assertEquals("3", text(screen.view(0, R.id.video_share)));
    }
}
