/*
 * Carries one top-level comment as fastjson parses it, through the setters, out of a comment page
 * into CommentListEntity, together with its poster account and nested replies. A key missing from
 * the JSON leaves its field at the Java default: null for strings and lists, 0 for counts and
 * false for flags. The comment sheet gets these beans through ICommentClickListener and
 * ReplySendEvent, which pass the bean object itself.
 */
package com.telnedex.dingyingapp.Entity;

import java.util.List;

/**
 * A top-level comment on a short video, with its replies (replyVos) and the state the list shows.
 */
public class CommentsBean {
    private String post_no;
    private String shortVideo_no;
    /**
     * A plain account string kept beside postAcctVo; each is filled from its own key, and nothing
     * here keeps the two in step.
     */
    private String account;
    private AcctVo postAcctVo;
    private int position;
    /**
     * Null rather than empty when the page has no reply list for this comment, so readers must
     * check before iterating.
     */
    private List<ReplyCommentsEntity> replyVos;
    /**
     * replyCount and replyNum are separate fields filled from separate keys; neither is computed
     * from the size of replyVos, so either can differ from it.
     */
    private int replyCount;
    private String postContent;
    private String postDate;
    private boolean essenced;
    private boolean hided;
    private List<String> picUris;
    /**
     * enjoyNum and likeCount are likewise independent ints, and no setter links one to the other.
     */
    private int enjoyNum;
    private int replyNum;
    private boolean showPostDel;
    /**
     * setLike leaves likeCount untouched, so a toggle that should change the count has to set
     * both.
     */
    private boolean like;
    private int likeCount;

    public String getPost_no() {
        return post_no;
    }

    public void setPost_no(String post_no) {
        this.post_no = post_no;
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

    public AcctVo getPostAcctVo() {
        return postAcctVo;
    }

    public void setPostAcctVo(AcctVo postAcctVo) {
        this.postAcctVo = postAcctVo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ReplyCommentsEntity> getReplyVos() {
        return replyVos;
    }

    public void setReplyVos(List<ReplyCommentsEntity> replyVos) {
        this.replyVos = replyVos;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public boolean isEssenced() {
        return essenced;
    }

    public void setEssenced(boolean essenced) {
        this.essenced = essenced;
    }

    public boolean isHided() {
        return hided;
    }

    public void setHided(boolean hided) {
        this.hided = hided;
    }

    public List<String> getPicUris() {
        return picUris;
    }

    public void setPicUris(List<String> picUris) {
        this.picUris = picUris;
    }

    public int getEnjoyNum() {
        return enjoyNum;
    }

    public void setEnjoyNum(int enjoyNum) {
        this.enjoyNum = enjoyNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public boolean isShowPostDel() {
        return showPostDel;
    }

    public void setShowPostDel(boolean showPostDel) {
        this.showPostDel = showPostDel;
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
}
