/*
 * Caches one gallery item's name and icon views so AppGalleryAdapter skips findViewById on
 * recycled views.
 */
package com.daldania.shakego.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GalleryViewHolder {
    TextView nameView;
    ImageView iconView;
    private AppGalleryAdapter adapter;

    GalleryViewHolder(AppGalleryAdapter adapter) {
        this.adapter = adapter;
    }
}
