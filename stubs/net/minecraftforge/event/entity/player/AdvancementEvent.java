// Stand-in for Forge's AdvancementEvent (the host) and its progress event.
package net.minecraftforge.event.entity.player;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.world.entity.player.Player;

public class AdvancementEvent extends PlayerEvent {
    private final Advancement advancement;

    public AdvancementEvent(Player player, Advancement advancement) {
        super(player);
        this.advancement = advancement;
    }

    public Advancement getAdvancement() {
        return advancement;
    }

    /**
     * Forge's progress event also gives the criterion name and whether it was granted or revoked;
     * this stub carries neither.
     */
    public static class AdvancementProgressEvent extends AdvancementEvent {
        private final AdvancementProgress progress;

        public AdvancementProgressEvent(Player player, Advancement advancement, AdvancementProgress progress) {
            super(player, advancement);
            this.progress = progress;
        }

        public AdvancementProgress getAdvancementProgress() {
            return progress;
        }
    }
}
