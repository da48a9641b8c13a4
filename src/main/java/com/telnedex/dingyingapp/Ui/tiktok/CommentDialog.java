/*
 * Bottom-sheet editor for writing a new top-level comment on a short video. The constructor builds
 * an inner Dialog from dialog_comment_view, pins it to the screen bottom at full width, then wires
 * views, keyboard tracking and clicks, in that order. show() opens the inner sheet and, 100 ms
 * later, raises the keyboard and focuses the input. Send wraps the text, the video number from
 * setShortVideoNo and the admin flag in a ReplySendEvent, hands it to the listener and closes the
 * sheet. The fold toggle and the keyboard callbacks both resize the input through
 * setCommentDescEtParams, which reads the shared keyboardHeight.
 */
package com.telnedex.dingyingapp.Ui.tiktok;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.telnedex.dingyingapp.Entity.ReplySendEvent;
import com.telnedex.dingyingapp.R;
import com.telnedex.dingyingapp.worke.GlobalUtils;
import com.telnedex.mbswebplugin.MvpMbsWeb.Interface.SoftKeyBoardListener;
import com.telnedex.mbswebplugin.utils.TCStatusBarHelper;

import java.util.List;

/**
 * The outer Dialog only holds state; the window the user sees is the separate dialog field, which
 * the overridden show and dissmiss drive.
 */
public class CommentDialog extends Dialog {

    TextView commentTitleTV;

    ImageView commentUnfoldIV;

    EditText commentDescET;

    TextView commentDescCountTV;

    TextView commentSendTV;

    RelativeLayout commentBottomLayout;

    /**
     * The video number is set by setShortVideoNo before show and nulled when the visible sheet is
     * dismissed, so each opening needs a fresh call or the event carries null.
     */
    private String commentId = "", mShortVideoNo;

    private List<String> imgList;
    private Dialog dialog;
    private View layout;
    private boolean onKeyboardShow;
    /**
     * Holds the pixel height reported while the keyboard is up and 0 once it is hidden; it is
     * subtracted from the expanded input height.
     */
    private int keyboardHeight;
    private Activity mAc;
    private OnCommentSendListener sendListener;
    private View mIsManagerBtn;
    /**
     * Fixed at construction. It decides whether the manager toggle and the counter view appear and
     * whether a send can be flagged as admin.
     */
    private final boolean isSystemAdministrator;

    public CommentDialog(Activity activity, OnCommentSendListener listener, boolean isSystemAdministrator) {
        super(activity, 0);
        this.mAc = activity;
        this.sendListener = listener;
        this.isSystemAdministrator = isSystemAdministrator;
        if (isShowing()) {
            dissmiss();
        }
        // This styled inner dialog is what appears on screen; super is never shown by the methods
        // here.
        dialog = new Dialog(this.mAc, R.style.defaultDialogStyle);

        View layout = LayoutInflater.from(this.mAc).inflate(R.layout.dialog_comment_view, null);

        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);// 点击外围消失

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.AlertDialogEnterFormBottomAnimation);
        // Full width, with height wrapped to content, so the sheet grows or shrinks with the input
        // params set in setCommentDescEtParams.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // findView must run first because initView and initClick dereference the widgets it
        // assigns.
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
        commentTitleTV = v.findViewById(R.id.commentTitleTV);
        commentUnfoldIV = v.findViewById(R.id.commentUnfoldIV);
        commentDescET = v.findViewById(R.id.commentDescET);
        commentDescCountTV = v.findViewById(R.id.commentDescCountTV);
        commentSendTV = v.findViewById(R.id.commentSendTV);
        commentBottomLayout = v.findViewById(R.id.commentBottomLayout);
        mIsManagerBtn = v.findViewById(R.id.manger_check_box);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // GONE removes the toggle and counter from layout space for non-admins instead of only
        // hiding them.
        mIsManagerBtn.setVisibility(isSystemAdministrator ? View.VISIBLE : View.GONE);
        commentDescCountTV.setVisibility(isSystemAdministrator ? View.VISIBLE : View.GONE);
        // Each keyboard change stores the height and recomputes the input size, so an expanded
        // input shrinks while the keyboard is up and regrows when it closes.
        SoftKeyBoardListener.setListener(mAc,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        onKeyboardShow = true;
                        keyboardHeight = height;
                        setCommentDescEtParams();
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        onKeyboardShow = false;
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
                // Send is highlighted as soon as there is text to send.
                if (charSequence.length() <= 0) commentSendTV.setSelected(false);
                if (charSequence.length() > 0) commentSendTV.setSelected(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void initClick() {
        commentSendTV.setOnClickListener(v -> onViewClicked(v));
        commentUnfoldIV.setOnClickListener(v -> onViewClicked(v));
        // The manager toggle keeps its state in the view's selected flag, which is read again when
        // the event is built.
        mIsManagerBtn.setOnClickListener(v -> mIsManagerBtn.setSelected(!mIsManagerBtn.isSelected()));
        // On the inner dialog, the one that is shown, so it fires when the visible sheet closes.
        dialog.setOnDismissListener(this::onDismiss);
    }

    /**
     * 改变评论title
     *
     * @param title
     */
    public void setContentTitle(String title) {
        commentTitleTV.setText(title);
    }

    /**
     * 设置视频的ShortVideoNo
     *
     * @param shortVideoNo
     */
    public void setShortVideoNo(String shortVideoNo) {
        this.mShortVideoNo = shortVideoNo;
    }

    /**
     * Dispatches on the clicked view's id to either the fold toggle or send.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Flips the expanded state, then resizes the input to match it.
            case R.id.commentUnfoldIV:
                if (commentUnfoldIV.isSelected()) {
                    commentUnfoldIV.setSelected(false);
                } else {
                    commentUnfoldIV.setSelected(true);
                }
                setCommentDescEtParams();
                break;
            case R.id.commentSendTV:
                // The text is read and the box emptied before validation.
                String commentDescStr = commentDescET.getText().toString();
                commentDescET.setText(null);
                // Only a zero-length string is rejected with a toast; whitespace such as a single
                // space has length 1 and is sent.
                if (TextUtils.isEmpty(commentDescStr) || commentDescStr.length() < 1) {
                    GlobalUtils.shortToast("请输入评论");
                    return;
                }
                ReplySendEvent replySendEvent = new ReplySendEvent(commentDescStr);
                replySendEvent.setShortVideo_no(mShortVideoNo);
                // True only when the user is an administrator and the manager toggle is selected.
                replySendEvent.setAdmin(isSystemAdministrator && mIsManagerBtn.isSelected());
                commentDescET.setText(null);
                // The event gets the number before dissmiss runs, whose dismiss callback nulls
                // mShortVideoNo.
                sendListener.doCommentSend(replySendEvent);
                dissmiss();
                break;
        }
    }

    /**
     * 设置评论编辑框的大小
     */
    private void setCommentDescEtParams() {
        // Fresh params are built on each call; only the height depends on the fold state.
        LinearLayout.LayoutParams descParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager windowManager = mAc.getWindowManager();
        // Expanded example: display 1920 px, keyboard 800, status bar 60, toggle 90, bottom layout
        // 120 and dim80 of 80 give 1920-800-60-90-120-80 = 770 px; with the keyboard hidden the
        // same values give 1570. getHeight returns 0 for views not yet laid out.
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

        // The dim30 side margins are set again because these params replace the old ones entirely.
        descParams.leftMargin =
                (int) mAc.getResources().getDimension(R.dimen.dim30);
        descParams.rightMargin =
                (int) mAc.getResources().getDimension(R.dimen.dim30);
        commentDescET.setLayoutParams(descParams);
    }

    @Override
    public void show() {
        // Returns early while the sheet is up, so repeated calls neither re-show it nor toggle the
        // keyboard again.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog.show();
        showSoft();
    }

    public void dissmiss() {
        // Closes only the inner sheet, which fires the onDismiss registered in initClick.
        dialog.dismiss();
    }

    public interface OnCommentSendListener {
        /**
         * Receives each event that the send button builds.
         */
        void doCommentSend(ReplySendEvent event);
    }

    private void onDismiss(final DialogInterface dialog) {
        // Clears the video number, so a reopen without setShortVideoNo sends null.
        mShortVideoNo = null;
    }

    private void showSoft() {
        // The Handler posts to the calling thread's looper, so this runs 100 ms after
        // dialog.show() returns.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) mAc.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips keyboard visibility rather than forcing it shown.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            commentDescET.requestFocus();
            // Moves the caret to the end of any text already present.
            commentDescET.setSelection(commentDescET.length());
        }, 100);
    }

}
