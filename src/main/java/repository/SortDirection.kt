package repository

/** Sort direction, named as SQL writes it. */
enum class SortDirection { ASC, DESC }
