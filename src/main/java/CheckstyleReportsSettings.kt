import org.gradle.api.Action
import org.gradle.api.plugins.quality.CheckstyleReports

// Enables both XML and HTML report formats.
internal object CheckstyleReportsSettings : Action<CheckstyleReports> {
    override fun execute(reports: CheckstyleReports) {
        reports.xml.required.set(true)
        reports.html.required.set(true)
    }
}
