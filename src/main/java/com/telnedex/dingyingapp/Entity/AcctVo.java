/*
 * Holds one user's account key, nickname and two image URLs; CommentsBean and ReplyCommentsEntity
 * embed it for the poster and, on replies, for the answered reply's poster. fastjson fills it
 * through the setters when a comment page is parsed, and any missing key stays null.
 */
package com.telnedex.dingyingapp.Entity;

/**
 * The account behind a comment or a reply (postAcctVo, replyAcctVo, parentReplyAcctVo).
 */
public class AcctVo {
    private String account;
    private String nickname;
    private String avatarUrl;
    private String imageUrl;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
