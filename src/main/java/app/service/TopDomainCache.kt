/*
 * Process-wide mutable list of top domains, exposed as a plain Java field.
 */
package app.service

object TopDomainCache {
    @JvmField
    val topDomains: ArrayList<TopDomain> = ArrayList()
}
