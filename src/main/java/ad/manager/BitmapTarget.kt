package ad.manager

/** The Glide target that resumes BitmapDisplayUtil.fetchBitmap with the loaded bitmap. */
typealias BitmapTarget = BitmapLoadCallback
