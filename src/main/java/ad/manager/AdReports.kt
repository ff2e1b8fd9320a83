package ad.manager

// The listeners' report calls under their own names; each hands on to AdEventReports.

/** Ad shown report. */
fun Ad.广告展示() = AdEventReports.shown(this)

/** Ad reward/progress report. */
fun Ad.广告进度上报(current: Int, total: Int) = AdEventReports.progress(this, current, total)

/** Ad error report. */
fun 广告错误上报(code: Int, msg: String?) = AdEventReports.error(code, msg)
