/*
 * Turns media-button key intents into session callbacks for play, pause and skip to next, with
 * do-nothing defaults that a subclass overrides. A single headset or play/pause press is held for
 * the platform double-tap timeout by posting a delayed message on mediaHandler. A second press
 * within that window cancels the message and skips to the next item, while handleStateChange
 * settles a pending single press into play or pause. sessionRef and mediaHandler are read together
 * under lock, and both must be set before any button is handled.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public abstract class MediaButtonCallback {
    public MediaHandler mediaHandler;
    private static final int DOUBLE_TAP_TIMEOUT_MESSAGE = 1;
    public final MediaCallbackHandler callbackHandler;
    public boolean awaitingDoubleTap;
    public WeakReference sessionRef;
    public final Object lock;


    /**
     * sessionRef starts out pointing at nothing, so onMediaButtonEvent returns false until a
     * session host is stored; being weak, it does not keep that host reachable.
     */
    public MediaButtonCallback() {
        this.lock = new Object();
        this.callbackHandler = new MediaCallbackHandler(this);
        this.sessionRef = new WeakReference<>(null);

    }

    public void onMetadataChanged(MediaDescriptionCompat mediaDescriptionCompat) {
    }

    public void onCustomAction(String action, Bundle extras) {
    }

    /**
     * Settles a pending single press: it clears the flag, cancels the timeout message, and calls
     * onPause when playing with pause allowed or onPlay when not playing with play allowed. With
     * no playback state neither is called, and without a pending press it does nothing.
     */
    public final void handleStateChange(MediaSessionHost sessionHost, Handler handler) {
        if (this.awaitingDoubleTap) {
            this.awaitingDoubleTap = false;
            handler.removeMessages(DOUBLE_TAP_TIMEOUT_MESSAGE);
            PlaybackStateCompat playbackState = sessionHost.getPlaybackState();
            long actions = playbackState == null ? 0 : (long) playbackState.o;
            boolean isPlaying = playbackState != null && playbackState.k == PlaybackStateCompat.STATE_PLAYING;
            boolean canPlay = (actions & (PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY)) != 0;
            boolean canPause = (actions & (PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE)) != 0;

            if (isPlaying && canPause) {
                onPause();
            } else if (!isPlaying && canPlay) {
                onPlay();
            }
        }
    }

    public boolean onMediaButtonEvent(Intent intent) {
        MediaHandler handler;
        // On API 27 and newer the intent is left unhandled and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return false;
        }
        MediaSessionHost sessionHost;
        synchronized (this.lock) {
            sessionHost = (MediaSessionHost) this.sessionRef.get();
            handler = this.mediaHandler;
        }
        if (sessionHost == null || handler == null) {
            return false;
        }
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
        // Key-up events and intents without a key event are ignored, so each physical press counts
        // once.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        MediaSessionHandle sessionHandle = sessionHost.getSessionHandle();
        // Example: a first play/pause press sets awaitingDoubleTap and posts the timeout message
        // after getDoubleTapTimeout milliseconds. A second press before it fires removes the
        // message and calls onSkipToNext if the state allows it. A held, repeating key settles the
        // pending press at once.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // A second press within the double-tap timeout counts as a double tap
                if (keyEvent.getRepeatCount() != 0) {
                    this.handleStateChange(sessionHost, handler);
                    return true;
                } else if (!this.awaitingDoubleTap) {
                    this.awaitingDoubleTap = true;
                    Message message = handler.obtainMessage(DOUBLE_TAP_TIMEOUT_MESSAGE, sessionHandle);
                    handler.sendMessageDelayed(message, (long) ViewConfiguration.getDoubleTapTimeout());
                    return true;
                } else {
                    handler.removeMessages(DOUBLE_TAP_TIMEOUT_MESSAGE);
                    this.awaitingDoubleTap = false;
                    PlaybackStateCompat state = sessionHost.getPlaybackState();

                    if ((state == null ? 0 : state.o & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
                        this.onSkipToNext();
                    }
                    return true;
                }
            default:
                // Any other key first settles a pending single press and then reports the key as
                // not handled.
                this.handleStateChange(sessionHost, handler);
                return false;
        }

    }

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onPrepare(Bundle bundle){
    }

    public void onPlayFromUri(Uri uri, Bundle bundle) {
    }

    public void onAddQueueItem(MediaDescriptionCompat mediaDescriptionCompat) {
    }

    public void onSkipToQueueItem(long id) {
    }

    public void onSkipToNext() {
    }

    public void onSkipToPrevious() {
    }

    public void onSeekTo(long position) {
    }

    public void onStop() {
    }
}
