/*
 * Excludes the tags listed in the conventions from JUnit Platform test runs.
 */
import org.gradle.api.Action
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions

internal class JUnitPlatformExcludedTags(
    private val conventions: Io_github_briviria_java_conventions_gradle,
) : Action<JUnitPlatformOptions> {

    override fun execute(options: JUnitPlatformOptions) {
        // An empty list leaves the options untouched, so no exclusion is added.
        if (conventions.excludedTags.isNotEmpty()) {
            options.excludeTags(*conventions.excludedTags.toTypedArray())
        }
    }
}
