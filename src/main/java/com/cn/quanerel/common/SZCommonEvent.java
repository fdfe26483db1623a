package com.cn.quanerel.common;

/**
 * An EventBus event of the framework: a code and an optional object.
 */
public class SZCommonEvent<T> {
    private final int event;
    private final T object;

    public SZCommonEvent(int event, T object) {
        this.event = event;
        this.object = object;
    }

    public int getEvent() {
        return event;
    }

    public T getObject() {
        return object;
    }
}
