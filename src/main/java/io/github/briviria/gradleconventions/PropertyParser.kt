/*
 * Reads settings from Gradle project properties and environment variables and checks their text.
 * The Project extensions chain providers so that environment variables win over the project
 * property, then pass the raw string to PropertyParser, which trims it and throws GradleException
 * on bad input. The boolean helper returns a lazy Provider; the string helper resolves its value
 * at once.
 */
package io.github.briviria.gradleconventions

import org.gradle.api.GradleException
import org.gradle.api.Project
import org.gradle.api.provider.Provider

internal object PropertyParser {
    fun booleanProperty(name: String, value: String?, defaultValue: Boolean): Boolean {
        val configuredValue = value?.trim()
            ?: return defaultValue

        // Lowercasing makes " TRUE " yield true.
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
        // A value of only whitespace throws, unlike null, which means unset.
        if (trimmedValue.isEmpty()) {
            throw GradleException("Property '$name' must not be blank")
        }

        return trimmedValue
    }
}

internal fun Project.booleanProperty(name: String, envName: String? = null, defaultValue: Boolean): Provider<Boolean> {
    val propertyValue = providers.provider { findProperty(name)?.toString() }
    val configuredValue = if (envName == null) {
        propertyValue
    } else {
        providers.environmentVariable(envName).orElse(propertyValue)
    }

    // When both sources are absent, map never runs and orElse supplies the default.
    return configuredValue.map { PropertyParser.booleanProperty(name, it, defaultValue) }.orElse(defaultValue)
}

internal fun Project.stringProperty(name: String, vararg envNames: String): String? {
    val propertyValue = providers.provider { findProperty(name)?.toString() }
    // Earlier environment variables take precedence; the project property is the last fallback.
    val configuredEnvValue = envNames
        .fold(null as Provider<String?>?) { current, envName ->
            providers.environmentVariable(envName).let { next ->
                current?.orElse(next) ?: next
            }
        }
    // With no envNames the fold yields null, so only the project property is read.
    val configuredValue = configuredEnvValue?.orElse(propertyValue) ?: propertyValue

    return PropertyParser.stringProperty(name, configuredValue.orNull)
}
