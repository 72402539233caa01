/*
 * Is the abstract base of the four focus kinds and turns a parsed JSON map into the matching
 * subclass. fromValue reads the map's "type" entry, finds the class registered for it in TYPES and
 * hands the whole map to that class's reader from FileMapper. Each subclass overrides type with
 * its own key, so the string it writes is the one that selects it again on reading.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required

/**
 * Base of the focus kinds held by [PESDKFileFocusOperation]; the concrete class is chosen by [type].
 */
public abstract class PESDKFileFocusOptions : PESDKFileOperation.Options {

  /**
   * Each subclass overrides this with the key under which TYPES registers it.
   */
  @Required
  public open var type: String = ""

  public companion object {
    /**
     * Pairs each type key with its class; the lookup takes the first pair that matches.
     */
    private val TYPES: List<Pair<String, Class<out PESDKFileFocusOptions>>> = listOf(
      "linear" to PESDKFileLinearFocus::class.java,
      "radial" to PESDKFileRadialFocus::class.java,
      "mirrored" to PESDKFileMirroredFocus::class.java,
      "gaussian" to PESDKFileGaussianFocus::class.java
    )

    @JvmStatic
    public fun fromValue(value: Map<String, Any?>): PESDKFileFocusOptions? {
      // The cast throws a ClassCastException if "type" holds something other than a string; a
      // missing entry gives null.
      val typeId = value["type"] as String?
      // An unknown or missing type returns null.
      return TYPES.firstOrNull { it.first.equals(typeId, ignoreCase = true) }?.let {
        // The same map, including its "type" entry, is given to the reader of the chosen class.
        FileMapper.getReader(it.second).readObjectMap(value)
      }
    }
  }
}
