// Stand-in for Google Mobile Ads' rewarded video (not served here): loading makes the ad ready at
// once, and showing a ready ad plays it through to its reward as a watched ad does.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoAdClosed();
    }
}
