/*
 * Shows a list of comments, one row per CommentsBean, or one placeholder row when an empty view
 * has been set and the list is null or empty. getItemCount and getItemViewType run the same empty
 * check, so in that case the adapter reports exactly one item of type 1, and onCreateViewHolder
 * wraps the supplied view in an EmptyHolder. Each data row is bound from its bean and nests an
 * ArticleCommentReplyAdapter for that bean's replies, passing it the same listener. Clicks go to
 * the ICommentClickListener, and a like click first flips the bean's like flag and count locally,
 * then rebinds the row.
 */
package com.telnedex.dingyingapp.Ui.tiktok;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.telnedex.dingyingapp.Entity.CommentsBean;
import com.telnedex.dingyingapp.R;
import com.telnedex.dingyingapp.Ui.tiktok.Interface.ICommentClickListener;
import com.telnedex.dingyingapp.widget.CircleImageView;
import com.telnedex.dingyingapp.widget.DrawableTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ArticleAllCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setList and may become null, which listIsEmpty and getItemCount both
     * treat as empty.
     */
    private List<CommentsBean> list = new ArrayList<>();
    private Activity mAc;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays null when the one-argument constructor is used; every click handler checks for null,
     * so clicks then do nothing.
     */
    private ICommentClickListener mListener;
    /**
     * While this is null, an empty list shows zero rows instead of one placeholder row.
     */
    private View mEmptyView;

    public ArticleAllCommentAdapter(Activity activity) {
        mAc = activity;
    }

    public ArticleAllCommentAdapter(Activity activity, ICommentClickListener listener) {
        this.mAc = activity;
        this.mListener = listener;
    }

    /**
     * Keeps the reference it is given and redraws every row, so later changes the caller makes to
     * that list show only after another notify.
     */
    public void setList(List<CommentsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The placeholder reuses the single view passed to setEmptyView instead of inflating a
        // layout.
        if (viewType != 1) {//1  代表是数据是空的  显示的占位 无数据
            View view = LayoutInflater.from(mAc).inflate(R.layout.item_article_all_comment_new,
                    parent, false);
            return new MyDetailHolder(view, mAc);
        } else {
            return new EmptyHolder(mEmptyView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        // The placeholder row has no bean, so there is nothing to bind for type 1.
        if (itemViewType != 1) {
            ((MyDetailHolder) holder).setData(position);
        }


    }

    /**
     * Sets the field only and sends no notify, so the row count changes on the next refresh, such
     * as setList.
     */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    @Override
    public int getItemViewType(int position) {
        if (mEmptyView != null && listIsEmpty()) {//数据是空的  这时候就应该显示占位 无数据
            return 1;
        }
        // The default is 0, so all comment rows share one view type and one holder class.
        return super.getItemViewType(position);
    }

    private boolean listIsEmpty() {
        // True both for a null list and for an empty one.
        return !(list != null && !list.isEmpty());
    }

    @Override
    public int getItemCount() {
        if (mEmptyView != null && listIsEmpty()) {//数据是空的  这时候就应该显示占位 无数据
            return 1;
        }
        // With no empty view set, an empty or null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    class MyDetailHolder extends RecyclerView.ViewHolder {
        RecyclerView commentReplyRCV;
        TextView commentReplyCountTV;
        TextView commentLikeCountTV;
        RecyclerView commentImgRcv;
        TextView commentDescTV;
        TextView commentFeaturedTV;
        TextView commentTimeTV;
        TextView commentUserNameTV;
        CircleImageView commentUserAvatarIV;
        DrawableTextView mDeleteBtn;

        public MyDetailHolder(@NonNull View itemView, Activity activity) {
            super(itemView);

            commentReplyRCV = itemView.findViewById(R.id.commentReplyRCV);
            commentReplyCountTV = itemView.findViewById(R.id.commentReplyCountTV);
            commentLikeCountTV = itemView.findViewById(R.id.commentLikeCountTV);
            commentImgRcv = itemView.findViewById(R.id.commentImgRcv);
            commentDescTV = itemView.findViewById(R.id.commentDescTV);
            commentFeaturedTV = itemView.findViewById(R.id.commentFeaturedTV);
            commentTimeTV = itemView.findViewById(R.id.commentTimeTV);
            commentUserNameTV = itemView.findViewById(R.id.commentUserNameTV);
            commentUserAvatarIV = itemView.findViewById(R.id.commentUserAvatarIV);
            mDeleteBtn = itemView.findViewById(R.id.commentDeleteTV);
        }

        /**
         * Any exception during binding is printed and swallowed, so binding stops at the failing
         * step.
         */
        public void setData(int position) {
            CommentsBean bean = list.get(position);
            try {
                Glide.with(itemView)
                        .load(bean.getPostAcctVo().getAvatarUrl())
                        .placeholder(R.drawable.icon_head_defult)
                        .into(commentUserAvatarIV);
                commentUserNameTV.setText(bean.getPostAcctVo().getNickname());
                commentDescTV.setText(bean.getPostContent());
                // Stores the row index in the bean; the nested reply adapter reads it back with
                // getPosition when a reply's reply or delete control is clicked.
                bean.setPosition(position);
                commentTimeTV.setText(bean.getPostDate());

                if (bean.isEssenced()) {
                    commentFeaturedTV.setVisibility(View.VISIBLE);
                } else {
                    commentFeaturedTV.setVisibility(View.GONE);
                }

                // Shown again for a comment with pictures, since holders are recycled.
                if (bean.isHided() || bean.getPicUris() == null || bean.getPicUris().size() <= 0) {
                    commentImgRcv.setVisibility(View.GONE);
                } else {
                    commentImgRcv.setVisibility(View.VISIBLE);
                }

                commentLikeCountTV.setText(bean.getEnjoyNum() + "");
                commentReplyCountTV.setText(bean.getReplyNum() + "");


                if (bean.getReplyVos() != null && bean.getReplyVos().size() > 0) {
                    commentReplyRCV.setVisibility(View.VISIBLE);
                    ((SimpleItemAnimator) commentReplyRCV.getItemAnimator()).setSupportsChangeAnimations(false);
                    // A new layout manager and reply adapter are made on each bind, so every reply
                    // adapter is tied to the bean and position it was bound with.
                    commentReplyRCV.setLayoutManager(new LinearLayoutManager(mAc));
                    ArticleCommentReplyAdapter replyAdapter = new ArticleCommentReplyAdapter(mAc, mListener, bean);
                    replyAdapter.setParentPosition(position);
                    commentReplyRCV.setAdapter(replyAdapter);
                    replyAdapter.setList(bean.getReplyVos());
                } else {
                    commentReplyRCV.setVisibility(View.GONE);
                }


                // Hidden comments show a fixed grey notice and hide both counts; the else branch
                // must restore colour, text and visibility because holders are recycled.
                if (bean.isHided()) {
                    commentDescTV.setTextColor(Color.parseColor("#999999"));
                    commentDescTV.setText("该评论已被隐藏");
                    commentReplyCountTV.setVisibility(View.GONE);
                    commentLikeCountTV.setVisibility(View.GONE);
                } else {
                    commentDescTV.setTextColor(Color.parseColor("#333333"));
                    commentDescTV.setText(bean.getPostContent());
                    commentReplyCountTV.setVisibility(View.VISIBLE);
                    commentLikeCountTV.setVisibility(View.VISIBLE);
                }

                //发帖的删除按钮
                if (bean.isShowPostDel()) {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                } else {
                    mDeleteBtn.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind so each lambda captures the current bean
                // instead of one from an earlier bind of this holder.
                mDeleteBtn.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClickDeleteItem(bean);
                    }
                });

                commentReplyCountTV.setText(String.valueOf(bean.getReplyCount()));
                commentReplyCountTV.setOnClickListener(v -> {
                    if (mListener != null) {
                        // Passes the position captured at bind time, not one read when the click
                        // happens.
                        mListener.onClickReplyItem(bean, position);
                    }
                });


                commentLikeCountTV.setSelected(bean.isLike());
                commentLikeCountTV.setText(String.valueOf(bean.getLikeCount()));
                commentLikeCountTV.setOnClickListener(v -> {
                    if (mListener != null) {
                        // The count is changed before the flag so the test sees the old state:
                        // liked with count 5 becomes count 4 and not liked; not liked with 5
                        // becomes 6 and liked. notifyItemChanged then rebinds the row through
                        // setData before the listener is told.
                        bean.setLikeCount(bean.isLike() ? bean.getLikeCount() - 1 : bean.getLikeCount() + 1);
                        bean.setLike(!bean.isLike());
                        notifyItemChanged(position);
                        mListener.onClickLikeItem(bean);
                    }
                });

                // A tap anywhere else on the row reports the whole comment.
                itemView.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onClickItem(bean);
                    }
                });
                // Avatar and nickname both report through onClickAvatar with the same bean.
                commentUserAvatarIV.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onClickAvatar(bean);
                    }
                });
                commentUserNameTV.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onClickAvatar(bean);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
