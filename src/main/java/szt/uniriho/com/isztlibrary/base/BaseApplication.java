/*
 * Application subclass that publishes itself in a static field when the process starts, so code
 * without a Context can reach the application.
 */
package szt.uniriho.com.isztlibrary.base;

import android.app.Application;

/**
 * 库的Application基类，保存全局实例
 */
public class BaseApplication extends Application {

    public static BaseApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs, so anything that reads app must run after application start.
        app = this;
    }
}
