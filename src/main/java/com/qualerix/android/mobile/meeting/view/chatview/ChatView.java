package com.qualerix.android.mobile.meeting.view.chatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.im.bean.ChatMessage;
import com.qualerix.android.mobile.meeting.view.chatview.utils.ListUtils;
import com.qualerix.logger.RKLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The in-room chat of the meeting's group conversation: a list of "sender: text" and
 * "sender: image name" lines, oldest at the top, kept scrolled to the newest line.
 * <p>
 * Set up once:
 * <pre>
 * chat.setAdapter(adapter).setBufferTime(50).setUp()
 * </pre>
 * New messages (sendSingleMsg, sendMultiMsg) go through a buffer and are added one at a time,
 * bufferTime ms apart, so a burst scrolls in line by line. A loaded page or an update
 * (putListData, updateChatView) goes straight into the list. A message is matched by its id: one
 * already shown is updated in place (state, upload URL), never added twice.
 * <p>
 * All methods may be called from any thread; the list is changed on the main thread.
 */
public class ChatView extends FrameLayout implements ISimpleChat<ChatMessage> {

    private static final String TAG = "ChatView";
    private static final long DEFAULT_BUFFER_TIME = 100;

    private final RecyclerView recyclerView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BufferChat bufferChat = new BufferChat();
    private BaseChatAdapter<ChatMessage> adapter;
    private long bufferTime = DEFAULT_BUFFER_TIME;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The adapter that holds and shows the messages. Takes effect in setUp.
     */
    public ChatView setAdapter(BaseChatAdapter<ChatMessage> adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * The gap in ms between two buffered messages; negative values count as 0.
     */
    public ChatView setBufferTime(long bufferTime) {
        this.bufferTime = Math.max(0, bufferTime);
        return this;
    }

    /**
     * Attaches the adapter to the list, with the newest line at the bottom.
     */
    public void setUp() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                layoutManager.setStackFromEnd(true);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                scrollToLast();
            }
        });
    }

    /**
     * The messages shown now, oldest first: the adapter's live list, or an empty list before
     * setAdapter. Read it on the main thread.
     */
    @NonNull
    public List<ChatMessage> getListData() {
        if (adapter == null || adapter.getList() == null) {
            return Collections.emptyList();
        }
        return adapter.getList();
    }

    /**
     * Puts a batch (a loaded page, or messages whose state changed) into the list: a message
     * already shown is replaced, one still in the buffer is replaced there, and the others are
     * added at the end (behind the buffer when it still holds messages, so the order is kept).
     */
    public void putListData(List<ChatMessage> dataList) {
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        final List<ChatMessage> copy = new ArrayList<>(dataList);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    RKLogger.warning(TAG + " putListData before setAdapter");
                    return;
                }
                boolean added = false;
                for (ChatMessage message : copy) {
                    if (message == null) {
                        continue;
                    }
                    int index = indexOf(message);
                    if (index >= 0) {
                        adapter.updateItem(index, message);
                    } else if (!bufferChat.replace(message)) {
                        if (bufferChat.isEmpty()) {
                            adapter.addItem(message);
                            added = true;
                        } else {
                            bufferChat.addChat(message);
                        }
                    }
                }
                if (added) {
                    scrollToLast();
                }
                bufferChat.play();
            }
        });
    }

    /**
     * Replaces everything shown with dataList and drops the buffer.
     */
    @Override
    public void updateChatView(List<ChatMessage> dataList) {
        final List<ChatMessage> copy = ListUtils.isEmpty(dataList)
                ? new ArrayList<ChatMessage>() : new ArrayList<>(dataList);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    RKLogger.warning(TAG + " updateChatView before setAdapter");
                    return;
                }
                bufferChat.clear();
                int size = adapter.getItemCount();
                if (size > 0) {
                    adapter.removeItems(0, size);
                }
                if (!copy.isEmpty()) {
                    adapter.addItemList(copy);
                }
                scrollToLast();
            }
        });
    }

    @Override
    public void sendSingleMsg(ChatMessage data) {
        if (data == null) {
            return;
        }
        bufferChat.addChat(data);
        bufferChat.play();
    }

    @Override
    public void sendMultiMsg(List<ChatMessage> dataList) {
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        bufferChat.addChat(dataList);
        bufferChat.play();
    }

    /**
     * Stops the buffer; messages not yet shown are dropped. Call it when the room is destroyed.
     */
    @Override
    public void release() {
        bufferChat.release();
    }

    private int indexOf(ChatMessage message) {
        List<ChatMessage> list = getListData();
        for (int i = 0; i < list.size(); i++) {
            ChatMessage item = list.get(i);
            if (item != null && item.getId() == message.getId()) {
                return i;
            }
        }
        return -1;
    }

    private void scrollToLast() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            recyclerView.scrollToPosition(count - 1);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The buffer of new messages: play posts itself on the main thread, and each run moves the
     * first buffered message into the list and posts the next run bufferTime ms later, until the
     * buffer is empty.
     */
    private class BufferChat implements IBufferChat<ChatMessage> {
        private final LinkedList<ChatMessage> buffer = new LinkedList<>();
        private boolean playing;
        private boolean released;

        @Override
        public synchronized void play() {
            if (playing || released || buffer.isEmpty()) {
                return;
            }
            playing = true;
            mainHandler.post(this);
        }

        @Override
        public synchronized void addChat(ChatMessage data) {
            if (data != null && !released) {
                buffer.add(data);
            }
        }

        @Override
        public synchronized void addChat(List<ChatMessage> dataList) {
            if (dataList == null || released) {
                return;
            }
            for (ChatMessage data : dataList) {
                if (data != null) {
                    buffer.add(data);
                }
            }
        }

        @Override
        public synchronized void release() {
            released = true;
            playing = false;
            buffer.clear();
            mainHandler.removeCallbacks(this);
        }

        @Override
        public synchronized List<ChatMessage> getBufferList() {
            return new ArrayList<>(buffer);
        }

        synchronized boolean isEmpty() {
            return buffer.isEmpty();
        }

        synchronized void clear() {
            buffer.clear();
        }

        /**
         * Replaces a buffered message with the same id; false when there is none.
         */
        synchronized boolean replace(ChatMessage message) {
            for (int i = 0; i < buffer.size(); i++) {
                if (buffer.get(i).getId() == message.getId()) {
                    buffer.set(i, message);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void run() {
            ChatMessage next;
            synchronized (this) {
                if (released || adapter == null) {
                    playing = false;
                    return;
                }
                next = buffer.poll();
                if (next == null) {
                    playing = false;
                    return;
                }
            }
            int index = indexOf(next);
            if (index >= 0) {
                adapter.updateItem(index, next);
            } else {
                adapter.addItem(next);
                scrollToLast();
            }
            synchronized (this) {
                if (buffer.isEmpty()) {
                    playing = false;
                } else {
                    mainHandler.postDelayed(this, bufferTime);
                }
            }
        }
    }
}
