/*
 * Adds a single developer to a POM's developers block, passing the three strings through to
 * DeveloperConfig, which fills that entry.
 */
import org.gradle.api.Action
import org.gradle.api.publish.maven.MavenPomDeveloperSpec

internal class DevelopersConfig(
    private val resolvedDeveloperId: String,
    private val resolvedDeveloperName: String,
    private val resolvedDeveloperUrl: String,
) : Action<MavenPomDeveloperSpec> {
    override fun execute(developers: MavenPomDeveloperSpec) {
        developers.developer(
            DeveloperConfig(resolvedDeveloperId, resolvedDeveloperName, resolvedDeveloperUrl),
        )
    }
}
