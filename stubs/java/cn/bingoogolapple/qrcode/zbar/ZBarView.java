// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple.qrcode.zbar), a camera view that reads
// codes with ZBar: the camera is a device, so this is the plain QRCodeView stand-in (see there).
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
