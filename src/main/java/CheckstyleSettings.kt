import org.gradle.api.Action
import org.gradle.api.plugins.quality.CheckstyleExtension

// Baseline Checkstyle configuration.
internal object CheckstyleSettings : Action<CheckstyleExtension> {
    override fun execute(checkstyle: CheckstyleExtension) {
        // Pinned Checkstyle version.
        checkstyle.toolVersion = "14.3.0"
        // Fail on any warning emitted by Checkstyle.
        checkstyle.maxWarnings = 0
    }
}
