/*
 * Marks both the XML and HTML JaCoCo reports as required outputs.
 */
import org.gradle.api.Action
import org.gradle.testing.jacoco.tasks.JacocoReportsContainer

internal object JacocoReportsConfig : Action<JacocoReportsContainer> {
    override fun execute(reports: JacocoReportsContainer) {
        reports.xml.required.set(true)
        reports.html.required.set(true)
    }
}
