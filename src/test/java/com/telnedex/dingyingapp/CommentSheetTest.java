package com.telnedex.dingyingapp;

import static com.telnedex.dingyingapp.Screen.click;
import static com.telnedex.dingyingapp.Screen.latestDialog;
import static com.telnedex.dingyingapp.Screen.replyRow;
import static com.telnedex.dingyingapp.Screen.send;
import static com.telnedex.dingyingapp.Screen.text;
import static com.telnedex.dingyingapp.Screen.video;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telnedex.dingyingapp.Entity.ReplyCommentsEntity;
import com.telnedex.dingyingapp.Entity.ReplySendEvent;
import com.telnedex.dingyingapp.Ui.tiktok.AllCommentFragment;
import com.telnedex.dingyingapp.Ui.tiktok.data.TikTokViewModel;
import com.telnedex.dingyingapp.standin.ShortVideoPage;
import com.telnedex.mbswebplugin.MvpMbsWeb.MbsWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentSheetTest {

    /** Video V1 whose page holds comments "评论1" … "评论n" by 用户1 … 用户n (n is the newest), and V2. */
    private static Screen screenWith(int comments, boolean admin) {
        JSONObject first = video("V1");
        // postCount drives the title and the video's counter, so it is set to the number of seeded
        // comments: 2 gives "2条评论".
        first.put("postCount", comments);
        Screen screen = new Screen(admin, first, video("V2"));
        for (int i = 1; i <= comments; i++) {
            screen.page.addComment("V1", ShortVideoPage.account("acct-" + i, "用户" + i), "评论" + i, false);
        }
        return screen;
    }

    /** As screenWith(1), the comment being the signed-in user's, with two replies. */
    private static Screen screenWithOwnThread() {
        JSONObject first = video("V1");
        // 3 counts the comment and both replies; the delete tests take it down to 0 or 2.
        first.put("postCount", 3);
        Screen screen = new Screen(false, first);
        // The comment belongs to ShortVideoPage.ME; the delete tests press the delete buttons on
        // it and on its replies.
        screen.page.addComment("V1", ShortVideoPage.account(ShortVideoPage.ME, "我"), "我的评论", false);
        // Runs the page's reply script with the reply text, comment P1 and video V1; the first
        // reply becomes R2, the second R3.
        screen.page.evaluate("ShortVideo_ReplyComments(\"回复一\",\"P1\",\"\",\"\",\"false\",\"V1\")");
        screen.page.evaluate("ShortVideo_ReplyComments(\"回复二\",\"P1\",\"\",\"\",\"false\",\"V1\")");
        return screen;
    }

    private static void open(Screen screen) {
        // Opens the sheet for whichever page is current, so a test that switches pages first gets
        // that video's comments.
        click(screen.view(screen.pager.getCurrentItem(), R.id.video_comment));
    }

    private static int rows(Screen screen) {
        return ((RecyclerView) screen.sheetView(R.id.commentRCV)).getAdapter().getItemCount();
    }

    private static String desc(View row) {
        return text(row.findViewById(R.id.commentDescTV));
    }

    /**
     * button is one of DialogInterface's BUTTON_ constants; idling lets the answer reach the page
     * and the sheet.
     */
    private static void answerDeleteDialog(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        Screen.idle();
    }

    /**
     * Two comments fit one page, so the no-more footer shows at once and only page 1 is requested.
     */
    @Test
    public void sheetOpensWithTheCountAndTheFirstPage() {
        Screen screen = screenWith(2, false);
        open(screen);
        assertEquals("2条评论", text(screen.sheetView(R.id.commentTitleTV)));
        assertEquals(2, rows(screen));
        assertEquals("评论2", desc(screen.commentRow(0)));
        assertEquals("用户2", text(screen.commentRow(0).findViewById(R.id.commentUserNameTV)));
        assertEquals(View.VISIBLE, screen.sheetView(R.id.ll_no_more).getVisibility());
        assertEquals(View.GONE, screen.sheetView(R.id.ll_null).getVisibility());
        assertEquals(asList("ShortVideo_CommentList[V1, 1]"), screen.calls("ShortVideo_CommentList"));
    }

    /**
     * With 25 comments, page 1 holds 20 (评论25 down to 评论6). Scrolling the sheet asks for page 2,
     * which brings the last 5, and that page, shorter than 20, shows the footer.
     */
    @Test
    public void scrollingLoadsTheNextPageUntilAShortOne() {
        Screen screen = screenWith(25, false);
        open(screen);
        assertEquals(20, rows(screen));
        // The whole page is laid out inside the sheet's scroll view, newest first.
        assertEquals("评论25", desc(screen.commentRow(0)));
        assertEquals("评论6", desc(screen.commentRow(19)));
        assertEquals(View.GONE, screen.sheetView(R.id.ll_no_more).getVisibility());
        // Scrolling 200 pixels down the sheet's scroll view is enough to ask for page 2.
        screen.sheetView(R.id.my_sv).scrollTo(0, 200);
        Screen.idle();
        assertEquals(25, rows(screen));
        assertEquals("评论1", desc(screen.commentRow(24)));
        assertEquals(View.VISIBLE, screen.sheetView(R.id.ll_no_more).getVisibility());
        assertEquals(asList("ShortVideo_CommentList[V1, 1]", "ShortVideo_CommentList[V1, 2]"), screen.calls("ShortVideo_CommentList"));
    }

    /**
     * The comment added after opening appears only because refreshing asks for page 1 again: 1 row
     * becomes 2, newest on top.
     */
    @Test
    public void pullToRefreshReloadsTheFirstPage() {
        Screen screen = screenWith(1, false);
        open(screen);
        screen.page.addComment("V1", ShortVideoPage.account("acct-9", "用户9"), "新来的", false);
        screen.sheet().onRefresh();
        Screen.idle();
        assertEquals(2, rows(screen));
        assertEquals("新来的", desc(screen.commentRow(0)));
    }

    /**
     * With no comments the empty view replaces the footer, and its button opens the input dialog.
     */
    @Test
    public void noCommentsShowTheEmptyViewWhoseButtonOpensTheInput() {
        Screen screen = screenWith(0, false);
        open(screen);
        assertEquals(View.VISIBLE, screen.sheetView(R.id.ll_null).getVisibility());
        assertEquals(View.GONE, screen.sheetView(R.id.ll_no_more).getVisibility());
        click(screen.commentRow(0).findViewById(R.id.commentGrabFistTV));
        assertTrue(latestDialog().isShowing());
        assertTrue(latestDialog().findViewById(R.id.commentSendTV) != null);
    }

    /**
     * The sheet shows V1, so a page-1 result for V2 must not replace its one row.
     */
    @Test
    public void resultsForAnotherVideoAreIgnored() {
        Screen screen = screenWith(1, false);
        screen.page.addComment("V2", ShortVideoPage.account("acct-5", "用户5"), "别的视频", false);
        open(screen);
        screen.activity.loadComments("V2", "1");
        Screen.idle();
        assertEquals(1, rows(screen));
        assertEquals("评论1", desc(screen.commentRow(0)));
    }

    /**
     * Sort is toggled before switching pages. Reopening on V2 reuses the same fragment but shows
     * V2's title count of 0 and its one seeded comment.
     */
    @Test
    public void oneSheetIsKeptAndReopenedForEachVideo() {
        Screen screen = screenWith(1, false);
        screen.page.addComment("V2", ShortVideoPage.account("acct-5", "用户5"), "别的视频", false);
        open(screen);
        AllCommentFragment sheet = screen.sheet();
        click(screen.sheetView(R.id.commentSortLL));
        screen.pager.setCurrentItem(1, false);
        Screen.idle();
        open(screen);
        assertSame(sheet, screen.sheet());
        assertEquals("0条评论", text(screen.sheetView(R.id.commentTitleTV)));
        assertEquals(1, rows(screen));
        assertEquals("别的视频", desc(screen.commentRow(0)));
    }

    /**
     * A non-administrator sees no administrator box. Sending puts the new comment first and raises
     * the title, the video's counter and the page's list from 1 to 2.
     */
    @Test
    public void postedCommentShowsFirstAndTheCountsGoUp() {
        Screen screen = screenWith(1, false);
        open(screen);
        click(screen.sheetView(R.id.commentBottomLayout));
        assertEquals(View.GONE, latestDialog().findViewById(R.id.manger_check_box).getVisibility());
        send("新评论");
        assertEquals(2, rows(screen));
        assertEquals("新评论", desc(screen.commentRow(0)));
        assertEquals("2条评论", text(screen.sheetView(R.id.commentTitleTV)));
        assertEquals("2", text(screen.view(0, R.id.video_comment)));
        assertEquals(2, screen.page.getComments("V1").size());
    }

    /**
     * A blank comment is stopped with a toast before any ShortVideo_Comments call.
     */
    @Test
    public void emptyCommentToastsAndSendsNothing() {
        Screen screen = screenWith(1, false);
        open(screen);
        click(screen.sheetView(R.id.commentBottomLayout));
        send("");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.calls("ShortVideo_Comments").isEmpty());
    }

    /**
     * The event carries empty text and goes to doCommentSend directly, skipping the input dialog;
     * the title and the video counter must stay at 1.
     */
    @Test
    public void commentThePageDoesNotReturnIsNotCounted() {
        Screen screen = screenWith(1, false);
        open(screen);
        ReplySendEvent event = new ReplySendEvent("");
        event.setShortVideo_no("V1");
        screen.sheet().doCommentSend(event);
        Screen.idle();
        assertEquals("1条评论", text(screen.sheetView(R.id.commentTitleTV)));
        assertEquals("1", text(screen.view(0, R.id.video_comment)));
    }

    /**
     * The administrator box is visible, and typing one character already selects the send button.
     * Ticking the box makes the third argument of ShortVideo_Comments true and marks the new row
     * as featured.
     */
    @Test
    public void administratorMayPostAsAdministrator() {
        Screen screen = screenWith(0, true);
        open(screen);
        click(screen.sheetView(R.id.commentBottomLayout));
        View asAdministrator = latestDialog().findViewById(R.id.manger_check_box);
        assertEquals(View.VISIBLE, asAdministrator.getVisibility());
        TextView send = latestDialog().findViewById(R.id.commentSendTV);
        ((TextView) latestDialog().findViewById(R.id.commentDescET)).setText("置");
        assertTrue(send.isSelected());
        click(asAdministrator);
        send("置顶");
        // The call records the text, the video and the administrator flag.
        assertEquals(asList("ShortVideo_Comments[置顶, V1, true]"), screen.calls("ShortVideo_Comments"));
        assertEquals(View.VISIBLE, screen.commentRow(0).findViewById(R.id.commentFeaturedTV).getVisibility());
    }

    /**
     * The only comment's reply list is set to null first, so the first reply must create it. The
     * dialog names the comment's author, and the reply counts toward both totals: 1 becomes 2.
     */
    @Test
    public void replyShowsUnderItsCommentAndTheCountsGoUp() {
        Screen screen = screenWith(1, false);
        open(screen);
        // The page may send a comment that has no replies without a reply list.
        new ViewModelProvider(screen.activity).get(TikTokViewModel.class).getComments().getValue().getComments().get(0).setReplyVos(null);
        click(screen.commentRow(0).findViewById(R.id.commentReplyCountTV));
        assertEquals("正在回复  回复:用户1", text(latestDialog().findViewById(R.id.commentTitleTV)));
        ((TextView) latestDialog().findViewById(R.id.commentDescET)).setText("同");
        assertTrue(latestDialog().findViewById(R.id.commentSendTV).isSelected());
        send("同去");
        assertEquals("同去", desc(replyRow(screen.commentRow(0), 0)));
        assertEquals("1", text(screen.commentRow(0).findViewById(R.id.commentReplyCountTV)));
        assertEquals("2条评论", text(screen.sheetView(R.id.commentTitleTV)));
        assertEquals("2", text(screen.view(0, R.id.video_comment)));
    }

    /**
     * The seeded reply is re-addressed to acct-7 "小七", so replying to it must name 小七. In the new
     * text "回复 小七：第二", "回复 " takes 3 chars, so the clickable and coloured spans cover 3 to 5,
     * exactly the name.
     */
    @Test
    public void replyToAReplyNamesWhomItAnswers() {
        Screen screen = screenWith(1, false);
        screen.page.evaluate("ShortVideo_ReplyComments(\"第一\",\"P1\",\"\",\"\",\"false\",\"V1\")");
        ReplyCommentsEntity first = screen.page.getComments("V1").get(0).getReplyVos().get(0);
        first.setAccount("acct-7");
        first.setReplyAcctVo(ShortVideoPage.account("acct-7", "小七"));
        open(screen);
        click(replyRow(screen.commentRow(0), 0).findViewById(R.id.commentReplyCountTV));
        assertEquals("正在回复  回复:小七", text(latestDialog().findViewById(R.id.commentTitleTV)));
        send("第二");
        TextView reply = replyRow(screen.commentRow(0), 0).findViewById(R.id.commentDescTV);
        assertEquals("回复 小七：第二", text(reply));
        Spanned spanned = (Spanned) reply.getText();
        ClickableSpan name = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        for (Object span : asList(name, spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0])) {
            assertEquals(3, spanned.getSpanStart(span));
            assertEquals(5, spanned.getSpanEnd(span));
        }
        assertEquals(2, screen.page.getComments("V1").get(0).getReplyVos().size());
        // The name opens the page of whom the reply answers, not of who wrote it.
        name.onClick(reply);
        Screen.idle();
        assertEquals("https://www.videohost.example/user/info?account=acct-7",
                shadowOf(screen.activity).getNextStartedActivity().getStringExtra(MbsWebActivity.EXTRA_URL));
    }

    /**
     * The reply dialog has its own toast text, different from the comment one, and sends nothing.
     */
    @Test
    public void emptyReplyToastsAndSendsNothing() {
        Screen screen = screenWith(1, false);
        open(screen);
        click(screen.commentRow(0).findViewById(R.id.commentReplyCountTV));
        send("");
        assertEquals("请输字评论", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.calls("ShortVideo_ReplyComments").isEmpty());
    }

    /**
     * Likes toggle per row: the comment goes 0 → 1 → 0, and both the like and the unlike send the
     * same ShortVideo_PostLike call. Reply row 1 is R2, the older reply, since replies show newest
     * first.
     */
    @Test
    public void likesOfACommentAndOfAReplyToggleAndTellThePage() {
        Screen screen = screenWithOwnThread();
        open(screen);
        TextView commentLike = screen.commentRow(0).findViewById(R.id.commentLikeCountTV);
        click(commentLike);
        commentLike = screen.commentRow(0).findViewById(R.id.commentLikeCountTV);
        assertEquals("1", text(commentLike));
        assertTrue(commentLike.isSelected());
        click(replyRow(screen.commentRow(0), 1).findViewById(R.id.commentLikeCountTV));
        // Checks the exact script handed to the WebView: the reply id, then the video number, each
        // quoted.
        assertEquals("ShortVideo_PostReplyLike(\"R2\",\"V1\")", shadowOf((WebView) screen.activity.findViewById(R.id.webView)).getLastEvaluatedJavascript());
        TextView replyLike = replyRow(screen.commentRow(0), 1).findViewById(R.id.commentLikeCountTV);
        assertEquals("1", text(replyLike));
        assertTrue(replyLike.isSelected());
        click(commentLike);
        assertEquals("0", text(screen.commentRow(0).findViewById(R.id.commentLikeCountTV)));
        assertFalse(screen.commentRow(0).findViewById(R.id.commentLikeCountTV).isSelected());
        assertEquals(asList("ShortVideo_PostLike[P1, V1]", "ShortVideo_PostLike[P1, V1]"), screen.calls("ShortVideo_PostLike"));
        assertEquals(asList("ShortVideo_PostReplyLike[R2, V1]"), screen.calls("ShortVideo_PostReplyLike"));
    }

    /**
     * Title 3 counts the comment and its two replies; deleting the comment drops all 3 and empties
     * the page's list.
     */
    @Test
    public void deletingACommentTakesItsRepliesWithIt() {
        Screen screen = screenWithOwnThread();
        open(screen);
        assertEquals("3条评论", text(screen.sheetView(R.id.commentTitleTV)));
        click(screen.commentRow(0).findViewById(R.id.commentDeleteTV));
        answerDeleteDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, screen.sheetView(R.id.ll_null).getVisibility());
        assertEquals("0条评论", text(screen.sheetView(R.id.commentTitleTV)));
        assertEquals("0", text(screen.view(0, R.id.video_comment)));
        assertEquals(asList("ShortVideo_DelPost[P1, V1]"), screen.calls("ShortVideo_DelPost"));
        assertTrue(screen.page.getComments("V1").isEmpty());
    }

    /**
     * The negative button leaves count, row and page untouched.
     */
    @Test
    public void cancellingADeleteChangesNothing() {
        Screen screen = screenWithOwnThread();
        open(screen);
        click(screen.commentRow(0).findViewById(R.id.commentDeleteTV));
        answerDeleteDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3条评论", text(screen.sheetView(R.id.commentTitleTV)));
        assertEquals("我的评论", desc(screen.commentRow(0)));
        assertTrue(screen.calls("ShortVideo_DelPost").isEmpty());
    }

    /**
     * Reply row 0 is R3 (回复二, the newer one). Deleting it leaves 回复一, lowers the reply count to 1
     * and takes the title from 3 to 2.
     */
    @Test
    public void deletingAReplyDropsOne() {
        Screen screen = screenWithOwnThread();
        open(screen);
        click(replyRow(screen.commentRow(0), 0).findViewById(R.id.commentDeleteTV));
        answerDeleteDialog(DialogInterface.BUTTON_POSITIVE);
        View row = screen.commentRow(0);
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.commentReplyRCV)).getAdapter().getItemCount());
        assertEquals("回复一", desc(replyRow(row, 0)));
        assertEquals("1", text(row.findViewById(R.id.commentReplyCountTV)));
        assertEquals("2条评论", text(screen.sheetView(R.id.commentTitleTV)));
        assertEquals(asList("ShortVideo_DelPostReply[R3, V1]"), screen.calls("ShortVideo_DelPostReply"));
    }

    /**
     * The reply sent here is the signed-in user's, so its name opens the page of account 1000000,
     * while the comment's avatar opens acct-1.
     */
    @Test
    public void commenterAndReplierOpenTheirPages() {
        Screen screen = screenWith(1, false);
        open(screen);
        click(screen.commentRow(0).findViewById(R.id.commentReplyCountTV));
        send("同去");
        click(screen.commentRow(0).findViewById(R.id.commentUserAvatarIV));
        assertEquals("https://www.videohost.example/user/info?account=acct-1",
                shadowOf(screen.activity).getNextStartedActivity().getStringExtra(MbsWebActivity.EXTRA_URL));
        click(replyRow(screen.commentRow(0), 0).findViewById(R.id.commentUserNameTV));
        assertEquals("https://www.videohost.example/user/info?account=1000000",
                shadowOf(screen.activity).getNextStartedActivity().getStringExtra(MbsWebActivity.EXTRA_URL));
    }
}
