package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import org.gradle.api.DefaultTask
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
    org.gradle.api.tasks.TaskContainer.`spotlessApply`: org.gradle.api.tasks.TaskProvider<DefaultTask>
    get() = named<DefaultTask>("spotlessApply")
