// Stand-in for Minecraft's DamageSource (the host): how an entity died, and who killed it.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final String deathText;
    private final Entity killer;

    /** deathText follows the victim's name, e.g. "fell from a high place"; killer may be null */
    public DamageSource(String deathText, Entity killer) {
        this.deathText = deathText;
        this.killer = killer;
    }

    /** getLocalizedDeathMessage */
    public Component m_6157_(LivingEntity victim) {
        return Component.m_237113_(victim.m_7755_().getString() + " " + deathText);
    }

    /** getEntity */
    public Entity m_7639_() {
        return killer;
    }
}
