package ly.img.android.pesdk.backend.model.state

/**
 * Stand-in for the editor backend's audio overlay settings.
 */
class AudioOverlaySettings {
  var audioOverlay: AudioTrack? = null
  var startInNanoseconds: Long = 0
  var audioLevel: Float = 0.5f

  class AudioTrack(val id: String)
}
