package company.thebrowser.arc

import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import app.search3.OSSItem
import com.airbnb.lottie.LottieCompositionFactory
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun numericIdsInTheCodeResolveToResourcesOfTheTypeTheirUseNeeds() {
        val res = context.resources
        // ids as the code writes them: stringResource / getString, painterResource, Font(id), RawRes(id)
        assertEquals("string", res.getResourceTypeName(2131689766))
        assertEquals("drawable", res.getResourceTypeName(2131165507))
        // the download snackbar formats the file name into its message
        assertTrue(context.getString(2131689598, "Recipes").contains("Recipes"))
        assertEquals("The server answered with error 404.", context.getString(R.string.error_unknown_server_error, 404))
        // ThemedSurface loads this one as a bitmap
        assertNotNull(BitmapFactory.decodeResource(res, 2131165449))
        assertNotNull(ResourcesCompat.getFont(context, 2131230721))
        // the search bar's loading indicator
        assertNotNull(LottieCompositionFactory.fromRawResSync(context, 2131623940).value)
    }

    @Test
    fun licenceListNamesLicenceTextsThatShip() {
        val json = context.assets.open("open_source_projects.json").bufferedReader().readText()
        val items = Gson().fromJson(json, Array<OSSItem>::class.java)
        assertTrue(items.isNotEmpty())
        for (item in items) {
            // LicenseTextScreen keeps the last path segment and reads it under licenses/
            val name = item.licenseFilename.substringAfterLast('/')
            assertTrue(item.licenseFilename.contains('/'))
            assertTrue(context.assets.open("licenses/$name").bufferedReader().readText().isNotBlank())
        }
    }
}
