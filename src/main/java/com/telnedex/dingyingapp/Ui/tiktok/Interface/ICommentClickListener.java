/*
 * Declares the callbacks for taps on the comment list. Methods that take a CommentsBean act on a
 * top-level comment, and those that take a ReplyCommentsEntity act on a reply.
 */
package com.telnedex.dingyingapp.Ui.tiktok.Interface;

import com.telnedex.dingyingapp.Entity.CommentsBean;
import com.telnedex.dingyingapp.Entity.ReplyCommentsEntity;

/**
 * Clicks on the comment list's rows: top-level comments and, with "Child", their replies.
 */
public interface ICommentClickListener {
    void onClickLikeItem(CommentsBean bean);

    void onClickReplyItem(CommentsBean bean, int position);

    void onClickDeleteItem(CommentsBean bean);

    void onClickItem(CommentsBean bean);

    void onClickAvatar(CommentsBean bean);

    void onClickReplyChildItem(ReplyCommentsEntity bean, int position);

    void onClickLikeChildItem(ReplyCommentsEntity bean);

    void onClickDeleteChildItem(ReplyCommentsEntity replyCommentsEntity, int position);

    void onClickChildAvatar(ReplyCommentsEntity bean);
}
