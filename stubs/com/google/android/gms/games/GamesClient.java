// Stand-in for the games-service client, which no registry serves. It keeps the scores submitted
// in this run, the best one per player and leaderboard, and answers the score queries from them.
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamesClient {
    public static final int STATUS_OK = 0;

    private final Player mPlayer = new Player("Player");
    private final Map<String, Map<String, Long>> mBoards = new HashMap<String, Map<String, Long>>();

    public Player getCurrentPlayer() {
        return mPlayer;
    }

    public void submitScore(String leaderboardId, long score) {
        Map<String, Long> board = mBoards.get(leaderboardId);
        if (board == null) {
            board = new HashMap<String, Long>();
            mBoards.put(leaderboardId, board);
        }
        Long best = board.get(mPlayer.getDisplayName());
        if (best == null || best < score) {
            board.put(mPlayer.getDisplayName(), score);
        }
    }

    /**
     * Unlike the games service, which loads scores asynchronously from its servers, this stub
     * calls the listener at once on the calling thread, using only this run's submissions. It
     * ignores forceReload, and span and collection only go into the variant.
     */
    public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId,
            int span, int leaderboardCollection, int maxResults, boolean forceReload) {
        List<LeaderboardScore> ranked = rank(leaderboardId);
        int playerRank = -1;
        long playerScore = -1;
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getScoreHolderDisplayName().equals(mPlayer.getDisplayName())) {
                playerRank = i + 1;
                playerScore = ranked.get(i).getRawScore();
            }
        }
        ArrayList<LeaderboardVariant> variants = new ArrayList<LeaderboardVariant>();
        variants.add(new LeaderboardVariant(span, leaderboardCollection, playerRank, playerScore));
        Leaderboard leaderboard = new Leaderboard(leaderboardId, variants);
        List<LeaderboardScore> page = ranked.subList(0, Math.min(maxResults, ranked.size()));
        listener.onLeaderboardScoresLoaded(STATUS_OK, leaderboard,
                new LeaderboardScoreBuffer(leaderboard, new ArrayList<LeaderboardScore>(page)));
    }

    public void loadMoreScores(OnLeaderboardScoresLoadedListener listener,
            LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
        Leaderboard leaderboard = buffer.getLeaderboard();
        List<LeaderboardScore> ranked = rank(leaderboard.getLeaderboardId());
        int end = Math.min(buffer.getCount() + maxResults, ranked.size());
        listener.onLeaderboardScoresLoaded(STATUS_OK, leaderboard,
                new LeaderboardScoreBuffer(leaderboard, new ArrayList<LeaderboardScore>(ranked.subList(0, end))));
    }

    private List<LeaderboardScore> rank(String leaderboardId) {
        List<LeaderboardScore> ranked = new ArrayList<LeaderboardScore>();
        Map<String, Long> board = mBoards.get(leaderboardId);
        if (board != null) {
            for (Map.Entry<String, Long> entry : board.entrySet()) {
                ranked.add(new LeaderboardScore(entry.getKey(), entry.getValue()));
            }
        }
        ranked.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
        return ranked;
    }
}
