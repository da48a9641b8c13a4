/*
 * Shows one short video's comments in a bottom sheet and sends new comments, replies, likes and
 * deletions through the host TikTok2Activity. Comment pages are requested by page number from the
 * activity. Comment data comes back through the comments LiveData of the activity-scoped
 * TikTokViewModel, which onLoadArticleCommentData observes; values for a different video number
 * are dropped. Local edits, such as a posted comment or reply or a deletion, change the
 * ViewModel's current CommentListEntity and push it back with setComments, so the same observer
 * redraws the list. Every change to the total goes through doChangeComment, which updates both the
 * sheet title and the activity.
 */
package com.telnedex.dingyingapp.Ui.tiktok;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telnedex.dingyingapp.Entity.CommentListEntity;
import com.telnedex.dingyingapp.Entity.CommentsBean;
import com.telnedex.dingyingapp.Entity.ReplyCommentsEntity;
import com.telnedex.dingyingapp.Entity.ReplySendEvent;
import com.telnedex.dingyingapp.R;
import com.telnedex.dingyingapp.Ui.tiktok.Interface.ICommentClickListener;
import com.telnedex.dingyingapp.Ui.tiktok.data.TikTokViewModel;
import com.telnedex.dingyingapp.widget.FxDialog;
import com.telnedex.dingyingapp.widget.ObservableScrollView;
import com.telnedex.dingyingapp.worke.GlobalUtils;
import com.telnedex.mbswebplugin.MbsWeb.HybridWebApp;
import com.telnedex.mbswebplugin.MvpMbsWeb.MbsWebActivity;
import com.telnedex.mbswebplugin.helper.CoreConfig;
import com.telnedex.mbswebplugin.helper.FunctionConfig;
import com.telnedex.mbswebplugin.helper.ThemeConfig;
import com.telnedex.mbswebplugin.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllCommentFragment extends BottomSheetDialogFragment implements SwipeRefreshLayout.OnRefreshListener, CommentDialog.OnCommentSendListener, CommentReplyDialog.OnCommentReplySendListener, ICommentClickListener {
    private BottomSheetDialog mDialog;
    private Activity mAc;
    private TikTokViewModel mViewModel;
    public static final String ARG_COLUMN_ID = "column-coder";
    public static final String ARG_COLUMN_TITLE = "column-title";
    public static final String ARG_COLUMN_ADMIN = "column-isSystemAdministrator";
    public static final String ARG_COLUMN_CLEAR = "column-is_clear";

    /**
     * Comments currently shown, in display order; rebuilt by onLoadArticleCommentData and handed
     * to the adapter after each delivery. Cleared on start, on refresh, and in onCreate when the
     * clear flag is set.
     */
    private List<CommentsBean> commentsBeans = new ArrayList<>();
    ObservableScrollView my_sv;
    LinearLayout ll_null, ll_no_more;
    TextView bottomInputView;
    RecyclerView commentRCV;
    TextView commentTitleTV;
    View commentSortTV;
    RelativeLayout commentTitleBarRL;
    private View commentBackLL;
    private LinearLayout commentSortLL, commentBottomLayout;
    private ArticleAllCommentAdapter commentAdapter;
    private CommentDialog commentDialog;
    private CommentReplyDialog replyDialog;
    /**
     * Page number of the current request, starting at 1; raised by the scroll listener and reset
     * to 1 on start and on refresh.
     */
    private int page = 1;
    /**
     * Running total of comments and replies shown in the title; seeded from the title argument and
     * adjusted by doChangeComment.
     */
    private int postCount = 0;
    private String articleTitle = "";
    /**
     * Video whose comments are shown; deliveries carrying any other video number are ignored.
     */
    private String mShortVideoNo = "";
    private String firstOrNot = "FIRST";
    private boolean reload = false;
    private boolean isSystemAdministrator;
    private String commentDesc = "";
    private String commentId = "";
    /**
     * Size of the last delivered page. The scroll listener loads another page only while this is
     * at least 1, and it zeroes the value first, so a burst of scroll events asks for one page,
     * not several.
     */
    private int count;
    private boolean isReply;
    private int selectPosition = -1;
    private int parentPosition = -1;
    private boolean isSuccess;
    private int curFilePosition;
    private List<File> files;
    private List<String> imgList;
    private boolean isfrozen = false;
    private String frozenTip;
    private boolean isWithpicture;
    /**
     * Page of the last delivery; when a value arrives for the same page again, the list is
     * replaced rather than appended to.
     */
    private int lastPage;
    SwipeRefreshLayout refresh_layout;

    private BottomSheetBehavior<View> mBehavior;

    /**
     * Packs the count text, video number and admin flag into the arguments read by onCreate; no
     * clear flag is set, so onCreate reads it as false.
     */
    public static AllCommentFragment newInstance(String title, String shortVideoNo, boolean isSystemAdministrator) {
        AllCommentFragment fragment = new AllCommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_ID, shortVideoNo);
        args.putString(ARG_COLUMN_TITLE, title);
        args.putBoolean(ARG_COLUMN_ADMIN, isSystemAdministrator);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the same arguments on the given fragment and adds the clear flag, which is true when
     * shortVideoNo differs from this instance's current video: switching from video A to video B
     * gives true, and onCreate then empties the list. The arguments go on the fragment parameter,
     * while the comparison uses the receiver's field.
     */
    public void setVideoArguments(AllCommentFragment fragment, String title, String shortVideoNo, boolean isSystemAdministrator) {
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_ID, shortVideoNo);
        args.putString(ARG_COLUMN_TITLE, title);
        args.putBoolean(ARG_COLUMN_ADMIN, isSystemAdministrator);
        args.putBoolean(ARG_COLUMN_CLEAR, !TextUtils.equals(shortVideoNo, mShortVideoNo));
        fragment.setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreate has already run by this point, so mViewModel and the argument fields are set
        // before the views are found and the observer is attached.
        mDialog = ((BottomSheetDialog) super.onCreateDialog(savedInstanceState));
        View view = View.inflate(getContext(), R.layout.fragment_artic_all_comment_list_dialog, null);
        mDialog.setContentView(view);
        // Clearing the sheet container's background lets the inflated layout's own background show
        // instead of the container's.
        mDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Height is 80% of the screen height, cast down to an int: on a 2000 px tall screen the
        // sheet is 1600 px. Using the same value as the peek height makes the sheet open at its
        // full height rather than half-collapsed.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        mBehavior.setPeekHeight(height);
        // findView must come first, because initControl and initClick use the views it looks up.
        findView(view);
        initControl();
        initClick();
        LogUtils.d("AllCommentFragment", "onCreateDialog->");
        // Observing with the fragment as owner ties delivery to its lifecycle: the callback runs
        // for each new value while the fragment is at least started, and once with the current
        // value when it becomes active.
        mViewModel.getComments().observe(this, this::onLoadArticleCommentData);
        return mDialog;
    }

    private void findView(View view) {
        my_sv = view.findViewById(R.id.my_sv);
        ll_null = view.findViewById(R.id.ll_null);
        ll_no_more = view.findViewById(R.id.ll_no_more);
        bottomInputView = view.findViewById(R.id.bottom_input_view);
        commentRCV = view.findViewById(R.id.commentRCV);
        commentTitleTV = view.findViewById(R.id.commentTitleTV);
        commentSortTV = view.findViewById(R.id.commentSortTV);
        commentTitleBarRL = view.findViewById(R.id.commentTitleBarRL);
        commentBackLL = view.findViewById(R.id.commentBackLL);
        commentSortLL = view.findViewById(R.id.commentSortLL);
        commentBottomLayout = view.findViewById(R.id.commentBottomLayout);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        // The title first shows the raw count text from the arguments; later, doChangeComment
        // reformats it from postCount.
        commentTitleTV.setText(String.format("%s条评论", articleTitle));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The title must be a decimal integer string. Integer.parseInt below throws
            // NumberFormatException for anything else, including the empty default used when the
            // key is missing.
            mShortVideoNo = getArguments().getString(ARG_COLUMN_ID, "");
            articleTitle = getArguments().getString(ARG_COLUMN_TITLE, "");
            // the title argument carries the comment count
            postCount = Integer.parseInt(articleTitle);
            isSystemAdministrator = getArguments().getBoolean(ARG_COLUMN_ADMIN);
            boolean is_clear = getArguments().getBoolean(ARG_COLUMN_CLEAR);
            // Only setVideoArguments sets this flag, and it is true when the video changed.
            if (is_clear) {
                commentsBeans.clear();
            }
        }

        // Scoped to the host activity, so this sheet gets the same ViewModel instance as anything
        // else that asks with the same activity as owner.
        mViewModel = new ViewModelProvider(requireActivity()).get(TikTokViewModel.class);
        LogUtils.d("AllCommentFragment", "onCreate->");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("AllCommentFragment", "onStart->");

        // Each start, including re-showing the sheet, reloads from page 1, so the first delivery
        // lands in an empty list.
        commentsBeans.clear();
        page = 1;
        loadCommentData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("AllCommentFragment", "onDestroyView->");

    }

    public void initControl() {
        mAc = getActivity();
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setColorSchemeResources(R.color.text_fd9840);
        commentRCV.setHasFixedSize(true);
        commentRCV.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) commentRCV.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAc);
        // Stacking from the end keeps the rows aligned to the bottom when the list is shorter than
        // the view.
        layoutManager.setStackFromEnd(true);
        commentRCV.setLayoutManager(layoutManager);
        commentAdapter = new ArticleAllCommentAdapter(mAc, this);
        commentRCV.setAdapter(commentAdapter);
        trackScreenData();
        // Any scroll of the outer scroll view triggers paging, not only reaching the bottom; the
        // count gate limits it to one request per non-empty delivery. Example: page 1 delivers 20
        // items, so count is 20; the first scroll sets count to 0 and asks for page 2; further
        // scrolls do nothing until that page arrives. A last page of 5 items still sets count to
        // 5, so one more request follows; an empty or null page sets count to 0 and stops paging.
        my_sv.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            if ((count >= 1)) {
                count = 0;
                page = page + 1;
                loadCommentData();
            }
        });
    }

    private void initClick() {
        commentSortLL.setOnClickListener(this::onViewClicked);
        commentBottomLayout.setOnClickListener(this::onViewClicked);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the bottom input bar starts a new top-level comment.
            case R.id.commentBottomLayout:
                onClickCommentEdit();
                break;
            // The view with this id closes the sheet.
            case R.id.commentSortLL:
                dismiss();
                break;
        }
    }

    /**
     * Opens the editor for a new top-level comment after resetting commentId and isReply.
     */
    private void onClickCommentEdit() {
        commentId = "";
        isReply = false;
        showCommentView();
    }

    /**
     * Public entry point that behaves exactly like a pull-to-refresh.
     */
    public void reload() {
        onRefresh();
    }

    private void openActivity(Class clazz) {
        Intent intent = new Intent(mAc, clazz);
        startActivity(intent);
    }

    private void loadCommentData() {
        LogUtils.d("AllCommentFragment", "loadCommentData-> " + mShortVideoNo);
        // Nothing comes back from this call; the list changes only when the observed comments
        // value arrives with the same video number. The page is sent as decimal text, for example
        // "2".
        if (mAc instanceof TikTok2Activity) {
            ((TikTok2Activity) mAc).loadComments(mShortVideoNo, String.valueOf(page));
        }
    }


    @Override
    public void onRefresh() {
        // Posting to the layout runs the reset on the main thread after the current gesture is
        // handled. The spinner is hidden at once rather than when data arrives.
        refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                // Zeroing count keeps the scroll listener from asking for page 2 before page 1 has
                // come back.
                count = 0;
                refresh_layout.setRefreshing(false);
                commentsBeans.clear();
                page = 1;
                loadCommentData();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("AllCommentFragment", "onDestroy->" + mShortVideoNo);


    }

    /**
     * Merges one delivered page, or a list pushed again after a local edit, into commentsBeans and
     * sets the empty and no-more footers.
     */
    public void onLoadArticleCommentData(CommentListEntity commentList) {
        if (!TextUtils.equals(commentList.getVideoNo(), mShortVideoNo)) {
            return;
        }
        List<CommentsBean> list = commentList.getComments();
        // A second value for the same page replaces the list; this happens when a local edit calls
        // setComments without a page change. Trace: page 1 arrives with lastPage at 0, so lastPage
        // becomes 1 and the items are appended; a scroll moves to page 2, whose items are also
        // appended; a posted comment then pushes the list while page is still 2, so the list is
        // cleared and refilled from the pushed value.
        if (lastPage == page) {
            commentsBeans.clear();
        } else {
            lastPage = page;
        }
        if (list != null) {
            count = list.size();
            commentsBeans.addAll(list);
            // A page with fewer than 20 items is taken as the last one.
            if (list.size() < 20) {
                ll_no_more.setVisibility(View.VISIBLE);// 显示暂无更多评论
            } else {
                ll_no_more.setVisibility(View.GONE);
            }
        } else {
            count = 0;
            ll_no_more.setVisibility(View.VISIBLE);// 显示暂无更多评论
        }

        if (commentsBeans.size() > 0) {
            ll_null.setVisibility(View.GONE);
        } else {
            // With no comments at all, only the empty notice shows, not the no-more footer.
            ll_no_more.setVisibility(View.GONE);
            ll_null.setVisibility(View.VISIBLE);// 显示暂无评论
        }

        commentAdapter.setList(commentsBeans);
        if (commentsBeans.isEmpty()) {
            // A new empty view is inflated each time the list is empty; its button opens the
            // comment editor.
            setEmptyView(commentRCV);
        }
        commentAdapter.notifyDataSetChanged();
    }

    private void setEmptyView(RecyclerView recyclerView) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ugc_comment_empty_release_layout, recyclerView, false);
        TextView moreCommentTV = emptyView.findViewById(R.id.commentGrabFistTV);
        moreCommentTV.setOnClickListener(view -> {
            onClickCommentEdit();
        });
        commentAdapter.setEmptyView(emptyView);
    }

    @Override
    public void doCommentSend(ReplySendEvent event) {
        // Posts a new top-level comment through the activity; any exception that reaches this
        // catch is printed and otherwise ignored.
        try {
            if (event == null) {
                return;
            }
            if (!(mAc instanceof TikTok2Activity)) {
                return;
            }
            ((TikTok2Activity) mAc).loadUrl("ShortVideo_Comments", result -> {
                // The callback delivers the literal text "null" when there is no comment object;
                // only a real result is parsed, inserted and counted.
                if (!TextUtils.equals("null", result)) {
                    // The total goes up by one only for a real result.
                    doChangeComment(1);
                    CommentListEntity commentList = mViewModel.getComments().getValue();
                    CommentsBean bean = JSON.parseObject(result, CommentsBean.class);
                    // When there is no list yet, or the list has no comments, a new one is created
                    // and tagged with the event's video number, so the observer does not drop it.
                    if (commentList == null) {
                        commentList = new CommentListEntity();
                        commentList.setComments(new ArrayList<>());
                        commentList.setVideoNo(event.getShortVideo_no());
                    } else if (commentList.getComments() == null) {
                        commentList.setComments(new ArrayList<>());
                        commentList.setVideoNo(event.getShortVideo_no());
                    }
                    // The new comment goes to index 0 of the ViewModel list and becomes the only
                    // item in commentsBeans; setComments then makes the observer rebuild the
                    // visible list from the ViewModel value.
                    commentList.getComments().add(0, bean);
                    commentsBeans.clear();
                    commentsBeans.add(0, bean);
                    mViewModel.setComments(commentList);
                }
            }, event.getCommentDesc(), event.getShortVideo_no(), String.valueOf(event.isAdmin()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void doCommentReplySend(ReplySendEvent event) {
        // Sends a reply and files it under its parent locally. event.getPosition() must be the
        // parent's index in the current comment list, or get throws IndexOutOfBoundsException.
        if (event == null) {
            return;
        }
        if (!(mAc instanceof TikTok2Activity)) {
            return;
        }
        // A CommentsBean in the event means a reply to a top-level comment; otherwise a
        // ReplyCommentsEntity means a reply to a reply. If neither is set, nothing is sent.
        if (event.getCommentsBean() != null) {
            ((TikTok2Activity) mAc).loadUrl("ShortVideo_ReplyComments", result -> {
                if (!TextUtils.equals("null", result)) {
                    doChangeComment(1);
                    ReplyCommentsEntity bean = JSON.parseObject(result, ReplyCommentsEntity.class);

                    CommentListEntity commentList = mViewModel.getComments().getValue();
                    // Without a ViewModel value, the visible list is used as the parent list.
                    if (commentList == null) {
                        commentList = new CommentListEntity();
                        commentList.setComments(commentsBeans);
                    }
                    List<CommentsBean> comments = commentList.getComments();
                    if (comments == null) {
                        comments = new ArrayList<>();
                    }
                    CommentsBean parentComment = comments.get(event.getPosition());
                    List<ReplyCommentsEntity> replyCommentsEntityList = parentComment.getReplyVos();
                    if (replyCommentsEntityList == null) {
                        replyCommentsEntityList = new ArrayList<>();
                        // A parent with no reply list gets a new one attached, so the new reply
                        // stays on the parent.
                        parentComment.setReplyVos(replyCommentsEntityList);
                    }
                    // The newest reply goes first, replyCount rises by one to match, and
                    // setComments redraws the list through the observer.
                    replyCommentsEntityList.add(0, bean);
                    parentComment.setReplyCount(parentComment.getReplyCount() + 1);
                    mViewModel.setComments(commentList);
                }
            }, event.getCommentDesc(), event.getCommentsBean().getPost_no(), "", "", String.valueOf(event.isAdmin()), event.getCommentsBean().getShortVideo_no());
        } else if (event.getReplyCommentsEntity() != null) {
            ((TikTok2Activity) mAc).loadUrl("ShortVideo_ReplyComments", result -> {
                // A reply to a reply sends the parent post number plus the target reply's number
                // and account; a reply to a top-level comment sends empty strings for those two.
                // In both cases the parent comment is looked up by the event's position.
                if (!TextUtils.equals("null", result)) {
                    doChangeComment(1);
                    ReplyCommentsEntity bean = JSON.parseObject(result, ReplyCommentsEntity.class);

                    CommentListEntity commentList = mViewModel.getComments().getValue();
                    if (commentList == null) {
                        commentList = new CommentListEntity();
                        commentList.setComments(commentsBeans);
                    }
                    CommentsBean parentComment = commentList.getComments().get(event.getPosition());
                    List<ReplyCommentsEntity> replyCommentsEntityList = parentComment.getReplyVos();
                    if (replyCommentsEntityList == null) {
                        replyCommentsEntityList = new ArrayList<>();
                    }
                    replyCommentsEntityList.add(0, bean);
                    parentComment.setReplyCount(parentComment.getReplyCount() + 1);
                    mViewModel.setComments(commentList);
                }
            }, event.getCommentDesc(), event.getReplyCommentsEntity().getPost_no(), event.getReplyCommentsEntity().getReply_no(), event.getReplyCommentsEntity().getReplyAcctVo().getAccount(), String.valueOf(event.isAdmin()), event.getReplyCommentsEntity().getShortVideo_no());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("AllCommentFragment", "onResume->" + mShortVideoNo);
    }

    @Override
    public void onClickLikeItem(CommentsBean bean) {
        // Only sends the like; the list is not changed here.
        if (!(mAc instanceof TikTok2Activity)) {
            return;
        }
        ((TikTok2Activity) mAc).loadUrl("ShortVideo_PostLike", bean.getPost_no(), bean.getShortVideo_no());

    }

    @Override
    public void onClickReplyItem(CommentsBean bean, int position) {
        // The dialog title uses the comment author's nickname, and position is kept so the reply
        // can be filed under the right parent.
        showReplyCommentView(bean.getPostAcctVo().getNickname(), bean, position);
    }

    @Override
    public void onClickDeleteItem(CommentsBean bean) {
        // Deletion waits for confirmation in a dialog shown on the activity's fragment manager.
        FxDialog.builder()
                .setTitle("删除确认")
                .setMessage("确定要删除该条评论么？删除后将无法重新找回")
                .setOnConfirmClick(() -> {
                    if (mAc instanceof TikTok2Activity) {
                        if (bean.getReplyVos() == null || bean.getReplyVos().isEmpty()) {//一级评论
                            doChangeComment(-1);
                        } else {//清除回复，要把个数也清掉
                            // The total drops by the comment itself plus its loaded replies: a
                            // comment with 3 entries in getReplyVos lowers it by 4. The count
                            // comes from the loaded reply list, not from getReplyCount.
                            doChangeComment(-(bean.getReplyVos().size() + 1));
                        }
                        ((TikTok2Activity) mAc).loadUrl("ShortVideo_DelPost", bean.getPost_no(), bean.getShortVideo_no());

                        CommentListEntity commentList = mViewModel.getComments().getValue();
                        if (commentList == null) {
                            commentList = new CommentListEntity();
                            commentList.setComments(commentsBeans);
                        }
                        // bean.getPosition() is the index to remove. An out-of-range index leaves
                        // the list alone, even though the total has already changed and the delete
                        // request has already been sent.
                        if (commentList.getComments().size() > bean.getPosition()) {
                            commentList.getComments().remove(bean.getPosition());
                            mViewModel.setComments(commentList);
                        }
                    }
                    return null;
                })
                .setCancelTxt("取消")
                .setConfirmTxt("确定")
                .buildCustom()
                .show(requireActivity().getSupportFragmentManager(), "onClickLikeChildIItem");

    }

    @Override
    public void onClickItem(CommentsBean bean) {

        if (mAc instanceof TikTok2Activity) {
        } else {
        }

    }

    @Override
    public void onClickAvatar(CommentsBean bean) {
        if (!(mAc instanceof TikTok2Activity)) {
            return;
        }
        ((TikTok2Activity) mAc).loadUrl("ShortVideo_ToUserInfo", result -> {
            // The result is a quoted string. Stripping every double quote and prefixing SITE_URL
            // gives the address, so "abc" becomes SITE_URL followed by abc.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHideNavigation", true);
            CoreConfig coreConfig = new CoreConfig.Builder(mAc, ThemeConfig.DEFAULT, FunctionConfig.DEFAULT_FRAGMENT)
                    .setAccount("1000000")
                    .setNoAnimcation(false)
                    .setURL(TikTok2Activity.SITE_URL + result.replace("\"", ""))
                    .setHideBackIcon(false)
                    .setHideSystemStatusBar(false)
                    .setHideNavigation(false)
                    .build();
            // Opens the address in the hybrid web activity built from this config.
            HybridWebApp.init(coreConfig).startWebActivity(mAc, MbsWebActivity.class, bundle);
        }, bean.getAccount());
    }

    @Override
    public void onClickReplyChildItem(ReplyCommentsEntity bean, int position) {
        // The reply dialog's title uses the reply author's nickname, and position is the parent
        // comment's index.
        showReplyChildCommentView(bean.getReplyAcctVo().getNickname(), bean, position);
    }

    @Override
    public void onClickLikeChildItem(ReplyCommentsEntity bean) {
        // Likes a reply by its reply number; nothing is changed locally.
        if (!(mAc instanceof TikTok2Activity)) {
            return;
        }
        ((TikTok2Activity) mAc).loadUrl("ShortVideo_PostReplyLike", bean.getReply_no(), bean.getShortVideo_no());
    }

    @Override
    public void onClickDeleteChildItem(ReplyCommentsEntity replyCommentsEntity, int position) {
        FxDialog.builder()
                .setTitle("删除确认")
                .setMessage("确定要删除该条评论么？删除后将无法重新找回")
                .setOnConfirmClick(() -> {
                    if (mAc instanceof TikTok2Activity) {
                        // The total drops by one before the request is sent. position picks the
                        // parent comment, and the reply's own getPosition picks the entry inside
                        // its reply list.
                        doChangeComment(-1);
                        ((TikTok2Activity) mAc).loadUrl("ShortVideo_DelPostReply", replyCommentsEntity.getReply_no(), replyCommentsEntity.getShortVideo_no());
                        CommentListEntity commentList = mViewModel.getComments().getValue();
                        if (commentList == null) {
                            commentList = new CommentListEntity();
                            commentList.setComments(commentsBeans);
                        }
                        CommentsBean parentComment = commentList.getComments().get(position);
                        List<ReplyCommentsEntity> replyCommentsEntityList = parentComment.getReplyVos();
                        if (replyCommentsEntityList == null) {
                            replyCommentsEntityList = new ArrayList<>();
                        }
                        // The reply count and reply list change only when the reply index is in
                        // range; setComments then redraws the list.
                        if (replyCommentsEntityList.size() > replyCommentsEntity.getPosition()) {
                            parentComment.setReplyCount(parentComment.getReplyCount() - 1);
                            replyCommentsEntityList.remove(replyCommentsEntity.getPosition());
                            mViewModel.setComments(commentList);
                        }
                    }
                    return null;
                })
                .setCancelTxt("取消")
                .setConfirmTxt("确定")
                .buildCustom()
                .show(requireActivity().getSupportFragmentManager(), "onClickLikeChildIItem");

    }

    /**
     * The cast here is unchecked, so callers check that the host is a TikTok2Activity first.
     * Example: with postCount at 12 and num at -4, the title becomes 8条评论.
     */
    private void doChangeComment(int num) {
        ((TikTok2Activity) mAc).doChangeComment( num);
        postCount = postCount + num;
        commentTitleTV.setText(String.format("%d条评论", postCount));
    }

    @Override
    public void onClickChildAvatar(ReplyCommentsEntity bean) {
        if (!(mAc instanceof TikTok2Activity)) {
            return;
        }
        ((TikTok2Activity) mAc).loadUrl("ShortVideo_ToUserInfo", result -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHideNavigation", true);
            CoreConfig coreConfig = new CoreConfig.Builder(mAc, ThemeConfig.DEFAULT, FunctionConfig.DEFAULT_FRAGMENT)
                    .setAccount("1000000")
                    .setNoAnimcation(false)
                    .setURL(TikTok2Activity.SITE_URL + result.replace("\"", ""))
                    .setHideBackIcon(false)
                    .setHideSystemStatusBar(false)
                    .setHideNavigation(false)
                    .build();
            HybridWebApp.init(coreConfig).startWebActivity(mAc, MbsWebActivity.class, bundle);
        }, bean.getAccount());
    }


    /**
     * The comment dialog is built once and reused, and its title and video number are reset on
     * each show because the video may have changed. In the frozen state, frozenTip is shown as a
     * toast instead.
     */
    private void showCommentView() {
        if (!isfrozen) {
            if (commentDialog == null) {
                commentDialog = new CommentDialog(mAc, this::doCommentSend, isSystemAdministrator);
            }
            commentDialog.setContentTitle("");
            commentDialog.setShortVideoNo(mShortVideoNo);
            commentDialog.show();
        } else {
            GlobalUtils.shortToast(frozenTip);
        }

    }

    /**
     * Shares replyDialog with showReplyChildCommentView; this path sets a top-level CommentsBean
     * as the reply target.
     */
    private void showReplyCommentView(String nickname, CommentsBean bean, int position) {
        if (!isfrozen) {
            if (replyDialog == null) {
                replyDialog = new CommentReplyDialog(mAc, this::doCommentReplySend, isSystemAdministrator);
            }
            replyDialog.setContentTitle(String.format("回复:%s", nickname));
            replyDialog.setShortVideoNo(mShortVideoNo);
            replyDialog.setPosition(position);
            replyDialog.setCommentsBean(bean);
            replyDialog.show();
        } else {
            GlobalUtils.shortToast(frozenTip);
        }

    }

    /**
     * Uses the same dialog as showReplyCommentView, but the target is a reply entity and the title
     * names that reply's author.
     */
    private void showReplyChildCommentView(String nickname, ReplyCommentsEntity bean, int position) {
        if (!isfrozen) {
            if (replyDialog == null) {
                replyDialog = new CommentReplyDialog(mAc, this::doCommentReplySend, isSystemAdministrator);
            }
            replyDialog.setContentTitle(String.format("回复:%s", nickname));
            replyDialog.setShortVideoNo(mShortVideoNo);
            replyDialog.setPosition(position);
            replyDialog.setReplyCommentsEntity(bean);
            replyDialog.show();
        } else {
            GlobalUtils.shortToast(frozenTip);
        }

    }

    public void trackScreenData() {


    }

}
