package ly.img.android.pesdk.backend.model.state

/**
 * Stand-in for the editor backend's filter settings.
 */
class FilterSettings {
  var filter: FilterAsset = FilterAsset("imgly_filter_none")
  var intensity: Float = 1f

  class FilterAsset(val id: String)
}
