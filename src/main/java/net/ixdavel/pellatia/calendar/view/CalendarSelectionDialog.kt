/*
 * Shows the calendars from a CalendarRepository as a checkbox list in a bottom sheet and saves the
 * checked state back to the repository on submit. The caller must set calendarRepository before
 * the view is created, because initViews reads it once from onViewCreated. initViews loads the
 * calendars and stored selection into the adapter, then wires the submit and cancel buttons.
 * Submit copies the adapter's id-to-checked map into the repository and then dismisses. Cancel
 * only dismisses, so any toggles are dropped.
 */
package net.ixdavel.pellatia.calendar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.ixdavel.pellatia.calendar.model.CalendarSelection
import net.ixdavel.pellatia.calendar.repository.CalendarRepository
import net.ixdavel.pellatia.core.common.ui.widget.sheet.PellatiaBottomSheetDialogFragment
import net.ixdavel.pellatia.feature.calendar.databinding.DialogCalendarSelectionBinding

class CalendarSelectionDialog : PellatiaBottomSheetDialogFragment() {

    /**
     * When this is null at view creation, the list gets no adapter and neither button gets a click
     * listener.
     */
    var calendarRepository: CalendarRepository? = null

    private val recyclerAdapter = CalendarSelectionRecyclerAdapter()

    private lateinit var binding: DialogCalendarSelectionBinding

    /**
     * This reads the adapter's mutable map directly, so it reflects every checkbox toggle made so
     * far.
     */
    private val dialogCalendarSelection get() = recyclerAdapter.selection

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCalendarSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        calendarRepository?.apply {
            // With no stored selection, EMPTY is passed, and the adapter then marks every calendar
            // that has no entry as selected.
            recyclerAdapter.updateData(getCalendars(), calendarSelection ?: CalendarSelection.EMPTY)

            binding.calendarSelectionRecycler.apply {
                adapter = recyclerAdapter
                layoutManager = LinearLayoutManager(this@CalendarSelectionDialog.context)
            }

            binding.submitSelection.setOnClickListener {
                submitCalendarSelection()
                this@CalendarSelectionDialog.dismiss()
            }

            binding.cancelSelectionButton.setOnClickListener {
                this@CalendarSelectionDialog.dismiss()
            }
        }
    }

    private fun submitCalendarSelection() {
        // This assigns a new CalendarSelection built from the adapter's current map, and the
        // repository only sees it when submit is pressed.
        calendarRepository?.calendarSelection = CalendarSelection(dialogCalendarSelection)
    }
}
