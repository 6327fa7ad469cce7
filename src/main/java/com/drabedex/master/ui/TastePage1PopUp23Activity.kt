/*
 * Detail screen that shows the desc, title and image URL passed as Intent extras. It loads the
 * image with Glide at 300x300 and uses a fallback drawable for the placeholder and for errors.
 * Tapping the image opens a dialog that loads the same URL into a larger view, and the tap is also
 * reported to the SensorsData auto-track helper. Back navigation finishes with the same slide
 * animation as the list screen.
 */
package com.drabedex.master.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.drabedex.master.R
import com.drabedex.master.databinding.TastePage1PopUp23Binding

import kotlin.LazyThreadSafetyMode

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
class TastePage1PopUp23Activity : AppCompatActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TastePage1PopUp23Binding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private fun showImageDialog(image: String?) {
        // A new Dialog is built on each tap, and unlike the main image it sets no placeholder or
        // error drawable.
        val imageDialog = Dialog(this@TastePage1PopUp23Activity)
        imageDialog.setContentView(R.layout.taste_image_pop_up_layout)

        val enlargedImageView: ImageView = imageDialog.findViewById(R.id.enlarged_image)
        // 加载放大的图片
        Glide.with(enlargedImageView)
            .load(image)
            .transform(CenterCrop())
            .into(enlargedImageView)

        imageDialog.show()
    }

    fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! makes extras required: launching with no extras throws here, while a single
        // missing key only yields null text or a null URL.
        val extras = intent.extras!!
        val desc = extras.getString("desc")
        val title = extras.getString("title")
        val image = binding.image


        binding.desc.text = desc
        binding.title.text = title

        // The URL is held here so the click listener opens the dialog with the same address.
        val url = extras.getString("image")
        // 加载 300x300 的图片
        Glide.with(image)
            .load(url)
            .apply(RequestOptions().placeholder(R.drawable.mo_ren).error(R.drawable.mo_ren))
            .override(300, 300)
            .transform(CenterCrop())
            .into(image)

        image.setOnClickListener {
            showImageDialog(url)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }
}
