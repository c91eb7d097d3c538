// Stand-in for OkServer 2's OkDownload (com.lzy.okserver): only the members this app calls; the
// download itself is an OkGo request written to a file.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

/** Downloads into one folder, each file under the last segment of its URL. */
public class OkDownload {

  private static final OkDownload INSTANCE = new OkDownload();

  private String folder;

  public static OkDownload getInstance() {
    return INSTANCE;
  }

  public OkDownload setFolder(String folder) {
    this.folder = folder;
    return this;
  }

  public String getFolder() {
    return folder;
  }

  public static DownloadTask request(String tag, Request<java.io.File, ? extends Request> request) {
    return new DownloadTask(tag, request);
  }
}
