package readability

/** Scores page blocks for the reader mode. */
class ReadabilityScore
