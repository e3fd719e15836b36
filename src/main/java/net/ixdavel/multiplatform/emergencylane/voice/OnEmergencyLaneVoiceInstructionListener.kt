/*
 * Receives the signal to play a traffic jam voice instruction.
 */
package net.ixdavel.multiplatform.emergencylane.voice

interface OnEmergencyLaneVoiceInstructionListener {
    fun onPlayTrafficJamVoiceInstruction()
}
