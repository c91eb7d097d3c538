// Stand-in for OkServer 2's DownloadTask: only the members this app calls.
package com.lzy.okserver.download;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;

/** One download into OkDownload's folder, under the last segment of its URL. */
public class DownloadTask {

  private final Object tag;
  private final Request<File, ? extends Request> request;
  private DownloadListener listener;

  public DownloadTask(Object tag, Request<File, ? extends Request> request) {
    this.tag = tag;
    this.request = request;
  }

  /** Downloads are not kept in a database here; the file itself is what stays. */
  public DownloadTask save() {
    return this;
  }

  public DownloadTask register(DownloadListener listener) {
    this.listener = listener;
    return this;
  }

  public void start() {
    String path = request.getUrl().split("\\?")[0];
    String name = path.substring(path.lastIndexOf('/') + 1);
    final Progress start = new Progress();
    listener.onStart(start);
    request.execute(new FileCallback(OkDownload.getInstance().getFolder(), name) {
      @Override
      public void downloadProgress(Progress progress) {
        listener.onProgress(progress);
      }

      @Override
      public void onSuccess(Response<File> response) {
        Progress done = new Progress();
        done.currentSize = done.totalSize = response.body().length();
        done.fraction = 1;
        listener.onFinish(response.body(), done);
      }

      @Override
      public void onError(Response<File> response) {
        listener.onError(start);
      }
    });
  }
}
