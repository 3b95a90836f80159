/*
 * Applies a Gradle plugin by loading a class by name and constructing it, passing the target
 * project as both constructor arguments.
 */
import java.lang.reflect.InvocationTargetException

import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * Applies the precompiled script plugin by instantiating its generated script class reflectively.
 */
class Io_github_briviria_javaConventionsPlugin : Plugin<Project> {
    override fun apply(target: Project) {
        try {
            val pluginClass = Class.forName("Io_github_briviria_java_conventions_gradle")
            // The lookup needs a constructor with exactly two Project parameters; otherwise
            // NoSuchMethodException propagates uncaught.
            pluginClass.getDeclaredConstructor(Project::class.java, Project::class.java)
                .newInstance(target, target)
        }
        catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper, so the build reports the exception the constructor
            // itself threw.
            throw e.targetException
        }
    }
}
