/*
 * Displays the title and description passed as "title" and "desc" extras, and closes with a slide
 * animation. The binding inflates lazily and sets the content view on first read, so the first
 * binding access in onCreate installs the layout. The back button and system back both finish with
 * the left animations.
 */
package com.drabedex.master.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.drabedex.master.R
import com.drabedex.master.databinding.TastePage2PopUpBinding
import kotlin.LazyThreadSafetyMode

class TastePage2PopUpActivity : AppCompatActivity() {
private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TastePage2PopUpBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launching intent must carry extras, or !! throws.
        val extras = intent.extras!!

        val desc = extras.getString("desc")
        val title = extras.getString("title")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.desc.text = desc
        binding.title.text = title

    }
}
