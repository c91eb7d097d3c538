// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2): only the members this app
// calls, over real RxJava 2.
//
// request(permissions) emits one Boolean, then completes: true only if Android reports every
// permission as granted (ContextCompat.checkSelfPermission). If they are all granted already it
// emits at once. Otherwise it asks Android for the missing ones (ActivityCompat.requestPermissions)
// and emits the granted state as it stands when the activity comes back after the request: on the
// first resume that follows a pause (the system's permission dialog pauses the activity). Under
// Robolectric a test grants with ShadowApplication.grantPermissions (or not) and then pauses and
// resumes the activity. If the activity is destroyed first, nothing is emitted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                List<String> missing = missing(permissions);
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                final Application app = activity.getApplication();
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    private boolean paused;

                    @Override
                    public void onActivityPaused(Activity a) {
                        if (a == activity) {
                            paused = true;
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                        if (a == activity && paused) {
                            app.unregisterActivityLifecycleCallbacks(this);
                            emitter.onNext(missing(permissions).isEmpty());
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) {
                            app.unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }
                });
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
