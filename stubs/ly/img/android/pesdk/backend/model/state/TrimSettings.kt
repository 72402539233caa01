package ly.img.android.pesdk.backend.model.state

/**
 * Stand-in for the editor backend's trim settings: a start of 0 and an end of -1 trim nothing.
 */
class TrimSettings {
  var startTimeInNanoseconds: Long = 0
  var endTimeInNanoseconds: Long = -1

  fun hasNonDefaults(): Boolean = startTimeInNanoseconds != 0L || endTimeInNanoseconds != -1L
}
