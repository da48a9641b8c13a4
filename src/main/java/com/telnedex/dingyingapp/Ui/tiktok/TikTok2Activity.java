package com.telnedex.dingyingapp.Ui.tiktok;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.telnedex.dingyingapp.Entity.CommentListEntity;
import com.telnedex.dingyingapp.Entity.TiktokBean;
import com.telnedex.dingyingapp.R;
import com.telnedex.dingyingapp.Ui.tiktok.data.TikTokViewModel;
import com.telnedex.dingyingapp.widget.ScreenChangeListener;
import com.telnedex.mbswebplugin.MbsWeb.HybridWebApp;
import com.telnedex.mbswebplugin.MvpMbsWeb.MbsWebActivity;
import com.telnedex.mbswebplugin.helper.CoreConfig;
import com.telnedex.mbswebplugin.helper.FunctionConfig;
import com.telnedex.mbswebplugin.helper.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video feed, one video a page. The site's hybrid page runs in a WebView; its
 * ShortVideo_* functions are how this screen and its comment sheet talk to the server.
 */
public class TikTok2Activity extends AppCompatActivity implements Tiktok2Adapter.VideoClickListener, ScreenChangeListener {
    /** The feed: a JSON array of TiktokBean. */
    public static final String EXTRA_VIDEOS = "videos";
    /**
     * Read once in onCreate and handed to every comment sheet this activity opens.
     */
    public static final String EXTRA_ADMIN = "isSystemAdministrator";
    /** true hides the share sheet's circle entry. */
    public static final String EXTRA_HIDE_CIRCLE = "isHideAcademicCirclesEntrance";
    /**
     * openWebPage appends the page's path to this with no separator, so the path carries its own
     * leading slash.
     */
    public static final String SITE_URL = "https://www.videohost.example";

    private final List<TiktokBean> mVideoBeans = new ArrayList<>();
    private TiktokVp2Adapter mAdapter;
    private WebView mWebView;
    private TikTokViewModel mViewModel;
    private AllCommentFragment mCommentFragment;
    private boolean isSystemAdministrator;
    private boolean isHorizontal;
    /**
     * Index into mVideoBeans of the page shown, 0 until a page is selected. doChangeComment,
     * onShare and onScreenChange all act on it.
     */
    private int mCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiktok2);
        mViewModel = new ViewModelProvider(this).get(TikTokViewModel.class);
        isSystemAdministrator = getIntent().getBooleanExtra(EXTRA_ADMIN, false);
        // A missing extra makes parseArray return null, leaving the feed empty. Text that is not a
        // JSON array throws here.
        List<TiktokBean> videos = JSON.parseArray(getIntent().getStringExtra(EXTRA_VIDEOS), TiktokBean.class);
        if (videos != null) {
            mVideoBeans.addAll(videos);
        }
        mWebView = findViewById(R.id.webView);
        // Every ShortVideo_* call is evaluated in this page, so JavaScript must stay on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(SITE_URL);

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        mAdapter = new TiktokVp2Adapter(mVideoBeans, this, this, this);
        viewPager.setAdapter(mAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The page that becomes current counts as one view. This is called inside the
                // pager's layout or scroll, where a change notice would be dropped: it is posted.
                mCurrentPosition = position;
                TiktokBean bean = mVideoBeans.get(position);
                bean.setHitCount(bean.getHitCount() + 1);
                loadUrl("ShortVideo_Hit", bean.getShortVideo_no());
                viewPager.post(() -> mAdapter.notifyItemChanged(position, "HitCount"));
            }
        });
    }

    /**
     * Evaluates function(args…) in the page, each argument as a quoted JS string; the callback gets
     * the result as JSON ("null" when there is none).
     */
    public void loadUrl(String function, ValueCallback<String> callback, String... args) {
        // Example: ("ShortVideo_Share", "12", "0") builds ShortVideo_Share("12","0").
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            // toJSONString quotes and escapes each argument, so quotes or backslashes stay inside
            // the string. A null argument becomes the JS literal null.
            script.append(i == 0 ? "" : ",").append(JSON.toJSONString(args[i]));
        }
        // evaluateJavascript must be called on the UI thread. A null callback just drops the
        // result.
        mWebView.evaluateJavascript(script.append(')').toString(), callback);
    }

    public void loadUrl(String function, String... args) {
        loadUrl(function, null, args);
    }

    /**
     * Asks the page for one page of a video's comments and hands it to the view model.
     */
    public void loadComments(String videoNo, String page) {
        loadUrl("ShortVideo_CommentList", result -> {
            // result is the JSON text of the returned value; "null" parses to a null entity.
            CommentListEntity commentListEntity = JSON.parseObject(result, CommentListEntity.class);
            // An empty entity still goes out, so observers learn the load for videoNo ended, with
            // comments null.
            if (commentListEntity == null) {
                commentListEntity = new CommentListEntity();
            }
            // Taken from the request, not the result, so observers can match the page to its video
            // even if the sheet has moved on.
            commentListEntity.setVideoNo(videoNo);
            // setValue needs the main thread; the evaluateJavascript callback runs there.
            mViewModel.setComments(commentListEntity);
        }, videoNo, page);
    }

    /**
     * The current video's comment count changes by num.
     */
    public void doChangeComment(int num) {
        TiktokBean bean = mVideoBeans.get(mCurrentPosition);
        // num is negative for a deletion, e.g. 3 + (-1) = 2. Nothing holds the count at zero.
        bean.setPostCount(bean.getPostCount() + num);
        mAdapter.notifyItemChanged(mCurrentPosition, "PostCount");
    }

    /**
     * Shares the current video on a channel of the share sheet (0, 1 or 2).
     */
    public void onShare(int channel) {
        TiktokBean bean = mVideoBeans.get(mCurrentPosition);
        // The channel goes as a string, e.g. 2 becomes "2".
        loadUrl("ShortVideo_Share", bean.getShortVideo_no(), String.valueOf(channel));
        bean.setShareCount(bean.getShareCount() + 1);
        mAdapter.notifyItemChanged(mCurrentPosition, "ShareCount");
    }

    @Override
    public void onClickBtn(Tiktok2Adapter.VideoClickType type, TiktokBean videoBean) {
        switch (type) {
            // The adapter tells before it toggles: the new state is the opposite of the bean's.
            case LIKE_VIDEO:
                // valueOf gives "true" or "false", and the page receives them as strings, not
                // booleans.
                loadUrl("ShortVideo_Like", videoBean.getShortVideo_no(), String.valueOf(!videoBean.isLike()));
                break;
            case COLLECT_VIDEO:
                loadUrl("ShortVideo_Collect", videoBean.getShortVideo_no(), String.valueOf(!videoBean.isCollection()));
                break;
            case COMMENT_VIDEO:
                showComments(videoBean);
                break;
            case SHARE_VIDEO:
                ShareFragment.newInstance(videoBean.getShortVideo_no(), getIntent().getBooleanExtra(EXTRA_HIDE_CIRCLE, false))
                        .show(getSupportFragmentManager(), "ShareFragment");
                break;
            case AVATAR_VIDEO:
                // openWebPage gets the result as JSON text: a quoted path, or "null".
                loadUrl("ShortVideo_ToUserInfo", this::openWebPage, videoBean.getAccount());
                break;
            case PRODUCT_VIDEO:
                loadUrl("ShortVideo_ToProduct", this::openWebPage, videoBean.getShortVideo_no(), videoBean.getServiceType());
                break;
            case SUB_CATEGORY:
                loadUrl("ShortVideo_ToSubCategory", this::openWebPage, videoBean.getShortVideo_no(), videoBean.getSubCategoryName());
                break;
        }
    }

    /**
     * One comment sheet is kept: it opens again, for this video or another, through
     * setVideoArguments.
     */
    private void showComments(TiktokBean videoBean) {
        String title = String.valueOf(videoBean.getPostCount());
        if (mCommentFragment == null) {
            mCommentFragment = AllCommentFragment.newInstance(title, videoBean.getShortVideo_no(), isSystemAdministrator);
        } else if (mCommentFragment.isAdded()) {
            return;
        } else {
            mCommentFragment.setVideoArguments(mCommentFragment, title, videoBean.getShortVideo_no(), isSystemAdministrator);
        }
        mCommentFragment.show(getSupportFragmentManager(), "AllCommentFragment");
    }

    /**
     * Opens the site's page at the path the hybrid page gave, as AllCommentFragment.onClickAvatar
     * does; nothing when it gave none.
     */
    private void openWebPage(String path) {
        // "null" is the callback's text when the page returned null or nothing.
        if (TextUtils.equals("null", path)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHideNavigation", true);
        CoreConfig coreConfig = new CoreConfig.Builder(this, ThemeConfig.DEFAULT, FunctionConfig.DEFAULT_FRAGMENT)
                .setAccount("1000000")
                .setNoAnimcation(false)
                .setURL(SITE_URL + path.replace("\"", ""))
                .setHideBackIcon(false)
                .setHideSystemStatusBar(false)
                .setHideNavigation(false)
                .build();
        HybridWebApp.init(coreConfig).startWebActivity(this, MbsWebActivity.class, bundle);
    }

    /**
     * The screen button switches the current video to horizontal; it hides with the other
     * overlays, so back switches it to vertical again.
     */
    @Override
    public void onScreenChange() {
        isHorizontal = !isHorizontal;
        // Only the current page is rebound, with a payload naming the layout to build.
        mAdapter.notifyItemChanged(mCurrentPosition, isHorizontal ? "createHorizontalLayout" : "createVerticalLayout");
    }

    @Override
    public void onBackPressed() {
        // Back while horizontal only switches back to vertical; a second back leaves.
        if (isHorizontal) {
            onScreenChange();
        } else {
            super.onBackPressed();
        }
    }
}
