/*
 * Holds the root of a serialized editor file: the format version, the image description, the
 * metadata, the ordered list of operations and an optional asset library. Every other class in
 * this package hangs off this root. Arrays are compared and hashed by their contents, so two files
 * with equal operations in the same order count as equal.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonSemVersion

/**
 * Root of a serialized file.
 */
public class PESDKFile {

  /**
   * Like image and meta, this is lateinit, so it must be assigned before equals, hashCode or
   * toString read it, or those calls throw.
   */
  public lateinit var version: IMGLYJsonSemVersion

  public lateinit var image: PESDKFileImage

  public lateinit var meta: PESDKFileMeta

  /**
   * Starts empty, and the order of the entries is part of equality.
   */
  public var operations: Array<PESDKFileOperation> = emptyArray()

  /**
   * Null when the file embeds no assets; a null library adds 0 to the hash.
   */
  public var assetLibrary: PESDKFileAssetLibrary? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFile

    if (version != other.version) return false
    if (image != other.image) return false
    if (meta != other.meta) return false
    // contentEquals compares the operations element by element, so the same operations in a
    // different order make the files unequal.
    if (!operations.contentEquals(other.operations)) return false
    if (assetLibrary != other.assetLibrary) return false

    return true
  }

  override fun hashCode(): Int {
    var result = version.hashCode()
    result = 31 * result + image.hashCode()
    result = 31 * result + meta.hashCode()
    result = 31 * result + operations.contentHashCode()
    result = 31 * result + (assetLibrary?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFile(version=$version, image=$image, meta=$meta, operations=${operations.contentToString()}, assetLibrary=$assetLibrary)"
  }

}
