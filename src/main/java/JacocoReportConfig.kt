/*
 * Makes the JaCoCo report run after the project's test task and asks for both XML and HTML output.
 */
import gradle.kotlin.dsl.accessors._3d06a6210f8b4a0194c8b823e571e516.test
import org.gradle.api.Action
import org.gradle.api.Project
import org.gradle.testing.jacoco.tasks.JacocoReport

internal class JacocoReportConfig(private val project: Project) : Action<JacocoReport> {

    override fun execute(report: JacocoReport) {
        report.dependsOn(project.tasks.test)
        report.reports(JacocoReportsConfig)
    }
}
