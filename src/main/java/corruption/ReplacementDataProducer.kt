/*
 * Takes the corruption error and returns any replacement value, null included.
 */
package corruption

import datastore.CorruptionException

/** Gives the value that replaces corrupt data. */
fun interface ReplacementDataProducer {
    fun invoke(ex: CorruptionException): Any?
}
