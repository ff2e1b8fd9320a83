package preference

/** Encoding helpers; one instance per process. */
class EncodeUtils private constructor() {
    companion object {
        /**
         * Created on the first getInstance; lazy makes that creation thread-safe.
         */
        private val shared by lazy { EncodeUtils() }

        fun getInstance(): EncodeUtils = shared
    }
}
