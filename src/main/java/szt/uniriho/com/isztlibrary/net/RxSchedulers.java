/*
 * Returns an RxJava transformer that subscribes on the io scheduler and delivers results on the
 * Android main thread.
 */
package szt.uniriho.com.isztlibrary.net;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在io线程执行，结果回到主线程。
 * 返回原始类型：调用处既写RxSchedulers.<String>compose()也写<BaseCallModel<String>>compose()，接在同一种Observable上
 */
public class RxSchedulers {

    public static <T> ObservableTransformer compose() {
        // The raw return type and cast let one transformer apply to any Observable element type.
        return upstream -> ((Observable<?>) upstream).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
