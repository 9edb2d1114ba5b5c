// Stand-in for Google Mobile Ads' reward (not served here).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
