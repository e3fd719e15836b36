/*
 * Splits a NetworkResponse.Error into server or client handling; Java callers reach it as a static
 * method on NetworkResponseKt.
 */
@file:JvmName("NetworkResponseKt")

package net.ixdavel.multiplatform.network

fun <N> NetworkResponse.Error.foldError(
    onServerError: (NetworkResponse.ServerError) -> N,
    onClientError: (NetworkResponse.ClientError) -> N
): N = when (this) {
    is NetworkResponse.ServerError -> onServerError(this)
    is NetworkResponse.ClientError -> onClientError(this)
}
