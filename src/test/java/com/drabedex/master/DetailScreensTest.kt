/*
 * Opens the two detail screens with a title, a description and an image URL as extras, and checks
 * that both show the text. The page-one detail screen also shows the mo_ren drawable for the
 * image. Tapping that image opens a dialog with an enlarged image, and back finishes the screen.
 */
package com.drabedex.master

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.drabedex.master.ui.TastePage1PopUp23Activity
import com.drabedex.master.ui.TastePage2PopUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {
    /**
     * Both screens read the same three string extras, title, desc and image, so one builder serves
     * both.
     */
    private fun detailIntent(screen: Class<*>) = Intent(RuntimeEnvironment.getApplication(), screen)
        .putExtra("title", "Item 8")
        .putExtra("desc", "Desc 8")
        .putExtra("image", "https://cdn.example/8.jpg")

    @Test
    fun detailShowsItsItemAndTheImageOpensEnlarged() {
        val activity = Robolectric.buildActivity(
            TastePage1PopUp23Activity::class.java, detailIntent(TastePage1PopUp23Activity::class.java)
        ).setup().get()
        idle(5)
        assertEquals("Item 8", activity.findViewById<TextView>(R.id.title).text)
        assertEquals("Desc 8", activity.findViewById<TextView>(R.id.desc).text)
        val image = activity.findViewById<ImageView>(R.id.image)
        // The image cannot be fetched here, so mo_ren stands in its place.
        assertEquals(R.drawable.mo_ren, shadowOf(image.drawable).createdFromResId)

        // Tapping the image opens a dialog; the latest dialog must be showing and must hold the
        // enlarged_image view.
        image.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<ImageView>(R.id.enlarged_image) != null)
        // The dialog is closed before back is tested on the activity underneath.
        dialog.dismiss()

        activity.clickBackButton()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun page2DetailShowsTitleAndDesc() {
        val activity = Robolectric.buildActivity(
            TastePage2PopUpActivity::class.java, detailIntent(TastePage2PopUpActivity::class.java)
        ).setup().get()
        assertEquals("Item 8", activity.findViewById<TextView>(R.id.title).text)
        assertEquals("Desc 8", activity.findViewById<TextView>(R.id.desc).text)
    }
}
