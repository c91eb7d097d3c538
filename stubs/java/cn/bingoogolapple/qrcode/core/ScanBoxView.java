// Stand-in for BGAQRCode's ScanBoxView (cn.bingoogolapple.qrcode.core), the frame drawn over the
// camera picture: only the members this app calls (its tip text).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {

    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }
}
