/*
 * Shows image URLs as center-cropped Glide thumbnails. The row layout is chosen by the constructor
 * so a subclass can reuse the binding with another layout. The list is kept by reference.
 * RecyclerTouchListener watches a RecyclerView's touches without consuming them. A GestureDetector
 * decides whether an event finished a single tap, and the listener then reports the adapter
 * position of the child under the finger. Long presses are reported from the detector's own
 * callback.
 */
package com.zallario.advocatesapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallario.advocatesapp.R;

import java.util.ArrayList;

/**
 * Grid thumbnails of the gallery screen. RecyclerTouchListener turns taps and long presses on any
 * RecyclerView's rows into ClickListener calls with the row's adapter position.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    Context context;
    ArrayList<String> images;
    /**
     * Row layout resource; MyViewHolder looks up R.id.thumbnail inside it.
     */
    int layout;

    public GalleryAdapter(Context context, ArrayList<String> images) {
        // The gallery screen's default thumbnail layout.
        this(context, images, R.layout.gallery_thumbnail);
    }

    // A layout whose root is an ImageView with id "thumbnail"
    GalleryAdapter(Context context, ArrayList<String> images, int layout) {
        this.context = context;
        this.images = images;
        this.layout = layout;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // No placeholder is set, so a cell stays empty until its image arrives.
        Glide.with(context).load(images.get(position)).apply(options).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public MyViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private GalleryAdapter.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final GalleryAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector only classifies events; clicks are dispatched in onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report the ACTION_UP that ends a tap as
                    // handled, which triggers onClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The position is passed on as getChildAdapterPosition gives it, which can be
                    // RecyclerView.NO_POSITION.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Because the && evaluates left to right, the detector only sees events that land on a
            // child while a listener is set.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and
            // onTouchEvent below is not called.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
