package com.paytm.pgsdk;

import android.os.Bundle;

/** Test code only: swaps the Paytm stand-in for one whose transactions succeed, and back. */
public class PaidPaytm extends PaytmPGService {

    private static final PaytmPGService UNPAID = service;

    public static void install() {
        service = new PaidPaytm();
    }

    public static void uninstall() {
        service = UNPAID;
    }

    @Override
    protected Bundle respond(PaytmOrder order) {
        Bundle bundle = super.respond(order);
        bundle.putString("STATUS", "TXN_SUCCESS");
        bundle.putString("RESPCODE", "01");
        return bundle;
    }
}
