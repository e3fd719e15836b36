/*
 * Shows history entries as RecyclerView rows, each built from a ViewModel with text, an image
 * path, two optional small icon resources and a ListEntry tag. The caller fills the adapter with
 * setAll and registers the listeners. Binding then fills one inflated row per position and sends
 * row taps and options-button taps back to the listeners with that row's tag. The listeners are
 * read at tap time, so they can be set or replaced after binding.
 */
package net.ixdavel.pellatia.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import net.ixdavel.pellatia.android.base.ui.ListEntry
import net.ixdavel.pellatia.core.common.ui.OptionsButtonClickListener
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener

class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    /**
     * Rows in display order. The position in onBindViewHolder indexes straight into this list.
     */
    private val viewModels = ArrayList<ViewModel>()
    private var onItemClickListener: OnItemClickListener<Any>? = null
    private var optionsButtonClickListener: OptionsButtonClickListener? = null

    val empty: Boolean
        get() = itemCount == 0

    public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_history, viewGroup, false)
        return ViewHolder(view)
    }

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewModel: ViewModel = viewModels[position]
        holder.title.text = viewModel.title
        holder.subTitle.text = viewModel.subTitle
        // Hiding the subtitle with GONE lets it take no space when it has no text.
        holder.subTitle.visibility =
            if (viewModel.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A missing resource becomes 0, which clears any icon that a recycled row still shows.
        holder.bottomIconSmall.setImageResource(viewModel.bottomIconResource ?: 0)
        holder.topIconSmall.setImageResource(viewModel.topIconResource ?: 0)

        // The icon is fitted to the view and cropped to a circle. The placeholder shows while the
        // image loads and when the path is null.
        Picasso.get()
            .load(viewModel.iconPath)
            .fit()
            .placeholder(R.drawable.ic_place_address)
            .transform(CropCircleTransformation())
            .into(holder.icon)

        // Listeners are set again on every bind because rows are recycled. Each lambda captures
        // this row's tag, and a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(viewModel.tag)
        }
        holder.optionsButton.setOnClickListener {
            optionsButtonClickListener?.onOptionsButtonClicked(it, viewModel.tag)
        }
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    /**
     * Replaces the contents by copying the elements, so later changes to the passed list do not
     * reach the adapter.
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
     * Looks up the row's views once per inflation, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView
        val subTitle: TextView
        val icon: ImageView
        val bottomIconSmall: ImageView
        val topIconSmall: ImageView
        val optionsButton: View

        init {
            title = view.findViewById(R.id.title)
            subTitle = view.findViewById(R.id.subTitle)
            icon = view.findViewById(R.id.icon)
            bottomIconSmall = view.findViewById(R.id.icon_small_bottom)
            topIconSmall = view.findViewById(R.id.icon_small_top)
            optionsButton = view.findViewById(R.id.optionsButton)
        }
    }

    data class ViewModel (
        val title: String,
        val subTitle: String?,
        val iconPath: String?,
        val bottomIconResource: Int?,
        val topIconResource: Int?,
        val tag: ListEntry
    )

}
