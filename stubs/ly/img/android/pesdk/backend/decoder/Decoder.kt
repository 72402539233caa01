package ly.img.android.pesdk.backend.decoder

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

/**
 * Stand-in for the editor backend's decoder helpers.
 */
object Decoder {

  /**
   * The android.resource://package/type/name Uri of a resource.
   */
  @JvmStatic
  fun resourceToUri(resources: Resources, resId: Int): Uri {
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resId))
        .appendPath(resources.getResourceTypeName(resId))
        .appendPath(resources.getResourceEntryName(resId))
        .build()
  }
}
