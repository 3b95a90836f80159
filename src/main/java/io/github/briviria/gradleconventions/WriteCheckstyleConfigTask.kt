package io.github.briviria.gradleconventions

import java.io.File
import org.gradle.api.DefaultTask
import org.gradle.api.file.DirectoryProperty
import org.gradle.api.file.RegularFileProperty
import org.gradle.api.tasks.InputFile
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.OutputDirectory
import org.gradle.api.tasks.TaskAction

// Writes `checkstyle.xml` and `suppressions.xml` into `outputDir`: the consumer's file where one is
// set, else the one bundled in the plugin.
abstract class WriteCheckstyleConfigTask : DefaultTask() {
    @get:OutputDirectory
    abstract val outputDir: DirectoryProperty

    @get:InputFile
    @get:Optional
    abstract val consumerCheckstyleFile: RegularFileProperty

    @get:InputFile
    @get:Optional
    abstract val consumerSuppressionsFile: RegularFileProperty

    @TaskAction
    fun write() {
        val directory = outputDir.get().asFile
        // Any files already there are overwritten.
        directory.mkdirs()
        write(consumerCheckstyleFile, directory.resolve("checkstyle.xml"))
        write(consumerSuppressionsFile, directory.resolve("suppressions.xml"))
    }

    /**
     * The target's file name is also the resource name, so a new output file needs a resource of
     * that exact name; a missing resource makes `!!` throw.
     */
    private fun write(consumerFile: RegularFileProperty, target: File) {
        val contents = consumerFile.orNull?.asFile?.readBytes()
            ?: WriteCheckstyleConfigTask::class.java.getResource(target.name)!!.readBytes()
        target.writeBytes(contents)
    }
}
