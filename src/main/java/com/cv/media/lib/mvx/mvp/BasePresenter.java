package com.cv.media.lib.mvx.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cv.media.lib.common_utils.callback.ICallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Presenter of one view. The view hands on its lifecycle and reports its events by name through
 * notifyViewEvent; arguments posted for a view class wait until a presenter of such a view is
 * created.
 */
public abstract class BasePresenter<V> {
    private static final Map<Class<?>, ArgumentsMap> PENDING_ARGS = new HashMap<>();

    private final V mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessageSafe);

    public BasePresenter(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void onCreate(Bundle savedInstanceState, Bundle initData) {
        ArgumentsMap args = null;
        synchronized (PENDING_ARGS) {
            Iterator<Map.Entry<Class<?>, ArgumentsMap>> it = PENDING_ARGS.entrySet().iterator();
            while (args == null && it.hasNext()) {
                Map.Entry<Class<?>, ArgumentsMap> entry = it.next();
                if (entry.getKey().isInstance(mView)) {
                    args = entry.getValue();
                    it.remove();
                }
            }
        }
        if (args != null) {
            onArgs(true, args);
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Runs the callback that mapViewMethod gives for methodName; an unknown name does nothing.
     */
    @SuppressWarnings("unchecked")
    public void notifyViewEvent(String methodName, Object arg) {
        ICallBack callBack = mapViewMethod(methodName);
        if (callBack != null) {
            callBack.call(arg);
        }
    }

    protected ArgumentsMap obtainArgsMap() {
        return new ArgumentsMap();
    }

    /**
     * Keeps args for the view of the target class; its presenter gets them in onArgs(true, ..)
     * when it is created.
     */
    protected void postInitArg(Class<?> target, ArgumentsMap args) {
        synchronized (PENDING_ARGS) {
            PENDING_ARGS.put(target, args);
        }
    }

    protected abstract boolean handleMessageSafe(Message msg);

    protected abstract ICallBack mapViewMethod(String methodName);

    protected abstract void onArgs(boolean first, ArgumentsMap pendingArgs);

    public static class ArgumentsMap {
        private final Map<String, Object> values = new HashMap<>();

        public ArgumentsMap put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Object get(String key) {
            return values.get(key);
        }
    }
}
