/*
 * Prints two lines to standard output saying that setup finished and the hooks were installed.
 */
import org.gradle.api.Action
import org.gradle.api.Task

internal object PrintSetupCompleted : Action<Task> {
    override fun execute(task: Task) {
        println("Project setup completed!")
        println("Git hooks installed in .git/hooks/")
    }
}
