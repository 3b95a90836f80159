// Stands in for Gradle's Kotlin DSL, which no registry serves: the runtime helpers that generated
// dependency accessors call, each done through Gradle's Java API.
package org.gradle.kotlin.dsl.accessors.runtime

import org.gradle.api.Action
import org.gradle.api.artifacts.Dependency
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.gradle.api.provider.Provider
import org.gradle.api.provider.ProviderConvertible

fun <T : Any> addDependencyTo(
    dependencies: DependencyHandler,
    configuration: String,
    dependencyNotation: Any,
    configurationAction: Action<T>,
): Dependency =
    dependencies.create(dependencyNotation).also {
        @Suppress("UNCHECKED_CAST")
        configurationAction.execute(it as T)
        dependencies.add(configuration, it)
    }

fun addConfiguredDependencyTo(
    dependencies: DependencyHandler,
    configuration: String,
    dependencyNotation: Provider<*>,
    configurationAction: Action<ExternalModuleDependency>,
) = dependencies.addProvider(configuration, dependencyNotation, configurationAction)

fun addConfiguredDependencyTo(
    dependencies: DependencyHandler,
    configuration: String,
    dependencyNotation: ProviderConvertible<*>,
    configurationAction: Action<ExternalModuleDependency>,
) = dependencies.addProviderConvertible(configuration, dependencyNotation, configurationAction)

// Builds the dependency from its parts; null parts are left out of the notation.
fun addExternalModuleDependencyTo(
    dependencies: DependencyHandler,
    targetConfiguration: String,
    group: String,
    name: String,
    version: String?,
    configuration: String?,
    classifier: String?,
    ext: String?,
    action: Action<ExternalModuleDependency>?,
): ExternalModuleDependency {
    val notation = mapOf(
        "group" to group, "name" to name, "version" to version,
        "configuration" to configuration, "classifier" to classifier, "ext" to ext,
    ).filterValues { it != null }
    return addDependencyTo(dependencies, targetConfiguration, notation, action ?: Action<ExternalModuleDependency> {})
        as ExternalModuleDependency
}
