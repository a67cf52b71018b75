/*
 * Shows a list of subscription plans and runs a payment for the plan the user taps. A tap stores
 * that plan's amount, year and package in static fields, shows a progress dialog the user cannot
 * dismiss, and posts the amount to the merchant-details endpoint. The order and checksum fields
 * that come back start a Paytm production transaction. Every Paytm callback except the UI-error
 * one then posts the outcome, with the stored plan fields, to the transaction-status endpoint, and
 * that reply picks a success or failure dialog whose button closes the hosting activity. One field
 * holds the progress dialog, so each cancelAlertProgress call closes whichever dialog
 * customAlertProgress created last.
 */
package com.zallario.advocatesapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.fragments.lawyerHome;
import com.zallario.advocatesapp.models.Model;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class payPlansAdapter extends RecyclerView.Adapter<payPlansAdapter.ReclerViewHolder> {
    public static final String TAG = "payMentPlans";
    /**
     * Sent as the usertoken header of the merchant-details request only; the status request takes
     * its token from lawyerHome.accessTokenFromServer instead.
     */
    String accessToken = "";
    ImageView customProgressIV;
    AnimationDrawable animationDrawable;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    Context context;
    /**
     * Static, so the amount of the last tapped plan is shared by every instance of this adapter;
     * checkTransactionStatus reads it when it builds its params.
     */
    static String PayableAmount = "";
    ArrayList<Model> mList;
    HashMap<String, String> headers;
    /**
     * subscriptiontype and subscriptionyear are filled on each tap and read back when the
     * transaction status is reported.
     */
    static String subscriptiontype = "", subscriptionyear = "", experince_type = "";

    /**
     * Only set by checkTransactionStatus, which creates a new queue on each call; merchant-details
     * requests go through the AppController queue instead.
     */
    RequestQueue requestQueue;

    /**
     * The context must be an Activity, because the status dialog's button casts it to Activity to
     * finish the screen.
     */
    public payPlansAdapter(Context context, ArrayList<Model> mList, String accessToken) {
        this.context = context;
        this.mList = mList;
        this.accessToken = accessToken;
        Log.d("testing", "Blood_donor_adapter: " + mList);
    }

    @NonNull
    @Override
    public ReclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.paymentplans, parent, false);
        ReclerViewHolder viewHolder = new ReclerViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReclerViewHolder holder, int position) {
        Model Firebase = mList.get(position);
        Log.d("mlist", "onBindViewHolder: " + mList);
        // The row title joins package and year with one space, so a package "Gold" with year "1
        // Year" shows as "Gold 1 Year".
        holder.payMentYear.setText(mList.get(position).getPayMentPackage() + " " + mList.get(position).getPayMentYear());
        holder.payMnetAMount.setText(mList.get(position).getPaymentAmount());

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ReclerViewHolder extends RecyclerView.ViewHolder {
        TextView payMentYear, payMnetAMount;

        public ReclerViewHolder(View itemView) {
            super(itemView);
            payMentYear = (TextView) itemView.findViewById(R.id.PayMentYear);
            payMnetAMount = (TextView) itemView.findViewById(R.id.PayMentAmount);

            // The listener is set once per holder and reads getAdapterPosition at click time, so a
            // recycled holder acts on whatever row is bound to it when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // These three static fields must be set before getMerchantDetails runs, since
                    // both the merchant request and the later status request read them.
                    PayableAmount = (mList.get(getAdapterPosition()).getPaymentAmount()).toString();
                    subscriptionyear = (mList.get(getAdapterPosition()).getPayMentYear()).toString();
                    subscriptiontype = (mList.get(getAdapterPosition()).getPayMentPackage()).toString();
                    // This dialog stays up until the merchant-details request answers or fails,
                    // because it is not cancelable by the user.
                    customAlertProgress();
                    Log.d("Payable Amount", mList.get(getAdapterPosition()).getPaymentAmount());
                    getMerchantDetails(PayableAmount);
                }
            });

        }
    }

    /**
     * Builds a fresh builder and dialog on each call and overwrites both fields, so an earlier
     * dialog still on screen can no longer be closed through cancelAlertProgress.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(view);
        customProgressIV = (ImageView) view.findViewById(R.id.customAnimation);
        // The layout's ImageView must hold an AnimationDrawable; any other drawable makes this
        // cast throw ClassCastException.
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Must follow customAlertProgress; if that has never run, builder and dialog are null and this
     * throws. Making the builder cancelable does not change the dialog already created from it;
     * the cancel call is what closes the dialog.
     */
    public void cancelAlertProgress() {
        builder.setCancelable(true);
        dialog.cancel();
    }

    /**
     * Posts the amount as the form field "amount" with the usertoken header. On a "Success" status
     * it reads nine Paytm fields from response.data and hands them to callPaytm; on any other
     * status it shows the server's message as a toast.
     */
    public void getMerchantDetails(String PayableAmount) {
        String url = Constants.PAYTM_DETAILS_URL;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            JSONObject jsonObject = responseObject.getJSONObject("response");
                            // This comparison is case-sensitive, unlike the status check in
                            // checkTransactionStatus, which uses equalsIgnoreCase.
                            if (jsonObject.getString("status").equals("Success")) {
                                JSONObject resultParameterObject = jsonObject.getJSONObject("data");
                                Log.d(TAG, "resultParameterObject-->" + resultParameterObject.toString());

                                String MID = resultParameterObject.getString("MID");
                                String ORDER_ID = resultParameterObject.getString("ORDER_ID");
                                String CUST_ID = resultParameterObject.getString("CUST_ID");
                                String INDUSTRY_TYPE_ID = resultParameterObject.getString("INDUSTRY_TYPE_ID");
                                String CHANNEL_ID = resultParameterObject.getString("CHANNEL_ID");
                                String TXN_AMOUNT = resultParameterObject.getString("TXN_AMOUNT");
                                String WEBSITE = resultParameterObject.getString("WEBSITE");
                                String CALLBACK_URL = resultParameterObject.getString("CALLBACK_URL");
                                String CHECKSUM = resultParameterObject.getString("CHECKSUM");

                                // A key missing from data throws JSONException before this call,
                                // so no transaction starts and only a stack trace is printed.
                                callPaytm(MID, ORDER_ID, CUST_ID, INDUSTRY_TYPE_ID,
                                        CHANNEL_ID, TXN_AMOUNT, WEBSITE, CALLBACK_URL, CHECKSUM);
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after the success branch, the failure branch and a JSON error
                        // alike, so the progress dialog closes in every response case, including
                        // while the Paytm screen opens.
                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Device connectivity is checked first, so with no network the no-internet message
                // is shown whatever Volley error type arrived.
                if (UtilsClass.isNetworkAvailable(context)) {
                    Log.d(TAG, "" + error);
                    NetworkResponse response = error.networkResponse;
                    // An error that carries a response body takes this branch ahead of the type
                    // checks, so no toast is shown for it.
                    if (response != null && response.data != null) {
                        new String(response.data);
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(context, "Oops. Netwrok error!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(context, "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(context, "Oops. Authentication problem!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ParseError) {
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(context, "Oops. No connection available ", Toast.LENGTH_LONG).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(context, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }

                // The error path also closes the progress dialog, so a failed request leaves the
                // list usable again.
                cancelAlertProgress();


            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", accessToken);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<>();
                // PayableAmount here is the method parameter, which shadows the static field of
                // the same name.
                param.put("amount", PayableAmount);


                //returning parameters
                return param;
            }

        };
        // Uses the shared AppController queue, unlike checkTransactionStatus, which builds its
        // own.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }


    /**
     * Copies the server-supplied values into a map under Paytm's key names, with the checksum
     * going in as CHECKSUMHASH, and starts the transaction. Each callback ends in
     * checkTransactionStatus except someUIErrorOccurred, which only shows a toast.
     */
    private void callPaytm(String MID, String ORDER_ID, String CUST_ID, String INDUSTRY_TYPE_ID, String CHANNEL_ID, String TXN_AMOUNT, String WEBSITE, String CALLBACK_URL, String CHECKSUMHASH) {

        Log.d(TAG, "checksum-->" + CHECKSUMHASH + "<--");

        // Uses the Paytm SDK's production service, so the order is sent to the live gateway rather
        // than a test one.
        PaytmPGService Service = PaytmPGService.getProductionService();

        HashMap<String, String> paramMap = new HashMap<String, String>();
        //these are mandatory parameters

        paramMap.put("MID", MID); //MID provided by paytm
        paramMap.put("ORDER_ID", ORDER_ID);
        paramMap.put("CUST_ID", CUST_ID);
        paramMap.put("INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);
        paramMap.put("CHANNEL_ID", CHANNEL_ID);
        paramMap.put("TXN_AMOUNT", TXN_AMOUNT);
        paramMap.put("WEBSITE", WEBSITE);
        paramMap.put("CALLBACK_URL", CALLBACK_URL);
        paramMap.put("CHECKSUMHASH", CHECKSUMHASH);

        //creating a paytm order object using the hashmap
        PaytmOrder order = new PaytmOrder(paramMap);
        //initializing the paytm service

        Service.initialize(order, null);
        //finally starting the payment transaction
        Service.startPaymentTransaction(context, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void someUIErrorOccurred(String s) {
                Log.d("paytm", "someUIErrorOccurred " + s);

                UtilsClass.showToast(context, "Some UI error occured");
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                Log.d("paytm", bundle.toString());
                Log.d("Paytm", "status " + bundle.getString("STATUS"));
                Log.d("Paytm", "txn_id " + bundle.getString("TXNID"));
                // The bundle's Paytm fields are passed through unchanged; success is decided later
                // by the server's reply, not by the STATUS value logged here.
                checkTransactionStatus(bundle.getString("ORDERID"), bundle.getString("STATUS"), bundle.getString("TXNID"), bundle.getString("RESPCODE"), bundle.getString("TXNDATE"), bundle.getString("TXNAMOUNT"));
            }

            @Override
            public void networkNotAvailable() {
                Log.d("paytm", "No network availabale");
                Toast.makeText(context, "No network availabale", Toast.LENGTH_LONG).show();

                // With no gateway response, the server's order id is sent with the same label in
                // status, id, code and amount, and an empty date.
                checkTransactionStatus(ORDER_ID, "Network Error", "Network Error", "Network Error", "", "Network Error");

            }

            @Override
            public void clientAuthenticationFailed(String s) {
                Log.d("paytm", "Payment clientAuthenticationFailed" + s);
                Toast.makeText(context, "Some unknown error occured..Please try later", Toast.LENGTH_LONG).show();
                checkTransactionStatus(ORDER_ID, "Auth Error", "Auth Error", "Auth Error", "", "Auth Error");
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Log.d("paytm", "onErrorLoadingWebPage " + i + " " + s + " " + s1);
                Toast.makeText(context, "Error Loading Page", Toast.LENGTH_LONG).show();
                checkTransactionStatus(ORDER_ID, "WebPage Error", "WebPage Error", "WebPage Error", "", "WebPage Error");
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Log.d("paytm", "BackPressed");
                UtilsClass.showToast(context, "Back pressed. Transaction cancelled");

                // The date is a single space here and in onTransactionCancel, not an empty string
                // as in the error callbacks above.
                checkTransactionStatus(ORDER_ID, "BackPressed", "BackPressed", "BackPressed", " ", "BackPressed");

            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                Log.d("paytm", "Payment Transaction Failed " + s);
                Toast.makeText(context, "Payment Transaction cancelled. ", Toast.LENGTH_LONG).show();
                checkTransactionStatus(ORDER_ID, "Cancelled", "Cancelled", "Cancelled", " ", "Cancelled");
            }
        });
    }

    /**
     * Shows its own progress dialog, posts the outcome together with the stored plan fields, and
     * opens the status dialog. It passes "0" when the server's status equals "Success" in any
     * letter case and "1" otherwise; a JSON error shows no status dialog at all.
     */
    public void checkTransactionStatus(final String ORDERID, final String paymentSTATUS, final String TXNID, final String RESPCODE, final String TXNDATE, final String TXNAMOUNT) {
        customAlertProgress();
        String url = Constants.paytmtransactionstatus;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("PaytmResponse", response);
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            JSONObject jsonObject = responseObject.getJSONObject("response");
                            if (jsonObject.getString("status").equalsIgnoreCase("Success")) {

                                payMnetStatusDialog("0");
                            } else {

                                payMnetStatusDialog("1");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes the dialog opened at the start of this method, because that is
                        // the latest one customAlertProgress created.
                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (UtilsClass.isNetworkAvailable(context)) {
                    Log.d(TAG, "" + error);
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        new String(response.data);
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(context, "Oops. Netwrok error!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(context, "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(context, "Oops. Authentication problem!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ParseError) {
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(context, "Oops. No connection available ", Toast.LENGTH_LONG).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(context, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }

                cancelAlertProgress();

            }
        }
        ) {

            // The plan values come from the static fields and are read when Volley sends the
            // request, so they reflect the last row tapped.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<>();
                param.put("order_id", ORDERID);
                param.put("transaction_status", paymentSTATUS);
                param.put("transaction_id", TXNID);
                param.put("response_code", RESPCODE);
                param.put("transaction_date", TXNDATE);
                param.put("transaction_amount", TXNAMOUNT);
                param.put("amount", PayableAmount);
                // Experience type is always sent as "senior", whatever plan was tapped.
                param.put("experience_type", "senior");
                param.put("subscrption_year", subscriptiontype);
                param.put("subscrption_type", subscriptionyear);
                Log.d("params", "" + param);

                //returning parameters
                return param;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The token comes from a static field on lawyerHome rather than from the
                // accessToken passed into this adapter.
                headers.put("usertoken", lawyerHome.accessTokenFromServer);
                return headers;
            }

        };
        // A new request queue is created for each status check instead of reusing the
        // AppController queue.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Inflates the result layout into a dialog the user cannot dismiss, so its button is the only
     * way out.
     */
    public void payMnetStatusDialog(String type) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_payment_success, null, false);
        builder.setView(view);
        final AlertDialog paydialog = builder.create();
        paydialog.setCancelable(false);

        TextView paymentStatusText = (TextView) view.findViewById(R.id.payment_Status);
        ImageView statusImage = (ImageView) view.findViewById(R.id.payStatusImage);
        Button button = (Button) view.findViewById(R.id.PayMentGoBack);


        // Any type other than "0" or "1" leaves the layout's own text and image in place.
        if (type.equalsIgnoreCase("0")) {
            paymentStatusText.setText("Thank You\nPayment Done");
            statusImage.setImageResource(R.drawable.payment_success);

        } else if (type.equalsIgnoreCase("1")) {
            paymentStatusText.setText("Oops..!\nPayment Failed\nTry again");
            statusImage.setImageResource(R.drawable.payment_failure);
        }


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paydialog.cancel();
                // The flag lives in Constants, so any code that reads it next sees "yes" after a
                // result of either kind, success or failure.
                Constants.REFRESH_LAWYERSPAGE = "yes";
                // Only a null check guards the cast, so a non-Activity context would throw
                // ClassCastException here.
                if (context != null)
                    ((Activity) context).finish();


            }
        });
        paydialog.show();

    }


}
