package ad.manager

// The listeners' report calls under the names R8 gave the same helpers as com.bumptech.glide.e.D/E/F.

/** Ad shown report. */
fun Ad.广告展示() = com.bumptech.glide.e.D(this)

/** Ad reward/progress report. */
fun Ad.广告进度上报(current: Int, total: Int) = com.bumptech.glide.e.E(this, current, total)

/** Ad error report. */
fun 广告错误上报(code: Int, msg: String?) = com.bumptech.glide.e.F(code, msg)
