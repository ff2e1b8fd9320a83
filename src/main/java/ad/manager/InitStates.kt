package ad.manager

/** Ad SDK state before init has run. */
object InitStateIdle

/** Ad SDK state once init is done (SDK started, or skipped on a blacklisted device). */
object InitStateDone

/** Ad SDK state while init waits for privacy consent on a compliant config. */
object ComplianceState
