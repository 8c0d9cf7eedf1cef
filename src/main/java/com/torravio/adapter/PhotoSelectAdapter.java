/*
 * Backs a grid of picked photo URIs with an extra add cell while fewer than three photos are
 * present. Each cell gets fresh add and remove click listeners carrying its position. addPhoto
 * appends and refreshes.
 */
package com.torravio.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torravio.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    List<Uri> photos;

    public PhotoSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        photos = new ArrayList<>();
    }

    private void bindPhoto(PhotoViewHolder holder, int position) {
        // With 2 photos, getCount is 3, and position 2 is the add cell with its delete icon
        // hidden.
        if (photos.size() < 3 && position == photos.size()) {
            holder.deleteView.setVisibility(View.GONE);
            holder.photoView.setImageResource(R.drawable.add_photo_icon);
        } else {
            Uri photo = photos.get(position);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.photoView.setImageURI(photo);
        }
    }

    public int getPhotoCount() {
        return photos.size();
    }

    /**
     * addPhoto does not check the limit. getCount just stops showing the add cell once three or
     * more photos exist.
     */
    public void addPhoto(Uri photo) {
        photos.add(photo);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Below three photos, one extra slot is added for the add cell.
        if (photos.size() < 3) {
            return photos.size() + 1;
        }
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getPhotoCount(), since the add cell has no Uri.
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PhotoViewHolder holder;
        if (convertView != null) {
            holder = (PhotoViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listitem_select_image, parent, false);
            holder = new PhotoViewHolder();
            holder.photoView=(ImageView)convertView.findViewById(R.id.iv_photo);
            holder.deleteView=(ImageView)convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        }
        // Both listeners are rebuilt each time so a recycled cell acts on its current position.
        holder.photoView.setOnClickListener(new AddImageClickListener(this,position));
        holder.deleteView.setOnClickListener(new RemoveImageClickListener(this,position));
        bindPhoto(holder, position);
        return convertView;
    }

    class PhotoViewHolder {
        private ImageView photoView;
        private ImageView deleteView;
    }

}
