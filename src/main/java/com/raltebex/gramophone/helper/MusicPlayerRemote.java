/*
 * Holds the playing queue and position in static fields shared by the whole app and plays the
 * queue through one MediaPlayer. openQueue replaces the queue, then playSongAt chains: each
 * finished song starts the one after it.
 */
package com.raltebex.gramophone.helper;

import android.media.MediaPlayer;

import com.raltebex.gramophone.model.Song;

import java.util.ArrayList;
import java.util.List;

/** Keeps the playing queue and plays it with a MediaPlayer, one song after another. */
public final class MusicPlayerRemote {

    private static List<Song> playingQueue = new ArrayList<>();
    private static int position = -1;
    private static MediaPlayer player;

    private MusicPlayerRemote() {
    }

    public static void openQueue(List<Song> queue, int startPosition, boolean startPlaying) {
        // The queue is copied, so later changes to the caller's list do not alter it.
        playingQueue = new ArrayList<>(queue);
        position = startPosition;
        if (startPlaying) playSongAt(startPosition);
    }

    public static List<Song> getPlayingQueue() {
        return playingQueue;
    }

    private static void playSongAt(int newPosition) {
        if (player != null) player.release();
        player = null;
        position = newPosition;
        // Past the end, playback stops with no player, and position equals the queue size.
        if (newPosition >= playingQueue.size()) return;
        player = new MediaPlayer();
        try {
            player.setDataSource(playingQueue.get(newPosition).data);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> playSongAt(position + 1));
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
