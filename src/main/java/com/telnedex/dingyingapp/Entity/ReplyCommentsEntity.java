/*
 * Carries one reply under a comment, parsed by fastjson through its setters from a CommentsBean's
 * replyVos list. It repeats the post_no, shortVideo_no and account fields of CommentsBean and adds
 * its own reply_no, date and content. The same object reaches ICommentClickListener's Child
 * callbacks and ReplySendEvent's reply constructor. Keys absent from the JSON leave null, 0 or
 * false.
 */
package com.telnedex.dingyingapp.Entity;

/**
 * A reply under a comment; parentReplyAcctVo is set when it answers another reply.
 */
public class ReplyCommentsEntity {
    /**
     * Stores post_no as given; nothing in this class checks that it matches the CommentsBean whose
     * replyVos list holds it.
     */
    private String post_no;
    private String reply_no;
    private String shortVideo_no;
    private String account;
    private AcctVo replyAcctVo;
    private AcctVo parentReplyAcctVo;
    private int position;
    private boolean essenced;
    private String replyDate;
    /**
     * like and likeCount are separate fields: setLike does not change likeCount, so a toggle must
     * update both.
     */
    private boolean like;
    private int likeCount;
    private boolean hided;
    /**
     * parentReply_no, parentReplyAccount and parentReplyAcctVo are three independent fields; all
     * three stay null when their keys are absent, and nothing here requires them to be set
     * together.
     */
    private String parentReply_no;
    private String parentReplyAccount;
    private boolean showReplyDel;
    private String replyContent;

    public String getPost_no() {
        return post_no;
    }

    public void setPost_no(String post_no) {
        this.post_no = post_no;
    }

    public String getReply_no() {
        return reply_no;
    }

    public void setReply_no(String reply_no) {
        this.reply_no = reply_no;
    }

    public String getShortVideo_no() {
        return shortVideo_no;
    }

    public void setShortVideo_no(String shortVideo_no) {
        this.shortVideo_no = shortVideo_no;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public AcctVo getReplyAcctVo() {
        return replyAcctVo;
    }

    public void setReplyAcctVo(AcctVo replyAcctVo) {
        this.replyAcctVo = replyAcctVo;
    }

    public AcctVo getParentReplyAcctVo() {
        return parentReplyAcctVo;
    }

    public void setParentReplyAcctVo(AcctVo parentReplyAcctVo) {
        this.parentReplyAcctVo = parentReplyAcctVo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEssenced() {
        return essenced;
    }

    public void setEssenced(boolean essenced) {
        this.essenced = essenced;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isHided() {
        return hided;
    }

    public void setHided(boolean hided) {
        this.hided = hided;
    }

    public String getParentReply_no() {
        return parentReply_no;
    }

    public void setParentReply_no(String parentReply_no) {
        this.parentReply_no = parentReply_no;
    }

    public String getParentReplyAccount() {
        return parentReplyAccount;
    }

    public void setParentReplyAccount(String parentReplyAccount) {
        this.parentReplyAccount = parentReplyAccount;
    }

    public boolean isShowReplyDel() {
        return showReplyDel;
    }

    public void setShowReplyDel(boolean showReplyDel) {
        this.showReplyDel = showReplyDel;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
