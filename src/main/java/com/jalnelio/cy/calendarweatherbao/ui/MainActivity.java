/*
 * Hosts the four bottom tabs, keeping one fragment per tab inside R.id.main_content and switching
 * by hiding the others and showing or lazily adding the chosen one, so each tab keeps its state.
 * onCreate requests runtime permissions, takes back fragments restored after a recreation and then
 * selects the first tab. The tab icons and text colours are reset and re-highlighted on every
 * switch, mCurrentFragment remembers the visible tab, and a second Back press within two seconds
 * closes the activity.
 */
package com.jalnelio.cy.calendarweatherbao.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnelio.cy.calendarweatherbao.R;
import com.jalnelio.cy.calendarweatherbao.ui.fragment.JokeFragment;
import com.jalnelio.cy.calendarweatherbao.ui.fragment.NewsFragment;
import com.jalnelio.cy.calendarweatherbao.ui.fragment.UserFragment;
import com.jalnelio.cy.calendarweatherbao.ui.fragment.WeatherFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    private FragmentManager fragmentManager;

    //各标签页的Fragment
    private NewsFragment calendarFragment;
    private WeatherFragment weatherFragment;
    private JokeFragment jokeFragment;
    private UserFragment userFragment;

    @ViewInject(R.id.calendarIv)
    private ImageView calendarIv;
    @ViewInject(R.id.calendarTv)
    private TextView calendarTv;

    @ViewInject(R.id.weatherIv)
    private ImageView weatherIv;
    @ViewInject(R.id.weatherTv)
    private TextView weatherTv;

    @ViewInject(R.id.jokeIv)
    private ImageView jokeIv;
    @ViewInject(R.id.jokeTv)
    private TextView jokeTv;

    @ViewInject(R.id.userIv)
    private ImageView userIv;
    @ViewInject(R.id.userTv)
    private TextView userTv;

    /**
     * Starts at -1, a value no tab uses, so the first setTabSelection(0) in onCreate is never
     * skipped as a repeat.
     */
    private int mCurrentFragment = -1;//当前Fragment

    @Event(value = {R.id.calendarLayout})
    private void onCalendarClick(View v){
        setTabSelection(0);
    }

    @Event(value = {R.id.weatherLayout})
    private void onWeatherClick(View v){
        setTabSelection(1);
    }

    @Event(value = {R.id.jokeLayout})
    private void onJokeClick(View v){
        setTabSelection(2);
    }

    @Event(value = {R.id.userLayout})
    private void onUserClick(View v){
        setTabSelection(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is asynchronous; the activity carries on building its tabs without waiting
        // for the answer.
        getPermissions();
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has restored the tabs' fragments; they are taken back
        // rather than added again.
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Each field is set only if the manager had a fragment of that type; the rest stay
            // null and are created on first visit.
            if (fragment instanceof NewsFragment) calendarFragment = (NewsFragment) fragment;
            if (fragment instanceof WeatherFragment) weatherFragment = (WeatherFragment) fragment;
            if (fragment instanceof JokeFragment) jokeFragment = (JokeFragment) fragment;
            if (fragment instanceof UserFragment) userFragment = (UserFragment) fragment;
        }
        setTabSelection(0);
    }

    @TargetApi(23)
    private void getPermissions() {
        // Runtime checks only exist from API 23; on older versions nothing is requested here.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Both location permissions are queued whenever missing, without the rationale
                // check used below, so the dialog comes back on every launch until they are
                // granted.
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            /*
             * 读写权限和电话状态权限非必要权限(建议授予)
             */
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Reached when addPermission returned true: the permission is already granted, or
                // the system says a rationale should be shown, and in neither case is it queued.
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读取电话状态权限
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // No dialog appears when nothing is queued; the request code lets the response be
            // matched in onRequestPermissionsResult.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    private String permissionInfo;
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * 未授权且无需说明理由时加入申请列表并返回false，否则返回true
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Cases: granted gives true and nothing is queued; denied with no rationale needed is
        // queued and gives false; denied with a rationale needed gives true and is not queued.
        boolean result = true;
        if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(permission)) {
            permissionsList.add(permission);
            result = false;
        }
        return result;
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is only passed to the superclass; no tab behaviour depends on whether
        // permissions were granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setTabSelection(final int index) {
        // Selecting the visible tab again does nothing, so no empty transaction is committed.
        if (index != mCurrentFragment) {
            final Runnable mRun =  new Runnable() {
                @Override
                public void run() {
                    // 重置按钮
                    calendarIv.setImageResource(R.mipmap.icon_calendar);
                    // Every tab is put back to its default icon and colour first, so only the
                    // chosen tab is highlighted afterwards.
                    calendarTv.setTextColor(getResources().getColor(R.color.main_tab_default));

                    weatherIv.setImageResource(R.mipmap.icon_weather);
                    weatherTv.setTextColor(getResources().getColor(R.color.main_tab_default));

                    jokeIv.setImageResource(R.mipmap.icon_joke);
                    jokeTv.setTextColor(getResources().getColor(R.color.main_tab_default));

                    userIv.setImageResource(R.mipmap.icon_user);
                    userTv.setTextColor(getResources().getColor(R.color.main_tab_default));

                    // 开启一个Fragment事务
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    // All existing fragments are hidden before the chosen one is shown or added,
                    // so only the chosen tab is visible when the transaction commits;
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // state has been saved.
                    hideFragments(transaction);
                    switch (index) {
                        case 0:
                            calendarIv.setImageResource(R.mipmap.icon_calendar_click);
                            calendarTv.setTextColor(getResources().getColor(R.color.main_tab_select));
                            // First visit creates and adds the fragment; later visits only show
                            // the existing instance.
                            if (null == calendarFragment) {
                                calendarFragment = NewsFragment.newInstance();
                                transaction.add(R.id.main_content, calendarFragment);
                            }else {
                                transaction.show(calendarFragment);
                            }
                            break;
                        case 1:
                            weatherIv.setImageResource(R.mipmap.icon_weather_click);
                            weatherTv.setTextColor(getResources().getColor(R.color.main_tab_select));
                            if (null == weatherFragment) {
                                weatherFragment = WeatherFragment.newInstance();
                                transaction.add(R.id.main_content, weatherFragment);
                            }else {
                                transaction.show(weatherFragment);
                            }
                            break;
                        case 2:
                            jokeIv.setImageResource(R.mipmap.icon_joke_click);
                            jokeTv.setTextColor(getResources().getColor(R.color.main_tab_select));
                            if (null == jokeFragment) {
                                jokeFragment = JokeFragment.newInstance();
                                transaction.add(R.id.main_content, jokeFragment);
                            }else {
                                transaction.show(jokeFragment);
                            }
                            break;
                        case 3:
                            userIv.setImageResource(R.mipmap.icon_user_click);
                            userTv.setTextColor(getResources().getColor(R.color.main_tab_select));
                            if (null == userFragment) {
                                userFragment = UserFragment.newInstance();
                                transaction.add(R.id.main_content, userFragment);
                            }else {
                                transaction.show(userFragment);
                            }
                            break;
                    }
                    // 提交事务
                    transaction.commitAllowingStateLoss();
                }
            };
            // run() is called directly on the Thread object, so the Runnable executes
            // synchronously on the calling thread, and mCurrentFragment is updated only after the
            // transaction has been committed.
            new Thread(mRun).run();
            mCurrentFragment = index;
        }
    }

    /**
     * 隐藏所有Fragment
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each field can still be null if its tab has never been opened, so only fragments that
        // exist are hidden.
        if (null != calendarFragment) {
            transaction.hide(calendarFragment);
        }
        if (null != weatherFragment) {
            transaction.hide(weatherFragment);
        }
        if (null != jokeFragment) {
            transaction.hide(jokeFragment);
        }
        if (null != userFragment) {
            transaction.hide(userFragment);
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Analytics session time follows this activity's pause and resume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First press sets the flag, shows the hint and clears the flag 2000 ms later,
            // returning without calling super so this press does not close the screen. E.g.
            // presses at 0 s and 1.5 s finish the activity; presses at 0 s and 2.5 s just show the
            // hint twice.
            if (isExit == false) {
                isExit = true;
                showToast(x.app().getString(R.string.toast_back));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
                return false;
            } else {
                finish();
            }
        }
        // Other keys, and the closing Back press after finish, fall through to default handling.
        return super.onKeyDown(keyCode, event);
    }
}
