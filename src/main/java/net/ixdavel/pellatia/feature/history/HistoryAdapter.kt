/*
 * Shows history entries in a RecyclerView, one row per ViewModel held in an internal list. Callers
 * replace the rows through setAll. Binding reads each ViewModel to fill the texts and two small
 * drawable icons, and loads a circle-cropped icon with Picasso. A tap on a row hands that row's
 * tag to the item click listener, if one is set.
 */
package net.ixdavel.pellatia.feature.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.CropCircleTransformation

import net.ixdavel.pellatia.android.base.ui.ListEntry
import net.ixdavel.pellatia.core.common.ui.OptionsButtonClickListener
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener

internal class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener<Any>? = null
    private var optionsButtonClickListener: OptionsButtonClickListener? = null

    /**
     * Rows in display order; the position given to onBindViewHolder indexes straight into this
     * list.
     */
    private val viewModels = mutableListOf<ViewModel>()

    /**
     * True when no rows are held, for example after setAll with an empty list.
     */
    val empty: Boolean
        get() = itemCount == 0

    override fun getItemCount() = viewModels.size

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_history, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val viewModel = viewModels[position]

        holder.title.text = viewModel.title
        holder.subTitle.text = viewModel.subTitle

        val subTitle = viewModel.subTitle
        // Both branches are needed because holders are recycled: a row with a subtitle must undo
        // the GONE left by an earlier row without one.
        val visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.subTitle.visibility = visibility
        // A missing resource falls back to 0, which clears any drawable left on the recycled view.
        holder.bottomIconSmall.setImageResource(viewModel.bottomIconResource ?: 0)
        holder.topIconSmall.setImageResource(viewModel.topIconResource ?: 0)

        // With a null iconPath Picasso starts no request and only shows the placeholder; otherwise
        // the image is sized to the view and cropped to a circle.
        Picasso.get()
            .load(viewModel.iconPath)
            .fit()
            .placeholder(R.drawable.ic_place_address)
            .transform(CropCircleTransformation())
            .into(holder.icon)

        // The listener field is read at tap time, so a listener set after binding still gets taps
        // on rows already shown.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(viewModel.tag) }
    }

    /**
     * Copies the elements, so later changes to the caller's list do not change the rows.
     */
    fun setAll(viewModels: List<ViewModel>) {
        this.viewModels.clear()
        this.viewModels.addAll(viewModels)
    }

    fun setOptionsButtonClickListener(optionsButtonClickListener: OptionsButtonClickListener?) {
        this.optionsButtonClickListener = optionsButtonClickListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<Any>) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Display data for one row; tag is what a tap hands back, and the icon fields are optional
     * drawable resources.
     */
    internal data class ViewModel(
        val title: String,
        val subTitle: String?,
        val iconPath: String?,
        @DrawableRes val bottomIconResource: Int?,
        @DrawableRes val topIconResource: Int?,
        val tag: ListEntry
    )

    /**
     * Looks up each child view once when the holder is created, so binding does no repeated
     * findViewById calls.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subTitle: TextView = view.findViewById(R.id.subTitle)
        val icon: ImageView = view.findViewById(R.id.icon)
        val bottomIconSmall: ImageView = view.findViewById(R.id.icon_small_bottom)
        val topIconSmall: ImageView = view.findViewById(R.id.icon_small_top)
    }
}
