import io.github.briviria.gradleconventions.GitHooks
import org.gradle.api.Project
import org.gradle.api.file.RegularFile
import java.io.File
import java.util.concurrent.Callable

// Resolves the git hooks directory from the git marker and the project's `.git/hooks` directory.
internal class HooksDirCallable(
    private val gitMarker: RegularFile,
    private val project: Project,
) : Callable<File> {
    /**
     * The `.git/hooks` path is relative to this project's directory; `GitHooks.directory` decides
     * which location applies.
     */
    override fun call(): File =
        GitHooks.directory(
            gitMarker.asFile,
            project.layout.projectDirectory.dir(".git/hooks").asFile,
        )
}
