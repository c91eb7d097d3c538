package com.torravex.app.flybook.widget;

import android.media.MediaPlayer;

/**
 * The app's one audio player: plays a local recording or an address through MediaPlayer and tells
 * its one listener when playback starts (startPlay) and when it stops or ends (stopPlay).
 */
public class RecordButtonUtil {

  public interface OnPlayListener {
    void stopPlay();

    void startPlay();
  }

  private static RecordButtonUtil mInstance;

  private MediaPlayer mPlayer;
  private String mAudioPath;
  private OnPlayListener mOnPlayListener;

  public static synchronized RecordButtonUtil getInstance() {
    if (mInstance == null) {
      mInstance = new RecordButtonUtil();
    }
    return mInstance;
  }

  /** The one listener; a screen that sets it replaces the one before. */
  public void setOnPlayListener(OnPlayListener listener) {
    mOnPlayListener = listener;
  }

  /** Drops the listener if it is still the given one, so a screen gone stays unreachable. */
  public void removeOnPlayListener(OnPlayListener listener) {
    if (mOnPlayListener == listener) {
      mOnPlayListener = null;
    }
  }

  public void setAudioPath(String path) {
    mAudioPath = path;
  }

  /** True from startPlay until the playback stops, ends or fails. */
  public boolean isPlaying() {
    return mPlayer != null;
  }

  /** Plays the audio path from the start, stopping what played before. */
  public void startPlay() {
    stopPlay();
    mPlayer = new MediaPlayer();
    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (mOnPlayListener != null) {
          mOnPlayListener.startPlay();
        }
      }
    });
    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        stopPlay();
      }
    });
    mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlay();
        return true;
      }
    });
    try {
      mPlayer.setDataSource(mAudioPath);
      mPlayer.prepareAsync();
    } catch (Exception e) {
      stopPlay();
    }
  }

  public void stopPlay() {
    if (mPlayer == null) {
      return;
    }
    mPlayer.release();
    mPlayer = null;
    if (mOnPlayListener != null) {
      mOnPlayListener.stopPlay();
    }
  }
}
