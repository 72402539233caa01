package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTextSprite : PESDKFileSprite() {
    /**
     * This identifies the sprite type. It will always be "text" in this case.
     */
    @Required
    override var type: String = "text"

    /**
     * These are the class specific options for the sprite.
     */
    var options: PESDKFileTextSpriteOptions? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass of PESDKFileTextSprite never
        // compares equal to one.
        if (javaClass != other?.javaClass) return false

        other as PESDKFileTextSprite

        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Missing options hash as 0, so two sprites without options are equal whenever their type
        // matches.
        result = 31 * result + (options?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PESDKFileTextSprite(type='$type', options=$options)"
    }
}
