/*
 * Shows a ListView of messages, one row per MessageBean, in a list that addItems extends and
 * clearItems empties. getView recycles rows through a tag-stored holder, attaches a click listener
 * bound to the current position, and bindView fills in the title, type icon and read state. The
 * listener reads the message back from the shared messages list.
 */
package com.torravio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.model.bean.MessageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so MessageItemClickListener can fetch the tapped message.
     */
    List<MessageBean> messages;
    
    class MessageViewHolder {
        private RelativeLayout contentLayout;
        private ImageView typeImage;
        private TextView titleText;
        private TextView readText;
    }

    public MessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        messages = new ArrayList<MessageBean>();
    }

    private void bindView(MessageViewHolder holder, MessageBean messageBean) {
        holder.titleText.setText(messageBean.getTitle());

        // Loads with ImageLoader's default options, so no placeholder is configured here.
        ImageLoader.getInstance().displayImage(messageBean.getUrl(), holder.typeImage);

        // A readed value of zero shows the 未读 label. Any other value clears it, which also wipes
        // the label from a recycled row.
        if (messageBean.getReaded() == 0) {
            holder.readText.setText("未读");
        }
        else {
            holder.readText.setText("");
        }
    }

    public void clearItems() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty batch returns early without notifying. Otherwise the items are appended in
     * order.
     */
    public void addItems(ArrayList<MessageBean> items) {
        if (items == null || items.size() == 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            messages.add(items.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // Recycled rows were all inflated in the else branch, so the tag is always a
        // MessageViewHolder.
        if (convertView != null) {
            holder = (MessageViewHolder) convertView.getTag();
        }
        else {
            convertView = inflater.inflate(R.layout.listitem_message, parent, false);
            holder = new MessageViewHolder();

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.readText = (TextView) convertView.findViewById(R.id.tv_read);

            convertView.setTag(holder);
        }

        // The listener is recreated because a recycled row may now show a different position.
        holder.contentLayout.setOnClickListener(new MessageItemClickListener(this, position));

        bindView(holder, messages.get(position));

        return convertView;
    }
}
