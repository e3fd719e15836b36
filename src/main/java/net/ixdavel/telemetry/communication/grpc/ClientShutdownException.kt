package net.ixdavel.telemetry.communication.grpc

/**
 * The sender was disconnected; retrying cannot help.
 */
class ClientShutdownException : Exception("Probe sender is shut down")
