/*
 * Hands out an InputStream through openStream and hides the source it reads from.
 */
package api.config

import java.io.InputStream

interface ConfigStreamSource {
    fun openStream(): InputStream
}
