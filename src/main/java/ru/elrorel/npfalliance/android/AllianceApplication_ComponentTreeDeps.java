/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package ru.elrorel.npfalliance.android;

public final class AllianceApplication_ComponentTreeDeps {
}
