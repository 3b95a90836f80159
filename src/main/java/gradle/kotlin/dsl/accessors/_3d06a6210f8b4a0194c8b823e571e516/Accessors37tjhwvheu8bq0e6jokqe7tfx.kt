/*
 * Gives a Project typed access to its testing extension, read as a TestingExtension property or
 * changed by passing an Action to the matching function.
 */
package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import org.gradle.api.Action
import org.gradle.api.Project
import org.gradle.testing.base.TestingExtension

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
/**
 * getByName throws if no testing extension is registered, and the cast fails if the registered one
 * is not a TestingExtension.
 */
public val
    Project.`testing`: TestingExtension
    get() =
        ((this as org.gradle.api.plugins.ExtensionAware).extensions.getByName("testing") as TestingExtension)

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
public fun
    Project.`testing`(configure: Action<TestingExtension>): Unit =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("testing", configure)
