/*
 * Shows the replies under one comment as a nested list, one row per ReplyCommentsEntity. An
 * instance is built for one parent CommentsBean; that bean's post number, account and stored row
 * index are attached or passed along when a reply's reply or delete control is clicked. A reply
 * that answers another reply gets a "回复 name：" prefix, whose name part is a tappable span that
 * reports the answered user's account. All clicks go to the shared ICommentClickListener, and like
 * clicks toggle the entity's state locally before the listener is told.
 */
package com.telnedex.dingyingapp.Ui.tiktok;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnedex.dingyingapp.Entity.CommentsBean;
import com.telnedex.dingyingapp.Entity.ReplyCommentsEntity;
import com.telnedex.dingyingapp.R;
import com.telnedex.dingyingapp.Ui.tiktok.Interface.ICommentClickListener;
import com.telnedex.dingyingapp.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ArticleCommentReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * May become null through setList; getItemCount then reports zero rows.
     */
    private List<ReplyCommentsEntity> list = new ArrayList<>();
    private Activity mAc;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Calendar calendar = Calendar.getInstance();
    private final ICommentClickListener mListener;
    /**
     * The comment these replies belong to; its getPosition value is set by the outer comment
     * adapter when it binds that row.
     */
    private final CommentsBean mCommentsBean;
    private int parentPosition;


    public ArticleCommentReplyAdapter(Activity activity, ICommentClickListener listener, CommentsBean commentsBean) {
        this.mAc = activity;
        this.mListener = listener;
        this.mCommentsBean = commentsBean;
    }

    /**
     * Keeps the reference it is given and redraws every row.
     */
    public void setList(List<ReplyCommentsEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mAc).inflate(R.layout.item_article_comment_reply_new,
                    parent, false);
            // Only one row type exists here, so viewType is ignored.
            return new ArticleCommentReplyAdapter.MyDetailHolder(view, mAc);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MyDetailHolder) holder).setData(position);

    }


    @Override
    public int getItemCount() {

        return list != null ? list.size() : 0;
    }

    class MyDetailHolder extends RecyclerView.ViewHolder {
        TextView commentUserNameTV;
        TextView replyFeaturedTV;
        TextView commentTimeTV;
        TextView commentDescTV;
        TextView commentLikeCountTV;
        TextView commentReplyCountTV;
        TextView mDeleteBtn;
        CircleImageView commentUserAvatarIV;

        public MyDetailHolder(@NonNull View itemView, Activity activity) {
            super(itemView);
            commentUserNameTV = itemView.findViewById(R.id.commentUserNameTV);
            commentUserAvatarIV = itemView.findViewById(R.id.commentUserAvatarIV);
            replyFeaturedTV = itemView.findViewById(R.id.replyFeaturedTV);
            commentTimeTV = itemView.findViewById(R.id.commentTimeTV);
            commentDescTV = itemView.findViewById(R.id.commentDescTV);
            commentLikeCountTV = itemView.findViewById(R.id.commentLikeCountTV);
            commentReplyCountTV = itemView.findViewById(R.id.commentReplyCountTV);
            mDeleteBtn = itemView.findViewById(R.id.commentDeleteTV);
        }

        public void setData(int position) {
            ReplyCommentsEntity bean = list.get(position);
            try {
                // Stores the reply's own row index within this nested list.
                bean.setPosition(position);
                Glide.with(itemView)
                        .load(bean.getReplyAcctVo().getImageUrl())
                        .placeholder(R.drawable.icon_head_defult)
                        .into(commentUserAvatarIV);

                String name = bean.getReplyAcctVo().getNickname();
                commentUserNameTV.setText(name);

                if (bean.isEssenced()) {
                    replyFeaturedTV.setVisibility(View.VISIBLE);
                } else {
                    replyFeaturedTV.setVisibility(View.GONE);
                }
                commentTimeTV.setText(bean.getReplyDate());
                // The selected state mirrors isLike, and the count is set next to it so both match
                // after a like click.
                commentLikeCountTV.setSelected(bean.isLike());
                commentLikeCountTV.setText(String.valueOf(bean.getLikeCount()));

                // Hidden replies show a fixed grey notice and hide both counts; the else branch
                // restores them because holders are recycled.
                if (bean.isHided()) {
                    commentDescTV.setTextColor(Color.parseColor("#999999"));
                    commentDescTV.setText("该评论已被隐藏");
                    commentReplyCountTV.setVisibility(View.GONE);
                    commentLikeCountTV.setVisibility(View.GONE);
                } else {
                    commentDescTV.setTextColor(Color.parseColor("#333333"));
                    // Sets either the plain reply text or the prefixed, clickable form.
                    setCommentText(bean);
                    commentReplyCountTV.setVisibility(View.VISIBLE);
                    commentLikeCountTV.setVisibility(View.VISIBLE);

                }

                //点赞
                commentLikeCountTV.setOnClickListener(v -> {
                    if (mListener != null) {
                        // The count is changed before the flag: liked with count 3 becomes 2 and
                        // not liked, not liked with 3 becomes 4 and liked. notifyItemChanged
                        // rebinds only this reply row.
                        bean.setLikeCount(bean.isLike() ? bean.getLikeCount() - 1 : bean.getLikeCount() + 1);
                        bean.setLike(!bean.isLike());
                        notifyItemChanged(position);
                        mListener.onClickLikeChildItem(bean);
                    }
                });
                //回复
                commentReplyCountTV.setOnClickListener(v -> {
                    if (mListener != null) {
                        // Writes the parent comment's post number and account onto the reply
                        // entity itself, so the listener receives them along with the parent's row
                        // index.
                        bean.setParentReply_no(mCommentsBean.getPost_no());
                        bean.setParentReplyAccount(mCommentsBean.getAccount());
                        mListener.onClickReplyChildItem(bean, mCommentsBean.getPosition());
                    }
                });

                //删除
                mDeleteBtn.setOnClickListener(v -> {
                    if (mListener != null) {
                        // Passes the parent comment's row index, not this reply's index.
                        mListener.onClickDeleteChildItem(bean, mCommentsBean.getPosition());
                    }
                });
                commentUserAvatarIV.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onClickChildAvatar(bean);
                    }
                });
                // Nickname and avatar both report through onClickChildAvatar with this reply.
                commentUserNameTV.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onClickChildAvatar(bean);
                    }
                });
                // Delete visibility is set on every bind so a recycled row does not keep a
                // previous reply's state.
                if (bean.isShowReplyDel()) {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                } else {
                    mDeleteBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        /**
         * Without parent account info the reply shows as plain text with no prefix and no link.
         */
        private void setCommentText(ReplyCommentsEntity item) {
            String parentUserName;
            if (item.getParentReplyAcctVo() != null) {
                parentUserName = item.getParentReplyAcctVo().getNickname();
                // The prefix uses a full-width colon after the name, so the span ends just before
                // it.
                String userName = String.format("回复 %s：%s", parentUserName, item.getReplyContent());
                SpannableString spannableStr = new SpannableString(userName);
                // Built per bind so the click reads the account of this item's parent.
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View view) {
                        if (mListener != null) {
                            // The name is the answered user's, so the page opened is theirs.
                            ReplyCommentsEntity parent = new ReplyCommentsEntity();
                            // Only the account is filled in; the listener gets an otherwise empty
                            // entity.
                            parent.setAccount(item.getParentReplyAcctVo().getAccount());
                            mListener.onClickChildAvatar(parent);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Drops the underline and uses the paint's link colour for the name.
                        ds.setUnderlineText(false);
                        ds.setColor(ds.linkColor);
                    }
                };
                // The prefix "回复 " takes indexes 0 to 2 and the name starts at 3. For the name
                // "Bo" the clickable and the grey range are both 3 to 5.
                spannableStr.setSpan(clickableSpan, 3, 3 + parentUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A colour span over the same range as the clickable span.
                spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 3, 3 + parentUserName.length()
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentDescTV.setText(spannableStr);
                // ClickableSpan only gets taps when the TextView has LinkMovementMethod; without
                // it the name would not react.
                commentDescTV.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight hides the press background on the tapped name.
                commentDescTV.setHighlightColor(Color.TRANSPARENT);
            } else {
                // Plain content text, with no prefix and no clickable span.
                commentDescTV.setText(item.getReplyContent());
            }
        }
    }


}
