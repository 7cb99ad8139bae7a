/*
 * A fun interface, so a Kotlin lambda can stand for a single-argument consumer that returns
 * nothing.
 */
package coreutil

fun interface Consumer<T> {
    fun accept(value: T)
}
