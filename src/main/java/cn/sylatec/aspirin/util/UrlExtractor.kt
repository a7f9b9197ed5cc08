/*
 * Finds http, https and ftp URLs in free text with a regular expression. extractUrls returns every
 * match in order, duplicates included. extractOwnSiteUrls keeps at most three distinct matches
 * whose host contains one of two site names. Both return an empty list for null input and stop
 * quietly on any matching error.
 */
package cn.sylatec.aspirin.util

import android.net.Uri
import java.util.ArrayList
import java.util.regex.Pattern

class UrlExtractor {

    companion object {
        fun extractUrls(string: String?): List<String> {
            val urls = mutableListOf<String>()
            string?.let {
                try {
                    val pattern = Pattern.compile("(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#!\\/]*[\\w\\-\\@?^=%&amp;/~\\+#!\\/])?")
                    val matcher = pattern.matcher(it)
                    while (matcher.find()) {
                        urls.add(matcher.group(0))
                    }
                } catch (e: Exception) {
                }
            }

            return urls
        }

        fun extractOwnSiteUrls(string: String?): ArrayList<String> {
            val urls = arrayListOf<String>()

            string?.let {
                try {
                    // Unlike the pattern in extractUrls, this one does not allow '!' anywhere in
                    // the URL, so a match ends before it.
                    val pattern = Pattern.compile("(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?")
                    val matcher = pattern.matcher(it)
                    while (matcher.find()) {
                        val url = matcher.group(0)
                        val host = Uri.parse(url).host!!
                        // The duplicate check comes before the host test. Once three URLs are
                        // held, later matches are still scanned but never added.
                        if (!urls.contains(url)) {
                            // contains matches substrings, so any host that includes either name,
                            // such as a subdomain, is accepted.
                            if (host.contains("health-site.example") || host.contains("health-site-cn.example")) {
                                if (urls.size < 3) {
                                    urls.add(url)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            return urls
        }

    }
}
