// Stand-in for Firebase Authentication's reCAPTCHA fallback (firebase-auth is not served here):
// when no browser can show the reCAPTCHA page, the verification fails.
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.util.Log;

public final class zzadk {
    private zzadk() {}

    /** Reports that the reCAPTCHA check for [callingPackage] cannot run on this device. */
    public static void zzb(Context context, String callingPackage) {
        Log.e("RecaptchaActivity", "reCAPTCHA verification failed for " + callingPackage + ": no browser");
    }
}
