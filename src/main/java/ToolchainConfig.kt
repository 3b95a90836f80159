/*
 * Requests a Java toolchain whose language version comes from the conventions' default JDK
 * version, so 17 selects a JDK 17 toolchain.
 */
import org.gradle.api.Action
import org.gradle.jvm.toolchain.JavaLanguageVersion
import org.gradle.jvm.toolchain.JavaToolchainSpec

internal class ToolchainConfig(
    private val conventions: Io_github_briviria_java_conventions_gradle,
) : Action<JavaToolchainSpec> {
    override fun execute(toolchain: JavaToolchainSpec) {
        toolchain.languageVersion.set(JavaLanguageVersion.of(conventions.defaultJdkVersion))
    }
}
