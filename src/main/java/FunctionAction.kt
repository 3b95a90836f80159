import org.gradle.api.Action

// Adapts a Kotlin function to a Gradle Action.
class FunctionAction<T>(private val function: (T) -> Unit) : Action<T> {

    override fun execute(t: T) {
        // Exceptions thrown by the function propagate unchanged to Gradle.
        function(t)
    }
}
