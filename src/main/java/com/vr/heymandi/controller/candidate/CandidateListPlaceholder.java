/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.vr.heymandi.controller.candidate;

public final class CandidateListPlaceholder {
}
