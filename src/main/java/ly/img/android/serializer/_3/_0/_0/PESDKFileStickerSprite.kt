/*
 * Marks a sprite as a sticker by defaulting the inherited type to "sticker" and carries optional
 * sticker options. Equality and hashing look only at type and options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileStickerSprite : PESDKFileSprite() {
    @Required
    override var type: String = "sticker"
    var options: PESDKFileStickerSpriteOptions? = null


    override fun toString(): String {
        return "PESDKFileStickerSprite(type='$type', options=$options)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileStickerSprite

        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        // With options null this is just 31 * type.hashCode(), since a null field adds 0.
        var result = type.hashCode()
        result = 31 * result + (options?.hashCode() ?: 0)
        return result
    }


}
