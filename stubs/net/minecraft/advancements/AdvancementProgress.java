// Stand-in for Minecraft's AdvancementProgress (the host): how many criteria are met of how many.
package net.minecraft.advancements;

public class AdvancementProgress {
    private final int met;
    private final int criteria;

    public AdvancementProgress(int met, int criteria) {
        this.met = met;
        this.criteria = criteria;
    }

    /** isDone: every criterion is met */
    public boolean m_8193_() {
        return met >= criteria;
    }
}
