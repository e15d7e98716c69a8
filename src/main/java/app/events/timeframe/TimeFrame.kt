/*
 * Two time frames for events: future and past.
 */
package app.events.timeframe

enum class TimeFrame { FUTURE, PAST }
