package com.qualerix.android.metting.libbase.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData that delivers each setValue or postValue at most once. Setting a value raises a
 * pending flag, and the first wrapped observer to see it clears the flag atomically and forwards
 * the value. Any other observer, and an observer re-attached later, receives no replay of that
 * value.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        mPending.set(true);
        super.setValue(value);
    }

    @Override public void postValue(T value) {
        mPending.set(true);
        super.postValue(value);
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    public void call() {
        // A null value still raises the flag, so it is delivered as an event.
        setValue(null);
    }
}
