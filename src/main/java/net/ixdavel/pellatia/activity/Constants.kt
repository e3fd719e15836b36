/*
 * Defines the extra key that flags intents sent from the splash screen.
 */
package net.ixdavel.pellatia.activity

const val EXTRA_START_UP = "start-up"
