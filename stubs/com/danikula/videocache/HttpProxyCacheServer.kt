// REPLACEMENT for the video cache library (not served): a local HTTP proxy on 127.0.0.1 that fetches a
// video once, keeps it in the app's cache folder (oldest files dropped past maxCacheSize) and serves it.
package com.danikula.videocache

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.concurrent.thread

class HttpProxyCacheServer private constructor(private val dir: File, private val maxCacheSize: Long) {
    private val server by lazy {
        ServerSocket(0, 8, InetAddress.getByName("127.0.0.1")).also { socket ->
            thread(isDaemon = true, name = "video-cache") {
                while (true) socket.accept().let { client -> thread(isDaemon = true) { serve(client) } }
            }
        }
    }

    /** A cached video's file URI, or the proxy's URL that fetches and caches it on first play. */
    fun getProxyUrl(url: String): String {
        val cached = cacheFile(url)
        if (cached.exists()) return Uri.fromFile(cached).toString()
        return "http://127.0.0.1:${server.localPort}/" + URLEncoder.encode(url, "UTF-8")
    }

    /**
     * The library names cache files by an MD5 of the URL; this stub uses the string's hash code
     * and length.
     */
    private fun cacheFile(url: String) = File(dir, Integer.toHexString(url.hashCode()) + "-" + url.length)

    /**
     * Unlike the library, which streams to the player while downloading and answers Range
     * requests, this stub fetches the whole file before answering, ignores request headers and
     * always says video/mp4.
     */
    private fun serve(client: Socket): Unit = client.use {
        val requestLine = it.getInputStream().bufferedReader().readLine() ?: return
        val url = URLDecoder.decode(requestLine.split(" ")[1].removePrefix("/"), "UTF-8")
        val out = it.getOutputStream()
        val file = cacheFile(url)
        if (!file.exists()) {
            val connection = URL(url).openConnection() as HttpURLConnection
            if (connection.responseCode != 200) {
                out.write("HTTP/1.1 ${connection.responseCode} Not cached\r\nContent-Length: 0\r\n\r\n".toByteArray())
                return
            }
            val part = File(dir, file.name + ".download")
            connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
            part.renameTo(file)
            trim()
        }
        out.write("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: ${file.length()}\r\n\r\n".toByteArray())
        file.inputStream().use { input -> input.copyTo(out) }
        Unit
    }

    private fun trim() {
        var total = dir.listFiles()!!.sumOf { it.length() }
        for (old in dir.listFiles()!!.sortedBy { it.lastModified() }) {
            if (total <= maxCacheSize) break
            total -= old.length()
            old.delete()
        }
    }

    class Builder(context: Context) {
        private val dir = File(context.externalCacheDir ?: context.cacheDir, "video-cache")
        private var maxCacheSize = 512 * 1024 * 1024L
        fun maxCacheSize(maxSize: Long) = apply { maxCacheSize = maxSize }
        fun build() = HttpProxyCacheServer(dir.apply { mkdirs() }, maxCacheSize)
    }
}
