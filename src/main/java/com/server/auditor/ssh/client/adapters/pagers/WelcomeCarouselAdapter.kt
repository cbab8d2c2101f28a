/*
 * Binds each page's title from TITLES, indexed by that page's entry in slides, and sets the same
 * picture drawable on every page. Every holder that gets bound is remembered, so release can clear
 * its picture when the pager's view goes away.
 */
package com.server.auditor.ssh.client.adapters.pagers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

/**
 * Pages of the welcome pager: one slide per page number, each a picture and its title.
 */
class WelcomeCarouselAdapter(
    private val slides: List<Int>
) : RecyclerView.Adapter<WelcomeCarouselAdapter.SlideHolder>() {

    /**
     * A set, so a holder bound again counts once. Holders leave it only in release, so recycled
     * ones stay until then.
     */
    private val boundHolders = mutableSetOf<SlideHolder>()

    class SlideHolder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: ImageView = view.findViewById(R.id.picture)
        val title: TextView = view.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder =
        SlideHolder(LayoutInflater.from(parent.context).inflate(R.layout.welcome_slide, parent, false))

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        // Values in slides index TITLES and must be 0 to 3: with slides [2, 0], page 0 shows
        // welcome_slide_2 and page 1 shows welcome_slide_0.
        holder.title.setText(TITLES[slides[position]])
        holder.picture.setImageResource(R.drawable.welcome_slide_picture)
        boundHolders.add(holder)
    }

    override fun getItemCount(): Int = slides.size

    /**
     * Drops the pictures of the slides bound so far; called when the pager's view goes away.
     */
    fun release() {
        boundHolders.forEach { it.picture.setImageDrawable(null) }
        boundHolders.clear()
    }

    private companion object {
        val TITLES = intArrayOf(
            R.string.welcome_slide_0,
            R.string.welcome_slide_1,
            R.string.welcome_slide_2,
            R.string.welcome_slide_3
        )
    }
}
