// Stand-in for a games-service leaderboard: its id and the variants that the query answered.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;

public class Leaderboard {
    private final String mLeaderboardId;
    private final ArrayList<LeaderboardVariant> mVariants;

    public Leaderboard(String leaderboardId, ArrayList<LeaderboardVariant> variants) {
        mLeaderboardId = leaderboardId;
        mVariants = variants;
    }

    public String getLeaderboardId() {
        return mLeaderboardId;
    }

    public ArrayList<LeaderboardVariant> getVariants() {
        return mVariants;
    }
}
