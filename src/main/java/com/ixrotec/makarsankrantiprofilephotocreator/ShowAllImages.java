/*
 * Lists the files of the app's folder on external storage in a two-column grid. onCreate fills a
 * User_Images adapter from getData once, so files saved later show only when the activity is
 * created again; it also starts the animated background and a banner ad. getFromSdcard separately
 * fills imagePaths, the list the inner ImageAdapter reads. Back opens FolderActivity rather than
 * returning.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixrotec.makarsankrantiprofilephotocreator.Adapter.User_Images;
import com.ixrotec.makarsankrantiprofilephotocreator.Model.ImageApi;

import java.io.File;
import java.util.ArrayList;

public class ShowAllImages extends Activity {
    RelativeLayout mainlayout;
    AnimationDrawable animationDrawable;
    RecyclerView Image_recycler;
    File[] listFile;
    ArrayList<String> imagePaths = new ArrayList<>();
    private AdView mAdView;
    private ImageAdapter imageAdapter;
    private static int wid = 0, hgt = 0;
    private ArrayList<ImageApi> mImageApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_images);
        Image_recycler = findViewById(R.id.Image_recycler);
        Image_recycler.setLayoutManager(new GridLayoutManager(ShowAllImages.this, 2));
        // The folder is read once, at creation.
        Image_recycler.setAdapter(new User_Images(ShowAllImages.this, getData()));

        mainlayout = findViewById(R.id.backgroundlayout);
        // The layout's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) mainlayout.getBackground();
        // Each frame fades in and out over 5000 ms.
        animationDrawable.setEnterFadeDuration(5000);
        animationDrawable.setExitFadeDuration(5000);
        animationDrawable.start();

        mAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, getResources().getString(R.string.APP_ID));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Called only here, on a fresh list, so imagePaths holds each file once.
        getFromSdcard();
        imageAdapter = new ImageAdapter();
        mImageApi = new ArrayList<>();
    }

    /**
     * Builds one ImageApi for every file in the app folder, whatever its type. It returns an empty
     * list when the folder does not exist or cannot be listed.
     */
    private ArrayList<ImageApi> getData() {
        ArrayList<ImageApi> ImageList = new ArrayList<>();
        // Same folder that MainCamera writes to: external storage root plus the app name.
        File AppFolder = new File(Environment.getExternalStorageDirectory(), "/" + getString(R.string.app_name));
        if (AppFolder.exists()) {
            File[] files = AppFolder.listFiles();
            // listFiles returns null when the folder cannot be read, and the loop condition treats
            // that as empty.
            for (int i = 0; files != null && i < files.length; i++) {
                File file = files[i];
                ImageApi s = new ImageApi();
                s.setPath(file.getPath());
                s.setUri(Uri.fromFile(file));

                ImageList.add(s);
            }
        }
        return ImageList;
    }

    /**
     * Appends the absolute path of every file in the folder to imagePaths. Calling it twice lists
     * each file twice.
     */
    public void getFromSdcard() {
        File file = new File(Environment.getExternalStorageDirectory(), "/" + getString(R.string.app_name));
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                imagePaths.add(listFile[i].getAbsolutePath());
            }
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished and FolderActivity opens on top of
        // it.
        startActivity(new Intent(ShowAllImages.this, FolderActivity.class));
    }

    /**
     * Caches a row's ImageView in its tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        ImageView imageview;
    }

    /**
     * Grid adapter over the paths in imagePaths. It decodes the whole file on every bind.
     */
    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public ImageAdapter() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.gelleryitem, null);
                holder.imageview = convertView.findViewById(R.id.thumbImage);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every path in imagePaths must decode as an image, because decodeFile returns null
            // for anything else.
            Bitmap myBitmap = BitmapFactory.decodeFile(imagePaths.get(position));
            wid = myBitmap.getWidth();
            hgt = myBitmap.getHeight();
            Bitmap resizedbitmap1 = Bitmap.createBitmap(myBitmap, 0, 0, wid, hgt);

            holder.imageview.setImageBitmap(resizedbitmap1);
            return convertView;
        }
    }
}
