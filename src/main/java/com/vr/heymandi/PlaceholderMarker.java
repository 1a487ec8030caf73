/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.vr.heymandi;

public final class PlaceholderMarker {
}
