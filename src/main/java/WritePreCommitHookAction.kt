import org.gradle.api.Action
import org.gradle.api.Task
import org.gradle.api.file.RegularFile
import org.gradle.api.provider.Provider

/**
 * Configures the task that writes the bundled pre-commit hook to the build directory.
 */
internal class WritePreCommitHookAction(
    private val preCommitHookFile: Provider<RegularFile>,
    private val gitExists: Provider<Boolean>,
    private val projectHookFile: RegularFile,
) : Action<Task> {
    override fun execute(register: Task) {
        register.description = "Writes the bundled pre-commit hook to the build directory"
        // Registering the file as a task output lets Gradle track what this task produces.
        register.outputs.file(preCommitHookFile)

        val gitExistsSpec = PreCommitHookSpec(gitExists, projectHookFile)
        // When the spec returns false, Gradle skips the task and the write action never runs.
        register.onlyIf(gitExistsSpec)

        val writeHookAction = PreCommitHookWriter(preCommitHookFile)
        register.doLast(writeHookAction)
    }
}
