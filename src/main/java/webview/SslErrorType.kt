/*
 * Maps the primary error of an SslError to the message shown for a certificate failure, with
 * errorCode holding a string resource id. Not-yet-valid, expired and bad-date certificates share
 * the date message, and untrusted and invalid ones share the untrusted message.
 */
package webview

import android.net.http.SslError
import app.browser.webview.WebError
import company.thebrowser.arc.R

/**
 * Certificate failures, matched by [SslError.getPrimaryError].
 */
enum class SslErrorType(val primaryError: Int, override val errorCode: Int) : WebError {
    NOT_YET_VALID(SslError.SSL_NOTYETVALID, R.string.error_ssl_date),
    EXPIRED(SslError.SSL_EXPIRED, R.string.error_ssl_date),
    ID_MISMATCH(SslError.SSL_IDMISMATCH, R.string.error_ssl_name),
    UNTRUSTED(SslError.SSL_UNTRUSTED, R.string.error_ssl_untrusted),
    DATE_INVALID(SslError.SSL_DATE_INVALID, R.string.error_ssl_date),
    INVALID(SslError.SSL_INVALID, R.string.error_ssl_untrusted),
}
