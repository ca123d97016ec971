/*
 * Plays a video from the "videoUrl" argument full-screen with the toolbar hidden, starting it as
 * soon as it is prepared. The music stream is silenced on open, with its prior volume kept in
 * lastVolume. A mute button switches between silence and that saved level, and isMuted tracks
 * which side is active. onResume and onPause start and pause playback, and onDestroyView puts
 * lastVolume back on the stream before releasing the binding.
 */
package main.ClicFlyer.presentation

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import main.ClicFlyer.R
import main.ClicFlyer.databinding.FragmentVideoPlayerBinding
import main.ClicFlyer.presentation.main.MainActivity

@AndroidEntryPoint(Fragment::class)
class VideoPlayerFragment : Hilt_VideoPlayerFragment() {

    private var _binding: FragmentVideoPlayerBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView clears _binding; reading it outside that
     * span throws.
     */
    private val binding get() = _binding!!
    private var videoUrl: String? = null
    private var isMuted = false
    private lateinit var audioManager: AudioManager
    private var lastVolume: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).showHideToolbar(false, "", "", false)
        videoUrl = arguments?.getString("videoUrl")

        // Must be assigned before initVideoPlayer and setupMuteToggle are called, because both
        // read this lateinit field.
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        initVideoPlayer()
        setupMuteToggle()

        binding.imgBackBtn.setOnClickListener {
            (requireActivity() as MainActivity).handleAddMob()
            findNavController().popBackStack()
        }
    }

    private fun initVideoPlayer() {
        val videoUri = Uri.parse(videoUrl)
        binding.videoView.setVideoURI(videoUri)

        // Mute video initially & store last volume
        isMuted = true
        // For example, opening at volume 7 stores 7 here and sets the stream to 0, so the first
        // press on the mute button restores 7.
        lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) // Save last volume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0) // Mute

        binding.videoView.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.start() // Auto-play
        }
    }

    private fun setupMuteToggle() {
        binding.imgMute.setOnClickListener {
            // Read before branching so that muting saves whatever level is set now, including
            // changes the user made while the video was unmuted.
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

            if (isMuted) {
                // Unmute and restore last volume
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0)
                binding.imgMute.setImageResource(R.drawable.ic_speaker_unmute) // Show unmute icon
            } else {
                // Mute and save current volume
                lastVolume = currentVolume
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                binding.imgMute.setImageResource(R.drawable.ic_speaker_mute) // Show mute icon
            }

            isMuted = !isMuted
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, "", "", false)
        binding.videoView.start()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs whatever isMuted is, so leaving while muted still returns the stream to the saved
        // level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0) // Restore volume
        _binding = null
    }
}
