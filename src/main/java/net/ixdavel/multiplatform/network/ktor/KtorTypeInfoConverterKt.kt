/*
 * Copies the project's TypeInfo fields one to one into Ktor's TypeInfo, for Ktor APIs that take a
 * TypeInfo.
 */
@file:JvmName("KtorTypeInfoConverterKt")

package net.ixdavel.multiplatform.network.ktor

import net.ixdavel.multiplatform.network.reflection.TypeInfo

fun TypeInfo.toKtorTypeInfo(): io.ktor.util.reflect.TypeInfo {
    return io.ktor.util.reflect.TypeInfo(
        type = this.type,
        reifiedType = this.reifiedType,
        kotlinType = this.kotlinType,
    )
}
