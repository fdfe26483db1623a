package com.welvalor.wwaccount.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a multi-type list: the data it shows and its view type (1 header/chart, 2 row).
 */
public class MultiEntity<T> implements MultiItemEntity {
    private T data;
    private int itemType;

    public MultiEntity(T data, int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
