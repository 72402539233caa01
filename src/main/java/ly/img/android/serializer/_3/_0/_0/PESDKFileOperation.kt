/*
 * Picks the concrete operation class for a serialized map by its type string and hands the map to
 * the reader FileMapper gives for that class. OperationType links each type string to one
 * subclass, and fromValue is the single entry point that uses it.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required
import kotlin.reflect.KClass

/**
 * Base of all serialized operations; the concrete class is chosen by [type].
 */
public abstract class PESDKFileOperation {

  @Required
  public open var type: String = ""

  interface Options

  public enum class OperationType(val value: String, val clazz: KClass<out PESDKFileOperation>) {
    TRANSFORM_OPERATION("transform", PESDKFileTransformOperation::class),
    ORIENTATION_OPERATION("orientation", PESDKFileOrientationOperation::class),
    FILTER_OPERATION("filter", PESDKFileFilterOperation::class),
    ADJUSTMENTS_OPERATION("adjustments", PESDKFileAdjustmentsOperation::class),
    SPRITE_OPERATION("sprite", PESDKFileSpriteOperation::class),
    FOCUS_OPERATION("focus", PESDKFileFocusOperation::class),
    TRIM_OPERATION("trim", PESDKFileTrimOperation::class),
    AUDIO_OPERATION("audio", PESDKFileAudioOperation::class),
    AUTO_ENHANCEMENT_OPERATION("autoEnhancement", PESDKFileAutoEnhancementOperation::class),
    ;

    override fun toString() = value
  }

  public companion object {
    @JvmStatic
    public fun fromValue(value: Map<String, Any?>): PESDKFileOperation? {
      // Matching ignores case: "Filter" and "filter" both select FILTER_OPERATION. A missing type
      // gives null and so no match, while a non-String type value throws ClassCastException from
      // the cast.
      val typeId = (value["type"] as String?)?.lowercase()
      // When no entry matches, the result is null and no reader is requested.
      return OperationType.values().firstOrNull { it.value.lowercase() == typeId }?.let {
        FileMapper.getReader(it.clazz.java).readObjectMap(value)
      }
    }
  }
}
