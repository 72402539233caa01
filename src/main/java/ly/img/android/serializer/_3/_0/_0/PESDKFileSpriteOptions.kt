/*
 * Holds the sprite list of a sprite operation and compares, hashes and prints it by array content,
 * so two options holding equal sprites in the same order are equal.
 */
package ly.img.android.serializer._3._0._0

/**
 * Options for [PESDKFileSpriteOperation]; sprites keep the order in which they were added.
 */
public class PESDKFileSpriteOptions : PESDKFileOperation.Options {

  public var sprites: Array<PESDKFileSprite> = emptyArray()

  /**
   * Appends the sprite; null is ignored.
   */
  public fun addSprite(sprite: PESDKFileSprite?) {
    if (sprite != null) {
      // Each call builds a new array one element longer, so appending n sprites copies the list n
      // times.
      sprites = sprites + sprite
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileSpriteOptions

    if (!sprites.contentEquals(other.sprites)) return false

    return true
  }

  override fun hashCode(): Int {
    return sprites.contentHashCode()
  }

  override fun toString(): String {
    return "PESDKFileSpriteOptions(sprites=${sprites.contentToString()})"
  }

}
