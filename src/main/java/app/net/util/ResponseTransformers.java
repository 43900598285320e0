package app.net.util;

import com.rest.converter.ApiException;
import com.rest.response.BaseResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResponseTransformers {

    /**
     * 请求在IO 但是 在调用者的取消订阅后，取消订阅执行线程也变为IO
     */
    public static <T> ObservableTransformer<T, T> ioMainUnsubscribeTransformer() {
        // Disposal also runs on the IO pool, so tearing down the request is kept off the main
        // thread.
        return (Observable<T> upstream) -> upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * just 操作符
     */
    private static <T> Observable<T> justObservable(T result) {
        // Emits one item, or none for a null result, then completes. The catch routes an exception
        // thrown by a downstream onNext into onError.
        return Observable.create(observableEmitter -> {
            try {
                if (result != null) {
                    observableEmitter.onNext(result);
                }
                observableEmitter.onComplete();
            } catch (Exception e) {
                observableEmitter.onError(e);
            }
        });
    }


    /**
     * just 操作符
     */
    public static <T> Flowable<T> justFlowable(T result) {
        // BUFFER holds the single item until the subscriber requests it.
        return Flowable.create(flowableEmitter -> {
            try {
                flowableEmitter.onNext(result);
                flowableEmitter.onComplete();
            } catch (Exception e) {
                flowableEmitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 普通数据流网络请求的ObservableTransformer,处理返回框架的结构转换
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> unwrapResponse() {
        return (Observable<BaseResponse<T>> upstream) -> upstream
                .flatMap((BaseResponse<T> result) -> {
                    // A failed response becomes an ApiException carrying its code and message,
                    // which ends the stream. Success emits only dataAll, or no item when it is
                    // null.
                    if (result.isSuccessful()) {
                        return justObservable(result.dataAll);
                    } else {
                        return Observable.error(new ApiException(result.code, result.message));
                    }
                });
    }

    /**
     * 背压事件流网络请求的FlowableTransformer
     */
    public static <T> FlowableTransformer<T, T> ioMainFlowableTransformer() {
        // Same threading as ioMainTransformer, for Flowable sources.
        return (Flowable<T> upstream) -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
