/*
 * Shows one activity's details and lets the user sign up for it. goInto puts the activity id in
 * the "acid" extra, and initData reads it back, with -1 when it is missing. initData then requests
 * the detail and fills the photo, the title and the HTML body. While the body is parsed,
 * HtmlImageGetter returns a placeholder for each image and starts a background task that downloads
 * the picture, resizes the drawable and re-sets the text. The sign-up button sends the same id and
 * reports the result code in a toast.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.ThreeAcDetailBean;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.JsonUtil;
import com.torravex.app.flybook.util.ToastUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class AcDetailActivity extends BaseTitleBarActivity {

    /**
     * Assigned by AcDetailActivity_ViewBinding, which also sends clicks on ivPhoto and btConfirm
     * to onViewClicked.
     */
    ImageView ivPhoto;
    TextView tvContent;
    TextView tvTitle2;
    Button btConfirm;

    public static void goInto(Context context, int acid) {
        Intent intent = new Intent();
        intent.setClass(context, AcDetailActivity.class);
        intent.putExtra("acid", acid);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        int acid = getIntent().getIntExtra("acid", -1);
        FlyBookApi.getThreeAcDetail(acid, new JsonCallback<MyResponse<ThreeAcDetailBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<ThreeAcDetailBean>> response) {
                ThreeAcDetailBean.ActiveBean active = response.body().data.getActive();
                ImageLoaderUtil.getmInstance().diaplayCostomRoundImage(active.getImg(), ivPhoto,2);
                // The body is parsed with HtmlImageGetter, so each img tag becomes a drawable that
                // fills in once its download ends.
                tvContent.setText(Html.fromHtml(active.getContent(), new HtmlImageGetter(), null));
                tvTitle2.setText(active.getTitle());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_detail_layout;
    }

    @Override
    protected void initView() {
        showLine(true);
        setTitle("活动详情");
    }


    /**
     * Only bt_confirm has a case here; a click on ivPhoto also arrives here, matches no case and
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The id is read again from the intent and sent as a string, so a missing extra
                // sends "-1".
                FlyBookApi.signActivity(getIntent().getIntExtra("acid", -1) + "", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The result comes from the code of the JSON body: 200 signed up, 500
                        // already signed up.
                        int code = JsonUtil.json2Bean(response.body(), MyResponse.class).code;
                        if (code == 200) {
                            ToastUtils.showToast(mContext, "报名成功");
                        } else if (code == 500) {
                            ToastUtils.showToast(mContext, "已经报过名了");
                        } else {
                            ToastUtils.showToast(mContext, "报名失败");
                        }
                    }
                });
                break;
        }
    }


    /**
     * An inner class, so its tasks can reach tvContent and mContext of the activity.
     */
    public class HtmlImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            // Level 0 holds the placeholder and is the starting level; the task later adds the
            // bitmap as level 1 and switches to it.
            LevelListDrawable drawable = new LevelListDrawable();
            Drawable empty = getResources().getDrawable(R.mipmap.image_empty);
            drawable.addLevel(0, 0, empty);
            // The placeholder is laid out 1080 wide at its own height, so the text reserves room
            // before the picture arrives.
            drawable.setBounds(0, 0, 1080, empty.getIntrinsicHeight());
            // Each image source gets its own task. The task receives the same drawable object that
            // the text keeps, so changing it later changes what the text shows.
            new LoadImage().execute(source, drawable);
            return drawable;
        }

        class LoadImage extends AsyncTask<Object, Void, Bitmap> {
            private LevelListDrawable mDrawable;

            @Override
            protected Bitmap doInBackground(Object... params) {
                String source = (String) params[0];
                // Kept so that onPostExecute, which runs on the main thread, can change the
                // drawable that the text holds.
                mDrawable = (LevelListDrawable) params[1];
                try (InputStream is = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(is);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Any failure returns null, and the placeholder stays in place.
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    mDrawable.addLevel(1, 1, new BitmapDrawable(bitmap));
                    // The bounds are fitted to the bitmap's aspect ratio before level 1 is shown.
                    mDrawable =scaleToWidth(mContext,mDrawable,bitmap.getWidth(),bitmap.getHeight());
                    mDrawable.setLevel(1);
                    tvContent.invalidate();
                    // re-set the text so the TextView picks up the loaded image
                    tvContent.setText(tvContent.getText());
                }
            }

            /**
             * Keeps a width of 1080 and scales the height to match: a 540 by 960 bitmap gives 960
             * * 1080 / 540 = 1920. The drawable is changed in place and then returned.
             */
            public LevelListDrawable scaleToWidth(Context context, LevelListDrawable drawable, int width, int height) {
                //这里需要进行传入控件宽度的适配
                drawable.setBounds(0, 0, 1080, height * 1080 / width);
                return drawable;
            }

        }
    }

}
