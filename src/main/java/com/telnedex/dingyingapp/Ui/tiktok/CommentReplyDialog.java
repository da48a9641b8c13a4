/*
 * Bottom-sheet editor for replying to a comment or to a reply on a short video, built like the
 * top-level comment sheet but from dialog_comment_reply_view. Callers set the target with
 * setCommentsBean or setReplyCommentsEntity, which clear each other, plus setShortVideoNo and
 * setPosition, then call show(). Send builds a ReplySendEvent around whichever target is non-null,
 * adds the video number, admin flag and position, passes it to the listener and calls dissmiss,
 * which nulls the target and video number. The keyboard callbacks and the fold toggle share
 * keyboardHeight and resize the input through setCommentDescEtParams.
 */
package com.telnedex.dingyingapp.Ui.tiktok;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.dingyingapp.Entity.CommentsBean;
import com.telnedex.dingyingapp.Entity.ReplyCommentsEntity;
import com.telnedex.dingyingapp.Entity.ReplySendEvent;
import com.telnedex.dingyingapp.R;
import com.telnedex.dingyingapp.worke.GlobalUtils;
import com.telnedex.mbswebplugin.MvpMbsWeb.Interface.SoftKeyBoardListener;
import com.telnedex.mbswebplugin.utils.TCStatusBarHelper;

/**
 * The outer Dialog is only a holder; the visible window is the dialog field, driven by the
 * overridden show and by dissmiss.
 */
public class CommentReplyDialog extends Dialog {

    RelativeLayout commentBottomLayout;
    TextView commentSendTV;

    TextView commentDescCountTV;

    EditText commentDescET;

    ImageView commentUnfoldIV;

    TextView commentTitleTV;
    private Dialog dialog;
    /**
     * Holds the keyboard height in pixels while it is shown and 0 after it hides; it feeds the
     * expanded input height.
     */
    private int keyboardHeight;
    private Activity mAc;
    /**
     * Nulled by dissmiss, so it must be set again before each show.
     */
    private String mShortVideoNo;
    private OnCommentReplySendListener sendListener;
    /**
     * At most one of these two is non-null: each setter clears the other and dissmiss clears both.
     */
    private CommentsBean mCommentsBean;
    private ReplyCommentsEntity mReplyCommentsEntity;
    private ImageView mIsManagerBtn;
    private final boolean isSystemAdministrator;

    private int mPosition;

    /**
     * The admin flag is assigned before onCreateReplyDialog because initView, reached through it,
     * reads the flag.
     */
    public CommentReplyDialog(Activity activity, OnCommentReplySendListener sendListener, boolean isSystemAdministrator) {
        super(activity, 0);
        this.isSystemAdministrator = isSystemAdministrator;
        onCreateReplyDialog(activity, sendListener);
    }

    private void onCreateReplyDialog(Activity activity, CommentReplyDialog.OnCommentReplySendListener sendListener) {
        this.mAc = activity;
        this.sendListener = sendListener;
        if (isShowing()) {
            dissmiss();
        }
        // This styled inner dialog is the one shown; super is never shown by the methods here.
        dialog = new Dialog(this.mAc, R.style.defaultDialogStyle);

        View layout = LayoutInflater.from(this.mAc).inflate(R.layout.dialog_comment_reply_view, null);

        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);// 点击外围消失

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.AlertDialogEnterFormBottomAnimation);
        // Full width with wrapped height, so the sheet follows the input params set in
        // setCommentDescEtParams.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // findView must come first because initView and initClick use the widgets it assigns.
        findView(layout);
        initView();
        initClick();
    }

    /**
     * 获取控件实例
     *
     * @param v
     */
    private void findView(View v) {
        commentBottomLayout = v.findViewById(R.id.commentBottomLayout);
        commentSendTV = v.findViewById(R.id.commentSendTV);
        commentDescCountTV = v.findViewById(R.id.commentDescCountTV);
        commentDescET = v.findViewById(R.id.commentDescET);
        commentUnfoldIV = v.findViewById(R.id.commentUnfoldIV);
        commentTitleTV = v.findViewById(R.id.commentTitleTV);
        mIsManagerBtn = v.findViewById(R.id.manger_check_box);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Non-admins lose the manager toggle and counter from layout entirely.
        mIsManagerBtn.setVisibility(isSystemAdministrator ? View.VISIBLE : View.GONE);
        commentDescCountTV.setVisibility(isSystemAdministrator ? View.VISIBLE : View.GONE);
        // Each keyboard change updates keyboardHeight and resizes the input, shrinking an expanded
        // box while the keyboard is up.
        SoftKeyBoardListener.setListener(mAc,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        keyboardHeight = height;
                        setCommentDescEtParams();
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        keyboardHeight = 0;
                        setCommentDescEtParams();
                    }
                });
        commentDescET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() <= 0) commentSendTV.setSelected(false);
                // Send is highlighted as soon as there is text to send.
                if (charSequence.length() > 0) commentSendTV.setSelected(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 改变评论title
     *
     * @param title
     */
    public void setContentTitle(String title) {
        // The title gets the replying label prefixed; for example, title "user1" shows as 正在回复
        // user1.
        commentTitleTV.setText("正在回复  " + title);
    }

    private void initClick() {
        commentSendTV.setOnClickListener(v -> onViewClicked(v));

        commentUnfoldIV.setOnClickListener(v -> onViewClicked(v));
        // The toggle state lives in the view's selected flag and is read when the event is built.
        mIsManagerBtn.setOnClickListener(v -> mIsManagerBtn.setSelected(!mIsManagerBtn.isSelected()));
    }

    /**
     * 展开评论或发表评论
     *
     * @param view
     */
    private void onViewClicked(View view) {
        // Dispatches on the clicked view's id to either send or the fold toggle.
        switch (view.getId()) {
            case R.id.commentSendTV:
                // Here the text is cleared only after the listener has been called.
                String commentDescStr = commentDescET.getText().toString();
                // Only zero-length text is rejected with a toast; whitespace-only text has a
                // nonzero length and is sent.
                if (TextUtils.isEmpty(commentDescStr) || commentDescStr.length() < 1) {
                    GlobalUtils.shortToast("请输字评论");
                    return;
                }
                ReplySendEvent replySendEvent;
                // A set comment target takes precedence. Otherwise the reply entity is used, which
                // is null if neither setter was called since the last dissmiss.
                if (mCommentsBean != null) {
                    replySendEvent = new ReplySendEvent(commentDescStr, mCommentsBean);
                } else {
                    replySendEvent = new ReplySendEvent(commentDescStr, mReplyCommentsEntity);
                }
                replySendEvent.setShortVideo_no(mShortVideoNo);
                // True only for an administrator who has selected the manager toggle.
                replySendEvent.setAdmin(isSystemAdministrator && mIsManagerBtn.isSelected());
                // mPosition is not reset in dissmiss, so a value from an earlier reply carries
                // over unless setPosition is called again.
                replySendEvent.setPosition(mPosition);
                // The listener runs before dissmiss, so the event is handed over before the
                // targets are nulled.
                sendListener.doCommentReplySend(replySendEvent);
                commentDescET.setText(null);
                dissmiss();
                break;
            case R.id.commentUnfoldIV:
                // Flips the expanded state, then resizes the input and calls trackData.
                if (commentUnfoldIV.isSelected()) {
                    commentUnfoldIV.setSelected(false);
                } else {
                    commentUnfoldIV.setSelected(true);
                }
                setCommentDescEtParams();
                trackData();
                break;
        }
    }

    /**
     * 设置评论编辑框的大小
     */
    private void setCommentDescEtParams() {
        // Fresh params are built on each call; only the height varies with the fold state.
        LinearLayout.LayoutParams descParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager windowManager = mAc.getWindowManager();
        // Expanded example: display 2340 px, keyboard 900, status bar 80, toggle 100, bottom
        // layout 140 and dim80 of 96 give 2340-900-80-100-140-96 = 1024 px. getHeight is 0 for
        // views not yet laid out.
        if (commentUnfoldIV.isSelected()) {
            //展开
            //高度：
            //屏幕高度-键盘高度（键盘未打开是0）-状态条高度-展开栏高度-底部布局高度-dim80
            descParams.height = (int) (windowManager.getDefaultDisplay().getHeight() -
                    keyboardHeight - TCStatusBarHelper.getStatusbarHeight(mAc) -
                    commentUnfoldIV.getHeight() - commentBottomLayout.getHeight() -
                    mAc.getResources().getDimension(R.dimen.dim80));
        } else {
            //收起
            descParams.height = (int) mAc.getResources().getDimension(R.dimen.dim80);
        }

        // The dim30 margins are set again because new params replace the old ones entirely.
        descParams.leftMargin =
                (int) mAc.getResources().getDimension(R.dimen.dim30);
        descParams.rightMargin =
                (int) mAc.getResources().getDimension(R.dimen.dim30);
        commentDescET.setLayoutParams(descParams);
    }

    @Override
    public void show() {
        // Returns early while the sheet is up, so a second call neither re-shows it nor toggles
        // the keyboard.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog.show();
        showSoft();
    }

    public void dissmiss() {
        // Only this method clears the targets. Back press or an outside touch closes the sheet
        // without running it, so the targets stay set after such a cancel; mPosition is never
        // cleared here.
        mCommentsBean = null;
        mShortVideoNo = null;
        mReplyCommentsEntity = null;
        dialog.dismiss();
    }

    private void showSoft() {
        // Posted to the calling thread's looper, so it runs 100 ms after dialog.show() returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mAc.getSystemService(Context.INPUT_METHOD_SERVICE);
                // This toggles keyboard visibility rather than forcing it shown; focus and
                // caret-at-end follow.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                commentDescET.requestFocus();
                commentDescET.setSelection(commentDescET.length());
            }
        }, 100);
    }

    public void setShortVideoNo(String shortVideoNo) {
        this.mShortVideoNo = shortVideoNo;
    }

    public interface OnCommentReplySendListener {
        void doCommentReplySend(ReplySendEvent event);
    }

    /**
     * Clears the comment target, so the send uses this reply entity.
     */
    public void setReplyCommentsEntity(ReplyCommentsEntity replyCommentsEntity) {
        mReplyCommentsEntity = replyCommentsEntity;
        mCommentsBean = null;
    }


    /**
     * Clears the reply entity, so the send uses this comment.
     */
    public void setCommentsBean(CommentsBean commentsBean) {
        this.mCommentsBean = commentsBean;
        mReplyCommentsEntity = null;
    }

    /**
     * Stored as given and copied into each later event until it is set again.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Called after each fold toggle; its body is empty, so the toggle does nothing further here.
     */
    public void trackData() {
    }
}
