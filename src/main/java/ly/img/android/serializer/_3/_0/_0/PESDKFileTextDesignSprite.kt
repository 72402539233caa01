/*
 * Marks a sprite as a text design by defaulting the inherited type to "textdesign", and carries
 * optional text design options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTextDesignSprite : PESDKFileSprite() {
    @Required
    override var type: String = "textdesign"
    var options: PESDKFileTextDesignSpriteOptions? = null


    override fun toString(): String {
        return "PESDKFileTextDesignSprite(type='$type', options=$options)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileTextDesignSprite

        // Two text design sprites with null options are equal whenever their type strings match,
        // since null equals null here.
        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (options?.hashCode() ?: 0)
        return result
    }
}
