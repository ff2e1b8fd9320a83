package app.util

/** An ordered run of steps (the ad SDK's start-up work flow); [runNextNode] moves it along. */
abstract class WorkFlow(val nodes: List<WorkNode>) {
    /**
     * Holds the step currently running; it is null until a step is assigned.
     */
    var currentNode: WorkNode? = null

    /** Called once no enabled step is left. */
    abstract fun onFinish()
}

/** One step of a [WorkFlow]. */
interface WorkNode {
    fun isEnabled(): Boolean

    fun execute(workFlow: WorkFlow)
}
