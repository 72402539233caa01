/*
 * Describes a sticker asset as a required identifier with an optional name and optional svg and
 * raster data. Two instances are equal only when they are the same class and all four fields are
 * equal.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileStickerAsset {
    lateinit var identifier: String
    var name: String? = null
    var svg: PESDKFileAssetData? = null
    var raster: PESDKFileAssetData? = null

    override fun toString(): String {
        return "PESDKFileStickerAsset(identifier='$identifier', name=$name, svg=$svg, raster=$raster)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileStickerAsset

        if (identifier != other.identifier) return false
        if (name != other.name) return false
        if (svg != other.svg) return false
        if (raster != other.raster) return false

        return true
    }

    override fun hashCode(): Int {
        // Reading the lateinit identifier before it is assigned throws, so toString, equals and
        // hashCode all need it set first.
        var result = identifier.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (svg?.hashCode() ?: 0)
        result = 31 * result + (raster?.hashCode() ?: 0)
        return result
    }

}
