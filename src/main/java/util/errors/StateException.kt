/*
 * Exception whose only constructor takes a message and no cause.
 */
package util.errors

class StateException(message: String) : Exception(message)
