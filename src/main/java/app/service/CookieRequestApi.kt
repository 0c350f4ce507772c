/*
 * Retrofit interface that sends a HEAD request to a full URL with an optional Cookie header and
 * returns a Call whose response has no body.
 */
package app.service

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Url

interface CookieRequestApi {
    @HEAD
    fun requestWithCookie(
        @Url url: String,
        @Header("Cookie") cookie: String?
    ): Call<Void>

    companion object {
        // An absolute @Url argument replaces this base URL.
        val api: CookieRequestApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl("https://www.example.com")
            .build()
            .create(CookieRequestApi::class.java)
    }
}
