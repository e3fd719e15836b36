/*
 * Describes an entry for lists and supplies two comparators with in-place sort helpers:
 * alphabetical by title ignoring case, or most recently used first.
 */
package net.ixdavel.pellatia.android.base.ui

import java.io.Serializable
import java.util.Collections
import java.util.Comparator

@Deprecated(message = "Will be replaced by UiRoutable in the future")
interface ListEntry : Serializable {
    val title: String?
    val subTitle: String?
    val description: String?
    val id: String?
    val iconPath: String?
    val iconId: Int
    var lastUsedTimestamp: Long

    companion object {
        val ALPHABETICAL_ORDER: Comparator<ListEntry> = Comparator label@{ entry1, entry2 ->
            if (entry1?.title.isNullOrEmpty()) {
                // Null or empty titles sort before any real title, and two such entries compare
                // equal, so the stable sort keeps their order.
                return@label if (entry2?.title.isNullOrEmpty()) 0 else -1
            }
            if (entry2?.title.isNullOrEmpty()) {
                return@label 1
            }
            // The comparison ignores case, so "apple" versus "Banana" gives a negative result and
            // "apple" comes first.
            entry1.title!!.compareTo(entry2?.title!!, ignoreCase = true)
        }

        /**
         * A larger timestamp sorts first, so an entry used at 200 precedes one used at 100.
         */
        val LAST_USED_ORDER: Comparator<ListEntry> = Comparator { place1, place2 ->
            if (place1.lastUsedTimestamp > place2.lastUsedTimestamp) {
                -1
            } else if (place1.lastUsedTimestamp < place2.lastUsedTimestamp) {
                1
            } else {
                0
            }
        }

        /**
         * The list is sorted in place, so despite the read-only List type the object passed in
         * must be mutable.
         */
        fun sortByAlphabet(list: List<ListEntry>) {
            Collections.sort(list, ALPHABETICAL_ORDER)
        }

        fun sortByLastUsed(list: List<ListEntry>) {
            Collections.sort(list, LAST_USED_ORDER)
        }
    }
}
