/*
 * Fetches a zip archive from a URL and holds every entry in memory as UTF-8 text keyed by its
 * entry name, and parses string-resource XML into a name-to-text map. downloadAndUnzipInMemory
 * returns null when the network or stream fails, while parseXml returns whatever it collected when
 * parsing fails, so callers check the first for null or emptiness before feeding its values to the
 * second.
 */
@file:JvmName("DownloadStringValuesWorkerKt")

package main.ClicFlyer.presentation.util

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringReader
import java.net.ConnectException
import java.net.SocketException
import java.net.URL
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.zip.ZipInputStream

import javax.net.ssl.SSLHandshakeException
import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

// Function to download and unzip in memory
fun downloadAndUnzipInMemory(zipUrl: String): Map<String, String>? {
    try {
        val url = URL(zipUrl)
        val urlConnection = url.openConnection()

        val inputStream = urlConnection.getInputStream()
        val bufferedInputStream = BufferedInputStream(inputStream)
        val zipInputStream = ZipInputStream(bufferedInputStream)

        val xmlFiles = mutableMapOf<String, String>()
        try {
            var zipEntry = zipInputStream.nextEntry

            while (zipEntry != null) {
                val fileName = zipEntry.name

                // Read the content of the entry into an in-memory buffer
                val buffer = ByteArrayOutputStream()
                val bufferSize = 1024
                val chunk = ByteArray(bufferSize)
                // Reads the current entry in 1024-byte chunks until read returns -1 at the entry's
                // end; a directory or empty entry stores an empty string.
                var length: Int = zipInputStream.read(chunk)
                while (length > 0) {
                    buffer.write(chunk, 0, length)
                    length = zipInputStream.read(chunk)
                }

                // Store the content in the map
                xmlFiles[fileName] = buffer.toString(StandardCharsets.UTF_8.name())

                // Advancing closes the current entry; a repeated entry name overwrites the earlier
                // content in the map.
                zipEntry = zipInputStream.nextEntry
            }
        } finally {
            zipInputStream.close()
        }
        return xmlFiles
    } catch (e: UnknownHostException) {
        e.printStackTrace()
    } catch (e: SSLHandshakeException){
        e.printStackTrace()
    } catch (e: ConnectException) {
        e.printStackTrace()
    }catch (e: SocketException) {
        e.printStackTrace()
    }
    catch (e: IOException) {
        e.printStackTrace()
    }
    // Reached after any caught IOException: the failure is only printed and null is returned,
    // while other exceptions propagate to the caller.
    return null
}

// Function to parse XML content using DocumentBuilderFactory
fun parseXml(xmlContent: String): Map<String, String> {
    val map = mutableMapOf<String, String>()

    try {
        // Parse the XML content using DocumentBuilderFactory
        val factory = DocumentBuilderFactory.newInstance()
        val builder = factory.newDocumentBuilder()
        // Never resolve external entities
        builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        val inputSource = InputSource(StringReader(xmlContent))
        val document = builder.parse(inputSource)

        // Retrieve all 'string' elements
        val stringNodes = document.getElementsByTagName("string")

        // Iterate through each 'string' element
        for (i in 0 until stringNodes.length) {
            // Covers string elements at any depth, in document order, so a later duplicate name
            // replaces an earlier one.
            val node = stringNodes.item(i)
            if (node.nodeType == Node.ELEMENT_NODE) {
                val element = node as Element
                val name = element.getAttribute("name")
                // textContent joins the text of all descendants, so inline markup inside a string
                // is flattened to plain text.
                val value = element.textContent
                map[name] = value
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return map
}
