package app.browser

import blocking.RequestRules
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestRulesTest {
    @Test
    fun listedHostsAreRefusedOnOtherSitesOnly() {
        // a subdomain of a listed ad domain, requested by a news page
        assertFalse(RequestRules.ADS.allows("https://securepubads.doubleclick.net/tag.js", "https://news.example/a"))
        assertFalse(RequestRules.TRACKERS.allows("https://www.google-analytics.com/ga.js", "https://news.example/a"))
        // the page's own resources, and the listed site's own pages
        assertTrue(RequestRules.ADS.allows("https://cdn.news.example/app.js", "https://news.example/a"))
        assertTrue(RequestRules.ADS.allows("https://static.doubleclick.net/x.js", "https://www.doubleclick.net/"))
        // an ad host is not a tracker, and a look-alike host is not listed
        assertTrue(RequestRules.TRACKERS.allows("https://ad.doubleclick.net/x", "https://news.example/"))
        assertTrue(RequestRules.ADS.allows("https://notdoubleclick.net/x", "https://news.example/"))
    }
}
