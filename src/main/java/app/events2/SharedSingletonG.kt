/*
 * Declares an empty singleton object holding no state or members.
 */
package app.events2

object SharedSingletonG
