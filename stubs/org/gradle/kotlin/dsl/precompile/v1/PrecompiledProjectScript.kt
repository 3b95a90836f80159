// Stands in for Gradle's Kotlin DSL, which no registry serves: the base class of a precompiled
// project script plugin, with the members the script calls, each done through Gradle's Java API.
package org.gradle.kotlin.dsl.precompile.v1

import java.net.URI
import org.gradle.api.Project
import org.gradle.api.logging.Logger

open class PrecompiledProjectScript(private val target: Project) {
    val logger: Logger
        get() = target.logger

    fun uri(path: Any): URI = target.uri(path)

    // Applies each plugin named in the block to the target project, in order.
    fun plugins(block: PluginDependenciesSpecScope.() -> Unit) {
        PluginDependenciesSpecScope(target).block()
    }

    class PluginDependenciesSpecScope(private val target: Project) {
        fun id(id: String) {
            target.pluginManager.apply(id)
        }
    }
}
