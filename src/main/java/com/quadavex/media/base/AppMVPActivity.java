/*
 * Base activity that sets the layout, creates the presenter by reflection from the subclass's type
 * argument and attaches the screen's view to it. Once subclass onCreate has bound its views, it
 * runs initView and then initData. It also manages a single loading dialog, toasts, status bar
 * setup and a login check that reads the same settings file the presenter uses. onDestroy detaches
 * the view first, so request callbacks that arrive later are dropped.
 */
package com.quadavex.media.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import app.media.common.mvp.MvpView;
import arch.mvp.base.presenter.Presenter;

import java.lang.reflect.ParameterizedType;

/**
 * Base screen: sets the layout, creates the presenter named by the type argument and attaches the
 * screen's view to it.
 */
public abstract class AppMVPActivity<P extends Presenter> extends ComponentActivity {

    protected final String TAG = getClass().getSimpleName();
    private P presenter;
    /**
     * Holds at most one loading dialog; null while none is shown.
     */
    private Dialog loading;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        try {
            // Reads P from the direct generic superclass, so a screen must extend this class
            // directly with a concrete type argument. A deeper subclass or a type variable fails
            // this cast.
            Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // The presenter needs a no-argument constructor; any reflection failure aborts
            // creation with an IllegalStateException.
            presenter = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        presenter.attachView(getMvpView());
    }

    /**
     * Screens bind their views after super.onCreate, so the views are set up once onCreate has
     * returned.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // initView runs before initData so the views are configured before the first request is
        // started.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view here makes Presenter skip callbacks posted after the
        // screen is gone.
        presenter.detachView();
        hideLoading();
        super.onDestroy();
    }

    public abstract MvpView getMvpView();

    public abstract int initView();

    public abstract void initData();

    public abstract int getLayoutId();

    public boolean isImmersionBarEnabled() {
        return false;
    }

    public P getPresenter() {
        return presenter;
    }

    public Context getContext() {
        return this;
    }

    /**
     * 沉浸式状态栏：状态栏颜色、是否深色字体、内容是否避开状态栏。
     */
    public void setStatusBar(int colorId, boolean darkFont, boolean fitsSystemWindows) {
        // isImmersionBarEnabled defaults to false, so this does nothing unless a screen overrides
        // it.
        if (!isImmersionBarEnabled()) {
            return;
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        getWindow().getDecorView().setSystemUiVisibility(darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
    }

    public void showLoading(Context context) {
        // Dismissing any earlier dialog first means a second call replaces it instead of stacking
        // another.
        hideLoading();
        loading = new Dialog(context);
        loading.setContentView(new ProgressBar(context));
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * Leaves the loading state for the content.
     */
    public void showContent() {
        hideLoading();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录后保存的用户名即登录状态；未登录时提示并返回 false。
     */
    public boolean checkLogin() {
        // An absent or empty saved user name counts as logged out; that name is the whole login
        // state.
        if (!getSharedPreferences(Presenter.PREFS, MODE_PRIVATE).getString(Presenter.USER, "").isEmpty()) {
            return true;
        }
        showToast("请先登录");
        return false;
    }

    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
