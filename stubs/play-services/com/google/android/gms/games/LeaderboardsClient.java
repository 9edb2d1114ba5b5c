// Stand-in for Google Play Games' leaderboards (not served here): it keeps each board's best score
// submitted, and its leaderboards Intent carries them to show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    private final HashMap<String, Long> scores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        scores.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
        for (String id : scores.keySet()) intent.putExtra(id, (long) scores.get(id));
        return new Task<>(intent, null);
    }
}
