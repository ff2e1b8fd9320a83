package privacy

/** What the ad SDK's launcher calls when the user agrees to the privacy policy. */
interface PrivacyAgreement {
    /**
     * Takes the action to run once the user has agreed.
     */
    fun agreePrivacy(callback: () -> Unit)
}
