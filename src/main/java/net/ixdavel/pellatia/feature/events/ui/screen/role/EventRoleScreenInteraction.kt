/*
 * Lists the actions the role screen reports. Only RoleSelected carries data: the id of the chosen
 * role.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

sealed class EventRoleScreenInteraction {
    data object DismissBottomSheet : EventRoleScreenInteraction()

    data object BackButtonClicked : EventRoleScreenInteraction()

    data object ConfirmButtonClicked : EventRoleScreenInteraction()

    data class RoleSelected(val roleId: String) : EventRoleScreenInteraction()
}
