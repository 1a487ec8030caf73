package com.vr.heymandi.utils

import android.content.Context

object HeyIdEncoder {
    private const val ALPHABET_SIZE = 26L
    /**
     * 26^3 = 17576 gives three-letter prefixes from AAA to ZZZ.
     */
    private const val MAX_CAPACITY = ALPHABET_SIZE * ALPHABET_SIZE * ALPHABET_SIZE

    fun getHeyID(context: Context, originalId: Long): String {
        // Zero and negative ids give an empty string.
        if (originalId <= 0) {
            return ""
        }

        val obfuscatedId = originalId * 7

        // Example: id 1 becomes 7, prefix "AAH", result "AAH7".
        return generatePrefix(obfuscatedId) + obfuscatedId
    }

    fun generatePrefix(originalNumber: Long): String {
        // 1. Wrap around to keep it within 3-letter bounds (0 to 17,575)
        var num = originalNumber % MAX_CAPACITY

        val alphabet = StringBuilder()

        // 2. Force exactly 3 letters by looping 3 times
        for (i in 0..2) {
            val letterIndex = (num % ALPHABET_SIZE).toInt()
            // Prepend the letter to keep order consistent
            alphabet.insert(0, ('A' + letterIndex))
            num /= ALPHABET_SIZE
        }

        return alphabet.toString()
    }

    /**
     * Inverse of generatePrefix only. "AAH" decodes to 7, which is the multiplied id modulo 17576,
     * not the original id.
     */
    fun decodePrefix(prefix: String): Long {
        var result = 0L

        for (char in prefix) {
            // 1. Shift the previous numbers left by multiplying by 26
            result *= ALPHABET_SIZE

            // 2. Add the current letter's value (A=0, B=1, ... Z=25)
            result += (char - 'A')
        }

        return result
    }

}
