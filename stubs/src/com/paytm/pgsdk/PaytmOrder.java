// Stand-in for the Paytm PG SDK, which can't be had here: the order parameters (MID, ORDER_ID,
// TXN_AMOUNT, ...) of one transaction.
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getRequestParamMap() {
        return params;
    }
}
