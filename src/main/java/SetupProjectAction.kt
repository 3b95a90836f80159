/*
 * Configures the setup task: it gives the task a description, runs installGitHooks first, then
 * prints a completion message.
 */
import org.gradle.api.Action
import org.gradle.api.Task

internal object SetupProjectAction : Action<Task> {
    override fun execute(task: Task) {
        task.description = "Sets up the project with git hooks and initial configuration"
        task.dependsOn("installGitHooks")
        task.doLast(PrintSetupCompleted)
    }
}
