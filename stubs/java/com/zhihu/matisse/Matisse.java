// Stand-in for Matisse 0.5.x (com.zhihu.matisse), the image picker: only the members this app
// calls. The picker here is the system's own, another app: SelectionCreator.forResult starts it by
// intent (ACTION_GET_CONTENT, type image/*) for the caller's request code, and the picked images
// come back to onActivityResult as file:// Uris: the data Uri for one image, or the ClipData items
// when several may be picked. obtainPathResult turns them into local paths (Uri.getPath()), in order.
// Under Robolectric a test answers the activity result as the gallery would.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The local paths of the picked images (file:// Uris only), in the order picked. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
            }
        }
        return paths;
    }
}
