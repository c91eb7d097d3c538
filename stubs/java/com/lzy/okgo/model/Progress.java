// Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls; the HTTP work is done by OkHttp.
package com.lzy.okgo.model;

/** How far a download is: bytes so far, the total (-1 while unknown) and their ratio. */
public class Progress {

    public long currentSize;
    public long totalSize;
    public float fraction;
}
