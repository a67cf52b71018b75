// Stand-in for Firebase Auth phone verification, which can't be had here. verifyPhoneNumber
// makes a random 6-digit code, writes it to the log (tag "PhoneAuthStandIn") as the SMS would
// carry it, and then calls onCodeSent with a new verification id. A resend (with the token of the
// previous sending) issues a new code and drops the previous one.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuthStandIn";
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();

    // verification id -> code issued for it
    static final Map<String, String> issuedCodes = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  OnVerificationStateChangedCallbacks callbacks) {
        send(phoneNumber, executor, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        final Handler main = new Handler(Looper.getMainLooper());
        send(phoneNumber, new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        }, callbacks, token);
    }

    private void send(String phoneNumber, Executor executor,
                      final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        if (token != null) {
            issuedCodes.remove(token.verificationId);
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        issuedCodes.put(verificationId, code);
        Log.i(TAG, "SMS to " + phoneNumber + ": " + code + " is your verification code.");
        final ForceResendingToken newToken = new ForceResendingToken(verificationId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, newToken);
            }
        });
    }

    public static class ForceResendingToken {

        final String verificationId;

        ForceResendingToken(String verificationId) {
            this.verificationId = verificationId;
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
