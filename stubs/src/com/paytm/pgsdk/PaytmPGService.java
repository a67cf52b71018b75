// Stand-in for the Paytm PG SDK, which can't be had here. It is billing, so it answers unpaid:
// startPaymentTransaction ends, on the main thread, with onTransactionResponse and a Bundle whose
// STATUS is "TXN_FAILURE" (RESPCODE "227"), carrying the order's ORDER_ID and TXN_AMOUNT.
// The service handed out is the package-private field "service"; nothing here answers paid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaytmPGService {

    static PaytmPGService service = new PaytmPGService();

    private PaytmOrder order;

    protected PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return service;
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = respond(order);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }

    protected Bundle respond(PaytmOrder order) {
        Bundle bundle = new Bundle();
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("RESPCODE", "227");
        bundle.putString("TXNID", "TXN" + System.currentTimeMillis());
        bundle.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        bundle.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        bundle.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        return bundle;
    }
}
