// Stands in for Gradle's command line, which no Gradle distribution here provides. It does the
// host's part only: the build folder becomes a root project under Gradle's runtime (ProjectBuilder),
// its build.gradle is evaluated, and each task runs after the tasks it depends on.
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.TaskInternal;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.internal.logging.LoggingManagerInternal;
import org.gradle.testfixtures.ProjectBuilder;

public class GradleCommandLine {
    public static void main(String[] args) throws Exception {
        File directory = new File(".");
        Properties properties = new Properties();
        Properties commandLineProperties = new Properties();
        List<String> taskNames = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-p")) {
                directory = new File(args[++i]);
            } else if (args[i].startsWith("-P")) {
                commandLineProperties.load(new StringReader(args[i].substring(2)));
            } else if (args[i].startsWith("-D")) {
                String[] property = args[i].substring(2).split("=", 2);
                System.setProperty(property[0], property.length > 1 ? property[1] : "");
            } else {
                taskNames.add(args[i]);
            }
        }
        directory = directory.getCanonicalFile();
        directory.mkdirs();
        try {
            Project project = ProjectBuilder.builder().withProjectDir(directory).withName(directory.getName())
                .withGradleUserHomeDir(new File(System.getProperty("gradle.user.home"))).build();
            // Gradle's own output (its reports, the build's log at lifecycle level) goes to the console.
            ((LoggingManagerInternal) project.getLogging()).attachSystemOutAndErr();
            File propertiesFile = new File(directory, "gradle.properties");
            if (propertiesFile.isFile()) {
                try (Reader reader = new FileReader(propertiesFile)) {
                    properties.load(reader);
                }
            }
            // Command-line values win over gradle.properties.
            properties.putAll(commandLineProperties);
            properties.forEach((name, value) -> project.getExtensions().getExtraProperties().set((String) name, value));
            ((ProjectInternal) project).evaluate();
            Set<Task> reached = new HashSet<>();
            for (String name : taskNames) {
                run(project.getTasks().getByName(name), reached);
            }
        } catch (Throwable failure) {
            System.err.println("FAILURE: Build failed with an exception.");
            for (Throwable cause = failure; cause != null; cause = cause.getCause()) {
                System.err.println("> " + cause.getMessage());
            }
            System.exit(1);
        }
        // Gradle's runtime leaves threads behind, so the exit is explicit, as for a failure.
        System.exit(0);
    }

    private static void run(Task task, Set<Task> reached) {
        if (!reached.add(task)) {
            return;
        }
        for (Task dependency : task.getTaskDependencies().getDependencies(task)) {
            run(dependency, reached);
        }
        boolean skipped = !task.getEnabled() || !((TaskInternal) task).getOnlyIf().isSatisfiedBy((TaskInternal) task);
        System.out.println("> Task " + task.getPath() + (skipped ? " SKIPPED" : ""));
        if (!skipped) {
            for (Action<? super Task> action : task.getActions()) {
                action.execute(task);
            }
        }
    }
}
