/*
 * Fragment base that caches a root view for reuse, turns setUserVisibleHint calls into onVisible
 * and onInvisible hooks, with onVisible running lazyLoad, and offers a login check that opens the
 * login screen when it fails.
 */
package com.torsanor.xdt.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 简单的Fragment基类
 */
public class BaseFragment extends RxFragment {
    protected boolean isVisible;/**是否可见状态 */
    private View mSavedView;            /** 保存视图 **/

    protected View getSavedView() {
        // A view that still has a parent cannot be added to a new container, so the cached view is
        // detached first; the method returns null when nothing is saved.
        if (mSavedView != null) {
            ViewParent parent = mSavedView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mSavedView);
            }

        }
        return mSavedView;
    }

    protected void setSavedView(View view) {
        this.mSavedView = view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every call with true runs lazyLoad again, so a subclass that needs a single load must
        // guard it itself.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    protected void lazyLoad() {
    }


    protected void onInvisible() {

    }

    public boolean checkIsLogin() {
        boolean islogin = true;
        AppSaveConfig.readAppConfig();
        // Login needs both the logged-in flag and a non-empty openId; on failure getActivity must
        // be non-null, so the fragment has to be attached.
        if (AppSaveConfig.isLogined() && StringUtil.isNotEmpty(AppSaveConfig.openId)) {
            islogin = true;
        } else {
            islogin = false;
            Intent serverIntent = new Intent(getActivity(), LoginActivity.class);
            serverIntent.putExtra("LOGIN_TYPE", 2);
            getActivity().startActivity(serverIntent);
        }
        return islogin;
    }
}
