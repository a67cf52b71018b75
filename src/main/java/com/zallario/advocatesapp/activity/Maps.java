/*
 * Turns a typed office address into coordinates and passes the result back through ProfileUpdate's
 * static fields rather than an activity result. onClick rejects empty text, then findAddress asks
 * the Geocoder for at most one match. Only on a match does it write the four statics and finish. A
 * lookup error and an empty result end in the same toast and leave the screen open for another
 * try.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zallario.advocatesapp.utils.UtilsClass;
import com.zallario.advocatesapp.R;

import java.io.IOException;
import java.util.List;

/**
 * Picks the office address for ProfileUpdate: the typed address is looked up with the Geocoder,
 * and on a match the address and its coordinates are handed back through ProfileUpdate's statics.
 */
public class Maps extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "TAG-Maps";
    Context _context = this;
    EditText addressEditText;
    Button selectAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Office Address");
        addressEditText = findViewById(R.id.mapsAddress);
        selectAddress = findViewById(R.id.mapsSearch);
        selectAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mapsSearch:
                // Trimmed, so input made only of spaces counts as empty.
                String address = addressEditText.getText().toString().trim();
                if (address.isEmpty()) {
                    UtilsClass.showToast(_context, "Please enter the office address");
                } else {
                    findAddress(address);
                }
                break;
        }
    }

    public void findAddress(String address) {
        // Stays null if the lookup throws, so the check below covers both a failure and no match.
        List<Address> addresses = null;
        try {
            // Asks for one result at most. Geocoder.getFromLocationName is a synchronous call, so
            // it runs on the calling thread until it answers or throws.
            addresses = new Geocoder(_context).getFromLocationName(address, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.isEmpty()) {
            UtilsClass.showToast(_context, "Address not found, please enter a valid address");
        } else {
            Address location = addresses.get(0);
            Log.d(TAG, location.getLatitude() + "," + location.getLongitude());
            // The text as typed is stored, not the address line the Geocoder returned.
            ProfileUpdate.office_address_str = address;
            // Coordinates are stored as decimal strings, e.g. 12.97 becomes "12.97".
            ProfileUpdate.latitude = String.valueOf(location.getLatitude());
            ProfileUpdate.longitude = String.valueOf(location.getLongitude());
            // The flag is set only after address, latitude and longitude have all been written.
            ProfileUpdate.isAddressSelected = true;
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
