// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player): the player surface its listeners receive.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /** Length of the loaded media in milliseconds. */
    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
