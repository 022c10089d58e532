/*
 * Binds a list of saved ImageApi entries to gallery rows: each thumbnail is loaded with Glide from
 * its path, and each row gets buttons for a full-screen view, three kinds of sharing and deletion.
 * All three share buttons take one path. The click shows the progress dialog and Glide decodes the
 * path to a Bitmap. ShareImage then calls storeImage to write a JPEG under external storage, and
 * an AsyncTask sends an ACTION_SEND chooser and dismisses the dialog. The fields mediaFile and
 * savedialog are shared by every row, so storeImage must finish before the task reads mediaFile.
 */
package com.ixrotec.makarsankrantiprofilephotocreator.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrotec.makarsankrantiprofilephotocreator.FullScreenImage;
import com.ixrotec.makarsankrantiprofilephotocreator.Model.ImageApi;
import com.ixrotec.makarsankrantiprofilephotocreator.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class User_Images extends  RecyclerView.Adapter<User_Images.User_ViewHolder>{
    private Context mContext;
    /**
     * Held by reference, not copied, so removals made by the delete button change the caller's
     * list too.
     */
    private ArrayList<ImageApi> ApiImageList;
    /**
     * The JPEG most recently written by storeImage; it is null when nothing was written, which
     * both the background step and onPostExecute check.
     */
    File mediaFile;
    /**
     * Replaced on every bind, so a click shows whichever dialog the field holds at that moment,
     * and the share task later dismisses the field's dialog.
     */
    ProgressDialog savedialog;

    public User_Images(Context context, ArrayList<ImageApi> imageList){
        mContext=context;
        ApiImageList=imageList;

    }
    @NonNull
    @Override
    public User_Images.User_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(mContext).inflate(R.layout.gelleryitem, parent, false);


            // When the list is empty at the moment a row view is created, this shows the count (0)
            // and a "No image" notice.
            if(ApiImageList.size()<1)
                {    Toast.makeText(mContext,String.valueOf(getItemCount()),Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext,"No image",Toast.LENGTH_SHORT).show();
                }

            return new User_ViewHolder(v);


    }



    @Override
    public void onBindViewHolder(@NonNull final User_Images.User_ViewHolder holder, final int position) {
        // The click handlers capture path from this binding-time index; delete instead re-reads
        // the holder's position because earlier removals shift indices.
        final ImageApi currentImage = ApiImageList.get(position);
        final String path=currentImage.getPath();
        Glide.with(mContext).load(path).into(holder.mimageView);

        savedialog=new ProgressDialog(mContext);
        // Reset the VM policy so file:// URIs can be shared with other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The builder has no detections set, so this replaces the process-wide VM policy with an
        // empty one on each bind.
        StrictMode.setVmPolicy(builder.build());
        holder.mimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fullimageintent=new Intent(mContext, FullScreenImage.class);
                // FullScreenImage receives the file path under the key "myimg".
                fullimageintent.putExtra("myimg",path);
                mContext.startActivity(fullimageintent);

            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the share task's onPostExecute dismisses the dialog, so if Glide never
                // delivers a bitmap the dialog stays up.
                savedialog.setMessage("Loading....");
                savedialog.show();
                Glide.with(mContext)
                        .asBitmap()
                        .load(path)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // "hghg" matches neither name that ShareImage checks, so this
                                // button opens an unrestricted chooser.
                                ShareImage(resource,"hghg");
                            }
                        });


            }
        });

        holder.sharewhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savedialog.setMessage("Loading....");
                savedialog.show();
                Glide.with(mContext)
                        .asBitmap()
                        .load(path)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ShareImage(resource,"whatsapp");
                            }
                        });
            }
        });



        holder.shareinsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savedialog.setMessage("Loading....");
                savedialog.show();
                Glide.with(mContext)
                        .asBitmap()
                        .load(path)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ShareImage(resource,"insta");
                            }
                        });
            }
        });



        // The file is deleted on disk first; the row goes only if File.delete returns true, so a
        // failed delete leaves the list and screen unchanged with no message.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File deletepath=new File(path);
                boolean deleted=deletepath.delete();
                if(deleted)
                {
                    Toast.makeText(mContext,"Deleted",Toast.LENGTH_SHORT).show();
                    // Uses the holder's live position because earlier deletes shift rows;
                    // NO_POSITION means the row is already detached, so nothing is removed.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        ApiImageList.remove(currentPosition);
                        notifyItemRemoved(currentPosition);
                    }

                }

            }
        });


    }



    @Override
    public int getItemCount() {
        return ApiImageList.size();
    }

    /**
     * Finds the thumbnail and the four action buttons once per row view, so binding only sets
     * images and listeners.
     */
    public class User_ViewHolder extends RecyclerView.ViewHolder{

        public ImageView mimageView;
        ImageView share,sharewhatsapp,delete,shareinsta;

        public User_ViewHolder(View itemView) {
            super(itemView);
            mimageView=itemView.findViewById(R.id.thumbImage);
            share=itemView.findViewById(R.id.ShareGalleryImage);
            sharewhatsapp=itemView.findViewById(R.id.ShareWhatsapp);
            delete=itemView.findViewById(R.id.DeleteGalleryImage);
            shareinsta=itemView.findViewById(R.id.ShareInstaImage);
        }
    }


    private File getOutputMediaFile() {

        // Builds "<external storage>/<app name> SharedImage" and returns null if that folder is
        // missing and cannot be created.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" +
                mContext.getString(R.string.app_name) + " SharedImage");


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }


        Random generator = new Random();

        // Names run from 0 to 999 (for example 417.jpg), so a later share can draw the same number
        // and overwrite an earlier file.
        int n = generator.nextInt(1000);
        String mImageName = n + ".jpg";
        // Sets mediaFile as a side effect, which is how storeImage reports the file it wrote.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }


    private void storeImage(Bitmap image) {

        // Cleared first because getOutputMediaFile returns null without touching mediaFile, and
        // the share task must then see null.
        mediaFile = null;
        File pictureFile = getOutputMediaFile();
        // A null file means nothing is written. Write errors are caught and leave mediaFile null,
        // so ShareImage shares nothing.
        if (pictureFile != null) {


            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                // JPEG at quality 90 on the 0–100 scale.
                image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
            }
            catch (FileNotFoundException e) {
                mediaFile = null;
            }
            catch (IOException e) {
                mediaFile = null;
            }
        }
    }



    private void ShareImage(Bitmap save,final String Shareappname) {


        // Writes synchronously on the calling thread, so mediaFile is already set or null before
        // the task starts.
        storeImage(save);

        AsyncTask shareimage=new AsyncTask() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Object doInBackground(Object[] objects) {
                // Null means storeImage wrote nothing; the task sends nothing and onPostExecute
                // shows "Image not saved".
                if (mediaFile == null) {
                    return null;
                }
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                Uri screenshotUri = Uri.fromFile(mediaFile);

                String appName=mContext.getApplicationContext().getPackageName();
                sharingIntent.setType("image/jpeg");
                // Only "whatsapp" and "insta" set a target package; any other name leaves the
                // chooser open to every app that accepts image/jpeg.
                if(Shareappname.equals("whatsapp")){sharingIntent.setPackage("com.whatsapp");}
                else  if(Shareappname.equals("insta")){sharingIntent.setPackage("com.instagram.android");}

                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                // The text names this app's store page, built from the package name.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download From : http://play.google.com/store/apps/details?id=" + appName);
                mContext.startActivity(Intent.createChooser(sharingIntent, "Share image using"));
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Dismisses whatever dialog the shared field holds when the task ends.
                if (savedialog.isShowing()) {
                    savedialog.dismiss();
                }
                if (mediaFile == null) {
                    Toast.makeText(mContext, "Image not saved", Toast.LENGTH_SHORT).show();
                }

            }
        }
                ;
        // Passes no parameters; the task reads only mediaFile and the captured app name.
        shareimage.execute();
    }

}
