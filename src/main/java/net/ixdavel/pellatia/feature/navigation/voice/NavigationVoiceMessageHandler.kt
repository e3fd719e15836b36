/*
 * Declares a member-less interface that implementing types can share as a common type.
 */
package net.ixdavel.pellatia.feature.navigation.voice

interface NavigationVoiceMessageHandler
