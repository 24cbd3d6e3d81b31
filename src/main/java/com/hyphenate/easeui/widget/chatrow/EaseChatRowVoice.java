/*
 * Plays voice messages through one MediaPlayer shared by every voice row, kept in static fields
 * together with the id of the message playing. A tap first stops whatever is playing. If the
 * tapped message was the one playing, it stops there, so a second tap works as stop; otherwise it
 * starts the new one.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

/**
 * A voice message: its length in the bubble; a tap plays it (the local file when it is here, else
 * the remote one), and a tap on the one playing stops it. One voice plays at a time.
 */
public class EaseChatRowVoice extends EaseChatRow {

    /**
     * Static so a tap in any row can stop another row's playback; both fields are null when
     * nothing plays.
     */
    private static MediaPlayer player;
    private static String playingMsgId;

    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText("[语音] " + ((EMVoiceMessageBody) message.getBody()).getLength() + "''");
        handleSendStatus();
    }

    @Override
    protected void onBubbleClick() {
        // Read before stopPlaying clears playingMsgId. A message with a null id never counts as
        // playing.
        boolean playingThis = message.getMsgId() != null && message.getMsgId().equals(playingMsgId);
        stopPlaying();
        if (playingThis) {
            return;
        }
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // Uses the local file when present, else the remote URL. If setDataSource throws, the
            // catch below releases this player.
            mediaPlayer.setDataSource(EaseChatRowImage.localOr(body.getLocalUrl(), body.getRemoteUrl()));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            // Preparation is asynchronous, so playback starts later in onPrepared. The player is
            // stored at once, so a tap before it is ready can still release it.
            mediaPlayer.prepareAsync();
            player = mediaPlayer;
            playingMsgId = message.getMsgId();
            // The message is marked as listened once playback is set up, before any audio is
            // heard.
            message.setListened(true);
        } catch (Exception e) {
            e.printStackTrace();
            // The failed player was never stored, so only it is released here; the previous player
            // was already stopped above.
            mediaPlayer.release();
        }
    }

    /**
     * Releases the player rather than pausing it. Clearing the id lets the next tap on the same
     * row start playback again.
     */
    private static void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingMsgId = null;
    }
}
