/*
 * Gives a reusable transformer that subscribes an Observable on the RxJava io scheduler and
 * delivers its items and terminal events on the Android main thread.
 */
package app.net.util;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IoMainTransformers {

    /**
     * 数据流网络请求的ObservableTransformer
     */
    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        return (Observable<T> upstream) -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
