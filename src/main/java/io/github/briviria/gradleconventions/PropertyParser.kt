package io.github.briviria.gradleconventions

import org.gradle.api.GradleException

internal object PropertyParser {
    fun booleanProperty(name: String, value: String?, defaultValue: Boolean): Boolean {
        val configuredValue = value?.trim()
            ?: return defaultValue

        // Matching ignores case and surrounding spaces, so " TRUE " is true; a blank value is
        // rejected, not defaulted.
        return when (configuredValue.lowercase()) {
            "true" -> true
            "false" -> false
            else -> throw GradleException("Property '$name' must be 'true' or 'false', got '$configuredValue'")
        }
    }

    fun stringProperty(name: String, value: String?): String? {
        if (value == null) {
            return null
        }

        val trimmedValue = value.trim()
        // Null means unset, but blank is an error.
        if (trimmedValue.isEmpty()) {
            throw GradleException("Property '$name' must not be blank")
        }

        return trimmedValue
    }
}
