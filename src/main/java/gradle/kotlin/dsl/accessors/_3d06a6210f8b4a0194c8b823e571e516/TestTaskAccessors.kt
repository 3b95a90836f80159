package gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516

import org.gradle.api.tasks.testing.Test
import org.gradle.kotlin.dsl.named

/**
 * Throws if no task called test exists, or if the task with that name is not a Test.
 */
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
    org.gradle.api.tasks.TaskContainer.`test`: org.gradle.api.tasks.TaskProvider<Test>
    get() = named<Test>("test")
