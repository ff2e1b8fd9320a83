/*
 * Base class for named tasks that belong to a queue and run through runOnce.
 */
package taskrunner

abstract class Task(val name: String, val cancelable: Boolean) {
    var queue: TaskQueue? = null // 代表所属的列表
    var nextExecuteNanos = -1L

    abstract fun runOnce(): Long

    final override fun toString(): String = name
}
