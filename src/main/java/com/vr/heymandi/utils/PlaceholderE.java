/*
 * Declares an empty final class with no members or behavior.
 */
package com.vr.heymandi.utils;

public final class PlaceholderE {}
