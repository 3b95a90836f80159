/*
 * Registers one JaCoCo violation rule, the instruction coverage rule with its 85 percent minimum.
 */
import org.gradle.api.Action
import org.gradle.testing.jacoco.tasks.rules.JacocoViolationRulesContainer

internal object ViolationRulesConfig : Action<JacocoViolationRulesContainer> {
    override fun execute(violationRules: JacocoViolationRulesContainer) {
        violationRules.rule(InstructionCoverageRule)
    }
}
