/*
 * Holds one feed entry, parsed by fastjson from the JSON array in TikTok2Activity's EXTRA_VIDEOS
 * extra and kept in the activity's list that backs the pager. The activity passes its identifiers
 * as arguments to the page's ShortVideo_* functions. It also bumps the counters in place and then
 * tells the adapter which item changed, with a payload that names the counter.
 */
package com.telnedex.dingyingapp.Entity;

/**
 * One video of the feed: shortVideo_no is its number and account its author's.
 */
public class TiktokBean {
    /**
     * Public fields with no accessors; fastjson assigns public fields directly, so these still
     * come from the feed JSON.
     */
    public String videoUrl;
    public String videoDescription;
    /**
     * The first argument of every ShortVideo_* call for this video (Hit, Like, Collect, Share,
     * ToProduct, ToSubCategory), and the video number the comment and share sheets open with.
     */
    private String shortVideo_no;
    /**
     * Sent on its own to ShortVideo_ToUserInfo when the avatar is tapped.
     */
    private String account;
    private int width;
    private int height;
    private String landscapeCoverUrl;
    private String verticalCoverUrl;
    private int likeCount;
    /**
     * onShare adds 1 right after it sends ShortVideo_Share, without waiting for the page's answer.
     */
    private int shareCount;
    /**
     * doChangeComment adds its argument, which may be negative: 12 with -1 gives 11. Its decimal
     * text is also the comment sheet's title.
     */
    private int postCount;
    private int collecCount;
    /**
     * Second argument of ShortVideo_ToSubCategory; serviceType plays the same role for
     * ShortVideo_ToProduct.
     */
    private String subCategoryName;
    /**
     * onClickBtn sends the opposite of this flag, so when it is false ShortVideo_Like receives the
     * text "true". collection works the same way with ShortVideo_Collect.
     */
    private boolean like;
    private boolean collection;
    private String avatarUrl;
    private String serviceIconUrl;
    private String serviceType;
    private String serviceOthName;
    /**
     * Each onPageSelected for this entry adds 1, so leaving the page and swiping back counts
     * again: two visits add 2.
     */
    private int hitCount;
    private String hitCountTxt;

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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLandscapeCoverUrl() {
        return landscapeCoverUrl;
    }

    public void setLandscapeCoverUrl(String landscapeCoverUrl) {
        this.landscapeCoverUrl = landscapeCoverUrl;
    }

    public String getVerticalCoverUrl() {
        return verticalCoverUrl;
    }

    public void setVerticalCoverUrl(String verticalCoverUrl) {
        this.verticalCoverUrl = verticalCoverUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getCollecCount() {
        return collecCount;
    }

    public void setCollecCount(int collecCount) {
        this.collecCount = collecCount;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getServiceIconUrl() {
        return serviceIconUrl;
    }

    public void setServiceIconUrl(String serviceIconUrl) {
        this.serviceIconUrl = serviceIconUrl;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceOthName() {
        return serviceOthName;
    }

    public void setServiceOthName(String serviceOthName) {
        this.serviceOthName = serviceOthName;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public String getHitCountTxt() {
        return hitCountTxt;
    }

    public void setHitCountTxt(String hitCountTxt) {
        this.hitCountTxt = hitCountTxt;
    }
}
