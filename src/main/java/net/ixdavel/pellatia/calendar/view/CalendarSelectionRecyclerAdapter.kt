/*
 * Lists calendars as checkbox rows and tracks each one's checked state by calendar id in
 * selection. updateData replaces both the rows and the map. Every checkbox click writes its new
 * state into the map through a callback given to each holder. Tapping anywhere on a row forwards
 * to the checkbox, so both paths update the map the same way. The dialog reads this map on submit.
 */
package net.ixdavel.pellatia.calendar.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import net.ixdavel.pellatia.calendar.CalendarEventUtils
import net.ixdavel.pellatia.calendar.model.CalendarRepresentation
import net.ixdavel.pellatia.calendar.model.CalendarSelection
import net.ixdavel.pellatia.feature.calendar.R

class CalendarSelectionRecyclerAdapter : RecyclerView.Adapter<CalendarSelectionRecyclerAdapter.CalendarViewHolder>() {

    val items = mutableListOf<CalendarRepresentation>()

    /**
     * Maps the calendar id to whether it is selected or not
     */
    val selection = mutableMapOf<String, Boolean>()

    /**
     * Ids from calendarSelection that match no calendar stay in the map. Any calendar without an
     * entry defaults to true: saved {a=false} with calendars a and b gives {a=false, b=true}.
     */
    fun updateData(calendars: List<CalendarRepresentation>, calendarSelection: CalendarSelection) {
        items.clear()
        items.addAll(calendars)

        selection.clear()
        selection.putAll(calendarSelection.selection)

        calendars.forEach {
            if (selection[it.id] == null) {
                selection[it.id] = true
            }
        }

        // The whole list is replaced, so every row is refreshed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.dialog_calendar_entry, parent, false)
        // The lambda captures this adapter's map, so every holder writes into the same selection.
        return CalendarViewHolder(itemView) { id: String, isChecked: Boolean ->
            selection[id] = isChecked
        }
    }


    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        val calendar = items[position]
        // The fallback of true matches the default that updateData gives calendars with no entry.
        holder.bind(calendar, selection[calendar.id] ?: true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CalendarViewHolder(private val view: View, private val isCheckedChanged: ((String, Boolean) -> Unit)? = null) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private lateinit var calendar: CalendarRepresentation
        private lateinit var checkBox: CheckBox

        /**
         * This runs on every rebind, so a recycled holder swaps its calendar and listeners and
         * reports the id it now shows.
         */
        fun bind(calendar: CalendarRepresentation, selected: Boolean) {
            this.calendar = calendar
            view.setOnClickListener(this)

            checkBox = view.findViewById(R.id.calendar_selection_checkbox)
            checkBox.isChecked = selected
            checkBox.setOnClickListener {
                // The checkbox has already toggled when its click listener runs, so isChecked is
                // the new state.
                isCheckedChanged?.invoke(this.calendar.id, checkBox.isChecked)
            }
            CompoundButtonCompat.setButtonTintList(checkBox, CalendarEventUtils.createColorStateList(calendar))

            view.findViewById<TextView>(R.id.calendar_selection_name).text = calendar.displayName
        }

        override fun onClick(v: View?) {
            if (v != null) {
                // performClick toggles the checkbox and fires its listener, so tapping the row
                // updates selection just like tapping the box.
                checkBox.performClick()
            }
        }
    }
}
