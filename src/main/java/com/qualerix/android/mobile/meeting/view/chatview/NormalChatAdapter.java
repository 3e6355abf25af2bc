/*
 * Adapts a list of ChatMessage items to RecyclerView rows, each inflated from one text layout and
 * bound by its holder with the item and its position. The add, update and remove methods edit the
 * held list and then send the matching RecyclerView notification, so rows stay in step with the
 * data.
 */
package com.qualerix.android.mobile.meeting.view.chatview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qualerix.android.meeting.im.bean.ChatMessage;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.view.chatview.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NormalChatAdapter extends BaseChatAdapter<ChatMessage> {

    private List<ChatMessage> mDatas;
    private NormalChatHolder.ImageListenerClick mImageListenerClick;

    /**
     * If ListUtils.isEmpty reports the input empty, a new ArrayList is used; otherwise the
     * caller's list object itself is held and later edited.
     */
    public NormalChatAdapter(List<ChatMessage> datas) {
        if (ListUtils.isEmpty(datas)) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = datas;
        }
    }

    public void setImageListenerClick(NormalChatHolder.ImageListenerClick listenerClick) {
        mImageListenerClick = listenerClick;
    }

    @NonNull
    @Override
    public BaseChatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NormalChatHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_normal_text, viewGroup, false), mImageListenerClick);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChatViewHolder chatViewHolder, int i) {
        chatViewHolder.bindData(mDatas.get(i), i);
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(mDatas)?0:mDatas.size();
    }

    @Override
    public synchronized void removeItems(int fromIndex, int toIndex) {
        // subList excludes toIndex, so fromIndex 2 and toIndex 5 removes three items and notifies
        // a count of 3.
        mDatas.subList(fromIndex, toIndex).clear();
        notifyItemRangeRemoved(fromIndex, toIndex - fromIndex);
    }

    @Override
    public List<ChatMessage> getList() {
        return mDatas;
    }

    @Override
    public void updateItem(int pos, ChatMessage item) {
        // -1 is treated as not found, and the call is ignored.
        if(pos == -1) {
            return;
        }
        mDatas.set(pos, item);
        notifyItemChanged(pos);
    }

    @Override
    public synchronized void addItem(ChatMessage item) {
        mDatas.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public synchronized void addItemList(List<ChatMessage> items) {
        // This is taken before addAll, so with 4 existing rows and 3 new items the inserted range
        // is positions 4 to 6.
        int lastIndex = getItemCount();
        int size = ListUtils.isEmpty(items)?0:items.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(lastIndex,size);
    }
}
