/*
 * A FrameLayout that shows one audio record and drives the shared RecordButtonUtil player for it.
 * It inflates its layout, binds views and registers itself as the player's listener,
 * re-registering on attach and removing itself on detach. setLayoutData copies the URL and play
 * flag from a RecordBean. A background download hands the local file to startRecord, which toggles
 * the play state, writes it back to the bean and sets or clears the keep-screen-on window flag.
 * Player callbacks reset the view and clear that flag.
 */
package com.torravex.app.flybook.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.model.RecordBean;
import com.torravex.app.flybook.util.FileDownUtil;

public class RecordLayout extends FrameLayout implements RecordButtonUtil.OnPlayListener {

    ImageView ivLayoutRecordBg;
    TextView tvLayoutRecordTime;
    ProgressBar firstBar;

    /**
     * Obtained from getInstance, so every RecordLayout talks to the same player.
     */
    private RecordButtonUtil mRecordUtil;

    private String netRecordPath = "";
    private boolean isPlay = false;
    private RecordBean itemDataBean;

    public RecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    private void initializeView() {
        View root = inflate(getContext(), R.layout.media_record_layout, this);
        ButterKnife.bind(this, root);

        mRecordUtil = RecordButtonUtil.getInstance();
        mRecordUtil.setOnPlayListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRecordUtil.setOnPlayListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow.
        mRecordUtil.removeOnPlayListener(this);
    }

    public void setLayoutData(RecordBean itemDataBean) {
        // A null bean leaves the previous URL, flag and bean in place.
        if (itemDataBean == null) {
            return;
        }
        this.itemDataBean = itemDataBean;
        netRecordPath = itemDataBean.getRecordUrl();
        isPlay = itemDataBean.isPlay();

        isStartPlay(isPlay);
    }

    private void downRecord() {
        // Only non-empty URLs starting with "http" (which includes "https") are fetched; any other
        // value does nothing.
        if (!TextUtils.isEmpty(netRecordPath) && netRecordPath.startsWith("http")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The download runs off the UI thread, and startRecord is then called on this
                    // worker thread; an empty result skips playback.
                    String recordPath = FileDownUtil.downloadFile("record", netRecordPath);
                    if (!TextUtils.isEmpty(recordPath)) {
                        startRecord(recordPath);
                    }
                }
            }).start();
        }
    }

    private void startRecord(String recordPath) {
        // Not playing: load the path, keep the screen on, and the flip below makes isPlay true.
        if (!isPlay) {
            mRecordUtil.setAudioPath(recordPath);
            //保持屏幕长亮
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Playing and the bean also playing: stop, clear the flag, and the flip makes isPlay
            // false. Playing but the bean not: stop, load the new path and force false, so the
            // flip makes it true.
            if (itemDataBean.isPlay()) {
                mRecordUtil.stopPlay();
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                mRecordUtil.stopPlay();
                mRecordUtil.setAudioPath(recordPath);
                isPlay = false;
            }
        }

        isPlay = !isPlay;
        // Stored in the bean so a later setLayoutData restores the same state.
        itemDataBean.setPlay(isPlay);
        isStartPlay(isPlay);
    }

    public void isStartPlay(boolean isPlay) {

    }

    public void hideTimeTextView(boolean isHide) {
    }

    public void hideTimeView(boolean isHide) {
    }

    public void onStopPlayRefresh() {
    }

    @Override
    public void startPlay() {
        isStartPlay(false);
    }

    @Override
    public void stopPlay() {
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isStartPlay(false);
        onStopPlayRefresh();
    }
}
