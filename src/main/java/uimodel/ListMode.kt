package uimodel

/** Whether a favorites/history list is shown plainly or with selection boxes. */
sealed interface ListMode

/** The plain list. */
object NormalMode : ListMode

/** The list with selection boxes. */
object EditMode : ListMode
