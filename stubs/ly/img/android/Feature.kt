package ly.img.android

/**
 * Stand-in for the editor backend's features: the tools an editor can be built with.
 */
enum class Feature {
  FOCUS,
  TEXT,
  TEXT_DESIGN,
  STICKER,
  BRUSH,
  FRAME,
  OVERLAY,
}
