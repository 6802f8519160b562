/*
 * The base callback does nothing on its own; subclasses override onSuccess and onFailure, or pass
 * a ModelListener to forward to.
 */
package com.caldalor.library.net;

/**
 * 请求回调；传入 ModelListener 时结果转给它
 */
public class NetCallback<T> {

    private ModelListener<T> listener;

    public NetCallback() {
    }

    public NetCallback(ModelListener<T> listener) {
        this.listener = listener;
    }

    public void onSuccess(T t) {
        // With the no-argument constructor listener stays null, and the result is dropped.
        if (listener != null) {
            listener.onSuccess(t);
        }
    }

    public void onFailure(String error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
