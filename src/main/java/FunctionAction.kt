import org.gradle.api.Action

// Adapts a Kotlin function to a Gradle `Action`.
class FunctionAction<T : Any>(private val function: (T) -> Unit) : Action<T> {
    /**
     * This lets Kotlin lambdas be passed wherever Gradle expects an `Action`.
     */
    override fun execute(t: T) {
        // Exceptions thrown by the function propagate unchanged to Gradle.
        function(t)
    }
}
