/*
 * Gives a configuration container a runtimeClasspath property; each read calls named, yielding a
 * lazy provider rather than the configuration itself, and fails if it is not registered.
 */
package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import org.gradle.api.NamedDomainObjectContainer
import org.gradle.api.artifacts.Configuration
import org.gradle.kotlin.dsl.named

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "USELESS_CAST",
    "EXTENSION_SHADOWED_BY_MEMBER",
    "RemoveExplicitTypeArguments",
    "ObjectPropertyName",
    "UnusedImport",
    "unused"
)
public val
    NamedDomainObjectContainer<Configuration>.`runtimeClasspath`: org.gradle.api.NamedDomainObjectProvider<Configuration>
    get() = named("runtimeClasspath")
