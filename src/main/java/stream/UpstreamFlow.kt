package stream

/** The flow a data store's states come from. */
typealias UpstreamFlow = flowcore.Flow
