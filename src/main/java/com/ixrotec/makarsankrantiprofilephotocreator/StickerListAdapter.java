/*
 * Adapter for the horizontal sticker strip: each position shows one drawable resource id from
 * itemList, loaded by Universal Image Loader. The constructor sets up the shared ImageLoader
 * singleton with a default configuration each time an adapter is made. Taps are handled by the
 * listener that MainCamera adds to the list.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wang.avi.AVLoadingIndicatorView;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListHolder> {
    ImageView prevCheckbox;
    ImageLoader imageLoader;
    AVLoadingIndicatorView splesh;
    private Context context;
    private int[] itemList;

    public StickerListAdapter(Context context, int[] itemList) {
        this.itemList = itemList;
        this.context = context;

        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        imageLoader.init(config);
    }

    @Override
    public StickerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, null);
        return new StickerListHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(StickerListHolder holder, final int position) {
        try {
            imageLoader.displayImage("drawable://" + itemList[position], holder.img_sticker);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the array length, so a null itemList throws here.
        return this.itemList.length;
    }
}
