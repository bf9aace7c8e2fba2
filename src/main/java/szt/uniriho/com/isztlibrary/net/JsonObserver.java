/*
 * An RxJava observer for Retrofit calls whose body arrives as a raw JSONObject, such as the one
 * JsonResponseBodyConverter builds. onStart posts a loading HUD to the UI thread, and onNext reads
 * the status field and calls onSucess, onFail or onAutoLogin. The terminal onError or onComplete
 * closes the HUD. Unlike BaseObserver, an error status also shows the server message as a toast,
 * and a token error sends no logout broadcast.
 */
package szt.uniriho.com.isztlibrary.net;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.R;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 数据返回Observer的包装类，直接返回JSONObject
 * @param <T>
 */
public abstract class JsonObserver<T> extends DisposableObserver<JSONObject> {
    /**
     * socket Time Out
     */
    private static final String SOCKETTIMEOUTEXCEPTION = "java.net.SocketTimeoutException";
    /**
     * access time out
     */
    private static final String CONNECTTIMEOUTEXCEPTION = "org.apache.http.conn.ConnectTimeoutException";
    private Activity mContext;
    private boolean mShowProgress = true;
    private ProgressHUD progressDialog=null;

    /**
     * 返回状态码
     */
    public static final int RESULRCODE_OK = 1;
    public static final int RESULRCODE_ERROR = 0;
    public static final int RESULRCODE_TOKEN_ERROR = 2;

    protected JsonObserver(Activity context) {
        mContext = context;
    }

    protected JsonObserver(Activity context, boolean showProgress) {
        mContext = context;
        mShowProgress = showProgress;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog must be created on the UI thread, while onStart may run on a background
        // thread. progressDialog therefore stays null until this post runs.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mShowProgress) {
                    progressDialog = ProgressHUD.show(mContext, mContext.getResources().getString(R.string.progress_loading), false);
                }
            }
        });
    }

    @Override
    public void onNext(JSONObject response) {

         if(response!=null){
             // optInt gives 0 for a missing or non-numeric status, so a body without status takes
             // the error path. That path shows a toast with the message, which optString leaves
             // empty when it is absent, and then calls onFail.
             int status = response.optInt("status");
             String message = response.optString("message");
             switch (status) {
                 case RESULRCODE_ERROR:
                     Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                     onFail(message);
                     break;
                 case  RESULRCODE_OK:
                     // The whole object is passed to onSucess, not just one data field, and the
                     // HUD stays visible until onComplete.
                     onSucess(response);
                     break;
                 case RESULRCODE_TOKEN_ERROR:
                     onAutoLogin();
                     break;
                 default:
                     onFail(message);
                     break;
             }
         }

    }

    @Override
    public void onError(Throwable throwable) {
        // onError and onComplete are exclusive terminal events, so each one closes the HUD itself.
        if (progressDialog != null&& progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Exact class names are compared, so only these two timeout types trigger the toast, and
        // subclasses of them do not.
        String throwableName = throwable.getClass().getName();
        if (throwableName.equals(SOCKETTIMEOUTEXCEPTION) || throwableName.equals(CONNECTTIMEOUTEXCEPTION)) {
            Toast.makeText(mContext,"网络异常,请检查网络是否可用",Toast.LENGTH_SHORT).show();
        }
        onError();
    }

    @Override
    public void onComplete() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * 返回类型status为 1:请求成功
     */
    public abstract void onSucess(JSONObject s);

    /**
     *获取数据失败回调
     * @param error
     */
    public abstract void onFail(String error);

    /**
     * 登录超时 重新调用登录
     */
    public abstract void onAutoLogin();

    /**
     * 系统错误：断网，报错等
     */
    public abstract void onError();
}
