package addata

/** The ad position under the name the splash listener uses. */
typealias AdType = model.AdPosition
