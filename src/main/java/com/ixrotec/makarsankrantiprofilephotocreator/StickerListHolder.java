/*
 * Holds the ImageView of one sticker row; the row itself is made non-clickable and non-focusable,
 * leaving taps to the item touch listener on the list.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.wang.avi.AVLoadingIndicatorView;

public class StickerListHolder extends RecyclerView.ViewHolder {
    public AVLoadingIndicatorView splesh;
    public ImageView img_sticker;

    public StickerListHolder(View itemView) {
        super(itemView);
        try {
            itemView.setClickable(false);
            itemView.setFocusable(false);
            img_sticker = itemView.findViewById(R.id.img_sticker);
        } catch (Exception ex) {
            ex.toString();
        }
    }
}
