package addata

/** The ad event type under the name the splash listener uses. */
typealias AdEvent = model.EventType
