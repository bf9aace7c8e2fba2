/*
 * exit() only calls finish(), so the activity closes through the normal lifecycle.
 */
package com.torsanor.xdt.base;

/**
 * 网页页面的基类：标题栏左侧的关闭按钮（BackClick）调用 exit() 关闭当前网页
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * 关闭网页
     */
    public void exit() {
        finish();
    }
}
