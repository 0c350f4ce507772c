package app.service

import android.content.Context
import app.util.loadTextFile
import com.google.gson.Gson

/**
 * Fills [TopDomainCache] from the bundled list (assets/top_domains.json: an array of
 * [TopDomainJson], most visited first; the rank is the place in it). An entry without a domain is
 * skipped; one without a site name is titled by its domain.
 */
fun loadTopDomains(context: Context) {
    val entries = Gson().fromJson(loadTextFile(context, "top_domains.json"), Array<TopDomainJson>::class.java)
    TopDomainCache.topDomains.clear()
    entries.forEachIndexed { index, entry ->
        val domain = entry.domain ?: return@forEachIndexed
        TopDomainCache.topDomains += TopDomain(domain, index + 1, entry.siteName ?: domain)
    }
}
