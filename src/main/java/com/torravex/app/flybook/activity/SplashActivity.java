package com.torravex.app.flybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.MainActivity;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.util.CommonDialogHelper;

/**
 * The launcher: the splash image for a few seconds (or until skipped), then the main screen. On
 * the first launch the privacy dialog comes first: agreeing is remembered, disagreeing closes the
 * app.
 */
public class SplashActivity extends AppCompatActivity {

    private static final long SPLASH_TIME = 3000;

    ImageView ivBg;
    TextView tvJump;

    private final Handler handler = new Handler();
    private final Runnable goOn = new Runnable() {
        @Override
        public void run() {
            onViewClicked();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        ButterKnife.bind(this);
        if ("1".equals(AppContext.getmInstance().getProperty("privacyAgreed"))) {
            handler.postDelayed(goOn, SPLASH_TIME);
            return;
        }
        CommonDialogHelper.getInstance().showPrivacyPolicyDialog(this, new CommonDialogHelper.DialogCallBack() {
            @Override
            public void onButtonConfirmClick() {
                AppContext.getmInstance().setProperty("privacyAgreed", "1");
                handler.postDelayed(goOn, SPLASH_TIME);
            }

            @Override
            public void onButtonCancleClick() {
                finish();
            }
        }, protocolLink(0), protocolLink(1));
    }

    /** Opens the user agreement (0) or the privacy policy (1). */
    private ClickableSpan protocolLink(final int type) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserProtocolActivity.goInto(SplashActivity.this, type);
            }
        };
    }

    /** The skip button, and the end of the splash time. */
    void onViewClicked() {
        handler.removeCallbacks(goOn);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goOn);
        super.onDestroy();
    }
}
