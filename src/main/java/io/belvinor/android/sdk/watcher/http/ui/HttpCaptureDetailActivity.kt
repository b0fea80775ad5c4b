/*
 * Shows one captured HTTP exchange. The intent's HttpCapture sets the toolbar title, and two
 * CaptureDetailFragment pages, request and response, go into a tabbed ViewPager. handleIntent
 * builds the whole screen and runs from both onCreate and onNewIntent. Opening and finishing the
 * screen both use a fade animation.
 */
package io.belvinor.android.sdk.watcher.http.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.capture.ui.CaptureDetailFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import io.belvinor.android.sdk.watcher.http.R
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

class HttpCaptureDetailActivity : AppCompatActivity() {

    // Only the current page reaches the resumed state.
    class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Kept parallel with titles: addFragment appends to both, so position i gives the page and
         * its tab label.
         */
        private val fragments: ArrayList<Fragment> = ArrayList()
        private val titles: ArrayList<String> = ArrayList()

        fun addFragment(
            fragment: Fragment,
            title: String
        ) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleIntent(
        intent: Intent
    ) {
        // Without a "data" extra the block is skipped and the layout stays unfilled.
        val capture = intent.getParcelableExtra<HttpCapture>("data")
        capture?.let {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            val titleTextView: TextView = findViewById(R.id.tvTitle)
            // A capture with method GET and path /users shows as "GET /users".
            titleTextView.text = "${capture.method} ${capture.path}"
            // Both pages share one fragment class; only the is_request argument tells the request
            // page from the response one.
            val request = CaptureDetailFragment().apply {
                arguments = bundleOf("is_request" to true)
            }
            val response = CaptureDetailFragment().apply {
                arguments = bundleOf("is_request" to false)
            }
            // A fresh adapter on each call replaces the previous pages when a new intent arrives.
            val tabAdapter = TabPagerAdapter(supportFragmentManager)
            tabAdapter.addFragment(request, "Request")
            tabAdapter.addFragment(response, "Response")
            findViewById<ViewPager>(R.id.viewPager).adapter = tabAdapter
            // Tab labels come from getPageTitle, so the adapter is set on the pager first.
            findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the fade replaces the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setContentView(R.layout.activity_capture_detail)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The pages read the capture from the activity's intent.
        setIntent(intent)
        handleIntent(intent)
    }

}
