/*
 * Declares an empty interface with no members, which BaseWallFragment implements.
 */
package app.inject.wall

interface AnalyticsFeedDataProvider
