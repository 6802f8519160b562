/*
 * Runs a request on the io scheduler and hands the result to the callback on the main thread. A
 * code of 200 gives onSuccess with data; anything else gives onFailure with a non-null message.
 */
package com.caldalor.library.net;

import com.caldalor.library.domin.BaseResponseMelon;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 执行请求：io 线程请求，主线程回调；code 为 200 回调 onSuccess(data)，否则 onFailure(msg)
 */
public class NetUtil {

    private static final NetUtil INSTANCE = new NetUtil();

    public static NetUtil getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> void startNet(Observable<? extends BaseResponseMelon<?>> observable, NetCallback<T> callback) {
        // A null observable, for example from a missing API, means the callback is never called.
        if (observable == null) {
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The cast is unchecked, so T must match the response's data type, or the
                        // caller gets a ClassCastException where it uses the value.
                        callback.onSuccess((T) response.getData());
                    } else {
                        // Example: code 500 with msg null reports "code=500".
                        callback.onFailure(response.getMsg() != null ? response.getMsg() : "code=" + response.getCode());
                    }
                }, throwable -> callback.onFailure(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString()));
    }
}
