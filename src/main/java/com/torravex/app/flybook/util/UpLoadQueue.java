package com.torravex.app.flybook.util;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one queue of local images to upload. A screen adds paths, starts the upload and
 * receives, in its listener, the addresses the server keeps them at, in queue order (an image the
 * server refuses is left out, with its message toasted). The images go one at a time; the queue
 * keeps them until clear.
 */
public class UpLoadQueue {

  public interface UpLoadFileListener {
    void OnUpLoadStart();

    void OnUpLoadEnd(ArrayList<String> keys);
  }

  private static UpLoadQueue mInstance;

  private final List<String> queue = new ArrayList<>();
  private UpLoadFileListener listener;
  private boolean uploading;

  public static synchronized UpLoadQueue getInstance() {
    if (mInstance == null) {
      mInstance = new UpLoadQueue();
    }
    return mInstance;
  }

  /** The one listener; a screen that sets it replaces the one before. */
  public void setUpLoadFileListener(UpLoadFileListener listener) {
    this.listener = listener;
  }

  public void addData(String localPath) {
    queue.add(localPath);
  }

  /** The queued paths themselves (not a copy). */
  public List<String> getList() {
    return queue;
  }

  /** Uploads the queued images; nothing happens when the queue is empty or already uploading. */
  public void startUpLoad() {
    if (uploading || queue.isEmpty()) {
      return;
    }
    uploading = true;
    if (listener != null) {
      listener.OnUpLoadStart();
    }
    upload(new ArrayList<>(queue), new ArrayList<String>());
  }

  /** Empties the queue, once the screen has taken the addresses. */
  public void clear() {
    queue.clear();
  }

  private void upload(final List<String> paths, final ArrayList<String> keys) {
    if (paths.isEmpty()) {
      uploading = false;
      if (listener != null) {
        listener.OnUpLoadEnd(keys);
      }
      return;
    }
    final String path = paths.remove(0);
    FlyBookApi.uploadImage(path, new JsonCallback<MyResponse<String>>() {
      @Override
      public void onSuccess(Response<MyResponse<String>> response) {
        keys.add(response.body().data);
      }

      @Override
      public void onFinish() {
        upload(paths, keys);
      }
    });
  }
}
