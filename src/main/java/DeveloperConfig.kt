/*
 * Fills one Maven POM developer entry with the id, name and URL given at construction.
 */
import org.gradle.api.Action
import org.gradle.api.publish.maven.MavenPomDeveloper

internal class DeveloperConfig(
    private val resolvedDeveloperId: String,
    private val resolvedDeveloperName: String,
    private val resolvedDeveloperUrl: String,
) : Action<MavenPomDeveloper> {
    /**
     * Each value goes through Property.set, so it replaces any value set on that developer before.
     */
    override fun execute(developer: MavenPomDeveloper) {
        developer.id.set(resolvedDeveloperId)
        developer.name.set(resolvedDeveloperName)
        developer.url.set(resolvedDeveloperUrl)
    }
}
