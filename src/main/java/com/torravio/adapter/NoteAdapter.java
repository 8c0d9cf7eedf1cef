/*
 * Shows notes two per ListView row. Row n holds notes 2n and 2n+1, and getCount rounds up so an
 * odd last note gets its own row. getView sets padding, the visibility of the right cell,
 * alternating bottom colors and click listeners, and bindRow fills in the dates and content. The
 * left and right listeners map a row back to list indices with the same rule.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.NoteBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoteAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so NoteLeftClickListener and NoteRightClickListener can fetch the tapped
     * note.
     */
    List<NoteBean> notes;
   
    class NoteViewHolder {
        private RelativeLayout paddingLayout;
        private RelativeLayout rightLayout;
        private RelativeLayout leftLayout;
        private View leftBottomView;
        private View rightBottomView;
        private TextView leftTimeText;
        private TextView leftContentText;
        private TextView rightTimeText;
        private TextView rightContentText;
    }

    public NoteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        notes = new ArrayList<NoteBean>();
    }

    private void bindRow(NoteViewHolder holder, int position) {
        // Each note's time is formatted as a year-month-day string. A new formatter is made per
        // call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        NoteBean bean1 = notes.get(position * 2);
        String time1 = format.format(bean1.getTime());
        holder.leftTimeText.setText(time1);
        holder.leftContentText.setText(bean1.getContent());

        // The right cell is filled only if index 2n+1 exists. For 3 notes, row 1 has left index 2,
        // and index 3 is past the end.
        if (position * 2 + 1 <= notes.size() - 1) {
            NoteBean bean2 = notes.get(position * 2 + 1);
            String time2 = format.format(bean2.getTime());
            holder.rightTimeText.setText(time2);
            holder.rightContentText.setText(bean2.getContent());
        }
    }

    public void clearItems() {
        notes.clear();
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<NoteBean> items) {
        if (items == null || items.size() == 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            notes.add(items.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // getCount returns ceil(size / 2): 6 notes give 3 rows and 7 notes give 4 rows.
        int count = notes.size();
        if (count % 2 == 0) {
            return count / 2;
        }
        else {
            return count / 2 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder;
        if (convertView != null) {
            holder = (NoteViewHolder) convertView.getTag();
        }
        else {
            convertView = inflater.inflate(R.layout.listitem_note, parent, false);
            holder = new NoteViewHolder();
            holder.paddingLayout = (RelativeLayout) convertView.findViewById(R.id.rl_padding);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.leftTimeText = (TextView) convertView.findViewById(R.id.tv_time_left);
            holder.leftContentText = (TextView) convertView.findViewById(R.id.tv_content_left);
            holder.rightTimeText = (TextView) convertView.findViewById(R.id.tv_time_right);
            holder.rightContentText = (TextView) convertView.findViewById(R.id.tv_content_right);
            holder.leftBottomView = convertView.findViewById(R.id.view_bottom_left);
            holder.rightBottomView = convertView.findViewById(R.id.view_bottom_right);
            convertView.setTag(holder);
        }

        // Only the last row shows the bottom padding. The other rows hide it so that recycled rows
        // do not keep it.
        if (position == getCount() - 1) {
            holder.paddingLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.paddingLayout.setVisibility(View.GONE);
        }

        // With an odd note count, the last row's right cell becomes INVISIBLE, keeping its space
        // and hiding stale content that bindRow does not overwrite.
        if ((notes.size() % 2 == 1) && (position == getCount()-1)) {
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }
        else {
            holder.rightLayout.setVisibility(View.VISIBLE);
        }

        // Even rows color the left bottom strip with note_item_left and the right one with
        // note_item_right, and odd rows swap them. This makes the colors alternate diagonally from
        // row to row.
        if (position % 2 == 0) {
            holder.leftBottomView.setBackgroundColor(context.getResources().getColor(R.color.note_item_left));
            holder.rightBottomView.setBackgroundColor(context.getResources().getColor(R.color.note_item_right));
        }
        else {
            holder.leftBottomView.setBackgroundColor(context.getResources().getColor(R.color.note_item_right));
            holder.rightBottomView.setBackgroundColor(context.getResources().getColor(R.color.note_item_left));
        }
        // Listeners are recreated because a recycled row may now represent a different row
        // position.
        holder.leftLayout.setOnClickListener(new NoteLeftClickListener(this, position));
        holder.rightLayout.setOnClickListener(new NoteRightClickListener(this, position));

        bindRow(holder, position);

        return convertView;
    }
}
