// Stand-in for Umeng Share's ShareAction (com.umeng.socialize): only the members this app calls.
// Umeng's share board and WeChat cannot run here, so this is a share service that sends nothing:
// open() records the share as it would be offered (the media and the platforms to pick from) in
// ShareAction.shared, oldest first.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Every share opened, oldest first. */
    public static final List<ShareAction> shared = new ArrayList<>();

    private UMWeb media;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = Arrays.asList(platforms);
        return this;
    }

    /** Offers the share: here it is only recorded. */
    public void open() {
        synchronized (shared) {
            shared.add(this);
        }
    }

    public UMWeb getMedia() {
        return media;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return displayList;
    }
}
