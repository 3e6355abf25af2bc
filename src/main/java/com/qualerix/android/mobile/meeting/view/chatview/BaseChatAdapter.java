/*
 * Declares the data operations a chat RecyclerView adapter must offer: reading its cached list,
 * replacing one item, appending one or many, and removing a range.
 */
package com.qualerix.android.mobile.meeting.view.chatview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * D is the item type, and every holder it binds is a BaseChatViewHolder.
 */
public abstract class BaseChatAdapter<D> extends RecyclerView.Adapter<BaseChatViewHolder> {

    /**
     * 删除缓存中的指定数据
     * @param fromIndex
     * @param toIndex
     */
    public abstract void removeItems(int fromIndex, int toIndex);

    /**
     * 获取本地列表数据
     */
    public abstract List<D> getList();

    /**
     * 数据源更新某item
     */
    public abstract void updateItem(int pos, D item);

    /**
     * 单个数据插入
     */
    public abstract void addItem(D item);

    /**
     * 多个数据插入
     */
    public abstract void addItemList(List<D> items);

}
