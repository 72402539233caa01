/*
 * Holds the settings of one placed sticker: identifier, size, position, flips, tint, rotation,
 * alpha and adjustments. Equality checks every field in order and stops at the first mismatch.
 * hashCode folds the same fields with a factor of 31, so equal objects hash alike.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileStickerSpriteOptions {
    /**
     * identifier, dimensions and position are lateinit, so toString, equals and hashCode throw
     * until all three are assigned.
     */
    lateinit var identifier: String
    lateinit var dimensions: PESDKFileDimensions
    lateinit var position: PESDKFileVector
    @Required
    var flipVertically: Boolean = false
    @Required
    var flipHorizontally: Boolean = false
    var tintColor: PESDKFileSuperColor? = null
    var tintMode: String? = null
    /**
     * rotation always has a value, defaulting to 0.0, while alpha stays null until set and then
     * adds 0 to the hash.
     */
    var rotation: Double = 0.0
    var alpha: Float? = null
    var adjustments: PESDKFileAdjustments? = null


    override fun toString(): String {
        return "PESDKFileStickerSpriteOptions(identifier='$identifier', dimensions=$dimensions, position=$position, flipVertically=$flipVertically, flipHorizontally=$flipHorizontally, tintColor=$tintColor, tintMode=$tintMode, rotation=$rotation, alpha=$alpha, adjustments=$adjustments)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileStickerSpriteOptions

        if (identifier != other.identifier) return false
        if (dimensions != other.dimensions) return false
        if (position != other.position) return false
        if (flipVertically != other.flipVertically) return false
        if (flipHorizontally != other.flipHorizontally) return false
        if (tintColor != other.tintColor) return false
        if (tintMode != other.tintMode) return false
        if (rotation != other.rotation) return false
        if (alpha != other.alpha) return false
        if (adjustments != other.adjustments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + position.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two flips still feed the
        // hash even when both keep their default of false.
        result = 31 * result + flipVertically.hashCode()
        result = 31 * result + flipHorizontally.hashCode()
        result = 31 * result + (tintColor?.hashCode() ?: 0)
        result = 31 * result + (tintMode?.hashCode() ?: 0)
        result = 31 * result + rotation.hashCode()
        result = 31 * result + (alpha?.hashCode() ?: 0)
        result = 31 * result + (adjustments?.hashCode() ?: 0)
        return result
    }

}
