// Stand-in for Firebase Authentication's reCAPTCHA activity (firebase-auth is not served here).
// The app stays signed out, so no reCAPTCHA flow starts; it is a plain activity.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class RecaptchaActivity extends Activity {
}
