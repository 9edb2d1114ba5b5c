// Stand-in for Google Sign-In's account (not served here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}
