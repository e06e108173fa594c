package se.synenia.media.reader.podcastmanager

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.ListSerializer
import se.synenia.prenly.domain.model.PodcastChannel
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.net.DataResult
import timber.log.Timber

/**
 * Podcast channels from the content API, playback of one episode's audio at a time with the
 * platform's MediaPlayer (use it on the main thread), and the play queue, kept in preferences.
 */
class PodcastManager(private val repository: Repository, context: Context) {

    private val queuePrefs = context.getSharedPreferences(QUEUE_PREFS, Context.MODE_PRIVATE)
    private var player: MediaPlayer? = null
    private var playerUrl: String? = null
    private var prepared = false
    private var playWhenPrepared = false
    private val playing = MutableStateFlow<String?>(null)

    /** The audio URL playing now, or null. */
    val playingAudio: StateFlow<String?> = playing

    /** Network calls: make them off the main thread. */
    fun fetchChannels(): DataResult<List<PodcastChannel>> =
        repository.fetch("api/podcasts", ListSerializer(PodcastChannel.serializer()))

    fun fetchChannel(channelId: String): DataResult<PodcastChannel> =
        repository.fetch("api/podcasts/$channelId", PodcastChannel.serializer())

    fun resolveUrl(path: String): String = repository.resolveUrl(path)

    /** Plays [audioUrl], resuming it when it is the one paused; throws when it can't be opened. */
    fun play(audioUrl: String) {
        val current = player
        if (current != null && audioUrl == playerUrl) {
            playWhenPrepared = true
            if (prepared) start(current)
            return
        }
        release()
        val newPlayer = MediaPlayer()
        player = newPlayer
        playerUrl = audioUrl
        playWhenPrepared = true
        newPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )
        newPlayer.setOnPreparedListener {
            prepared = true
            if (playWhenPrepared) start(it)
        }
        newPlayer.setOnCompletionListener { playing.value = null }
        newPlayer.setOnErrorListener { _, what, extra ->
            Timber.w("Playback of %s failed: %d/%d", audioUrl, what, extra)
            release()
            true
        }
        try {
            newPlayer.setDataSource(audioUrl)
            newPlayer.prepareAsync()
        } catch (e: Exception) {
            release()
            throw e
        }
    }

    fun pause() {
        playWhenPrepared = false
        player?.takeIf { prepared && it.isPlaying }?.pause()
        playing.value = null
    }

    private fun start(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
        playing.value = playerUrl
    }

    private fun release() {
        player?.release()
        player = null
        playerUrl = null
        prepared = false
        playing.value = null
    }

    /** The queued episodes' ids, in the order they were added. */
    fun queuedEpisodes(): List<String> =
        queuePrefs.getString(KEY_QUEUE, "")!!.split('\n').filter { it.isNotEmpty() }

    fun isQueued(episodeId: String): Boolean = episodeId in queuedEpisodes()

    fun addToQueue(episodeId: String) {
        if (!isQueued(episodeId)) saveQueue(queuedEpisodes() + episodeId)
    }

    fun removeFromQueue(episodeId: String) {
        saveQueue(queuedEpisodes() - episodeId)
    }

    private fun saveQueue(episodeIds: List<String>) {
        queuePrefs.edit().putString(KEY_QUEUE, episodeIds.joinToString("\n")).apply()
    }

    private companion object {
        const val QUEUE_PREFS = "podcast_queue"
        const val KEY_QUEUE = "episodes"
    }
}
