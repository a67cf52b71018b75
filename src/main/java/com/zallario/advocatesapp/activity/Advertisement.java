/*
 * Shows a remote image with a title and sends the user back to SplashScreen as a fresh task when
 * they tap close or press back. The image view is filled only when the launching intent carries
 * both "imageUrl" and "through". Otherwise the layout stays empty and only the back handler does
 * anything.
 */
package com.zallario.advocatesapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.TouchImageView;

public class Advertisement extends AppCompatActivity{

    String title,imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_preview);

        // Only the presence of "through" matters; its value is never read.
        if(getIntent().hasExtra("imageUrl") && getIntent().hasExtra("through")){

            imageUrl = getIntent().getStringExtra("imageUrl");
            title = getIntent().getStringExtra("title");

            final ImageView cancel = (ImageView) findViewById(R.id.popUPimgclose);
            final TouchImageView image = (TouchImageView) findViewById(R.id.popUpImage);
            final TextView heder = (TextView) findViewById(R.id.popupTvHeader);
            heder.setText("Preview");
            heder.setText(title);

            // Glide centre-crops the image and shows the logo drawable while loading and again if
            // the load fails.
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            options.placeholder(R.drawable.logo);
            options.error(R.drawable.logo);

            Glide.with(Advertisement.this)
                    .load(imageUrl)
                    .apply(options)
                    .into(image);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Advertisement.this, SplashScreen.class);
                    // CLEAR_TASK together with NEW_TASK empties the current task before
                    // SplashScreen starts, so back from there cannot return to this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super has already begun finishing this activity. The same cleared-task launch as the
        // close button follows, so back lands on SplashScreen.
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
