/*
 * Supplies gallery items that show an app's icon and name, taken from HashMaps keyed icon and
 * appName. Every icon is sized to a square of the size given at construction. Each view's name and
 * icon views are cached in a GalleryViewHolder tag, so recycled views skip the lookups.
 */
package com.daldania.shakego.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.shakego.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gallery适配器
 */
public final class AppGalleryAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;
    private int iconSize;
    public AppGalleryAdapter(Context context, ArrayList list, int size) {
        this.context = context;
        this.items = list;
        this.iconSize = size;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    public final int getCount() {
        // The list must be non-null; unlike AppAdapter, there is no empty fallback.
        return this.items.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the item's map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        if ( convertView == null ) {
            holder = new GalleryViewHolder(this);
            convertView = inflater.inflate(R.layout.galleryitem, null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.appicon);
            holder.nameView = (TextView)convertView.findViewById(R.id.appName);
            convertView.setTag(holder);
        }else{
            holder  = (GalleryViewHolder)convertView.getTag();
        }
        ViewGroup.LayoutParams lp = holder.iconView.getLayoutParams();
        lp.height = this.iconSize;
        lp.width = this.iconSize;
        // Text size follows the icon size by integer division. For example, an icon size of 96
        // gives 12, in scaled pixels, the unit setTextSize uses by default.
        holder.nameView.setTextSize((this.iconSize / 8));
        holder.iconView.setLayoutParams(lp);
        holder.iconView.setImageDrawable((Drawable)((HashMap)(this.items.get(position))).get("icon"));
        holder.nameView.setText((CharSequence)((HashMap)(this.items.get(position))).get("appName"));
        // Reset on each call so the item wraps its content inside the Gallery.
        convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return convertView;
    }
}
