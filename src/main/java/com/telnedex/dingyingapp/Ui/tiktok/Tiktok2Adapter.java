/*
 * Shows one full-screen video page per TiktokBean in a ViewPager, reusing page views through a
 * simple pool. instantiateItem takes a pooled view or inflates item_tik_tok, binds the bean's
 * covers, counts and selection states, attaches click handlers, and queues a preload of the video
 * URL. destroyItem cancels that preload and puts the view back in the pool. Taps are forwarded to
 * VideoClickListener, and like and collect also flip the bean's flag and count at once.
 * getItemPosition rebuilds only the primary page when notifyDataSetChanged runs.
 */
package com.telnedex.dingyingapp.Ui.tiktok;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telnedex.dingyingapp.Entity.ReplySendEvent;
import com.telnedex.dingyingapp.Entity.TiktokBean;
import com.telnedex.dingyingapp.R;
import com.telnedex.dingyingapp.widget.CircleImageView;
import com.telnedex.dingyingapp.widget.DrawableTextView;
import com.telnedex.dingyingapp.widget.ExpandableTextView;
import com.telnedex.dingyingapp.widget.ScreenChangeListener;
import com.telnedex.dingyingapp.widget.TikTokView;
import com.telnedex.dingyingapp.worke.cache.PreloadManager;
import com.telnedex.mbswebplugin.bannerlibrary.BGABannerUtil;
import com.telnedex.mbswebplugin.bannerlibrary.BGAOnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class Tiktok2Adapter extends PagerAdapter implements CommentDialog.OnCommentSendListener {

    /**
     * Held by reference, not copied; getCount treats null as empty, but getItem and destroyItem
     * index it directly.
     */
    private List<TiktokBean> mVideoBeans;

    private final AppCompatActivity mAc;
    /**
     * Views handed back by destroyItem wait here until instantiateItem takes them again, oldest
     * first.
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * Set in setPrimaryItem and compared by identity in getItemPosition.
     */
    private View mCurrentView;
    private final VideoClickListener mVideoClickListener;
    private final ScreenChangeListener screenChangeListener;

    /**
     * Passed to VideoClickListener to say which control was tapped; SUB_CATEGORY comes from the
     * "#" label bound to the sub-category name.
     */
    public enum VideoClickType {
        LIKE_VIDEO,
        COLLECT_VIDEO,
        COMMENT_VIDEO,
        SHARE_VIDEO,
        AVATAR_VIDEO,
        PRODUCT_VIDEO,
        SUB_CATEGORY
    }

    public Tiktok2Adapter(List<TiktokBean> videoBeans, AppCompatActivity ac, VideoClickListener videoClickListener, ScreenChangeListener screenChangeListener) {
        mVideoBeans = videoBeans;
        mAc = ac;
        mVideoClickListener = videoClickListener;
        this.screenChangeListener = screenChangeListener;
    }

    public interface VideoClickListener {
        void onClickBtn(VideoClickType type, TiktokBean videoBean);
    }


    @Override
    public int getCount() {
        if (mVideoBeans == null) {
            return 0;
        }
        return mVideoBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;

        // Removing the view from the pool keeps one view from being handed to two pages at once.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // A recycled view carries the ViewHolder set as its tag by the ViewHolder constructor,
            // so the child lookups are not repeated.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        final ViewHolder finalViewHolder = viewHolder;
        TiktokBean item = getItem(position);

        // getCurrentPosition returns its argument, so the preload index equals the page index.
        int currentPosition=getCurrentPosition(position);
        PreloadManager.getInstance(context).addPreloadTask(item.videoUrl, currentPosition);

        // Width greater than height counts as landscape: 1920x1080 gets a 16:9 thumbnail and the
        // landscape cover, while 1080x1920 or a square video gets 9:16. Both branches reapply the
        // ratio because a pooled view may still hold the other one.
        if(item.getWidth()>item.getHeight()){
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(viewHolder.mController);
            constraintSet.setDimensionRatio(R.id.iv_thumb,"h,16:9");
            constraintSet.applyTo(viewHolder.mController);
            Glide.with(context)
                    .load(item.getLandscapeCoverUrl())
                    .placeholder(android.R.color.transparent)
                    .into(viewHolder.mThumb);
            // The screen-status button is shown only for landscape videos and is hidden again on
            // recycled portrait pages.
            viewHolder.mBtnScreenStatus.setVisibility(View.VISIBLE);
        }else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(viewHolder.mController);
            constraintSet.setDimensionRatio(R.id.iv_thumb,"h,9:16");
            constraintSet.applyTo(viewHolder.mController);
            Glide.with(context)
                    .load(item.getVerticalCoverUrl())
                    .placeholder(android.R.color.transparent)
                    .into(viewHolder.mThumb);

            viewHolder.mBtnScreenStatus.setVisibility(View.GONE);
        }

        // Every text is rebound on each call because a recycled view still shows the previous
        // page's values.
        viewHolder.mLikeBtn.setText(String.valueOf(item.getLikeCount()));
        viewHolder.mShare.setText(""+item.getShareCount());
        viewHolder.mComment.setText(String.valueOf(item.getPostCount()));
        viewHolder.mCollect.setText(String.valueOf(item.getCollecCount()));
        viewHolder.mTitle.setText(item.videoDescription);
        viewHolder.mAuthorName.setText(String.format("# %s", item.getSubCategoryName()));
        viewHolder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Selection drives the like and collect appearance, and onClickLikeBtn later reads the
        // like button's selected state, so it must match the bean here.
        viewHolder.mLikeBtn.setSelected(item.isLike());
        viewHolder.mCollect.setSelected(item.isCollection());

        // Shares onClickLikeBtn with the double-tap handler so both paths update the bean and the
        // button the same way.
        viewHolder.mLikeBtn.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onClickLikeBtn(item, finalViewHolder);
            }
        });

        viewHolder.mCollect.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.COLLECT_VIDEO, item);
                boolean selected = item.isCollection();
                // The listener above runs before the bean changes, so it sees the old
                // isCollection; a collected video with 5 collects then shows 4 and becomes
                // uncollected.
                int count = selected ? item.getCollecCount() - 1 : item.getCollecCount() + 1;
                item.setCollecCount(count);
                finalViewHolder.mCollect.setText(String.valueOf(count));
                finalViewHolder.mCollect.setSelected(!selected);
                item.setCollection(!selected);
            }
        });

        viewHolder.mShare.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.SHARE_VIDEO, item);
            }
        });


        viewHolder.mAvatar.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.AVATAR_VIDEO, item);
            }
        });


        viewHolder.mComment.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.COMMENT_VIDEO, item);
            }
        });

        viewHolder.mAuthorName.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.SUB_CATEGORY, item);
            }
        });

        // 2 dp is converted to pixels for the current display density.
        viewHolder.mAvatar.setBorderWidth(BGABannerUtil.dp2px(context, 2));
        viewHolder.mAvatar.setBorderColor(Color.WHITE);
        Glide.with(context).load(item.getAvatarUrl())
                .placeholder(android.R.color.white)
                .into(viewHolder.mAvatar);

        Glide.with(context)
                .load(item.getServiceIconUrl())
                .placeholder(android.R.color.white)
                .into(viewHolder.mProductIcon);

        // The product row is hidden when the service type is empty, though its icon and name are
        // still bound below.
        if (TextUtils.isEmpty(item.getServiceType())) {
            viewHolder.mProductLayout.setVisibility(View.GONE);
        } else {
            viewHolder.mProductLayout.setVisibility(View.VISIBLE);
        }

        viewHolder.mProductName.setText(item.getServiceOthName());

        viewHolder.mProductLayout.setOnClickListener(v -> mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.PRODUCT_VIDEO, item));


        // Every page gets the same screenChangeListener instance.
        viewHolder.mTikTokView.setScreenChangeListener(screenChangeListener);
        // Double tap only likes, never unlikes
        viewHolder.mTikTokView.setDoubleClickListener(v -> {
            // Checks the bean's flag, which the bind above keeps equal to the button's selected
            // state that onClickLikeBtn reads.
            if (!item.isLike()) {
                onClickLikeBtn(item, finalViewHolder);
            }
        });

        viewHolder.tv_views.setText(String.valueOf(item.getHitCount()));

        viewHolder.mPosition = position;
        // Per the PagerAdapter contract, the page view is added to the container and also returned
        // as the key object that isViewFromObject matches.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Remembers the shown page so getItemPosition can single it out.
        mCurrentView = (View) object;
        Log.d("Tiktok2Adapter","position "+position);
        super.setPrimaryItem(container, position, object);
    }


    @Override
    public void doCommentSend(ReplySendEvent event) {
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create only the current page on
        // notifyDataSetChanged; other pages keep their views.
        if (mCurrentView == object) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    /**
     * Looks up the bean through getCurrentPosition, so data lookup and preload index always use
     * the same mapping.
     */
    private TiktokBean getItem(int position) {
        return mVideoBeans.get(getCurrentPosition(position));
    }

    public int getCurrentPosition(int position) {
        return position ;
    }

    /**
     * The listener is called before the state flips, so it sees the old isLike; with 10 likes and
     * not selected, the count becomes 11 and the button turns selected, while selected with 10
     * gives 9.
     */
    private void onClickLikeBtn(TiktokBean videoBean, ViewHolder viewHolder) {
        mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.LIKE_VIDEO, videoBean);

        boolean selected = viewHolder.mLikeBtn.isSelected();

        int count = selected ? (videoBean.getLikeCount() - 1) : (videoBean.getLikeCount() + 1);

        videoBean.setLikeCount(count);
        videoBean.setLike(!selected);
        viewHolder.mLikeBtn.setText(String.valueOf(count));
        viewHolder.mLikeBtn.setSelected(!selected);
    }

    /**
     * Identity works because instantiateItem returns the page view itself as its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Caches a page's child views; most are looked up under the TikTokView, the product row,
     * player container, screen button and view count from the page root.
     */
    public static class ViewHolder {

        public TikTokView mTikTokView;
        public ExpandableTextView mTitle;
        public TextView mAuthorName;
        public LinearLayout mProductLayout;
        public ImageView mProductIcon;
        public TextView mProductName;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;
        public CircleImageView mAvatar;

        public DrawableTextView mLikeBtn;
        public DrawableTextView mComment;
        public DrawableTextView mShare;
        public ConstraintLayout mController;
        public int mPosition;
        public View mBtnScreenStatus;
        public DrawableTextView mCollect;
        public TextView tv_views;

        ViewHolder(View view) {
            mTikTokView = view.findViewById(R.id.tiktok_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mAuthorName = mTikTokView.findViewById(R.id.authorName);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mAvatar = mTikTokView.findViewById(R.id.video_anchor_avatar);
            mController = mTikTokView.findViewById(R.id.controller_layout);
            mShare = mTikTokView.findViewById(R.id.video_share);
            mCollect = mTikTokView.findViewById(R.id.video_collect);
            mComment = mTikTokView.findViewById(R.id.video_comment);
            mLikeBtn = mTikTokView.findViewById(R.id.articleRelatedBtn);
            mPlayerContainer = view.findViewById(R.id.container);

            mProductLayout = view.findViewById(R.id.productLayout);
            mProductIcon = view.findViewById(R.id.productIcon);
            mProductName = view.findViewById(R.id.productName);
            mBtnScreenStatus = view.findViewById(R.id.btn_screen_status);
            tv_views = view.findViewById(R.id.tv_views);
            // Storing the holder as the tag lets instantiateItem get it back from a pooled view.
            view.setTag(this);
        }
    }

    /**
     * Removes the page, cancels the preload queued for the bean at that position, and pools the
     * view; this needs the list to still hold an entry at that position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        TiktokBean item = getItem(position);

        PreloadManager.getInstance(container.getContext()).removePreloadTask(item.videoUrl);

        // The pooled view keeps its old texts and listeners until instantiateItem rebinds them.
        mViewPool.add(view);
    }

}
