package com.zallario.advocatesapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallario.advocatesapp.R;

import java.util.ArrayList;

/**
 * The gallery strip on a lawyer's profile: one thumbnail per image URL. Taps are handled by the
 * host through GalleryAdapter.RecyclerTouchListener.
 */
public class LawyerProfileview_inUserAdapter extends RecyclerView.Adapter<LawyerProfileview_inUserAdapter.ReclerViewHolder> {
    Context context;
    ArrayList<String> images;

    public LawyerProfileview_inUserAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ReclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lawyer_gallery_thumbnail, parent, false);
        return new ReclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReclerViewHolder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        Glide.with(context).load(images.get(position)).apply(options).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ReclerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ReclerViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.galleryThumbnail);
        }
    }
}
