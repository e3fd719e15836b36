package net.ixdavel.multiplatform.network

/**
 * Interface for the return type of the NetworkClient.
 *
 * Implement this for models that should be returned by the client from a request.
 */
public interface ResponseData
