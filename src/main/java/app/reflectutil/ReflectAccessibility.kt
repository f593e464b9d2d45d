/*
 * Reports whether every JVM element behind a Kotlin callable has its accessible flag set, checking
 * each related field, accessor, default-argument caller or constructor in turn. The file-level
 * suppression is what allows the internal asKCallableImpl call. An element that is absent is
 * skipped, so a callable with no backing element counts as accessible. Unknown callable kinds
 * throw UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflectutil

import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.javaConstructor
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaMethod
import kotlin.reflect.jvm.javaSetter

/**
 * この callable に対応する Java の要素がすべてアクセス可能かどうか
 */
internal val KCallable<*>.isAccessible: Boolean
    get() {
        // Branch order matters: a KMutableProperty is also a KProperty, so it must be tested first
        // or its setter would never be checked.
        when (this) {
            is KMutableProperty<*> -> {
                this as KProperty<*>
                // Comparing with false lets a null element, such as a property with no backing
                // field, pass; only an existing element with the flag cleared returns false.
                if (this.javaField?.isAccessible == false) {
                    return false
                }
                if (this.javaGetter?.isAccessible == false) {
                    return false
                }
                if (this.javaSetter?.isAccessible == false) {
                    return false
                }
            }
            is KProperty<*> -> {
                this as KProperty<*>
                if (this.javaField?.isAccessible == false) {
                    return false
                }
                if (this.javaGetter?.isAccessible == false) {
                    return false
                }
            }
            is KProperty.Getter<*> -> {
                // An accessor is checked together with the backing field of its owning property,
                // since both are touched when it runs.
                if (this.property.javaField?.isAccessible == false) {
                    return false
                }
                if (this.javaMethod?.isAccessible == false) {
                    return false
                }
            }
            is KMutableProperty.Setter<*> -> {
                if (this.property.javaField?.isAccessible == false) {
                    return false
                }
                if (this.javaMethod?.isAccessible == false) {
                    return false
                }
            }
            is KFunction<*> -> {
                if (this.javaMethod?.isAccessible == false) {
                    return false
                }

                // defaultCaller is the internal caller used when default arguments are omitted;
                // its member is checked only when it is an AccessibleObject, otherwise the safe
                // cast yields null and the check is skipped.
                val defaultCaller = (this.asKCallableImpl())
                    ?.defaultCaller
                val member = defaultCaller?.member as? AccessibleObject
                if (member?.isAccessible == false) {
                    return false
                }
                // For a constructor javaMethod is null, so this is the check that actually applies
                // to constructors.
                if (this.javaConstructor?.isAccessible == false) {
                    return false
                }
            }
            else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")
        }
        // Reached only when no existing element failed.
        return true
    }
