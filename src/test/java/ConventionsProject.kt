import java.io.File
import java.nio.file.Files
import org.gradle.api.Project
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.testfixtures.ProjectBuilder

private val gradleUserHome = File("target/gradle-user-home").absoluteFile

// A root project named "demo" in a new folder.
fun newProject(): Project = ProjectBuilder.builder().withProjectDir(Files.createTempDirectory("conventions").toFile())
    .withName("demo").withGradleUserHomeDir(gradleUserHome).build()

// A new project set up by `setup`, with the plugin applied by its id. The NullAway packages are set,
// as every compile task needs them, unless `setup` removes them.
fun conventionsProject(vararg properties: Pair<String, Any>, setup: (Project) -> Unit = {}): Project {
    val project = newProject()
    val extra = project.extensions.extraProperties
    extra.set("briviria.conventions.nullaway.annotatedPackages", "com.example")
    properties.forEach { (name, value) -> extra.set(name, value) }
    setup(project)
    project.pluginManager.apply("io.github.briviria.java-conventions")
    return project
}

fun Project.evaluated(): Project = also { (it as ProjectInternal).evaluate() }

// Runs the actions of each named task, in the order given, as Gradle would once its dependencies ran.
fun Project.execute(vararg names: String) {
    for (task in names.map(tasks::getByName)) {
        task.actions.forEach { it.execute(task) }
    }
}

// The messages of a failure and of its causes, outermost first.
fun Throwable.messages(): List<String?> = generateSequence(this) { it.cause }.map { it.message }.toList()
