/*
 * Bundles the text of a new comment or reply with what it answers. The constructor chosen fixes
 * the target: with text alone both targets stay null; otherwise exactly one of commentsBean or
 * replyCommentsEntity is set, and neither can change afterwards because they have no setters.
 */
package com.telnedex.dingyingapp.Entity;

/**
 * What a comment or reply dialog sends: the text, and for a reply its target (a comment or a
 * reply) and the parent comment's position.
 */
public class ReplySendEvent {
    private final String commentDesc;
    /**
     * shortVideo_no, admin and position are filled by setters after construction; left unset they
     * are null, false and 0, so an unset position cannot be told apart from position 0.
     */
    private String shortVideo_no;
    private boolean admin;
    private int position;
    private CommentsBean commentsBean;
    private ReplyCommentsEntity replyCommentsEntity;

    public ReplySendEvent(String commentDesc) {
        this.commentDesc = commentDesc;
    }

    public ReplySendEvent(String commentDesc, CommentsBean commentsBean) {
        this.commentDesc = commentDesc;
        this.commentsBean = commentsBean;
    }

    public ReplySendEvent(String commentDesc, ReplyCommentsEntity replyCommentsEntity) {
        this.commentDesc = commentDesc;
        this.replyCommentsEntity = replyCommentsEntity;
    }

    public String getCommentDesc() {
        return commentDesc;
    }

    public String getShortVideo_no() {
        return shortVideo_no;
    }

    public void setShortVideo_no(String shortVideo_no) {
        this.shortVideo_no = shortVideo_no;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CommentsBean getCommentsBean() {
        return commentsBean;
    }

    public ReplyCommentsEntity getReplyCommentsEntity() {
        return replyCommentsEntity;
    }
}
