/*
 * Exception built from a message plus either a wrapped cause or an integer.
 */
package util.errors

class DetailedException : Exception {

    constructor(message: String, cause: Exception) : super(message, cause)

    constructor(message: String, errorCode: Int) : super(message)
}
