/*
 * Shows a pager of full-screen images inside a dialog. onCreateView reads the URL list and start
 * position from the arguments, then attaches MyViewPagerAdapter and the page listener. It then
 * jumps to the start page. The "n of m" counter is updated both on that jump and whenever a page
 * is selected. Pages are inflated when the pager asks for them and removed when it drops them.
 */
package com.zallario.advocatesapp.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallario.advocatesapp.R;

import java.util.ArrayList;

/**
 * Full-screen slideshow of image URLs. Arguments: "images", the ArrayList of URLs put as a
 * Serializable, and "position", the image shown first. The counter reads "n of m".
 */
public class SlideshowDialogFragment extends DialogFragment {
    private String TAG = SlideshowDialogFragment.class.getSimpleName();
    private ArrayList<String> images;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblCount;
    private int selectedPosition = 0;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence onCreate. The theme makes the
        // dialog full screen with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = v.findViewById(R.id.viewpager);
        lblCount = v.findViewById(R.id.lbl_count);

        // getArguments returns null when no arguments were set, so the caller must set them before
        // show, as Gallery does.
        images = (ArrayList<String>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener is attached before the jump so later swipes update the counter.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setCurrentItem(selectedPosition);
        return v;
    }

    private void setCurrentItem(int position) {
        // false jumps without the scroll animation.
        viewPager.setCurrentItem(position, false);
        // Called directly because ViewPager fires onPageSelected only when the item changes, so
        // starting at position 0 would leave the counter unset.
        displayMetaInfo(position);
    }

    /**
     * A field initializer, so it exists before onCreateView attaches it.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void displayMetaInfo(int position) {
        // Positions are zero-based, so position 0 of 5 images reads "1 of 5".
        lblCount.setText((position + 1) + " of " + images.size());
    }

    public class MyViewPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, then added by hand below, as PagerAdapter requires.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.image_fullscreen_preview, container, false);
            // A TouchImageView in the layout, so the image can be pinch-zoomed.
            ImageView imageViewPreview = view.findViewById(R.id.image_preview);
            Glide.with(SlideshowDialogFragment.this).load(images.get(position)).into(imageViewPreview);
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares
            // identity.
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
