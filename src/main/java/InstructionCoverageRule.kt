/*
 * Adds the 85 percent instruction coverage limit to a JaCoCo violation rule.
 */
import org.gradle.api.Action
import org.gradle.testing.jacoco.tasks.rules.JacocoViolationRule

internal object InstructionCoverageRule : Action<JacocoViolationRule> {
    override fun execute(rule: JacocoViolationRule) {
        rule.limit(InstructionCoverageLimit)
    }
}
