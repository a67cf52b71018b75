// Stand-in for the Paytm PG SDK, which can't be had here: the client certificate that
// PaytmPGService.initialize takes (the app passes none).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
