package com.telnedex.dingyingapp.Entity;

import java.util.List;

/**
 * One page of a short video's comments, as the page returns it; videoNo is set by the activity.
 */
public class CommentListEntity {
    private String videoNo;
    /**
     * Null when the page's JSON has no comments key. It is also null when loadComments had to make
     * an empty entity.
     */
    private List<CommentsBean> comments;

    public String getVideoNo() {
        return videoNo;
    }

    public void setVideoNo(String videoNo) {
        this.videoNo = videoNo;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }
}
