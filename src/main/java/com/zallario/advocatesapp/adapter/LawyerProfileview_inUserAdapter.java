package com.zallario.advocatesapp.adapter;

import android.content.Context;

import com.zallario.advocatesapp.R;

import java.util.ArrayList;

/**
 * The gallery strip on a lawyer's profile: GalleryAdapter's thumbnails in the strip's smaller
 * size. Taps are handled by the host through GalleryAdapter.RecyclerTouchListener.
 */
public class LawyerProfileview_inUserAdapter extends GalleryAdapter {

    public LawyerProfileview_inUserAdapter(Context context, ArrayList<String> images) {
        super(context, images, R.layout.lawyer_gallery_thumbnail);
    }
}
