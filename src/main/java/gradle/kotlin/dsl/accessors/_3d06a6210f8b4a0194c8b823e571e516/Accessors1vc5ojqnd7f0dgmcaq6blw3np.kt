/*
 * Gives a Project typed access to its java extension, as a property returning JavaPluginExtension
 * and as a function applying an action to it.
 */
package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import org.gradle.api.Action
import org.gradle.api.Project
import org.gradle.api.plugins.JavaPluginExtension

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
 * Looks the extension up by name and casts it, so a project without a java extension fails at
 * getByName.
 */
public val
    Project.`java`: JavaPluginExtension
    get() =
        ((this as org.gradle.api.plugins.ExtensionAware).extensions.getByName("java") as JavaPluginExtension)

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
    Project.`java`(configure: Action<JavaPluginExtension>): Unit =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("java", configure)
