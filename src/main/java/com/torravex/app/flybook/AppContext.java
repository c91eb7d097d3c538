package com.torravex.app.flybook;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lzy.okserver.OkDownload;
import com.torravex.app.flybook.activity.LoginActivity;

/**
 * The application: keeps the app's properties (the signed-in user, the last location) across
 * restarts.
 */
public class AppContext extends Application {

  private static AppContext mInstance;

  private SharedPreferences preferences;

  public static AppContext getmInstance() {
    return mInstance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mInstance = this;
    preferences = getSharedPreferences("flybook", Context.MODE_PRIVATE);
    OkDownload.getInstance().setFolder(AppConfig.DEFAULT_DOWN);
  }

  /** The stored value, or "" when there is none. */
  public String getProperty(String key) {
    return preferences.getString(key, "");
  }

  public void setProperty(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }

  public boolean isLogin() {
    return !TextUtils.isEmpty(getProperty("accessUid"));
  }

  /** Clears the screens and opens the login screen. */
  public void returnToLogin() {
    Intent intent = new Intent(this, LoginActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }
}
