/*
 * Stand-in for the site's hybrid page and its server, which can't be had here. It answers each
 * ShortVideo_* function that the app evaluates in its WebView, from the call's arguments and the
 * comments, replies, likes and counts it keeps in memory. ShadowPageWebView joins it to every
 * WebView under Robolectric. Results are what evaluateJavascript hands back: JSON, and "null"
 * where the function returns nothing.
 */
package com.telnedex.dingyingapp.standin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnedex.dingyingapp.Entity.AcctVo;
import com.telnedex.dingyingapp.Entity.CommentsBean;
import com.telnedex.dingyingapp.Entity.ReplyCommentsEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoPage {
    /** The signed-in user of the page. */
    public static final String ME = "1000000";
    public static final int PAGE_SIZE = 20;

    /** Each video's comments, newest first; each comment's replies newest first too. */
    private final Map<String, List<CommentsBean>> comments = new HashMap<>();
    /** Per video and function: "like"/"collect" state, "share"/"hit" counts. */
    private final Map<String, Object> videoState = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private int lastNo;

    /** Every call so far, as "name[arg, …]". */
    public List<String> getCalls() {
        return calls;
    }

    public List<CommentsBean> getComments(String videoNo) {
        return comments.computeIfAbsent(videoNo, no -> new ArrayList<>());
    }

    public Object getVideoState(String videoNo, String key) {
        return videoState.get(videoNo + "/" + key);
    }

    /** Evaluates a script of the form name("arg", …). */
    public String evaluate(String script) {
        int open = script.indexOf('(');
        String name = script.substring(0, open).trim();
        List<String> args = JSON.parseArray("[" + script.substring(open + 1, script.lastIndexOf(')')) + "]", String.class);
        calls.add(name + args);
        return JSON.toJSONString(call(name, args));
    }

    private Object call(String name, List<String> a) {
        switch (name) {
            case "ShortVideo_CommentList": {
                List<CommentsBean> list = getComments(a.get(0));
                int from = Math.min(list.size(), (Integer.parseInt(a.get(1)) - 1) * PAGE_SIZE);
                JSONObject page = new JSONObject();
                page.put("comments", list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
                return page;
            }
            case "ShortVideo_Comments":
                return TextUtils.isEmpty(a.get(0)) ? null : addComment(a.get(1), account(ME, "我"), a.get(0), Boolean.parseBoolean(a.get(2)));
            case "ShortVideo_ReplyComments":
                return addReply(a.get(0), a.get(1), a.get(2), Boolean.parseBoolean(a.get(4)), a.get(5));
            case "ShortVideo_PostLike": {
                CommentsBean post = findPost(a.get(1), a.get(0));
                if (post == null) {
                    return null;
                }
                post.setLikeCount(post.getLikeCount() + (post.isLike() ? -1 : 1));
                post.setLike(!post.isLike());
                return post.getLikeCount();
            }
            case "ShortVideo_PostReplyLike": {
                ReplyCommentsEntity reply = findReply(a.get(1), a.get(0));
                if (reply == null) {
                    return null;
                }
                reply.setLikeCount(reply.getLikeCount() + (reply.isLike() ? -1 : 1));
                reply.setLike(!reply.isLike());
                return reply.getLikeCount();
            }
            case "ShortVideo_DelPost":
                getComments(a.get(1)).remove(findPost(a.get(1), a.get(0)));
                return null;
            case "ShortVideo_DelPostReply": {
                ReplyCommentsEntity reply = findReply(a.get(1), a.get(0));
                if (reply != null) {
                    CommentsBean post = findPost(a.get(1), reply.getPost_no());
                    post.getReplyVos().remove(reply);
                    post.setReplyCount(post.getReplyCount() - 1);
                }
                return null;
            }
            case "ShortVideo_ToUserInfo":
                return "/user/info?account=" + encode(a.get(0));
            case "ShortVideo_ToProduct":
                return "/product?shortVideoNo=" + encode(a.get(0)) + "&serviceType=" + encode(a.get(1));
            case "ShortVideo_ToSubCategory":
                return "/subCategory?shortVideoNo=" + encode(a.get(0)) + "&name=" + encode(a.get(1));
            case "ShortVideo_Like":
            case "ShortVideo_Collect":
                videoState.put(a.get(0) + "/" + name, Boolean.parseBoolean(a.get(1)));
                return videoState.get(a.get(0) + "/" + name);
            case "ShortVideo_Share":
            case "ShortVideo_Hit":
                return videoState.merge(a.get(0) + "/" + name, 1, (count, one) -> (Integer) count + 1);
            default:
                return null;
        }
    }

    /** Adds a comment as the newest of the video's. */
    public CommentsBean addComment(String videoNo, AcctVo author, String content, boolean essenced) {
        CommentsBean bean = new CommentsBean();
        bean.setPost_no("P" + (++lastNo));
        bean.setShortVideo_no(videoNo);
        bean.setAccount(author.getAccount());
        bean.setPostAcctVo(author);
        bean.setPostContent(content);
        bean.setPostDate(now());
        bean.setEssenced(essenced);
        bean.setShowPostDel(ME.equals(author.getAccount()));
        bean.setReplyVos(new ArrayList<>());
        getComments(videoNo).add(0, bean);
        return bean;
    }

    /** The signed-in user's reply to a comment, or with replyNo to one of its replies. */
    private ReplyCommentsEntity addReply(String content, String postNo, String replyNo, boolean essenced, String videoNo) {
        CommentsBean post = findPost(videoNo, postNo);
        if (post == null || TextUtils.isEmpty(content)) {
            return null;
        }
        ReplyCommentsEntity reply = new ReplyCommentsEntity();
        reply.setReply_no("R" + (++lastNo));
        reply.setPost_no(postNo);
        reply.setShortVideo_no(videoNo);
        reply.setAccount(ME);
        reply.setReplyAcctVo(account(ME, "我"));
        reply.setReplyContent(content);
        reply.setReplyDate(now());
        reply.setEssenced(essenced);
        reply.setShowReplyDel(true);
        ReplyCommentsEntity parent = findReply(videoNo, replyNo);
        if (parent != null) {
            reply.setParentReply_no(replyNo);
            reply.setParentReplyAccount(parent.getAccount());
            reply.setParentReplyAcctVo(parent.getReplyAcctVo());
        }
        post.getReplyVos().add(0, reply);
        post.setReplyCount(post.getReplyCount() + 1);
        return reply;
    }

    public static AcctVo account(String account, String nickname) {
        AcctVo acctVo = new AcctVo();
        acctVo.setAccount(account);
        acctVo.setNickname(nickname);
        return acctVo;
    }

    private CommentsBean findPost(String videoNo, String postNo) {
        for (CommentsBean post : getComments(videoNo)) {
            if (post.getPost_no().equals(postNo)) {
                return post;
            }
        }
        return null;
    }

    private ReplyCommentsEntity findReply(String videoNo, String replyNo) {
        for (CommentsBean post : getComments(videoNo)) {
            for (ReplyCommentsEntity reply : post.getReplyVos()) {
                if (reply.getReply_no().equals(replyNo)) {
                    return reply;
                }
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
