/*
 * Turns the editor state held in a SettingsList into a versioned JSON document describing the
 * image or video, the edit operations and any embedded sticker assets. Each public write call
 * builds a PESDKFile and hands its mapped form to IMGLYJsonWriter. loadImageInfo runs first and
 * fills the shared crop state: the source rect, its aspect, the crop scale and rotation, the flip
 * flag and a matrix from image-relative to crop-relative coordinates. The operation writers then
 * read that state. Writers for optional features catch NoClassDefFoundError and drop their part,
 * so a missing module shortens the output instead of failing it.
 */
package ly.img.android.serializer._3

import androidx.annotation.WorkerThread

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.Writer

import kotlin.math.roundToInt

import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.AbsStaticLayerReferance
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.utils.FloatPointList
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustments
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOptions
import ly.img.android.serializer._3._0._0.PESDKFileAssetData
import ly.img.android.serializer._3._0._0.PESDKFileAssetLibrary
import ly.img.android.serializer._3._0._0.PESDKFileAssets
import ly.img.android.serializer._3._0._0.PESDKFileAudioClip
import ly.img.android.serializer._3._0._0.PESDKFileAudioClipOptions
import ly.img.android.serializer._3._0._0.PESDKFileAudioOperation
import ly.img.android.serializer._3._0._0.PESDKFileBrushFace
import ly.img.android.serializer._3._0._0.PESDKFileBrushOptions
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileDimensions
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite
import ly.img.android.serializer._3._0._0.PESDKFileFrameSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileImage
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileMeta
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileOperation
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFilePath
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileSprite
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileStickerAsset
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileStickerSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileSuperColor
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import ly.img.android.serializer._3._0._0.PESDKFileVector
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonDate
import ly.img.android.serializer._3.type.IMGLYJsonSemVersion
import ly.img.android.serializer._3.type.IMGLYJsonWriter

class IMGLYFileWriter(private val settingsList: SettingsList) {

  /**
   * Set by loadImageInfo and recycled at the end of createFile, so it is valid only while
   * createFile runs.
   */
  private lateinit var imageRect: MultiRect
  /**
   * Aspect of the source rect. Relative x values are multiplied by it before rotating and divided
   * by it afterwards.
   */
  private var imageAspect: Double = 0.0
  /**
   * Reset and rebuilt by each loadImageInfo call. It maps a point in image-relative coordinates to
   * the unit square of the crop, mirrored when the crop is flipped.
   */
  private val imageToCropCoordMatrix = Transformation.permanent()

  /**
   * Crop rotation in degrees, negated when the crop is flipped horizontally; toCropRadians adds it
   * to each sprite's own rotation.
   */
  private var cropRotationValue: Float = 0f
  /**
   * Factor from image-relative sizes to crop-relative sizes; see loadImageInfo for how it is
   * derived.
   */
  private var cropScaleValue = 1.0
  private var cropIsHorizontalFlipped = false

  /**
   * Temporary sticker assets keyed by sticker id, filled by writeStickerSprite and emitted by
   * writeAssetLibrary. The map is never cleared, so assets gathered in one write are still present
   * in later writes on the same instance.
   */
  private val pesdkStickerAssets = HashMap<String, PESDKFileStickerAsset>()

  /**
   * Each public write rebuilds the whole document from the current settings, so two calls can
   * differ if the settings change in between.
   */
  @WorkerThread
  fun writeJsonAsBytes(): ByteArray {
    return IMGLYJsonWriter.writerJsonAsByteArray(createHashMap())
  }

  @WorkerThread
  fun writeJsonAsString(): String {
    return IMGLYJsonWriter.writerJsonAsString(createHashMap())
  }

  @WorkerThread
  fun writeJson(file: File) {
    IMGLYJsonWriter.writerJson(createHashMap(), file)
  }

  @WorkerThread
  fun writeJson(outputStream: OutputStream?) {
    // The map is built before the null check, so a null stream still runs the full serialization
    // build before the IOException is thrown.
    val map = createHashMap()
    if (outputStream != null) {
      IMGLYJsonWriter.writerJson(map, outputStream)
      return
    }
    throw IOException("outputStream is null")
  }

  @WorkerThread
  fun writeJson(writer: Writer) {
    IMGLYJsonWriter.writerJson(createHashMap(), writer)
  }

  /**
   * FileMapper turns the typed PESDKFile tree into the generic map that IMGLYJsonWriter
   * serializes.
   */
  private fun createHashMap() = FileMapper.writeFrom(createFile())

  private fun createFile(): PESDKFile {
    val pesdkFile = PESDKFile()

    // Must run before any writer below, because it initializes imageRect, imageAspect,
    // cropScaleValue, cropRotationValue, cropIsHorizontalFlipped and imageToCropCoordMatrix.
    val imageType = loadImageInfo()

    val pesdkFileImage = PESDKFileImage()
    pesdkFileImage.width = imageRect.width.roundToInt()
    pesdkFileImage.height = imageRect.height.roundToInt()
    pesdkFileImage.type = imageType

    val operations = PESDKFileOperationsList()

    pesdkFile.version = IMGLYJsonSemVersion(3, 10, 0)
    pesdkFile.image = pesdkFileImage

    val pesdkFileMeta = PESDKFileMeta()
    pesdkFile.meta = pesdkFileMeta
    pesdkFileMeta.platform = PESDKFileMeta.Platform.ANDROID
    pesdkFileMeta.version = "9.1.0"
    pesdkFileMeta.createdAt = IMGLYJsonDate()

    // The operations appear in the output in this chain order; writers that return null are
    // skipped by addNullSafe and leave no gap.
    operations.addNullSafe(writeTransformation())
        .addNullSafe(writeOrientation())
        .addNullSafe(writeFilter())
        .addNullSafe(writeAdjustments())
        .addNullSafe(writeFocus())
        .addNullSafe(writeLayer())
        .addNullSafe(writeAudio())
        .addNullSafe(writeTrim())

    pesdkFile.operations = operations.toTypedArray()
    // Runs after writeLayer because writeLayer fills pesdkStickerAssets through
    // writeStickerSprite.
    pesdkFile.assetLibrary = writeAssetLibrary()

    // Returns the rect to its pool; no writer may touch imageRect after this point.
    imageRect.recycle()

    return pesdkFile
  }

  /**
   * Writes the crop as start and end corners in relative coordinates, plus the extra offset
   * rotation in radians and fixed output dimensions when the aspect config has them.
   */
  private fun writeTransformation(): PESDKFileOperation {
    val transformSettings = settingsList[TransformSettings::class]

    var cropRect = transformSettings.getRelativeCropRectInLimits(imageRect.obtainRounded())
    val aspect = imageRect.calculateAspect()
    // For orientations of 90 or 270 degrees, the half-width and half-height are swapped around the
    // same center and rescaled by the aspect. With aspect 1, a crop spanning 0.25..0.75 across and
    // 0..1 down becomes 0..1 across and 0.25..0.75 down.
    if (transformSettings.orientationRotation % 180 != 0) {
      val cropRectWidth = (cropRect.right() - cropRect.left()) / 2.0 * aspect
      val cropRectHeight = (cropRect.bottom() - cropRect.top()) / 2.0 / aspect
      val cropRectCenterX = (cropRect.right() + cropRect.left()) / 2.0
      val cropRectCenterY = (cropRect.bottom() + cropRect.top()) / 2.0

      cropRect = RelativeRectFast(
          cropRectCenterX - cropRectHeight,
          cropRectCenterY - cropRectWidth,
          cropRectCenterX + cropRectHeight,
          cropRectCenterY + cropRectWidth,
          aspect
      )
    }

    // A negative offset is brought into 0..360 before conversion, so -30 degrees is written as 330
    // degrees, about 5.76 radians.
    var rotationDeg = transformSettings.orientationOffsetRotation

    if (rotationDeg < 0) {
      rotationDeg += 360
    }

    val aspectConfig = transformSettings.aspectConfig

    val pesdkTransformOperation = PESDKFileTransformOperation()
    pesdkTransformOperation.options.start = PESDKFileVector(cropRect.left(), cropRect.top())
    pesdkTransformOperation.options.end = PESDKFileVector(cropRect.right(), cropRect.bottom())
    // Dimensions are left null when the aspect config has no fixed size.
    pesdkTransformOperation.options.dimensions =
      if (aspectConfig.isHasFixedSize) PESDKFileDimensions(
          aspectConfig.cropWidth,
          aspectConfig.cropHeight
      ) else null
    pesdkTransformOperation.options.rotation = Math.toRadians(rotationDeg.toDouble())

    return pesdkTransformOperation
  }


  /**
   * Always produces an operation, even for zero rotation and no flip, so the orientation is stated
   * in every file.
   */
  private fun writeOrientation(): PESDKFileOperation {
    val transformSettings = settingsList[TransformSettings::class]

    val pesdkOrientationOperation = PESDKFileOrientationOperation()

    pesdkOrientationOperation.options.rotation = transformSettings.orientationRotation
    pesdkOrientationOperation.options.flipHorizontally = transformSettings.isHorizontalFlipped

    return pesdkOrientationOperation
  }

  private fun writeFilter(): PESDKFileOperation? {
    try {
      val filterSettings = settingsList[FilterSettings::class]
      // The no-filter identifier means there is nothing to write, so no filter operation is added.
      if (filterSettings.filter.id == "imgly_filter_none") {
        return null
      }

      val pesdkFilterOperation = PESDKFileFilterOperation()
      pesdkFilterOperation.options.identifier = filterSettings.filter.id
      pesdkFilterOperation.options.intensity = filterSettings.intensity

      return pesdkFilterOperation
    } catch (ignored: NoClassDefFoundError) {
    }
    return null
  }

  private fun writeAudio(): PESDKFileOperation? {
    try {
      val audioSettings = settingsList[AudioOverlaySettings::class]
      // Without an audio overlay no audio operation is written.
      val audioOverlay = audioSettings.audioOverlay ?: return null

      val pesdkAudioOperation = PESDKFileAudioOperation()

      val pesdkFileAudioClip = PESDKFileAudioClip()
      val options = PESDKFileAudioClipOptions()
      options.identifier = audioOverlay.id
      options.startTime = audioSettings.startInNanoseconds
      pesdkFileAudioClip.options = options

      // Exactly one clip is written, built from the single overlay in the settings.
      pesdkAudioOperation.options.clips = arrayOf(pesdkFileAudioClip)
      pesdkAudioOperation.options.volumeBalance = audioSettings.audioLevel

      return pesdkAudioOperation
    } catch (ignored: NoClassDefFoundError) {
    }
    return null
  }

  private fun writeAdjustments(): PESDKFileOperation? {
    try {
      val colorAdjustment = settingsList[ColorAdjustmentSettings::class]
      // Adjustments are written only when at least one value differs from its default.
      if (colorAdjustment.hasNonDefaults()) {
        val pesdkFileAdjustmentsOperation = PESDKFileAdjustmentsOperation()

        val adjustmentOptions = PESDKFileAdjustmentsOptions().also {
          // Gamma is stored as an offset from 1. Positive offsets pass through and negative ones
          // are doubled: gamma 1.4 gives 0.4, while gamma 0.75 gives -0.25 and then -0.5.
          var valueToAdd = colorAdjustment.gamma - 1
          if (valueToAdd > 0) {
            valueToAdd
          } else {
            valueToAdd / 0.5f
          }.let { value ->
            it.gamma = value
          }
          it.whites = colorAdjustment.whites
          it.blacks = colorAdjustment.blacks
          it.clarity = colorAdjustment.clarity

          // Shadows are halved; contrast is halved only when positive, so 0.6 becomes 0.3 and -0.4
          // stays -0.4.
          it.shadows = colorAdjustment.shadow / 2
          valueToAdd = colorAdjustment.contrast
          it.contrast = if (valueToAdd > 0) valueToAdd / 2 else valueToAdd
          it.exposure = colorAdjustment.exposure
          it.highlights = colorAdjustment.highlight

          it.saturation = colorAdjustment.saturation
          it.brightness = colorAdjustment.brightness
          it.temperature = colorAdjustment.temperature
          it.sharpness = colorAdjustment.sharpness
        }
        pesdkFileAdjustmentsOperation.options = adjustmentOptions
        return pesdkFileAdjustmentsOperation
      }
    } catch (ignored: NoClassDefFoundError) {
    }
    return null
  }

  private fun writeFocus(): PESDKFileOperation? {
    try {
      // Focus is written only when the FOCUS feature is enabled.
      if (settingsList.hasFeature(Feature.FOCUS)) {
        val focusSettings = settingsList[FocusSettings::class]
        val options: PESDKFileFocusOptions? = when (focusSettings.focusMode) {
          FocusSettings.MODE.LINEAR -> writeLinearFocus(focusSettings)
          FocusSettings.MODE.RADIAL -> writeRadialFocus(focusSettings)
          FocusSettings.MODE.MIRRORED -> writeMirroredFocus(focusSettings)
          FocusSettings.MODE.GAUSSIAN -> writeGaussianFocus(focusSettings)
          // NO_FOCUS yields no options, so no focus operation is emitted. A mode writer that hits
          // a missing class also yields null.
          FocusSettings.MODE.NO_FOCUS -> null
        }

        if (options != null) {
          val pesdkFileFocusOperation = PESDKFileFocusOperation()
          pesdkFileFocusOperation.options = options
          return pesdkFileFocusOperation
        }
      }
    } catch (e: NoClassDefFoundError) {
    }
    return null
  }

  // Runs the block and yields null when an optional module's classes are missing.
  private inline fun <T> skipIfNotExists(block: () -> T?): T? {
    return try {
      block()
    } catch (e: NoClassDefFoundError) {
      null
    }
  }

  /**
   * Collects one sprite per supported layer into a single sprite operation. The operation is
   * returned even when no layer produced a sprite, unless a class for the whole step is missing.
   */
  private fun writeLayer(): PESDKFileOperation? = skipIfNotExists {
    val pesdkSpriteOptions = PESDKFileSpriteOptions()

    val layerListSettings = settingsList[LayerListSettings::class]

    // The layer list is read under this lock for the whole loop; it is released after every layer
    // is written, or when writing one fails.
    layerListSettings.acquireLayerReadLock()
    try {
      // Each entry is first resolved through getStatic when it is an AbsStaticLayerReferance. If
      // it is not one, or resolving it fails for a missing class, the raw entry is used as is.
      layerListSettings.layerSettingsList.forEach { rawLayerSetting ->

        val settings = skipIfNotExists {
          (rawLayerSetting as? AbsStaticLayerReferance<*, *>
              ?: return@skipIfNotExists null).getStatic(settingsList)
        } ?: rawLayerSetting

        // Each type check has its own skipIfNotExists, so a missing class for one layer kind only
        // drops that kind. The other kinds in the same loop are still written.
        skipIfNotExists {
          if (settings !is TextLayerSettings) return@skipIfNotExists
          pesdkSpriteOptions.addSprite(writeTextSprite(settings))
        }
        skipIfNotExists {
          if (settings !is TextDesignLayerSettings) return@skipIfNotExists
          pesdkSpriteOptions.addSprite(writeTextDesignSprite(settings))
        }
        skipIfNotExists {
          if (settings !is ImageStickerLayerSettings) return@skipIfNotExists
          pesdkSpriteOptions.addSprite(writeStickerSprite(settings))
        }
        skipIfNotExists {
          if (settings !is FrameSettings) return@skipIfNotExists
          pesdkSpriteOptions.addSprite(writeFrameSprite(settings))
        }
        skipIfNotExists {
          if (settings !is OverlaySettings) return@skipIfNotExists
          pesdkSpriteOptions.addSprite(writeOverlaySprite(settings))
        }
        skipIfNotExists {
          if (settings !is BrushSettings) return@skipIfNotExists
          pesdkSpriteOptions.addSprite(writeBrushSprite(settings))
        }
      }
    } finally {
      layerListSettings.releaseLayerReadLock()
    }

    // The sprite operation is built after the lock is released, from sprites already collected.
    val pesdkSpriteOperation = PESDKFileSpriteOperation()
    pesdkSpriteOperation.options = pesdkSpriteOptions

    return pesdkSpriteOperation
  }

  /**
   * Returns null when the trim settings are at their defaults or when both bounds are filtered
   * out.
   */
  private fun writeTrim(): PESDKFileOperation? = skipIfNotExists {
    val trimSettings = settingsList[TrimSettings::class]
    // The trim operation is emitted when either end survives its filter: start must be above 0
    // and end at least 0. An end that does not survive is left out.
    return if (trimSettings.hasNonDefaults()) {
      val trim = PESDKFileTrimOperation()

      trim.options.startTime = trimSettings.startTimeInNanoseconds.toDouble().takeIf { it > 0 }
      trim.options.endTime = trimSettings.endTimeInNanoseconds.toDouble().takeIf { it > -1 }

      if (trim.options.startTime != null || trim.options.endTime != null) {
        trim
      } else {
        null
      }
    } else {
      null
    }
  }

  /**
   * Blur radius is the intensity divided by 20, scaled into crop units: intensity 0.5 with
   * cropScaleValue 2 gives 0.05.
   */
  private fun writeGaussianFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? = skipIfNotExists {
    val element = PESDKFileGaussianFocus()
    val options = PESDKFileGaussianFocusOptions()
    options.blurRadius = focusSettings.intensity / 20 * cropScaleValue
    element.options = options

    element
  }

  /**
   * Writes a start point at the focus center and an end point one inner radius away along the
   * focus angle, both in crop coordinates. The distance between outer and inner radius is written
   * as the gradient radius.
   */
  private fun writeRadialFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? = skipIfNotExists {
    val element = PESDKFileRadialFocus()

    val center = floatArrayOf(
        (focusSettings.focusX * imageAspect).toFloat(),
        focusSettings.focusY.toFloat()
    )
    val innerRadius = focusSettings.focusInnerRadius.toFloat()

    // Before the rotation the second point lies straight to the right of the center. Rotating
    // about the center by focusAngle points it along the focus direction.
    val controlPoints = floatArrayOf(center[0], center[1], center[0] + innerRadius, center[1])
    val transformation = Transformation.obtain()
    transformation.setRotate(focusSettings.focusAngle, center[0], center[1])
    transformation.mapPoints(controlPoints)
    transformation.recycle()

    // Only x values are divided back by the aspect, undoing the multiplication done when building
    // the center; y never left relative image units.
    controlPoints[0] = controlPoints[0] / imageAspect.toFloat()
    controlPoints[2] = controlPoints[2] / imageAspect.toFloat()

    // Maps both points from image-relative space into the crop's unit square.
    imageToCropCoordMatrix.mapPoints(controlPoints)


    val options = PESDKFileRadialFocusOptions()
    options.start = PESDKFileVector(controlPoints[0], controlPoints[1])
    options.end = PESDKFileVector(controlPoints[2], controlPoints[3])
    options.blurRadius = focusSettings.intensity / 20 * cropScaleValue
    options.gradientRadius = (focusSettings.focusOuterRadius - focusSettings.focusInnerRadius)
    element.options = options

    element
  }

  /**
   * Writes two points placed symmetrically, one inner radius on each side of the center along the
   * rotated axis. The inner radius and the outer-minus-inner width are written in crop-scaled
   * units.
   */
  private fun writeMirroredFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? = skipIfNotExists {
    val element = PESDKFileMirroredFocus()

    val center = floatArrayOf(
        (focusSettings.focusX * imageAspect).toFloat(),
        focusSettings.focusY.toFloat()
    )
    val innerRadius = focusSettings.focusInnerRadius.toFloat()

    // The points start one inner radius left and right of the center, then are rotated by
    // focusAngle about it.
    val controlPoints = floatArrayOf(center[0] - innerRadius, center[1], center[0] + innerRadius, center[1])
    val transformation = Transformation.obtain()
    transformation.setRotate(focusSettings.focusAngle, center[0], center[1])
    transformation.mapPoints(controlPoints)
    transformation.recycle()

    controlPoints[0] = controlPoints[0] / imageAspect.toFloat()
    controlPoints[2] = controlPoints[2] / imageAspect.toFloat()

    imageToCropCoordMatrix.mapPoints(controlPoints)


    val options = PESDKFileMirroredFocusOptions()
    options.start = PESDKFileVector(controlPoints[0], controlPoints[1])
    options.end = PESDKFileVector(controlPoints[2], controlPoints[3])
    options.size = innerRadius * cropScaleValue
    options.blurRadius = focusSettings.intensity / 20
    options.gradientSize = (focusSettings.focusOuterRadius - innerRadius) * cropScaleValue
    element.options = options

    element
  }

  /**
   * Writes the focus center and a second point one inner radius from it, rotated by the focus
   * angle, as the line that defines the linear focus.
   */
  private fun writeLinearFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? {
    try {
      val element = PESDKFileLinearFocus()

      val center = floatArrayOf(
          (focusSettings.focusX * imageAspect).toFloat(),
          focusSettings.focusY.toFloat()
      )
      val innerRadius = focusSettings.focusInnerRadius.toFloat()

      // The second point starts one inner radius above the center, because y decreases upward
      // here, and is then rotated about the center.
      val controlPoints = floatArrayOf(center[0], center[1], center[0], center[1] - innerRadius)
      val transformation = Transformation.obtain()
      transformation.setRotate(focusSettings.focusAngle, center[0], center[1])
      transformation.mapPoints(controlPoints)
      transformation.recycle()

      controlPoints[0] = controlPoints[0] / imageAspect.toFloat()
      controlPoints[2] = controlPoints[2] / imageAspect.toFloat()

      imageToCropCoordMatrix.mapPoints(controlPoints)


      val options = PESDKFileLinearFocusOptions()
      options.start = PESDKFileVector(controlPoints[0], controlPoints[1])
      options.end = PESDKFileVector(controlPoints[2], controlPoints[3])
      options.blurRadius = focusSettings.intensity.toDouble() / 20
      element.options = options

      return element
    } catch (ignored: NoClassDefFoundError) {
    }
    return null
  }

  /**
   * Returns null when the TEXT feature is off. The position is mapped into crop coordinates, and
   * font size and max width are multiplied by cropScaleValue.
   */
  private fun writeTextSprite(settings: TextLayerSettings): PESDKFileSprite? = skipIfNotExists {
    val stickerConfig = settings.stickerConfig

    val position = floatArrayOf(settings.stickerX.toFloat(), settings.stickerY.toFloat())
    imageToCropCoordMatrix.mapPoints(position)

    if (settingsList.hasFeature(Feature.TEXT)) {
      val sprite = PESDKFileTextSprite()
      val options = PESDKFileTextSpriteOptions()

      options.text = stickerConfig.text
      options.color = PESDKFileSuperColor(stickerConfig.color)
      options.backgroundColor = PESDKFileSuperColor(stickerConfig.backgroundColor)
      options.fontIdentifier = stickerConfig.font.id
      options.rotation = settings.stickerRotation.toCropRadians()
      options.fontSize = settings.stickerTextSize * cropScaleValue
      options.maxWidth = settings.stickerWidth * cropScaleValue
      options.position = PESDKFileVector(position)
      // A layer flip and a crop flip cancel each other out: both true gives false.
      options.flipHorizontally = settings.isHorizontalFlipped xor cropIsHorizontalFlipped
      options.alignment = PESDKFileTextSpriteOptions.Alignment.fromValue(stickerConfig.align)

      sprite.options = options

      return sprite
    }
    return null
  }

  /**
   * Same mapping as text sprites for position, rotation and flip, gated on TEXT_DESIGN. Only the
   * width is scaled by cropScaleValue.
   */
  private fun writeTextDesignSprite(settings: TextDesignLayerSettings): PESDKFileSprite? = skipIfNotExists {
    val stickerConfig = settings.stickerConfig

    val position = floatArrayOf(settings.stickerX.toFloat(), settings.stickerY.toFloat())
    imageToCropCoordMatrix.mapPoints(position)

    if (settingsList.hasFeature(Feature.TEXT_DESIGN)) {
      val sprite = PESDKFileTextDesignSprite()
      val options = PESDKFileTextDesignSpriteOptions()

      options.text = settings.text
      options.seed = settings.seed
      options.color = PESDKFileSuperColor(settings.color)
      options.padding = settings.paddingRelativeToImageSmallerSide
      options.position = PESDKFileVector(position)
      options.rotation = settings.stickerRotation.toCropRadians()
      options.inverted = settings.isInverted
      options.width = settings.relativeWidth * cropScaleValue
      options.identifier = stickerConfig.id
      options.flipHorizontally = settings.isHorizontalFlipped xor cropIsHorizontalFlipped

      sprite.options = options

      return sprite
    }
    return null
  }

  /**
   * Adds the crop rotation to a sprite angle in degrees and wraps the sum into the range 0 to 360
   * before converting to radians.
   */
  private fun Float.toCropRadians(): Double {

    // With a flipped crop the sprite angle is negated, and cropRotationValue is already negated.
    // So a 30 degree sprite on a 20 degree crop gives -50, wrapped to 310 degrees; unflipped it
    // gives 50.
    val deg = if (cropIsHorizontalFlipped) {
      -this + cropRotationValue
    } else {
      this + cropRotationValue
    }.let { (360 + it) % 360 }.toDouble()

    return Math.toRadians(deg)
  }

  /**
   * Returns null when the STICKER feature is off. Temporary stickers also have their image
   * embedded once per id in the asset library.
   */
  private fun writeStickerSprite(settings: ImageStickerLayerSettings): PESDKFileSprite? {
    if (!settingsList.hasFeature(Feature.STICKER)) return null
    try {
      val stickerConfig = settings.stickerConfig

      // The containsKey check keeps a sticker used by several layers from being encoded more than
      // once.
      if (stickerConfig.isTemporary && !pesdkStickerAssets.containsKey(stickerConfig.id)) {
        val imageSource = stickerConfig.stickerSource

        pesdkStickerAssets[stickerConfig.id] = PESDKFileStickerAsset().also {
          it.identifier = stickerConfig.id
          it.raster = PESDKFileAssetData(
              mimeType = imageSource.imageFormat.mimeType,
              base64 = imageSource.asBase64
          )
        }
      }

      val position = floatArrayOf(settings.stickerX.toFloat(), settings.stickerY.toFloat())
      imageToCropCoordMatrix.mapPoints(position)

      // Colorized stickers use the ink color and all others the tint color. A color code of 0
      // writes no tint.
      val colorCode = if (stickerConfig.optionMode == OPTION_MODE.COLORIZED_STICKER) {
        settings.inkColor
      } else {
        settings.tintColor
      }

      val sprite = PESDKFileStickerSprite()
      val options = PESDKFileStickerSpriteOptions()

      options.tintColor = if (colorCode != 0) PESDKFileSuperColor(colorCode) else null
      options.tintMode = settings.tintMode.id
      options.dimensions = PESDKFileDimensions(
          width = settings.relativeWidth * cropScaleValue,
          height = settings.relativeHeight * cropScaleValue
      )
      options.identifier = stickerConfig.id
      options.rotation = settings.stickerRotation.toCropRadians()
      options.position = PESDKFileVector(position)

      options.flipHorizontally = settings.isHorizontalFlipped xor cropIsHorizontalFlipped
      options.flipVertically = false

      options.alpha = settings.opacity


      val adjustments = PESDKFileAdjustments()
      adjustments.brightness = settings.brightness
      // Positive contrast is halved as in writeAdjustments. The adjustments block is left out only
      // when brightness, contrast and saturation are all exactly zero.
      adjustments.contrast = if (settings.contrast > 0) settings.contrast / 2 else settings.contrast
      adjustments.saturation = settings.saturation
      options.adjustments =
        if (
            settings.contrast == 0f
            && settings.brightness == 0f
            && settings.saturation == 0f
        ) null
        else adjustments

      sprite.options = options
      return sprite
    } catch (e: NoClassDefFoundError) {
    }
    return null
  }

  /**
   * Turns each painted path into a list of crop-space points with its brush. Returns null when the
   * BRUSH feature is off or there is nothing painted.
   */
  private fun writeBrushSprite(settings: BrushSettings): PESDKFileSprite? {
    if (!settingsList.hasFeature(Feature.BRUSH)) return null
    try {
      val paintingChunkList = settings.painting.paintChunks
      // The chunk list is locked while it is read and unlocked on the empty path and after the
      // loop.
      paintingChunkList.lock()
      if (paintingChunkList.isEmpty()) {
        paintingChunkList.unlock()
        return null
      }

      val paths = ArrayList<PESDKFilePath>()

      for (path in paintingChunkList) {
        // Map the points with the coordinate mapping matrix to the
        // normalized crop coordinates
        val pathPointsMapped = FloatPointList(path.points.createArray())
            .mapPoints(imageToCropCoordMatrix)
            .createArray()

        // The mapped array holds x,y pairs, so a path with 6 floats yields 3 vectors.
        val serializePoint = ArrayList<PESDKFileVector>(pathPointsMapped.size / 2)

        var i = 0
        repeat(pathPointsMapped.size / 2) {
          serializePoint.add(PESDKFileVector(pathPointsMapped[i++], pathPointsMapped[i++]))
        }

        val brushFace = PESDKFileBrushFace().also {
          // Brush size is the diameter in crop units: radius 0.01 with cropScaleValue 2 gives
          // 0.04.
          it.size = 2f * path.brush.radius * cropScaleValue
          it.color = PESDKFileSuperColor(path.brush.color)
          it.hardness = path.brush.hardness
        }

        paths.add(PESDKFilePath().also {
          it.points = serializePoint.toTypedArray()
          it.brush = brushFace
        })
      }
      paintingChunkList.unlock()

      val sprite = PESDKFileBrushSprite()
      val options = PESDKFileBrushOptions()
      options.paths = paths.toTypedArray()
      sprite.options = options
      return sprite
    } catch (e: NoClassDefFoundError) {
    }
    return null
  }

  /**
   * Returns null when the FRAME feature is off or the config marks no frame. Frame scale and
   * opacity are written as stored.
   */
  private fun writeFrameSprite(settings: FrameSettings): PESDKFileSprite? {
    if (!settingsList.hasFeature(Feature.FRAME) || settings.frameConfig.isNonFrame) return null
    try {
      val sprite = PESDKFileFrameSprite()
      val options = PESDKFileFrameSpriteOptions()
      options.identifier = settings.frameConfig.id
      options.size = settings.frameScale
      options.alpha = settings.frameOpacity
      sprite.options = options
      return sprite
    } catch (e: NoClassDefFoundError) {
    }
    return null
  }

  /**
   * Returns null when the OVERLAY feature is off or the overlay is the empty backdrop asset.
   */
  private fun writeOverlaySprite(settings: OverlaySettings): PESDKFileSprite? {
    if (!settingsList.hasFeature(Feature.OVERLAY) || settings.overlayAsset == OverlayAsset.NONE_BACKDROP) return null
    try {
      val sprite = PESDKFileOverlaySprite()
      val options = PESDKFileOverlaySpriteOptions()
      options.identifier = settings.overlayAsset.id
      // An unknown blend mode throws NotImplementedError, which no catch here or in
      // skipIfNotExists handles. It leaves createFile and reaches the caller of the public write
      // method.
      options.blendMode = PESDKFileOverlaySpriteOptions.BlendMode.forValue(settings.blendMode.id)
        ?: throw NotImplementedError()
      options.intensity = settings.intensity
      sprite.options = options
      return sprite
    } catch (e: NoClassDefFoundError) {
    }
    return null
  }

  /**
   * Returns null when no temporary sticker was collected, so the document gets no asset library.
   */
  private fun writeAssetLibrary(): PESDKFileAssetLibrary? {
    if (pesdkStickerAssets.size < 1) return null

    try {
      val assetLibrary = PESDKFileAssetLibrary()

      val assets = PESDKFileAssets()

      assets.stickers = pesdkStickerAssets.values.toTypedArray()

      assetLibrary.assets = assets
      return assetLibrary
    } catch (e: NoClassDefFoundError) {
    }
    return null
  }

  /**
   * An operation list whose addNullSafe ignores null and returns the list, so optional writers can
   * be chained.
   */
  private class PESDKFileOperationsList : ArrayList<PESDKFileOperation>() {
    fun addNullSafe(pesdkFileOperation: PESDKFileOperation?) : PESDKFileOperationsList {
      if (pesdkFileOperation != null) {
        super.add(pesdkFileOperation)
      }
      return this
    }
  }

  /**
   * Loads the source info, fills every crop field used by the writers, and returns the image MIME
   * type, or "video" when there is no image source or it has no format.
   */
  @WorkerThread
  private fun loadImageInfo(): String {
    val loadState = settingsList[LoadState::class]
    loadState.loadSourceInfo()

    // The rect spans the full source size starting at 0,0.
    imageRect = MultiRect.obtain(0, 0, loadState.sourceSize.width, loadState.sourceSize.height)
    imageAspect = imageRect.calculateAspect()
    val transformSettings = settingsList[TransformSettings::class]


    val rect = imageRect.obtainRounded()
    val cropRect = transformSettings.getRelativeCropRectInLimits(rect)
    val cropOriginWidth = cropRect.width() * imageRect.width()
    val cropOriginHeight = cropRect.height() * imageRect.height()


    // The rotation is negated for a flipped crop, so later sums in toCropRadians keep the
    // direction the flip implies.
    cropIsHorizontalFlipped = transformSettings.isHorizontalFlipped
    cropRotationValue = transformSettings.rotation.let {
      if (cropIsHorizontalFlipped) {
        -it
      } else it
    }

    // The crop's smaller pixel side is compared with the matching image side, chosen by
    // orientation. On a 1000 by 500 image at orientation 0, a crop measuring 200 by 500 pixels
    // gives 1000 / 200 = 5.
    cropScaleValue = if (cropOriginWidth < cropOriginHeight) {
      (when (transformSettings.orientationRotation % 180 == 0) {
        true -> imageRect.width()
        else -> imageRect.height()
      }).let {
        it / cropOriginWidth
      }
    } else {
      (when (transformSettings.orientationRotation % 180 == 0) {
        true -> imageRect.height()
        else -> imageRect.width()
      }).let {
        it / cropOriginHeight
      }
    }.toDouble()


    // Crop corners: top-left, top-right, bottom-right, bottom-left (mirrored when flipped)
    val destinationJsonEdges =
        if (cropIsHorizontalFlipped) {
          floatArrayOf(
              1f, 0f,
              0f, 0f,
              0f, 1f,
              1f, 1f
          )
        } else {
          floatArrayOf(
              0f, 0f,
              1f, 0f,
              1f, 1f,
              0f, 1f
          )
        }

    // The crop corners with x multiplied by the aspect, so the rotation below works in a space
    // where x and y units match.
    val cropEdges = floatArrayOf(
        (cropRect.left() * imageAspect).toFloat(), cropRect.top().toFloat(),
        (cropRect.right() * imageAspect).toFloat(), cropRect.top().toFloat(),
        (cropRect.right() * imageAspect).toFloat(), cropRect.bottom().toFloat(),
        (cropRect.left() * imageAspect).toFloat(), cropRect.bottom().toFloat()
    )

    imageToCropCoordMatrix.reset()
    // Rotating by the negated crop rotation about the crop center gives the corner positions of
    // the rotated crop in image space.
    imageToCropCoordMatrix.setRotate(-transformSettings.rotation, (cropRect.centerX() * imageAspect).toFloat(), cropRect.centerY().toFloat())
    imageToCropCoordMatrix.mapPoints(cropEdges)

    // The x values are divided back so the corners are in image-relative coordinates again.
    cropEdges[0] = cropEdges[0] / imageAspect.toFloat()
    cropEdges[2] = cropEdges[2] / imageAspect.toFloat()
    cropEdges[4] = cropEdges[4] / imageAspect.toFloat()
    cropEdges[6] = cropEdges[6] / imageAspect.toFloat()

    imageToCropCoordMatrix.reset()
    // Maps the four rotated crop corners onto the unit square. Points inside the crop then land in
    // 0..1, and the corner order swaps left and right when flipped.
    imageToCropCoordMatrix.setPolyToPoly(cropEdges, 0, destinationJsonEdges, 0, 4)

    return loadState.imageSource?.imageFormat?.mimeType ?: "video"
  }

}
