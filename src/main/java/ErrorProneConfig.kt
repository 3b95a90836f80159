/*
 * Sets Error Prone to skip warnings in generated code and to report NullAway findings as errors.
 */
import net.ltgt.gradle.errorprone.ErrorProneOptions
import org.gradle.api.Action

internal class ErrorProneConfig(
    private val conventions: Io_github_briviria_java_conventions_gradle,
) : Action<ErrorProneOptions> {
    override fun execute(errorprone: ErrorProneOptions) {
        errorprone.disableWarningsInGeneratedCode.set(true)
        // The annotated packages are read from the conventions when this action runs, not when it
        // is constructed.
        errorprone.errorproneArgs.addAll(
            listOf(
                "-Xep:NullAway:ERROR",
                "-XepOpt:NullAway:AnnotatedPackages=${conventions.nullAwayAnnotatedPackages.get()}",
            )
        )
    }
}
