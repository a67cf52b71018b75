package com.zallario.advocatesapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.zallario.advocatesapp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Static helpers shared by the screens: connectivity, toasts, calls, WhatsApp, mail and device
 * details.
 */
public class UtilsClass {


    // True when the active network is connected or connecting
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Places the call directly, so the caller must hold CALL_PHONE.
     */
    public static void makeAcall(Context context, String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        context.startActivity(callIntent);
    }

    // Is WhatsApp installed
    public static boolean checkWhatsApp(Context context) {
        return isPackageInstalled(context, Constants.WHATSAPP_PACKAGE);
    }

    // Is WhatsApp Business installed
    public static boolean checkBusinessWhatsApp(Context context) {
        return isPackageInstalled(context, Constants.BUSINESS_WHATSAPP_PACKAGE);
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a chat with phone, the text already typed in. The text is URL-encoded.
     */
    public static void WhatsAppDeepLink(Context context, String phone, String text) {
        String message = text;
        try {
            message = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.WHATSAPP_URL + phone + "&text=" + message));
        context.startActivity(intent);
    }

    // Opens the store page of WhatsApp
    public static void installWhatsApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.STORE_DEFAULT + Constants.WHATSAPP_PACKAGE));
        context.startActivity(intent);
    }

    /**
     * Opens a mail chooser with body as the text. An empty "to" leaves the recipient for the user
     * to fill in.
     */
    public static void sendEmail(Context context, String body, String to) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.email)));
    }

    // Device and app details, appended to mails and contact messages
    public static String deviceInfo(Context context) {
        return "\n\n-----------------------------\n Device OS: Android \n Device OS version: " + Build.VERSION.RELEASE
                + "\n App Version: " + getVersion(context) + "\n Device Brand: " + Build.BRAND
                + "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;
    }

    // The app's versionName, or "" if it cannot be read
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * No long-press menu and no selection actions, so the text can be neither copied nor pasted.
     */
    public static void disableCopyPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}
