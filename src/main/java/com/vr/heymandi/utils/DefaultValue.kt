/*
 * Holds a shared constant key string whose value matches its name.
 */
package com.vr.heymandi.utils

object DefaultValue {
    const val KEY_SHOW_HEYID_NEEDED = "KEY_SHOW_HEYID_NEEDED"
}
