package com.telnedex.dingyingapp.Ui.tiktok.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telnedex.dingyingapp.Entity.CommentListEntity;

/**
 * Shared by TikTok2Activity and its comment sheet: the last page of comments loaded or edited.
 */
public class TikTokViewModel extends ViewModel {
    /**
     * LiveData hands its last value to each new observer at once, and that value may be another
     * video's. Observers check videoNo.
     */
    private final MutableLiveData<CommentListEntity> comments = new MutableLiveData<>();

    public LiveData<CommentListEntity> getComments() {
        return comments;
    }

    public void setComments(CommentListEntity commentListEntity) {
        // setValue throws off the main thread.
        comments.setValue(commentListEntity);
    }
}
