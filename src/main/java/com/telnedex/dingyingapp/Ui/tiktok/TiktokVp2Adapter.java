/*
 * Binds a list of TiktokBean videos to full-page item_tik_tok views and sends the user's taps to a
 * VideoClickListener. A full bind chooses the cover aspect ratio and image from the video's width
 * and height, fills the counters and wires every button. Like and collect taps also change the
 * bean and the view in place. Partial binds, keyed by a string payload, refresh one counter or
 * hide and show the overlay for horizontal and vertical screen modes. The list is held by
 * reference, so callers must change a bean before notifying a payload refresh.
 */
package com.telnedex.dingyingapp.Ui.tiktok;

import android.graphics.Color;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnedex.dingyingapp.Entity.ReplySendEvent;
import com.telnedex.dingyingapp.Entity.TiktokBean;
import com.telnedex.dingyingapp.R;
import com.telnedex.dingyingapp.widget.CircleImageView;
import com.telnedex.dingyingapp.widget.DrawableTextView;
import com.telnedex.dingyingapp.widget.ExpandableTextView;
import com.telnedex.dingyingapp.widget.RedHeartLayout;
import com.telnedex.dingyingapp.widget.ScreenChangeListener;
import com.telnedex.dingyingapp.widget.TikTokView;
import com.telnedex.dingyingapp.worke.cache.PreloadManager;
import com.telnedex.mbswebplugin.bannerlibrary.BGABannerUtil;
import com.telnedex.mbswebplugin.bannerlibrary.BGAOnNoDoubleClickListener;

import java.util.List;

/**
 * Acts as a comment-send listener, but doCommentSend leaves the event unused.
 */
public class TiktokVp2Adapter extends RecyclerView.Adapter<TiktokVp2Adapter.ViewHolder> implements CommentDialog.OnCommentSendListener {

    /**
     * Serves as the context for Glide loads, PreloadManager and the dp-to-px conversion.
     */
    private final AppCompatActivity mAc;
    private final ScreenChangeListener screenChangeListener;
    /**
     * Held without copying, so a change made to the caller's list is seen here; it may be null,
     * and getItemCount then reports zero.
     */
    private List<TiktokBean> mVideoBeans;
    private final Tiktok2Adapter.VideoClickListener mVideoClickListener;

    private View mCurrentView;


    public TiktokVp2Adapter(List<TiktokBean> videoBeans, AppCompatActivity activity, Tiktok2Adapter.VideoClickListener videoClickListener
            , ScreenChangeListener screenChangeListener
    ) {
        this.mVideoBeans = videoBeans;
        this.mAc = activity;
        this.mVideoClickListener = videoClickListener;
        this.screenChangeListener = screenChangeListener;
    }

    /**
     * Maps the adapter position through getCurrentPosition, which currently returns it unchanged,
     * so the position is also the list index.
     */
    private TiktokBean getItem(int position) {
        int currentPosition = getCurrentPosition(position);
        return mVideoBeans.get(currentPosition);
    }


    /**
     * Identity mapping; the payload path indexes mVideoBeans directly, so both paths agree only
     * while this returns its argument.
     */
    public int getCurrentPosition(int position) {
        return position;
    }

    @NonNull
    @Override
    public TiktokVp2Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok, parent, false);
        return new TiktokVp2Adapter.ViewHolder(itemView);
    }


    /**
     * Shared by the like button and the double-tap gesture. It notifies the listener first and
     * then toggles locally. Example: count 10 and button not selected gives 11, liked true and the
     * button selected.
     */
    private void onClickLikeBtn(TiktokBean item, TiktokVp2Adapter.ViewHolder holder) {
        mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.LIKE_VIDEO, item);
        // The liked state is read from the button, not the bean; both are set from item.isLike()
        // during binding, so they agree unless one is changed elsewhere.
        boolean liked = holder.mLikeBtn.isSelected();
        int likeCount;
        if (liked) {
            likeCount = item.getLikeCount() - 1;
        } else {
            likeCount = item.getLikeCount() + 1;
        }
        item.setLikeCount(likeCount);
        item.setLike(!liked);
        holder.mLikeBtn.setText(String.valueOf(likeCount));
        holder.mLikeBtn.setSelected(!liked);
    }

    @Override
    public void onBindViewHolder(@NonNull TiktokVp2Adapter.ViewHolder holder, int position) {

        final TiktokBean item = getItem(position);

        // Queues a preload of this video's URL, tagged with its position, each time the page is
        // bound.
        PreloadManager.getInstance(mAc).addPreloadTask(item.videoUrl, position);

        // Only a width strictly greater than the height counts as landscape, so a square video
        // takes the portrait branch.
        if (item.getWidth() > item.getHeight()) {


            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the controller layout's current constraints so that only the
            // thumbnail ratio changes when applied.
            constraintSet.clone(holder.mController);

            // The "h," prefix makes the height follow from the width; for example, a 1080 px wide
            // view gets a 607 px tall thumbnail at 16:9.
            constraintSet.setDimensionRatio(R.id.iv_thumb, "h,16:9");
            constraintSet.applyTo(holder.mController);

            //封面
            Glide.with(mAc)
                    .load(item.getLandscapeCoverUrl())
                    .placeholder(android.R.color.transparent)
                    .into(holder.mThumb);

            // Both branches must set this visibility because holders are recycled across landscape
            // and portrait items.
            holder.mBtnScreenStatus.setVisibility(View.VISIBLE);

        } else {

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(holder.mController);
            constraintSet.setDimensionRatio(R.id.iv_thumb, "h,9:16");
            constraintSet.applyTo(holder.mController);

            //封面
            Glide.with(mAc)
                    .load(item.getVerticalCoverUrl())
                    .placeholder(android.R.color.transparent)
                    .into(holder.mThumb);

            holder.mBtnScreenStatus.setVisibility(View.GONE);

        }

        holder.mLikeBtn.setText(String.valueOf(item.getLikeCount()));
        holder.mShare.setText(item.getShareCount() + "");
        holder.mComment.setText(String.valueOf(item.getPostCount()));
        holder.mCollect.setText(String.valueOf(item.getCollecCount()));
        holder.mTitle.setText(item.videoDescription);
        // Shows the sub-category with a "# " prefix, for example "# Travel".
        holder.mAuthorName.setText(String.format("# %s", item.getSubCategoryName()));
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.mLikeBtn.setSelected(item.isLike());
        holder.mCollect.setSelected(item.isCollection());
        // The no-double-click listener drops taps that follow too quickly, so a fast double tap
        // cannot toggle twice.
        holder.mLikeBtn.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onClickLikeBtn(item, holder);
            }
        });

        holder.mCollect.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.COLLECT_VIDEO, item);
                // Unlike the like path, collect reads its current state from the bean, then flips
                // the bean, count and selection together.
                boolean collected = item.isCollection();
                int collectCount;
                if (collected) {
                    collectCount = item.getCollecCount() - 1;
                } else {
                    collectCount = item.getCollecCount() + 1;
                }
                item.setCollecCount(collectCount);
                holder.mCollect.setText(String.valueOf(collectCount));
                holder.mCollect.setSelected(!collected);
                item.setCollection(!collected);

            }
        });

        holder.mShare.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.SHARE_VIDEO, item);
            }
        });
        holder.mAvatar.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.AVATAR_VIDEO, item);
            }
        });

        holder.mComment.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.COMMENT_VIDEO, item);
            }
        });

        holder.mAuthorName.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.SUB_CATEGORY, item);
            }
        });

        // Border width is 2 dp converted to pixels for this device.
        holder.mAvatar.setBorderWidth(BGABannerUtil.dp2px(mAc, 2));
        holder.mAvatar.setBorderColor(Color.WHITE);

        Glide.with(mAc)
                .load(item.getAvatarUrl())
                .placeholder(android.R.color.white)
                .into(holder.mAvatar);

        // 产品图标
        Glide.with(mAc)
                .load(item.getServiceIconUrl())
                .placeholder(android.R.color.white)
                .into(holder.mProductIcon);

        // Only the product layout's visibility depends on the service type; the icon and name are
        // loaded for every item.
        if (TextUtils.isEmpty(item.getServiceType())) {
            holder.mProductLayout.setVisibility(View.GONE);
        } else {
            holder.mProductLayout.setVisibility(View.VISIBLE);
        }


        holder.mProductName.setText(item.getServiceOthName());

        // A plain lambda, so this listener has no repeat-tap filtering.
        holder.mProductLayout.setOnClickListener(view -> {
            mVideoClickListener.onClickBtn(Tiktok2Adapter.VideoClickType.PRODUCT_VIDEO, item);
        });
        holder.mTikTokView.setScreenChangeListener(screenChangeListener);

        // Double tap can only like: when the item is already liked, the gesture does nothing and
        // never unlikes.
        holder.mTikTokView.setDoubleClickListener(view->{
            if(!item.isLike()){
                onClickLikeBtn(item, holder);
            }
        });

        // Prefers the preformatted hit-count text and falls back to the raw number when that text
        // is empty or null.
        holder.tv_views.setText(TextUtils.isEmpty(item.getHitCountTxt()) ? String.valueOf(item.getHitCount()) : item.getHitCountTxt());
    }

    //接管加载
    @Override
    public void onBindViewHolder(@NonNull TiktokVp2Adapter.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 获取列表中的数据
            TiktokBean item = mVideoBeans.get(position);
            //获取对应要刷新的标识,取出相应的值直接更新对应的View视图
            switch (payloads.get(0).toString()) {
                case "HitCount":
                    holder.tv_views.setText(TextUtils.isEmpty(item.getHitCountTxt()) ? String.valueOf(item.getHitCount()) : item.getHitCountTxt());
                    break;
                case "ShareCount":
                    holder.mShare.setText(String.valueOf(item.getShareCount()));
                    break;
                case "PostCount":
                    holder.mComment.setText(String.valueOf(item.getPostCount()));
                    break;
                // Hides the overlay, the screen button and the heart layer for horizontal viewing,
                // leaving the player area uncovered.
                case "createHorizontalLayout":
                    holder.mProductLayout.setVisibility(View.GONE);
                    holder.mVideoInfoLayout.setVisibility(View.GONE);
                    holder.mTitle.setVisibility(View.GONE);
                    holder.mAuthorName.setVisibility(View.GONE);
                    holder.tv_views.setVisibility(View.GONE);
                    holder.mBtnScreenStatus.setVisibility(View.GONE);

                    holder.mRedHeartLayout.setVisibility(View.GONE);

                    break;
                // Restores the overlay, but the screen button comes back only for landscape
                // videos. The product layout is made visible here without rechecking the service
                // type.
                case "createVerticalLayout":
                    holder.mProductLayout.setVisibility(View.VISIBLE);
                    holder.mVideoInfoLayout.setVisibility(View.VISIBLE);
                    holder.mTitle.setVisibility(View.VISIBLE);
                    holder.mAuthorName.setVisibility(View.VISIBLE);
                    holder.tv_views.setVisibility(View.VISIBLE);

                    holder.mRedHeartLayout.setVisibility(View.VISIBLE);

                    if (item.getWidth() > item.getHeight()) {
                        holder.mBtnScreenStatus.setVisibility(View.VISIBLE);     //横
                    }
                    break;
                default:
                    onBindViewHolder(holder, position);
                    break;
            }
        }


    }

    /**
     * 定义内部类 ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public int mPosition;
        public ExpandableTextView mTitle;
        public TextView mAuthorName;
        public ImageView mThumb;
        public CircleImageView mAvatar;
        public ConstraintLayout mController;

        public DrawableTextView mShare, mCollect, mComment, mLikeBtn;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public LinearLayout mProductLayout;
        public ImageView mProductIcon;
        public TextView mProductName;
        public View mBtnScreenStatus;
        public TextView tv_views;
        public ViewGroup mVideoInfoLayout;

        public RedHeartLayout mRedHeartLayout;


        /**
         * Views inside the TikTokView are looked up within it, and the rest are looked up from the
         * whole item view.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mAuthorName = mTikTokView.findViewById(R.id.authorName);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mAvatar = mTikTokView.findViewById(R.id.video_anchor_avatar);
            mController = mTikTokView.findViewById(R.id.controller_layout);
            mShare = mTikTokView.findViewById(R.id.video_share);
            mCollect = mTikTokView.findViewById(R.id.video_collect);
            mComment = mTikTokView.findViewById(R.id.video_comment);
            mLikeBtn = mTikTokView.findViewById(R.id.articleRelatedBtn);
            mPlayerContainer = itemView.findViewById(R.id.container);
            mProductLayout = itemView.findViewById(R.id.productLayout);
            mProductIcon = itemView.findViewById(R.id.productIcon);
            mProductName = itemView.findViewById(R.id.productName);
            mBtnScreenStatus = itemView.findViewById(R.id.btn_screen_status);
            tv_views = itemView.findViewById(R.id.tv_views);
            mVideoInfoLayout = itemView.findViewById(R.id.video_anchor_detail_info);
            mRedHeartLayout = itemView.findViewById(R.id.RedHeartLayout);

            // Storing the holder as the view's tag lets code that has only the item view get back
            // to its holder.
            itemView.setTag(this);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public void doCommentSend(ReplySendEvent event) {
    }


}
