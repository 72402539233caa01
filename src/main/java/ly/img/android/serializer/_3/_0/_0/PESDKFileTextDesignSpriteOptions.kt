package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Plain data holder for a text design sprite. Equality, hashing and text form all cover the same
 * eleven properties.
 */
class PESDKFileTextDesignSpriteOptions {
    /**
     * This text which it show.
     */
    lateinit var text: String

    /**
     * If this value is true, the sprite will be rendered with inverted color.
     */
    @Required
    var inverted: Boolean = false

    /**
     * The fraction of the canvas width that will be this sprite.
     */
    @Required
    var width: Double = 0.1

    /**
     * This seed will be use to should generate random sprite.
     */
    @Required
    var seed: Long = 0

    /**
     * A identifier for this sprite to indicate what it represents.
     */
    lateinit var identifier: String

    /**
     * This color will be used for the sprite.
     */
    lateinit var color: PESDKFileSuperColor

    /**
     * This is the center point of the sprite.
     */
    lateinit var position: PESDKFileVector


    /**
     * This is the rotation of the whole sprite in degrees ([0-360] clockwise).
     */
    var rotation: Double = 0.0

    /**
     * A fraction (0-1) of the width that this sprite is padded.
     */
    var padding: Double? = null

    /**
     * If this is set to true, the sprite will be flipped horizontally.
     */
    @Required
    var flipHorizontally: Boolean = false

    /**
     * If this is set to true, the sprite will be flipped vertically.
     */
    @Required
    var flipVertically: Boolean = false


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass is never equal to
        // this one.
        if (javaClass != other?.javaClass) return false

        other as PESDKFileTextDesignSpriteOptions

        if (text != other.text) return false
        if (inverted != other.inverted) return false
        if (width != other.width) return false
        if (seed != other.seed) return false
        if (identifier != other.identifier) return false
        if (color != other.color) return false
        if (position != other.position) return false
        if (rotation != other.rotation) return false
        // padding is nullable, so this check goes through equals(). Null matches only null, and
        // NaN matches NaN.
        if (padding != other.padding) return false
        if (flipHorizontally != other.flipHorizontally) return false
        if (flipVertically != other.flipVertically) return false

        return true
    }

    override fun hashCode(): Int {
        // Reads the lateinit text, identifier, color and position. If any of them is unset this
        // throws UninitializedPropertyAccessException, and so do equals and toString.
        var result = text.hashCode()
        result = 31 * result + inverted.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + seed.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + rotation.hashCode()
        // An unset padding adds 0 to the hash.
        result = 31 * result + (padding?.hashCode() ?: 0)
        result = 31 * result + flipHorizontally.hashCode()
        result = 31 * result + flipVertically.hashCode()
        return result
    }

    override fun toString(): String {
        // text and identifier are wrapped in single quotes. The other properties print through
        // their own toString.
        return "PESDKFileTextDesignSpriteOptions(text='$text', inverted=$inverted, width=$width, seed=$seed," +
                " identifier='$identifier', color=$color, position=$position, rotation=$rotation, padding=$padding," +
                " flipHorizontally=$flipHorizontally, flipVertically=$flipVertically)"
    }
}
