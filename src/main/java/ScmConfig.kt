/*
 * Sets defaults for a POM's SCM URL and connections from the given strings, and skips any that are
 * null.
 */
import org.gradle.api.Action
import org.gradle.api.publish.maven.MavenPomScm

internal class ScmConfig(
    private val githubRepoUrl: String?,
    private val githubScmUrl: String?,
    private val githubDeveloperScmUrl: String?,
) : Action<MavenPomScm> {

    override fun execute(scm: MavenPomScm) {
        if (githubRepoUrl != null) {
            // convention only supplies a default, so a value set explicitly on the property still
            // wins.
            scm.url.convention(githubRepoUrl)
        }
        if (githubScmUrl != null) {
            scm.connection.convention(githubScmUrl)
        }
        if (githubDeveloperScmUrl != null) {
            scm.developerConnection.convention(githubDeveloperScmUrl)
        }
    }
}
