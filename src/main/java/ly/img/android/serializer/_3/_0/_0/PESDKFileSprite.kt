/*
 * Is the abstract base of the six sprite kinds and turns a parsed JSON map into the matching
 * subclass. fromValue reads the map's "type" entry, matches it against the keys in TYPES ignoring
 * case and hands the whole map to that class's reader from FileMapper. Each subclass overrides
 * type with its own key, so what it writes selects it again on reading.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required

/**
 * Base of all sprites in [PESDKFileSpriteOptions]; the concrete class is chosen by [type].
 */
public abstract class PESDKFileSprite {

  /**
   * Each subclass overrides this with the key under which TYPES registers it.
   */
  @Required
  public open var type: String = ""

  public companion object {
    /**
     * Pairs each type key with its class; the lookup takes the first match, and keys are compared
     * ignoring case, so "textDesign" selects the "textdesign" entry.
     */
    private val TYPES: List<Pair<String, Class<out PESDKFileSprite>>> = listOf(
      "text" to PESDKFileTextSprite::class.java,
      "textdesign" to PESDKFileTextDesignSprite::class.java,
      "sticker" to PESDKFileStickerSprite::class.java,
      "overlay" to PESDKFileOverlaySprite::class.java,
      "brush" to PESDKFileBrushSprite::class.java,
      "frame" to PESDKFileFrameSprite::class.java
    )

    @JvmStatic
    public fun fromValue(value: Map<String, Any?>): PESDKFileSprite? {
      // The cast throws a ClassCastException if "type" holds a non-string value.
      val typeId = value["type"] as String?
      // An unknown or missing type returns null.
      return TYPES.firstOrNull { it.first.equals(typeId, ignoreCase = true) }?.let {
        // The same map, including its "type" entry, is given to the reader of the chosen class.
        FileMapper.getReader(it.second).readObjectMap(value)
      }
    }
  }
}
