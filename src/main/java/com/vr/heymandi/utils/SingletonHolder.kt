/*
 * Creates one instance on the first getInstance call with double-checked locking, then drops
 * creator; arguments passed on later calls are ignored.
 */
package com.vr.heymandi.utils

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }
}
