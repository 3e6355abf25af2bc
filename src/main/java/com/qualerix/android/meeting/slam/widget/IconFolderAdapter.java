/*
 * Shows a list of IconData as grid items, each with its icon, a title picked by position and a
 * selection highlight. The adapter itself handles every item click: it looks up the clicked view's
 * position in the RecyclerView it was attached to, reports that position to the
 * OnItemClickListener, then marks it as the only highlighted item. setUnSelect and setData both
 * trigger a full redraw.
 */
package com.qualerix.android.meeting.slam.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.slam.R;

import java.util.List;

public class IconFolderAdapter extends RecyclerView.Adapter<IconFolderAdapter.IconFolderHolder> implements View.OnClickListener {
    /**
     * Marks that no item is selected; it is used at start and by setUnSelect.
     */
    private static final int DEFAULT=-1;
    private List<IconData> list;
    private int selectposition=DEFAULT;
    /**
     * Titles are matched to items by position, so each item keeps its title only while the list
     * order stays the same.
     */
    private final static String[] title={"警告","提醒","维修","安装","检查","复位"};
    private RecyclerView recyclerView;
    private OnItemClickListener listener;
    @Override
    public IconFolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_folder_item,parent,false);
        return new IconFolderHolder(view);
    }

    @Override
    public void onBindViewHolder(IconFolderHolder holder, int position) {
        IconData iconData=list.get(position);
        holder.img.setImageResource(iconData.getIconresource());
        // Only the item at selectposition shows its highlight; the rest use INVISIBLE, so they
        // keep their layout space.
        if (position==selectposition)holder.bg.setVisibility(View.VISIBLE);
        else holder.bg.setVisibility(View.INVISIBLE);
        // Positions from 6 on get an empty title.
        if (title.length>position)holder.title.setText(title[position]);
        else holder.title.setText("");
        // One shared listener serves all rows; the clicked row is worked out from the view at
        // click time, not from the bound position.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list means no items, so onBindViewHolder is not called before setData.
        return list==null?0:list.size();
    }

    public void setData(List<IconData> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public void setUnSelect(){
        selectposition=DEFAULT;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener is set and the adapter has been attached to a
        // RecyclerView.
        if (listener!=null&&recyclerView!=null){
            // A view with no adapter position gives RecyclerView.NO_POSITION (-1), which equals
            // DEFAULT, so no item stays highlighted; the listener still receives -1.
            int pos=recyclerView.getChildAdapterPosition(v);
            // The listener is called before the new selection is stored and redrawn.
            listener.onItemClick(pos);
            selectposition=pos;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onClick can map a clicked view back to its adapter position.
        this.recyclerView=recyclerView;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    interface OnItemClickListener{
        void onItemClick(int pos);
    }
    static class IconFolderHolder extends RecyclerView.ViewHolder{
        ImageView img,bg;
        TextView title;
        public IconFolderHolder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.icon);
            title=itemView.findViewById(R.id.title);
            bg=itemView.findViewById(R.id.select_bg);
        }
    }
}
