/*
 * Names each section a wall post can show, listed by bindPost.
 */
package app.wall

enum class FeedComponents {

    AUTHOR,
    PARAGRAPH,
    LINKS,
    POLL,
    BUTTON,
    IMAGE_LIST,
    SOCIAL_ACTIONS

}
