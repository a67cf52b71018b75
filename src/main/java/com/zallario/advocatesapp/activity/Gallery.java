/*
 * Builds the gallery grid from intent extras and opens a slideshow from it. onCreate turns the
 * comma list into full image URLs and keeps them in the images field. It hands that same list
 * object to GalleryAdapter for a three-column grid. A RecyclerTouchListener on the grid maps a tap
 * to an adapter position. That tap opens SlideshowDialogFragment with the list and the position as
 * its arguments.
 */
package com.zallario.advocatesapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.adapter.GalleryAdapter;
import com.zallario.advocatesapp.adapter.SlideshowDialogFragment;
import com.zallario.advocatesapp.utils.Constants;

import java.util.ArrayList;

/**
 * A grid of a lawyer's gallery images. "galleryimages" holds the comma-separated file names as the
 * server sends them; each becomes a URL under the lawyer images gallery folder. A tap opens the
 * slideshow at that image.
 */
public class Gallery extends AppCompatActivity {

    public static final String TAG = "TAG-Gallery";
    RecyclerView recyclerView;
    GalleryAdapter mAdapter;
    ArrayList<String> images = new ArrayList<>();
    /**
     * Read from the intent and only logged here.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Gallery");
        from = getIntent().getStringExtra("from");
        Log.d(TAG, "from " + from);
        // Each comma-separated piece becomes one image. For example "a.jpg, my pic.jpg" gives
        // "a.jpg" and " my pic.jpg".
        String[] galleryImages = getIntent().getStringExtra("galleryimages").split(",");
        images.clear();
        for (String image : galleryImages) {
            // The piece is trimmed first, then inner spaces are escaped for the URL. For example "
            // my pic.jpg" becomes LAWYER_PROFILE_PIC + "/gallery/my%20pic.jpg".
            images.add(Constants.LAWYER_PROFILE_PIC + "/gallery/" + image.trim().replaceAll(" ", "%20"));
        }
        recyclerView = findViewById(R.id.galleryRecyclerView);
        // Three thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new GalleryAdapter(this, images);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(this, recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so the list goes in whole under the "images" and
                // "position" keys that SlideshowDialogFragment reads back.
                bundle.putSerializable("images", images);
                bundle.putInt("position", position);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The up arrow is handled by onBackPressed above; the super result is still returned.
        return super.onOptionsItemSelected(item);
    }
}
