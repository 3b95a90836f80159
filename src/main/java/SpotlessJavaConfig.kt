import com.diffplug.gradle.spotless.JavaExtension
import org.gradle.api.Action
import org.gradle.api.Project

internal class SpotlessJavaConfig(
    private val project: Project,
    private val conventions: Io_github_briviria_java_conventions_gradle,
) : Action<JavaExtension> {
    override fun execute(javaExtension: JavaExtension) {
        javaExtension.removeUnusedImports()
        javaExtension.trimTrailingWhitespace()
        javaExtension.endWithNewline()
        // The header is looked up in the root project, so subprojects use the root's file.
        val projectHeaderFile = project.rootProject.file("LICENSE_HEADER")
        if (projectHeaderFile.exists()) {
            javaExtension.licenseHeaderFile(projectHeaderFile)
        } else {
            // A missing file is only logged at info level, and formatting goes on without a
            // header.
            conventions.logger.info(
                "LICENSE_HEADER was not found at ${projectHeaderFile.path}; " +
                        "skipping automatic Spotless license header configuration."
            )
        }
    }
}
