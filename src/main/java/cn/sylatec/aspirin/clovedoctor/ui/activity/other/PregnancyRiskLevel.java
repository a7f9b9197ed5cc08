/*
 * Builds fixed descriptions of drug-safety grades: five pregnancy grades (A, B, C, D and X) and
 * five lactation levels (L1 to L5). Each static factory creates a new instance and fills the
 * public fields with constant text and a numeric level. Every call therefore returns an
 * independent, mutable object, and nothing is shared between callers. The level runs from 5 down
 * to 1 on both scales: grade A and L1 both get 5, and grade X and L5 both get 1, so the two scales
 * share one five-step range.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

public class PregnancyRiskLevel {
    /**
     * Short display text made of the grade code and a safety phrase; for example, the grade A
     * label starts with "A 级".
     */
    public String label;
    public String humanTrial; //人体试验
    /**
     * Left null by forGradeA, forLevelL1, forLevelL2 and forLevelL4, so any reader of this field
     * must handle null.
     */
    public String animalTrial; //动物试验
    /**
     * Longer explanatory paragraph for the grade, built by concatenating several string literals.
     */
    public String description;
    /**
     * Always 1 to 5 across the ten factories, with the higher number at the end of the scale
     * labelled safer (A or L1 = 5, X or L5 = 1).
     */
    public int level;

    public static PregnancyRiskLevel forGradeA() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "A 级 非常安全";
        pregnancyRiskLevel.level = 5;
        pregnancyRiskLevel.humanTrial = "人体实验安全";
        // Set to null explicitly because this grade carries no animal-trial text.
        pregnancyRiskLevel.animalTrial = null;
        pregnancyRiskLevel.description = "在有对照组的研究中，在妊娠头3个月的妇女未发现对胎儿危害的证据" +
                "（也没有对其后6个月的危害性的证据）" +
                "可能对胎儿的影响甚微。";
        return pregnancyRiskLevel;
    }

    /**
     * Level 4, one step below grade A; unlike A, both trial fields here are filled.
     */
    public static PregnancyRiskLevel forGradeB() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "B 级 可能安全";
        pregnancyRiskLevel.level = 4;
        pregnancyRiskLevel.humanTrial = "未做人体实验";
        pregnancyRiskLevel.animalTrial = "未做动物实验";
        pregnancyRiskLevel.description = "在动物繁殖性研究中（未进行孕妇的对照研究）未见到对胎儿的影响；" +
                "或者在动物繁殖性研究中表现有副作用（除外生育率下降），" +
                "但没有在妊娠头 3 个月的妇女的对照研究中得到证实（也没有对其后 6" +
                " 个月的危害性的证据）。";
        return pregnancyRiskLevel;
    }

    public static PregnancyRiskLevel forGradeC() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "C 级 可能有害";
        pregnancyRiskLevel.level = 3;
        pregnancyRiskLevel.humanTrial = "未做人体实验";
        pregnancyRiskLevel.animalTrial = "动物研究有副作用";
        pregnancyRiskLevel.description = "对动物的研究证明对胎儿有副作用（致畸或杀死胚胎），" +
                "但并未对妇女进行对照研究；或者没有在妇女和动物进行研究，" +
                "本类药物只有在权衡了对胎儿的利大于弊后方可应用。";
        return pregnancyRiskLevel;
    }

    /**
     * Level 2: the label marks cautious use rather than a ban, which is reserved for grade X at
     * level 1.
     */
    public static PregnancyRiskLevel forGradeD() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "D 级 孕妇慎用";
        pregnancyRiskLevel.level = 2;
        pregnancyRiskLevel.humanTrial = "对胎儿有害";
        pregnancyRiskLevel.animalTrial = "谨遵医嘱";
        pregnancyRiskLevel.description = "有对胎儿的危害性的明确证据，但孕妇用药后有绝对的好处，" +
                "例如孕妇受到死亡的威胁或者有严重的疾病，" +
                "而其他较安全的药物不能用或无效时。";
        return pregnancyRiskLevel;
    }

    public static PregnancyRiskLevel forGradeX() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "X 级 孕妇禁用";
        pregnancyRiskLevel.level = 1;
        pregnancyRiskLevel.humanTrial = "禁止使用";
        pregnancyRiskLevel.animalTrial = "可导致胎儿异常";
        pregnancyRiskLevel.description = "在动物或人的研究中表明可使胎儿异常；或者根据人类经验" +
                "有胎儿危害性的证据。在孕妇应用这类药物显然是无益的，" +
                "本类药物禁用于妊娠或即将妊娠的妇女。";
        return pregnancyRiskLevel;
    }

    /**
     * The lactation scale starts here. L1 reuses level 5 like grade A, so the level alone does not
     * tell which scale an instance belongs to; only the label does.
     */
    public static PregnancyRiskLevel forLevelL1() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "L1 最安全";
        pregnancyRiskLevel.level = 5;
        pregnancyRiskLevel.humanTrial = "大量研究证明安全";
        pregnancyRiskLevel.animalTrial = null;
        pregnancyRiskLevel.description = "许多哺乳母亲服药后没有观察到对婴儿的副作用会增加。" +
                "在哺乳妇女的对照研究中没有证实对婴儿有危险，" +
                "可能对喂哺婴儿的危害甚微；或者该药物在婴儿不能口服吸收利用。";
        return pregnancyRiskLevel;
    }

    public static PregnancyRiskLevel forLevelL2() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "L2 较安全";
        pregnancyRiskLevel.level = 4;
        pregnancyRiskLevel.humanTrial = "少量研究证明安全";
        pregnancyRiskLevel.animalTrial = null;
        pregnancyRiskLevel.description = "在有限数量的对哺乳母亲用药研究中没有证据显示副作用增加。" +
                "和/或哺乳母亲使用该种药物有危险性的证据很少。";
        return pregnancyRiskLevel;
    }

    public static PregnancyRiskLevel forLevelL3() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "L3 中等安全";
        pregnancyRiskLevel.level = 3;
        pregnancyRiskLevel.humanTrial = "不一定有害";
        pregnancyRiskLevel.animalTrial = "不一定安全";
        pregnancyRiskLevel.description = "没有在哺乳妇女进行对照研究，" +
                "但喂哺婴儿出现不良反应的危害性可能存在；" +
                "或者对照研究仅显示有很轻微的非致命性的副作用，本类药物只有在权衡对胎儿的利大于弊后方可应用。" +
                "没有发表相关数据的新药自动划分至该级别，不管其安全与否。";
        return pregnancyRiskLevel;
    }

    /**
     * Level 2 with a null animalTrial, so it differs from the pregnancy grade D in which fields
     * are filled.
     */
    public static PregnancyRiskLevel forLevelL4() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "L4 可能危险";
        pregnancyRiskLevel.level = 2;
        pregnancyRiskLevel.humanTrial = "谨遵医嘱";
        pregnancyRiskLevel.animalTrial = null;
        pregnancyRiskLevel.description = "有对喂哺婴儿或母乳制品的危害性的明确证据。" +
                "但哺乳母亲用药后的益处大于对婴儿的危害，" +
                "例如母亲处在危及生命或严重疾病的情况下，" +
                "而其他较安全的药物不能使用或无效。";
        return pregnancyRiskLevel;
    }
    public static PregnancyRiskLevel forLevelL5() {
        PregnancyRiskLevel pregnancyRiskLevel = new PregnancyRiskLevel();
        pregnancyRiskLevel.label = "L5 禁忌";
        pregnancyRiskLevel.level = 1;
        pregnancyRiskLevel.humanTrial = "禁止使用";
        pregnancyRiskLevel.animalTrial = "已证实有害处";
        pregnancyRiskLevel.description = "对哺乳母亲的研究已证实对婴儿有明显的危害或者该药物对婴儿产生明显损害的风险性高。" +
                "在哺乳妇女应用这类药物显然是无益的。" +
                "本类药物禁用于哺乳期妇女。";
        return pregnancyRiskLevel;
    }

}
