/*
 * Gives chat row holders a lookup that finds each child view by id once and then reuses the stored
 * view.
 */
package com.qualerix.android.mobile.meeting.view.chatview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder  implements IChatHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseChatViewHolder(View itemView) {
        super(itemView);
    }

    private View findViewById(int id) {
        View view = mViews.get(id);
        if(view == null) {
            view = itemView.findViewById(id);
            // A null result is stored too, but get returns null for it again, so a missing id is
            // searched on every call.
            mViews.put(id, view);
        }
        return view;
    }

    protected View getView(int id) {
       return findViewById(id);
    }


}
