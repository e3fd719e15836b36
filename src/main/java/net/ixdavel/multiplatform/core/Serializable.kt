package net.ixdavel.multiplatform.core

/**
 * Marks classes that are written with Java serialization (intent extras, saved state).
 */
typealias Serializable = java.io.Serializable
