/*
 * Shows an animated splash, waits two seconds after each resume, then sends the user to the login
 * screen or, when an access token is stored, tries an automatic login first. The server call runs
 * on an IO thread and reports on the main thread. On success it saves the returned profile into
 * preferences and opens the home screen. Errors, a "0" code or missing data fall back to login.
 * Every route ends in goNext, which finishes this activity so Back does not return to the splash.
 */
package com.zalritix.ui.activity.startPage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.Loginbean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.HomeActivity;
import com.zalritix.ui.activity.login.LoginActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadingActivity extends AppCompatActivity {
    /**
     * Its drawable must be an AnimationDrawable, because onPostResume casts it to start the frame
     * animation.
     */
    private ImageView loading;
    private Handler handler = new Handler();
    /**
     * Holds the automatic-login request so onDestroy can cancel it. It stays null when no token
     * was found and goHome never ran.
     */
    private Subscription subscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sple);
        loading=(ImageView)findViewById(R.id.loading);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        ((AnimationDrawable)loading.getDrawable()).start();
        // The Handler binds to the main looper, so the token check and navigation run on the UI
        // thread 2000 ms after each resume; onPause drops a check still waiting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String token = PrefrenceUtils.getString(LoadingActivity.this, Config.ACCESS_TOKEN);
                // With no saved session there is nothing to refresh, so the user goes straight to
                // login and no request is made.
                if (token==null||token.isEmpty()) {
                    goNext(0);
                } else {
                    goHome();
                }
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null clears every pending runnable on this handler. Leaving the screen within
        // the two seconds therefore cancels navigation until the next resume posts it again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops results from reaching the subscriber after destroy, so it cannot start activities
        // from a finished Context.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * 获取登录Token
     */
    private void goHome() {
        // Results come back on the main thread because onNext and onError start activities and
        // show toasts.
        subscription = HttpClient.Builder.getGankIOServer().automaticLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Loginbean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                            Log.e("aaa",e.getMessage()+"456");
                            // Any network or parsing failure is treated as a lost session and
                            // leads to the login screen.
                            goNext(0);
                    }

                    @Override
                    public void onNext(BaseBean<Loginbean> loginbeanBaseBean) {
                        Log.e("aaa",loginbeanBaseBean.getMessage());
                        Loginbean loginbean= loginbeanBaseBean.getData();
                        // Code "0" means the server refused the login. Its message is shown before
                        // sending the user to log in.
                        if(loginbeanBaseBean.getCode().equals("0")){
                            ModuleInterface.getInstance().showToast(LoadingActivity.this,loginbeanBaseBean.getMessage());
                            goNext(0);
                        }else {
                            if (loginbean != null) {
                                // Overwrites the saved token and profile with the server's values,
                                // so later screens and the next launch use fresh data.
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.ACCESS_TOKEN, loginbean.getAccess_token());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.TEACHER_ID, loginbean.getTeacher_id());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.USER_MOBILE, loginbean.getMobile());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.USER_NAME, loginbean.getTeacher_name());
                                PrefrenceUtils.saveInt(LoadingActivity.this, Config.USER_SEX, loginbean.getSex());
                                PrefrenceUtils.saveString(LoadingActivity.this, Config.SUBJCECT_NAME, loginbean.getSubject_name());
                                goNext(1);
                            } else {
                                goNext(0);
                            }
                        }
                    }
                });
    }
    /**
     * Type 0 opens LoginActivity and any other value opens HomeActivity. Each branch calls
     * finish(), so the splash leaves the back stack.
     */
    private void goNext(int type) {
        if(type==0){
            Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(LoadingActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
