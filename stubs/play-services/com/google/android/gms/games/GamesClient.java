// Stand-in for Google Play Games' client (not served here): it shows no pop-ups.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    public void setViewForPopups(View view) {
    }
}
