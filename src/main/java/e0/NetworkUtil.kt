package e0

import java.net.URL

object NetworkUtil {
    /** The whole body at the URL; a connection or read failure throws IOException. */
    @JvmStatic
    fun downloadBytes(url: URL): ByteArray = url.openStream().use { it.readBytes() }
}
