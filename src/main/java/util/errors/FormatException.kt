/*
 * Exception subclass that takes only a message, with no cause.
 */
package util.errors

class FormatException(msg:String):Exception(msg)
