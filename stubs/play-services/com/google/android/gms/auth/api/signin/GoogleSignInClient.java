// Stand-in for Google Sign-In's client (not served here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
