import com.diffplug.gradle.spotless.SpotlessExtension
import org.gradle.api.Action
import org.gradle.api.Project

internal class SpotlessConfig(
    private val project: Project,
    private val conventions: Io_github_briviria_java_conventions_gradle,
) : Action<SpotlessExtension> {
    override fun execute(spotless: SpotlessExtension) {
        spotless.java(SpotlessJavaConfig(project, conventions))
    }
}
