package io.github.briviria.gradleconventions

import java.io.File

object GitHooks {
    // A `.git` directory holds the hooks itself; a `.git` file points to the real git directory.
    fun directory(gitMarker: File, defaultHooksDir: File): File =
        defaultHooksDir.takeIf {
            // A `.git` directory, or none outside a checkout, gives the default `hooks`.
            // Otherwise `.git` is read as a file, and its first non-empty line is taken as the
            // git directory, with any `gitdir:` prefix removed. `first()` throws if the file has
            // no such line.
            !gitMarker.isFile
        } ?: gitMarker.readText()
            .lineSequence()
            .mapNotNull { line -> line.removePrefix("gitdir:").trim().takeIf(String::isNotEmpty) }
            .map { path ->
                val resolved = File(path)
                // A worktree's path inside a `.git` tree, such as
                // `/work/repo/.git/worktrees/feature`, is walked up from its parent to the
                // nearest directory named `.git`, here `/work/repo/.git`. Hooks then land
                // in the shared `/work/repo/.git/hooks`. Any other path, such as a
                // submodule's `/work/repo/.git/modules/sub`, is used itself.
                if (path.contains("/.git/worktrees/") || path.startsWith(".git/worktrees/")) {
                    generateSequence(resolved.parentFile) { it.parentFile }.firstOrNull { it.name == ".git" } ?: resolved
                } else {
                    resolved
                }
            }
            .map { File(it, "hooks") }
            .first()

    // The pre-commit hook bundled in the plugin.
    fun bundledPreCommitHook(): String =
        GitHooks::class.java.getResource("pre-commit")!!.readText()
}
