/*
 * Holds one page of wall posts together with an optional nextPage string for the next request.
 */
package app.model.media

data class PostsResponseV2(val posts : List<WallPost>, val nextPage : String?)
