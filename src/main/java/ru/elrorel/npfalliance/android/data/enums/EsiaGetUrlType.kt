/*
 * Request kinds whose value string equals the constant name; no parser is defined for them.
 */
package ru.elrorel.npfalliance.android.data.enums

enum class EsiaGetUrlType(val value: String) {
    LOGIN("LOGIN"),
    REGISTER("REGISTER"),
    IPD("IPD"),
    IPDB("IPDB"),
    OPS("OPS"),
    NPO("NPO")
}
