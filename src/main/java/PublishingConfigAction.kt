/*
 * Sets up Maven publishing from the conventions object's GitHub owner and repository. It derives
 * project, SCM and developer URLs from them, creates or reuses the mavenJava publication and fills
 * its POM. When enabled, it also adds a credentialed GitHubPackages repository. A blank owner
 * turns off every GitHub-derived part.
 */
import io.github.briviria.gradleconventions.stringProperty
import org.gradle.api.Action
import org.gradle.api.GradleException
import org.gradle.api.Project
import org.gradle.api.artifacts.repositories.MavenArtifactRepository
import org.gradle.api.publish.PublishingExtension
import org.gradle.api.publish.maven.MavenPublication

// Configures the `mavenJava` publication and the GitHub Packages repository.
class PublishingConfigAction(
    private val conventions: Io_github_briviria_java_conventions_gradle,
    private val project: Project,
) : Action<PublishingExtension> {

    override fun execute(publishing: PublishingExtension) {
        // A blank or whitespace owner becomes null, and that null suppresses the URLs, the
        // developer fallback and the repository below.
        val resolvedGithubOwner = conventions.publishingGithubOwner.get().takeIf { it.isNotBlank() }
        val resolvedGithubRepository = conventions.publishingGithubRepository.get()

        publishing.publications(FunctionAction { publications ->
            // Only attach the `java` component to a newly created publication.
            val javaComponent = project.components.findByName("java")
            // Looking the publication up first lets this action reuse one that was already
            // declared instead of creating a duplicate name.
            val existingPublication = publications.findByName("mavenJava")

            // Null creates a new publication, an existing MavenPublication is reused, and any
            // other type under that name fails the build.
            val publication = when (existingPublication) {
                null -> publications.create("mavenJava", MavenPublication::class.java)
                is MavenPublication -> existingPublication
                else ->
                    throw GradleException(
                        "Publication 'mavenJava' exists but is not a MavenPublication (${existingPublication.javaClass.name})",
                    )
            }

            // The component is attached only to a publication created here, so an existing
            // publication's contents stay as configured elsewhere.
            if (javaComponent != null && existingPublication == null) {
                publication.from(javaComponent)
            }

            val githubRepoUrl = resolvedGithubOwner?.let { "https://github.com/$it/$resolvedGithubRepository" }
            val githubScmUrl = githubRepoUrl?.let { "scm:git:${it}.git" }
            val githubDeveloperScmUrl = resolvedGithubOwner?.let {
                "scm:git:ssh://git@github.com/$it/$resolvedGithubRepository.git"
            }

            val configuredDeveloperId = project.stringProperty(
                "briviria.conventions.publishing.developer.id",
                "JAVA_CONVENTIONS_PUBLISHING_DEVELOPER_ID",
            )
            val configuredDeveloperName = project.stringProperty(
                "briviria.conventions.publishing.developer.name",
                "JAVA_CONVENTIONS_PUBLISHING_DEVELOPER_NAME",
            )
            val configuredDeveloperUrl = project.stringProperty(
                "briviria.conventions.publishing.developer.url",
                "JAVA_CONVENTIONS_PUBLISHING_DEVELOPER_URL",
            )

            val resolvedDeveloperId = configuredDeveloperId ?: resolvedGithubOwner
            val resolvedDeveloperName = configuredDeveloperName ?: resolvedGithubOwner
            val resolvedDeveloperUrl = configuredDeveloperUrl ?: resolvedGithubOwner?.let { "https://github.com/$it" }

            // POM values are set as conventions, so explicit values assigned elsewhere take
            // precedence.
            publication.pom(FunctionAction { pom ->
                pom.name.convention(conventions.publishingPomName)
                pom.description.convention(conventions.publishingPomDescription)
                if (githubRepoUrl != null) {
                    pom.url.convention(githubRepoUrl)
                }

                pom.licenses(LicensesConfig)

                // A developer entry needs all three fields; with a blank owner and no configured
                // URL, none is added.
                if (resolvedDeveloperId != null && resolvedDeveloperName != null && resolvedDeveloperUrl != null) {
                    pom.developers(DevelopersConfig(resolvedDeveloperId, resolvedDeveloperName, resolvedDeveloperUrl))
                }

                // All three URLs depend only on the owner, so they are either all present or all
                // null.
                if (githubRepoUrl != null || githubScmUrl != null || githubDeveloperScmUrl != null) {
                    pom.scm(ScmConfig(githubRepoUrl, githubScmUrl, githubDeveloperScmUrl))
                }
            })
        })

        publishing.repositories(FunctionAction { repositories ->
            val existingGithubPackages = repositories.findByName("GitHubPackages")
            val githubPackagesEnabled = conventions.publishingGithubPackagesEnabled.get()

            // The repository is added only when the feature is enabled and the owner is non-blank;
            // an existing Maven repository with this name is left untouched.
            if (githubPackagesEnabled && resolvedGithubOwner != null) {
                when (existingGithubPackages) {
                    is MavenArtifactRepository -> Unit
                    null -> repositories.maven(FunctionAction { maven ->
                        maven.name = "GitHubPackages"
                        maven.url = conventions.uri("https://maven.pkg.github.com/$resolvedGithubOwner/$resolvedGithubRepository")
                        maven.credentials(FunctionAction { credentials ->
                            credentials.username = project.stringProperty("gpr.user", "GITHUB_ACTOR")
                            credentials.password = project.stringProperty("gpr.key", "GITHUB_TOKEN")
                        })
                    })
                    else ->
                        throw GradleException(
                            "Repository 'GitHubPackages' exists but is not a MavenArtifactRepository (${existingGithubPackages::class.java.name})",
                        )
                }
            }
        })
    }
}
