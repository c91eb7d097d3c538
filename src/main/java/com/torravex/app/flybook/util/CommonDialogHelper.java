/*
 * Builds and shows the app's modal dialogs. Each one inflates a layout and places it in an
 * AlertDialog.Builder, except the bottom dialog, which uses a plain styled Dialog. Most methods
 * follow one path: inflate the layout, look up its views and set texts, give the view to the
 * builder, then pass the builder to setDialogConfig, which shows the dialog and sizes its window.
 * Click listeners are wired last; they read and check the inputs, report problems with centered
 * toasts, and hand results to one of the callback interfaces declared at the bottom of the class.
 * The class keeps no state beyond its single lazily created instance, so every call needs its own
 * Context. A few flows call FlyBookApi directly instead of reporting to a callback.
 */
package com.torravex.app.flybook.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.activity.LoginActivity;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonDialogHelper {

    /**
     * The single shared instance, created on the first getInstance call. The helper has no other
     * fields, so sharing it across screens carries nothing from one dialog call to the next.
     */
    private static CommonDialogHelper instance;
    /**
     * Creates the instance only while the field is still null; once it is set, the same object is
     * returned on each later call.
     */
    public static CommonDialogHelper getInstance() {
        if (instance == null) {
            instance = new CommonDialogHelper();
        }
        return instance;
    }

    /**
     * Private, so instances only come from getInstance.
     */
    private CommonDialogHelper() {

    }

    /**
     * Returns a fresh builder on each call, and every AlertDialog-based method here starts from
     * it, so a setting applied here would reach all of them.
     */
    public AlertDialog.Builder getDialog(Context mContext) {
        return new AlertDialog.Builder(mContext);
    }

    /**
     * One-button notice with a caller-supplied title. The button only closes the dialog and
     * reports nothing back.
     */
    public void getCommonDialog2(Context mContext, String title) {
        AlertDialog.Builder builder = getDialog(mContext);
        // Inflated with no parent; the view is attached only when setDialogConfig shows the
        // builder, so setView must be called on the builder before that call.
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.common2_dialog_view, null);

        TextView bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);

        builder.setView(dialogContentView);
        tv_title.setText(title);

        // setDialogConfig has already shown the dialog when it returns, so the listener below is
        // attached to a visible dialog, and the closing dialog.show() acts on this same instance
        // rather than creating a second one.
        Dialog dialog = setDialogConfig(mContext, builder);

        // Registered after the dialog exists because the anonymous listener captures the local
        // dialog variable in order to close it.
        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Login prompt built on the same single-button layout as getCommonDialog2, with the button
     * relabelled and a fixed multi-line message.
     */
    public void getCommonDialog3(Context mContext) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.common2_dialog_view, null);

        TextView bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);

        builder.setView(dialogContentView);
        // Texts can still be changed after setView because the builder holds this same view
        // object, which is what the dialog displays.
        bt_confim.setText("登录");
        tv_title.setText("尊敬的用户，\n  您目前没有登录，\n无法进行投稿和借书。\n   请点击下方登录，\n     开启文学世界！");
        Dialog dialog = setDialogConfig(mContext, builder);

        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the login screen from the caller's context first and only then closes
                // this prompt, so the prompt is already gone when the user comes back.
                LoginActivity.goInto(mContext);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Two-button confirmation with a caller-supplied title. Cancel only closes the dialog. Confirm
     * closes it and then invokes the callback, so the callback runs with this dialog already
     * dismissed and may open another one. callBack is only dereferenced on confirm, so a null
     * callback throws at that point and not earlier.
     */
    public void getCommonDialog(Context mContext, String title, DialogConfirmCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.common_dialog_view, null);

        TextView bt_cancle = dialogContentView.findViewById(R.id.bt_cancel);
        TextView bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);

        builder.setView(dialogContentView);
        tv_title.setText(title);

        Dialog dialog = setDialogConfig(mContext, builder);

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callBack.onButtonConfirmClick();
            }
        });
        dialog.show();
    }


    /**
     * Same two-button flow as getCommonDialog, with its own layout and a fixed text asking for
     * location access. The method requests nothing itself; the callback decides what happens on
     * consent.
     */
    public void getCommonLocationDialog(Context mContext, DialogConfirmCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.common_location_dialog_view, null);

        TextView bt_cancle = dialogContentView.findViewById(R.id.bt_cancel);
        TextView bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);

        builder.setView(dialogContentView);
        tv_title.setText("尊敬的用户您好,为了给您提供书柜服务,我们需要获取您的手机定位");

        Dialog dialog = setDialogConfig(mContext, builder);

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callBack.onButtonConfirmClick();
            }
        });

        dialog.show();
    }

    /**
     * Collects name, school, class and phone, and hands them to the callback only when every check
     * below passes. On a failure a centered toast names the first bad field, and the dialog stays
     * open for correction.
     */
    public void getSubmitInfoDialog(Context mContext, DialogConfirmCallBack4 callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_submit_info_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_name = dialogContentView.findViewById(R.id.et_name);
        EditText et_school = dialogContentView.findViewById(R.id.et_school);
        EditText et_class = dialogContentView.findViewById(R.id.et_class);
        EditText et_phone = dialogContentView.findViewById(R.id.et_phone);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are taken as typed, without trimming, so a field holding only spaces
                // passes the emptiness checks below.
                String name = et_name.getText().toString();
                String school = et_school.getText().toString();
                String myClass = et_class.getText().toString();
                String phone = et_phone.getText().toString();
                // Checks run in field order and stop at the first failure; with both name and
                // phone empty, only the name toast appears.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastCenter("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(school)) {
                    ToastUtils.showToastCenter("请输入学校");
                    return;
                }
                if (TextUtils.isEmpty(myClass)) {
                    ToastUtils.showToastCenter("请输入班级");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastCenter("请输入手机号");
                    return;
                }
                // Only the length is tested. "12345678901" (11 characters) passes and "1234567890"
                // (10) is rejected; the characters themselves are not inspected.
                if (phone.length() != 11) {
                    ToastUtils.showToastCenter("请输入正确手机号");
                    return;
                }
                // Closed before the callback, so the callback always sees this dialog already
                // dismissed.
                dialog.dismiss();
                callBack.onButtonConfirmClick(name, school, myClass, phone);
            }
        });
        dialog.show();
    }

    /**
     * Asks for name and phone, submits an exchange for the given id and, once that succeeds, sends
     * a follow-up request for the same id. No callback is involved; results surface only as
     * toasts.
     */
    public void getExchangeInfoDialog(Context mContext, String id) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_submit2_info_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_name = dialogContentView.findViewById(R.id.et_name);
        EditText et_phone = dialogContentView.findViewById(R.id.et_phone);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString();
                String phone = et_phone.getText().toString();
                // Name is checked before phone; the phone rules match getSubmitInfoDialog: it must
                // be non-empty and exactly 11 characters long.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastCenter("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastCenter("请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showToastCenter("请输入正确手机号");
                    return;
                }
                // The requests are chained. sendExchangeGoods is only called inside exchangeGift's
                // onSuccess, so nothing reaches it unless the exchange call succeeded.
                FlyBookApi.exchangeGift(id, phone, name, new JsonCallback<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        // The id string is parsed only at this point. An id that is not int text,
                        // such as "a12", throws NumberFormatException inside the success handler,
                        // after exchangeGift has already succeeded.
                        FlyBookApi.sendExchangeGoods(Integer.valueOf(id), new JsonCallback<MyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<MyResponse<String>> response) {
                                // Only the follow-up request's message is shown; the exchange
                                // request's own response message is not displayed.
                                ToastUtils.showToastCenter(response.body().msg);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // Closes as soon as exchangeGift has been called rather than when its result
                // arrives, so the outcome only shows up later as a toast over the calling screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //成为书客时的编号
    public void renewVip(Context mContext,DialogConfirmCallBack5 callBack) {
        // Asks for a single number. Any non-empty text is passed to the callback as typed, with no
        // trimming or format check.
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_submit4_info_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_number = dialogContentView.findViewById(R.id.et_number);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = et_number.getText().toString();
                // Tests the length of the raw text, so an entry made only of spaces has a length
                // above 0 and passes.
                if(number.length()==0){
                    ToastUtils.showToastCenter("请输入编号");
                    return;
                }
                // Unlike most dialogs here, the callback runs before dismiss, so the dialog is
                // still showing while the callback executes.
                callBack.onButtonConfirmClick(number);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //申请成为书客的信息
    public void newVipDialog(Context mContext) {
        // Collects name, school, class, student number and gender, submits them through
        // FlyBookApi.newVip, and on success opens newVipTipDialog with the data the server
        // returned.
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_submit3_info_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_name = dialogContentView.findViewById(R.id.et_name);
        EditText et_school = dialogContentView.findViewById(R.id.et_school);
        EditText et_class = dialogContentView.findViewById(R.id.et_class);
        EditText et_school_num = dialogContentView.findViewById(R.id.et_school_num);
        AppCompatRadioButton rb_man = dialogContentView.findViewById(R.id.rb_man);
        AppCompatRadioButton rb_woman = dialogContentView.findViewById(R.id.rb_woman);
        // The two buttons are kept exclusive by hand. When rb_woman is checked, its listener sets
        // rb_man to false; rb_man's listener then sets rb_woman to true, which is already its
        // state, so CompoundButton reports no further change and the chain stops after one round.
        rb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                rb_woman.setChecked(!isChecked);
            }
        });
        rb_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                rb_man.setChecked(!isChecked);
            }
        });
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString();
                String school = et_school.getText().toString();
                String myClass = et_class.getText().toString();
                String studentNo = et_school_num.getText().toString();
                // Gender ends up "1" when rb_man is checked and "2" otherwise, and "otherwise"
                // includes the case where neither button is checked.
                String gender = "1";
                if (rb_man.isChecked()) {
                    gender = "1";
                } else {
                    gender = "2";
                }
                // Gender is never validated. The four text fields are checked in order, and only
                // the first empty one is reported.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastCenter("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(school)) {
                    ToastUtils.showToastCenter("请输入学校");
                    return;
                }
                if (TextUtils.isEmpty(myClass)) {
                    ToastUtils.showToastCenter("请输入班级");
                    return;
                }
                if (TextUtils.isEmpty(studentNo)) {
                    ToastUtils.showToastCenter("请输入学号");
                    return;
                }
                // Unlike the exchange flow, this dialog is closed from onFinish rather than right
                // after the call, so it stays up while the request is pending.
                FlyBookApi.newVip(name, school, myClass, studentNo, gender, new JsonCallback<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        // response.body().data becomes the number shown in the tip dialog. The tip
                        // dialog is opened with the same context before this dialog is closed in
                        // onFinish.
                        MyResponse<String> myResponse = response.body();
                        //成功成为书客
                        newVipTipDialog(mContext, name, myResponse.data);
                        ToastUtils.showToastCenter(myResponse.msg);
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Read-only result display: name and number are written into two text views, and both buttons
     * only close the dialog.
     */
    public void newVipTipDialog(Context mContext, String name, String number) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_submit3_info_dialog_tip, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        TextView tv_name = dialogContentView.findViewById(R.id.tv_name);
        TextView tv_id = dialogContentView.findViewById(R.id.tv_id);


        tv_name.setText(name);
        tv_id.setText(number);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * remainNumber is the remaining count shown to the user and also the value that blocks sending
     * at 0.
     */
    public void getAddFriendDialog(Context mContext, String friendName, int userId, int remainNumber) {
        // Message dialog for one user. The title and the daily count are built from the arguments,
        // and a non-empty message is sent with FlyBookApi.sendMessage. The result is reported only
        // through toasts.
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_add_info_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);
        TextView tv_number = dialogContentView.findViewById(R.id.tv_number);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_content = dialogContentView.findViewById(R.id.et_content);
        builder.setView(dialogContentView);
        tv_title.setText("有话对" + friendName + "巨酱讲:");
        // With remainNumber 3 the line reads 今日还可再飞书3位巨酱. The value is a snapshot passed in by the
        // caller and is not decremented here after a send.
        tv_number.setText("今日还可再飞书" + remainNumber + "位巨酱");
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastCenter("请输入内容");
                    return;
                }
                // The content check runs before the quota check, so empty text is reported even
                // when remainNumber is 0. Only exactly 0 blocks sending; any other value, including
                // a negative one, is allowed.
                if (remainNumber == 0) {
                    ToastUtils.showToastCenter("次数用完了哦");
                    return;
                }
                FlyBookApi.sendMessage(1, userId, content, new JsonCallback<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        // A missing body is treated as success and shows a fixed text; otherwise
                        // the server's msg is shown, whatever it says.
                        if (response.body() == null) {
                            ToastUtils.showToastCenter("发送成功");
                        } else {
                            ToastUtils.showToastCenter(response.body().msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // Closes right after the send is started, so the result toast appears after the
                // dialog is gone.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks how many votes to use. votes is display text only; the entered amount goes to the
     * callback as the raw string.
     */
    public void getVoteDialog(Context mContext, String votes, DialogConfirmCallBack5 callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_vote_info_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        TextView tv_number = dialogContentView.findViewById(R.id.tv_number);
        // The vote input is looked up by the et_name id, so the layout must give that input this
        // id.
        EditText et_votes = dialogContentView.findViewById(R.id.et_name);
        tv_number.setText("当前可用票数：" + votes);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = et_votes.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showToastCenter("请输入票数");
                    return;
                }
                // Integer.valueOf throws NumberFormatException on text that is not an int, for
                // example "99999999999", which is larger than int. Zero and below are rejected. The
                // raw string, not the parsed value, goes to the callback. The available count shown
                // above is not compared against here.
                if (Integer.valueOf(number) <= 0) {
                    ToastUtils.showToastCenter("票数必须大于0");
                    return;
                }
                dialog.dismiss();
                callBack.onButtonConfirmClick(number);
            }
        });
        dialog.show();
    }


    /**
     * Collects an optional reason. There is no validation, so confirming always closes the dialog
     * and calls back.
     */
    public void getCancleDialog(Context mContext, DialogConfirmCallBack2 callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_cancle_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_cancleCauses = dialogContentView.findViewById(R.id.et_cancleCauses);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed before the callback. An empty field yields "", which is the same text the
                // else branch would pass, so the callback always receives a non-null string.
                dialog.dismiss();
                if (TextUtils.isEmpty(et_cancleCauses.getText().toString())) {
                    callBack.onButtonConfirmClick("");
                } else {
                    callBack.onButtonConfirmClick(et_cancleCauses.getText().toString());
                }
            }
        });
        dialog.show();
    }

    //我要许愿
    public void getAddDreamDialog(Context mContext, DialogConfirmCallBack2 callBack) {
        // Reuses the cancellation layout with its title and hint replaced, so the same single text
        // field now holds the wished-for book title. Confirming passes "" when it is empty.
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_cancle_dialog, null);
        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_cancleCauses = dialogContentView.findViewById(R.id.et_cancleCauses);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);

        builder.setView(dialogContentView);
        tv_title.setText("我要许愿");
        et_cancleCauses.setHint("请输入愿望书名");
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (TextUtils.isEmpty(et_cancleCauses.getText().toString())) {
                    callBack.onButtonConfirmClick("");
                } else {
                    callBack.onButtonConfirmClick(et_cancleCauses.getText().toString());

                }

            }
        });
        dialog.show();
    }


    /**
     * Reason dialog with an image slot. Tapping iv_add hands that ImageView to the callback so the
     * caller can fill it, and the dialog stays open.
     */
    public void getRepairDialog(Context mContext, DialogConfirmCallBack3 callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_repair_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);
        ImageView iv_add = dialogContentView.findViewById(R.id.iv_add);
        EditText et_cancleCauses = dialogContentView.findViewById(R.id.et_cancleCauses);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (TextUtils.isEmpty(et_cancleCauses.getText().toString())) {
                    callBack.onButtonConfirmClick("");
                } else {
                    callBack.onButtonConfirmClick(et_cancleCauses.getText().toString());
                }

            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not close the dialog. The caller receives the view itself, so it can set an
                // image on it while the dialog remains showing.
                callBack.onImageClick(iv_add);

            }
        });
        dialog.show();
    }

    /**
     * Like getRepairDialog, but with a required phone field; confirm reports the reason and the
     * phone together.
     */
    public void getRepairDialog2(Context mContext, DialogConfirmCallBack7 callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_repair2_dialog, null);
        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);
        ImageView iv_add = dialogContentView.findViewById(R.id.iv_add);
        EditText et_phone = dialogContentView.findViewById(R.id.et_phone);
        EditText et_cancleCauses = dialogContentView.findViewById(R.id.et_cancleCauses);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = et_phone.getText().toString();
                // Phone only has to be non-empty here; there is no 11-character check as in the
                // submit dialogs. An empty reason is still allowed and is sent as "".
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToastCenter("请输入手机号");

                    return;
                }
                if (TextUtils.isEmpty(et_cancleCauses.getText().toString())) {
                    callBack.onButtonConfirmClick("",phone);
                } else {
                    callBack.onButtonConfirmClick(et_cancleCauses.getText().toString(),phone);
                }
                // Dismissed after the callback, the reverse order of getRepairDialog.
                dialog.dismiss();
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callBack.onImageClick(iv_add);
            }
        });
        dialog.show();
    }
    /**
     * Card id and password dialog with only a confirm button. Otherwise it closes only through the
     * builder's default cancel behaviour, such as the back key or an outside tap.
     */
    public void getVipcardDialog2(Context mContext, DialogVipcardCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_vip_card_dialog2, null);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_card_id = dialogContentView.findViewById(R.id.et_card_id);
        EditText et_card_pwd = dialogContentView.findViewById(R.id.et_card_pwd);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);


        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Both values are trimmed before they are reported, so " 1234 " arrives as "1234".
                // Empty values are passed through unchecked.
                String id = et_card_id.getText().toString().trim();
                String pwd = et_card_pwd.getText().toString().trim();
                callBack.onButtonConfirmClick(id, pwd);
            }
        });
        dialog.show();
    }
    /**
     * Same flow as getVipcardDialog2 with a different layout.
     */
    public void getVipcardDialog(Context mContext, DialogVipcardCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.layout_vip_card_dialog, null);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_card_id = dialogContentView.findViewById(R.id.et_card_id);
        EditText et_card_pwd = dialogContentView.findViewById(R.id.et_card_pwd);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);


        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                String id = et_card_id.getText().toString().trim();
                String pwd = et_card_pwd.getText().toString().trim();
                callBack.onButtonConfirmClick(id, pwd);
            }
        });
        dialog.show();
    }

    /**
     * Title-plus-description confirmation. On confirm the callback runs before dismiss, so it
     * executes while the dialog is still showing.
     */
    public void getDoubleLineDialog(Context mContext, String title, String desc, DialogConfirmCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.common_double_dialog_view_sure, null);

        TextView bt_cancle = dialogContentView.findViewById(R.id.bt_cancel);
        TextView bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);
        TextView tv_desc = dialogContentView.findViewById(R.id.tv_desc);

        builder.setView(dialogContentView);
        tv_title.setText(title);
        tv_desc.setText(desc);

        Dialog dialog = setDialogConfig(mContext, builder);

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onButtonConfirmClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same layout and flow as getDoubleLineDialog with the two buttons relabelled; confirm still
     * maps to the callback, and cancel only closes.
     */
    public void getBookTipDialog(Context mContext, String title, String desc, DialogConfirmCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.common_double_dialog_view_sure, null);

        TextView bt_cancle = dialogContentView.findViewById(R.id.bt_cancel);
        TextView bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);
        TextView tv_desc = dialogContentView.findViewById(R.id.tv_desc);

        builder.setView(dialogContentView);
        bt_cancle.setText("放弃保修");
        bt_confim.setText("联系客服");
        tv_title.setText(title);
        tv_desc.setText(desc);

        Dialog dialog = setDialogConfig(mContext, builder);

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onButtonConfirmClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as getBookTipDialog, with plain cancel and confirm labels set in code, overriding
     * whatever the layout declares.
     */
    public void getResetTipDialog(Context mContext, String title, String desc, DialogConfirmCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.common_double_dialog_view_sure, null);

        TextView bt_cancle = dialogContentView.findViewById(R.id.bt_cancel);
        TextView bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);
        TextView tv_desc = dialogContentView.findViewById(R.id.tv_desc);

        builder.setView(dialogContentView);
        bt_cancle.setText("取消");
        bt_confim.setText("确定");
        tv_title.setText(title);
        tv_desc.setText(desc);

        Dialog dialog = setDialogConfig(mContext, builder);

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onButtonConfirmClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Another relabelled variant of the shared two-line layout; the label texts are the only
     * difference from getBookTipDialog.
     */
    public void getBookTipDialog2(Context mContext, String title, String desc, DialogConfirmCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.common_double_dialog_view_sure, null);

        TextView bt_cancle = dialogContentView.findViewById(R.id.bt_cancel);
        TextView bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);
        TextView tv_desc = dialogContentView.findViewById(R.id.tv_desc);

        builder.setView(dialogContentView);
        bt_cancle.setText("无需报修");
        bt_confim.setText("去报修");
        tv_title.setText(title);
        tv_desc.setText(desc);

        Dialog dialog = setDialogConfig(mContext, builder);

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onButtonConfirmClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Blocking prompt that closes only after the storage write permission is granted. Outside taps
     * and all keys are ignored, and a denied request leaves it open with a toast so the user can
     * tap again.
     */
    public void showRefreshDialog(Context mContext, String desc, DialogConfirmCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.refresh_dialog_view, null);

        Button bt_confim = dialogContentView.findViewById(R.id.bt_confirm);
        TextView tv_desc = dialogContentView.findViewById(R.id.tv_desc);
        builder.setView(dialogContentView);
        tv_desc.setText(desc);
        Dialog dialog = setDialogConfig(mContext, builder);
        // Set after setDialogConfig because it acts on the Dialog, not on the builder.
        dialog.setCanceledOnTouchOutside(false);


        bt_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires mContext to be an Activity; any other Context throws
                // ClassCastException on tap. A new RxPermissions object and a new request are
                // created on each tap.
                RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    callBack.onButtonConfirmClick();
                                    dialog.dismiss();
                                } else {
                                    ToastUtils.showToastCenter("需要对应权限");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        // Swallow all key events so the dialog cannot be dismissed with the back key
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key, including back. With outside taps disabled as
                // well, the granted branch is the only path in this code that closes the dialog.
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Variant of showRefreshDialog with a second tv_jump action that closes without calling back.
     * No key listener is set, so the back key keeps the builder's default cancel behaviour.
     */
    public void showRefreshCancelDialog(Context mContext, String desc, DialogConfirmCallBack callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.refresh_cancel_dialog_view, null);

        TextView tv_confirm = dialogContentView.findViewById(R.id.tv_confirm);
        TextView tv_desc = dialogContentView.findViewById(R.id.tv_desc);
        TextView tv_jump = dialogContentView.findViewById(R.id.tv_jump);
        builder.setView(dialogContentView);
        tv_desc.setText(desc);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog.setCanceledOnTouchOutside(false);


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    // Here the dialog is closed before the callback, the reverse
                                    // order of showRefreshDialog.
                                    dialog.dismiss();
                                    callBack.onButtonConfirmClick();
                                } else {
                                    ToastUtils.showToastCenter("需要对应权限");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        // Skips the action: it closes the dialog and never calls the callback.
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Full-width dialog anchored at the bottom of the screen. It bypasses getDialog and
     * setDialogConfig, so it gets neither the transparent background nor the 74% width.
     */
    public void showBottomDialog(Context mContext){
        final Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_normal, null);
        dialog.setContentView(contentView);
        // Read only after setContentView, which attaches the view and gives it layout params. The
        // view was inflated with a null root and has none before that, so moving this line above
        // setContentView would yield null.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The width is the full display width in pixels, for example 1080 on a 1080-pixel-wide
        // screen.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Consent dialog with two clickable spans embedded in its text. Agree and disagree each close
     * it and then report to the matching callback method; outside taps do not close it.
     */
    public void showPrivacyPolicyDialog(Context mContext, DialogCallBack callBack, ClickableSpan  agreementSpan ,ClickableSpan privacyPolicySpan){
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext, R.layout.dialog_privacy_policy, null);
        TextView tv_content = dialogContentView.findViewById(R.id.tv_content);
        // LinkMovementMethod is what routes taps to a ClickableSpan; without it the spans are
        // drawn but never receive clicks.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder ssb = new SpannableStringBuilder("感谢您使用飞借图书产品，为了让您更放心的使用飞借图书的产品及服务，请您务必仔细阅读，充分理解协议中的条款内容后再点击同意，以便您能更好的行使个人权利及保护个人信息。\n" +
                "请您注意：如果您不同意以下协议或任何条款规定，您可以点击不同意，暂停使用飞借图书的产品或服务。如果您点击同意表示您已经阅读并同意《用户协议》《法律声明及隐私权政策》中的规定。");
        try {
            // The spans sit at fixed character offsets in the text above: 147 to 153 and 153 to
            // 165, end exclusive, so the second starts where the first ends. Any edit to the text
            // before or inside those ranges shifts what they cover, and offsets past the text
            // length make setSpan throw.
            ssb.setSpan(agreementSpan, 147, 153, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(privacyPolicySpan, 153, 165, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            ssb.setSpan(agreementSpan, 147, 153, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(privacyPolicySpan, 153, 165, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight keeps a tapped span from being drawn with a selection
        // background.
        tv_content.setHighlightColor(mContext.getResources().getColor(R.color.qmui_config_color_transparent));
        tv_content.setText(ssb);
        TextView tv_disAgree = dialogContentView.findViewById(R.id.bt_disAgree);
        TextView tv_Agree = dialogContentView.findViewById(R.id.bt_agree);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        // Only outside taps are blocked. The back key still follows the builder's default cancel
        // behaviour and reports to neither callback method.
        dialog.setCanceledOnTouchOutside(false);
        tv_disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onButtonCancleClick();
            }
        });
        tv_Agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onButtonConfirmClick();
            }
        });
        dialog.show();
    }
    /**
     * Registration form whose confirm button checks five fields and then passes the dialog itself
     * to the callback without dismissing it, leaving the caller to close it when its own work is
     * done.
     */
    public void registerMachineDialog(Context mContext,DialogConfirmCallBack6 callBack) {
        AlertDialog.Builder builder = getDialog(mContext);
        View dialogContentView = LinearLayout.inflate(mContext,R.layout.layout_register_info_dialog, null);

        TextView dialog_btn_cancle = dialogContentView.findViewById(R.id.dialog_btn_cancle);
        TextView dialog_btn_besure = dialogContentView.findViewById(R.id.dialog_btn_besure);
        EditText et_name = dialogContentView.findViewById(R.id.et_name);
        EditText et_contact_name = dialogContentView.findViewById(R.id.et_contact_name);
        EditText et_address = dialogContentView.findViewById(R.id.et_address);
        EditText et_phone = dialogContentView.findViewById(R.id.et_phone);
        EditText et_register_code = dialogContentView.findViewById(R.id.et_register_code);
        ImageView iv_taker = dialogContentView.findViewById(R.id.iv_taker);
        builder.setView(dialogContentView);
        Dialog dialog = setDialogConfig(mContext, builder);
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The image slot is handed to the callback as a view, like onImageClick in the repair
        // dialogs, and the dialog stays open.
        iv_taker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onAddImgClick(iv_taker);
            }
        });
        dialog_btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString();
                String contactName = et_contact_name.getText().toString();
                String address = et_address.getText().toString();
                String phone = et_phone.getText().toString();
                String registerCode = et_register_code.getText().toString();
                // Fields are checked in the order name, contact name, address, phone, register
                // code; the phone must also be exactly 11 characters, as in getSubmitInfoDialog.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastCenter("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(contactName)) {
                    ToastUtils.showToastCenter("请输入人名");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToastCenter("请输入地址");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastCenter("请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showToastCenter("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(registerCode)) {
                    ToastUtils.showToastCenter("请输入注册码");
                    return;
                }
                // The callback reads this array by index: 0 name, 1 contact name, 2 address, 3
                // phone, 4 register code.
                String[] info = new String[]{name, contactName, address, phone, registerCode};
                // The dialog is not closed here; if the callback never dismisses it, it stays on
                // screen after a valid submit.
                callBack.onButtonConfirmClick(dialog,info);
            }
        });
        dialog.show();
    }


    /**
     * Single string result, used by renewVip for the typed number and by getVoteDialog for the raw
     * vote text.
     */
    public interface DialogConfirmCallBack5 {
        void onButtonConfirmClick(String number);
    }

    /**
     * Reason text from getCancleDialog and getAddDreamDialog, "" when the field was left empty.
     */
    public interface DialogConfirmCallBack2 {
        void onButtonConfirmClick(String reason);
    }

    /**
     * Adds onImageClick, which is called with the dialog's image view on each tap while the dialog
     * is open.
     */
    public interface DialogConfirmCallBack3 {
        void onButtonConfirmClick(String reason);

        void onImageClick(ImageView iv_add);
    }

    /**
     * Receives the still-showing dialog and the five-field array built in registerMachineDialog;
     * onAddImgClick receives the iv_taker view.
     */
    public interface DialogConfirmCallBack6 {
        void onButtonConfirmClick(Dialog dialog,String[] info);
        void onAddImgClick(ImageView iv_add);
    }
    /**
     * Reason plus the required phone from getRepairDialog2; the reason is "" when empty.
     */
    public interface DialogConfirmCallBack7 {
        void onButtonConfirmClick(String reason, String phone);

        void onImageClick(ImageView iv_add);
    }

    /**
     * The four checked values from getSubmitInfoDialog, in the order name, school, class, phone.
     */
    public interface DialogConfirmCallBack4 {
        void onButtonConfirmClick(String name, String school, String myClass, String phone);
    }

    /**
     * No-argument confirm used by the plain confirmation dialogs and the permission-gated refresh
     * dialogs; the cancel paths in this class never call it.
     */
    public interface DialogConfirmCallBack {
        void onButtonConfirmClick();
    }

    /**
     * Two-way result for showPrivacyPolicyDialog: exactly one method runs per button tap, after
     * the dialog is dismissed.
     */
    public interface DialogCallBack {
        void onButtonConfirmClick();
        void onButtonCancleClick();
    }

    /**
     * Trimmed card id and password from both VIP card dialogs.
     */
    public interface DialogVipcardCallBack {
        void onButtonConfirmClick(String id, String pwd);
    }
    public interface DialogGiveUpPayCallBack {
        void onContinueBtnClick();
        void onGiveUpBtnClick();
    }



    // Shows the dialog with a transparent background, sized to 74% of the screen width
    private Dialog setDialogConfig(Context mContext, AlertDialog.Builder builder) {
        // builder.show() creates the dialog and shows it at once, and the window exists from this
        // point. The background and width are therefore applied to an already visible dialog, and
        // callers must call setView on the builder before getting here.
        Dialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width change needs an Activity to reach its display; with any other Context the
        // dialog keeps its default width and only the background changes.
        if(mContext instanceof Activity){
            Window dialogWindow = dialog.getWindow();
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Worked example: a 1080-pixel display gives (int)(1080 * 0.74) = (int)799.2 = 799
            // pixels; the cast truncates rather than rounds.
            p.width = (int)(d.getWidth() * 0.74);
            dialogWindow.setAttributes(p);
        }

        return dialog;
    }
}
