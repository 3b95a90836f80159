/*
 * Makes the configured task depend on the task named installGitHooks.
 */
import org.gradle.api.Action
import org.gradle.api.Task

internal object DependsOnInstallGitHooks : Action<Task> {
    override fun execute(task: Task) {
        task.dependsOn("installGitHooks")
    }
}
